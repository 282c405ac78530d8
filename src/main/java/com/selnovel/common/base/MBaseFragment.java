/*
 * Splits the base fragment's initData hook into three subclass steps that run in a fixed order:
 * widgets, then listeners, then data.
 */
package com.selnovel.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.mvp.IPresenter;

/**
 * A page in three steps once its view is bound: initWidgets, initListener, initUIData.
 */
public abstract class MBaseFragment<P extends IPresenter> extends BaseFragment<P> {

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The first two steps get the view the base class created; getView() returns null if there
        // is no view yet.
        View view = getView();
        initWidgets(view);
        initListener(view);
        initUIData(savedInstanceState);
    }

    /**
     * Data pushed in through setData is dropped.
     */
    @Override
    public void setData(@Nullable Object data) {
    }

    protected abstract void initWidgets(View view);

    protected abstract void initListener(View view);

    protected abstract void initUIData(Bundle savedInstanceState);
}
