/* Stand-in for MVPArms' BaseFragment (me.jessyan:arms, not served here): an androidx Fragment that
   onCreate: calls setupFragmentComponent(AppComponent) and registers with AndroidEventBus (the bus keeps only
   objects that have @Subscriber methods); onCreateView: returns initView(...); onViewCreated: binds the
   ButterKnife *_ViewBinding; onActivityCreated: calls initData; onDestroyView: unbinds; onDestroy: unregisters
   from the bus and destroys the presenter. */
package com.jess.arms.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.utils.ArmsUtils;

import org.simple.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment<P extends IPresenter> extends Fragment {

    protected final String TAG = getClass().getSimpleName();

    @Nullable
    protected P mPresenter;

    private Unbinder mUnbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupFragmentComponent(ArmsUtils.obtainAppComponentFromContext(requireActivity()));
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }
        mUnbinder = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mPresenter = null;
    }

    /**
     * Receives the app's AppComponent in onCreate (dependency setup).
     */
    public abstract void setupFragmentComponent(@NonNull AppComponent appComponent);

    /**
     * Creates the fragment's view (onCreateView).
     */
    public abstract View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * Runs in onActivityCreated, after the views are bound.
     */
    public abstract void initData(@Nullable Bundle savedInstanceState);

    /**
     * Lets other components pass data to this fragment.
     */
    public abstract void setData(@Nullable Object data);
}
