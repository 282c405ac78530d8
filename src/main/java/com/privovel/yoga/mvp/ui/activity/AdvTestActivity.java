/*
 * A bare screen that shows R.layout.activity_adv_test, keeps the display awake and logs every key
 * press; it injects nothing and sets up no data or listeners.
 */
package com.privovel.yoga.mvp.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;

import com.selnovel.common.base.MBaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.privovel.yoga.R;

public class AdvTestActivity extends MBaseActivity {

    public static final String TAG = "AdvTestActivity";

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_adv_test;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The flag is added before super.onCreate, so the window already carries keep-screen-on
        // when the base onCreate runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs both the keyCode argument and the event's own action and key code, then falls
        // through to default handling, so logging never consumes a key.
        LogUtils.d(TAG, "onKeyDown===== keyCode:" + keyCode + "  " +
                "event action:" + event.getAction() + "  event keyCode:" + event.getKeyCode());
        return super.onKeyDown(keyCode, event);
    }

}
