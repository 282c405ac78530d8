/*
 * Shows a static help screen: initView inflates fragment_use_help, and the other lifecycle hooks
 * are empty, so there are no listeners, no data loading and no injected dependencies. The bound
 * ImageView is not otherwise used in this class.
 */
package com.privovel.yoga.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jess.arms.di.component.AppComponent;
import com.privovel.yoga.R;

import app.ui.common.BaseLazyFragment;

public class UseHelperFragment extends BaseLazyFragment {
    @BindView(R.id.iv_help)
    public ImageView ivHelp;

    @Nullable
    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_use_help, container, false);
    }

    @Override
    public void initListener(View rootView) {

    }

    @Override
    public void loadData(@NonNull Bundle savedInstanceState) {

    }

    @Override
    public void initViews(View view) {

    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }
}
