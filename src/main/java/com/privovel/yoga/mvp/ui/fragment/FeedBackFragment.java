/*
 * Collects a suggestion and an optional phone number and sends them as a FeedBack through
 * MagicApiHelper. Submitting an empty suggestion only shows a toast. On success a tip dialog
 * appears, and closing it finishes the host activity. The request is tied to this fragment's
 * lifecycle through RxLifecycleUtils.
 */
package com.privovel.yoga.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selnovel.common.api.model.Optional;
import com.cylevel.hongsdk.bean.FeedBack;
import com.jess.arms.di.component.AppComponent;
import com.privovel.yoga.R;

import com.gyf.immersionbar.ImmersionBar;
import app.common.network.BaseObserver;
import app.ui.common.BaseLazyFragment;
import app.common2.AppLogger;
import app.common2.InputUtils;
import com.blankj.utilcode.util.ObjectUtils;
import app.rx.lifecycle.RxLifecycleUtils;
import app.vendor.sdk.api.MagicApiHelper;
import app.util.DialogHelper;

import per.goweii.anylayer.Layer;

public class FeedBackFragment extends BaseLazyFragment {
    @BindView(R.id.edt_content)
    public EditText edtContent;
    @BindView(R.id.edt_phone)
    public EditText edtPhone;
    @BindView(R.id.btn_ok)
    public SuperButton btnOk;

    public FeedBackFragment() {

    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feedback, container, false);
    }

    @Override
    public void initViews(View view) {
        // Makes the status bar transparent with dark icons, without full-screen mode.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .fullScreen(false)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void initListener(View view) {

    }

    @Override
    public void loadData(@NonNull Bundle savedInstanceState) {

    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        // Rapid repeat taps are dropped, and the keyboard is hidden before the input is read.
        if (isFastClick()) return;
        KeyboardUtils.hideSoftInput(hostActivity);
        final String content = InputUtils.getEditTextContent(edtContent);
        String phone = InputUtils.getEditTextContent(edtPhone);
        // Only the suggestion is required; the phone number is sent as read, even when it is
        // empty.
        if (ObjectUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入您的意见或建议");
            return;
        }
        FeedBack feedBack = new FeedBack();
        feedBack.setMobile(phone);
        feedBack.setSuggestion(content);
        MagicApiHelper.getInstance().sendFeedBack(feedBack)
                .as(RxLifecycleUtils.as(this))
                .subscribe(new BaseObserver<Optional<String>>(hostActivity, true) {
                    @Override
                    public void onSuccess(Optional<String> result) {
                        AppLogger.debug("意见反馈成功，result:" + result);
                        // Only the dialog's onCancel is handled, and it finishes the host
                        // activity, which ends the feedback page.
                        DialogHelper.showTipDialog(hostActivity, R.layout.dialog_feedback_succeed, new DialogHelper.DialogCallback() {
                            @Override
                            public void onCancel(Object data, Layer holder) {
                                finishHostActivity();
                            }
                        });
                    }
                });
    }
}
