/*
 * Fragment that only inflates the left_menu layout. The setData, component-setup and initData
 * hooks of BaseFragment are left empty, so it keeps no data.
 */
package com.privovel.yoga.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.privovel.yoga.R;

public class MenuFragment extends BaseFragment {
    @Override
    public void setData(Object data) {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The false flag leaves adding the view to the fragment framework rather than attaching it
        // here.
        return inflater.inflate(R.layout.left_menu, container, false);
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
