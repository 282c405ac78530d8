/*
 * Configures the launch screen that BaseSplashActivity runs: its layout, agreement style, advert
 * id, skip view and advert container. The policy links open in an outside viewer, and accepting
 * the agreement calls AppLifecycle.initSDK. Each navigation method replaces the splash with the
 * guide or the main screen.
 */
package com.privovel.yoga.mvp.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.advert.core.splash.AgreementStyle;

import app.common2.PageUtils;

import com.quavedex.adv_adview.base.BaseSplashActivity;
import com.privovel.yoga.R;

import app.yoga.base.config.PolicyUrls;
import app.yoga.base.sdk.AppLifecycle;

public class SplashActivity extends BaseSplashActivity{
    // the views SplashActivity_ViewBinding binds
    public FrameLayout advContainer;
    public TextView tvSkip;
    public ImageView ivLogo;

    @Override
    public int getLayoutResId() {
        return R.layout.splash_activity;
    }

    @Override
    public AgreementStyle getAgreementStyle() {
        return AgreementStyle.STYLE_01;
    }

    @Override
    public void onPrivacyPolicyClick() {
        // With ACTION_VIEW, the system chooses an app able to display the parsed URL.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(PolicyUrls.getPrivacyPolicyUrl()));
        startActivity(intent);
    }

    @Override
    public void onUserAgreementClick() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(PolicyUrls.getUserPrivacyUrl()));
        startActivity(intent);
    }

    @Override
    public String getAdvertId() {
        return "yingyongbao";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showUserAgreement() {

    }

    @Override
    public void onAgreementAccepted() {
        // Passes the Application, which outlives this activity, because the splash finishes as
        // soon as it navigates.
        AppLifecycle.initSDK(getApplication());
    }

    @Override
    public void onAgreementRejected() {

    }

    @Override
    public void goGuideActivity() {
        PageUtils.startActivity(this, GuideActivity.class);
        // finish() drops the splash from the back stack, so Back on the next screen does not
        // return to it; goMainActivity does the same.
        finish();
    }

    @Override
    public void goMainActivity() {
        PageUtils.startActivity(this, MainActivity.class);
        finish();
    }

    @Override
    public TextView getSkipView() {
        // The view is looked up by id on every call instead of being read from tvSkip, and the
        // cast assumes tv_skip is a TextView.
        return (TextView) findViewById(R.id.tv_skip);
    }

    @Override
    public ViewGroup getAdvContainer() {
        return (ViewGroup) findViewById(R.id.rl_content);
    }
}
