/*
 * Fragment whose only work is inflating the fragment_adv_test2 layout. Its widget, listener,
 * UI-data and component-setup hooks from MBaseFragment are all left empty, so it holds no state
 * and injects nothing.
 */
package com.privovel.yoga.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnovel.common.base.MBaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.privovel.yoga.R;

public class AdvTestFragment2 extends MBaseFragment {

    @Override
    protected void initWidgets(View view) {

    }

    @Override
    protected void initListener(View view) {

    }

    @Override
    protected void initUIData(Bundle savedInstanceState) {

    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching to the container to the fragment machinery, which adds
        // the returned view itself.
        return inflater.inflate(R.layout.fragment_adv_test2, container,false);

    }
}
