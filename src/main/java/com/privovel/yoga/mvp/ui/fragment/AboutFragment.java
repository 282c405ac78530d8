/*
 * Shows the app name and version, a line with two tappable policy links, and one customer-service
 * contact line. initViews fills the static texts first, then draws the contact line from the
 * cached CustomerServiceInfo instance so it appears at once, then asks MagicApiHelper for fresh
 * info. A successful reply is stored back with CustomerServiceInfo.update and redrawn through the
 * same showCustomerServiceInfo method, while a failed request only logs and leaves the cached
 * contact on screen.
 */
package com.privovel.yoga.mvp.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.cylevel.hongsdk.bean.CustomerServiceInfo;
import com.jess.arms.di.component.AppComponent;
import com.privovel.yoga.R;

import app.common.network.BaseObserver;
import app.ui.common.BaseLazyFragment;
import app.common2.AppLogger;
import app.yoga.base.config.PolicyUrls;
import com.rxjava.rxlife.RxLife;
import app.vendor.sdk.api.MagicApiHelper;

public class AboutFragment extends BaseLazyFragment {

    /**
     * These public fields are filled by id in AboutFragment_ViewBinding and set back to null by
     * its unbind.
     */
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_version)
    public TextView tvVersion;
    @BindView(R.id.tv_agreement)
    public TextView tvAgreement;
    @BindView(R.id.iv_logo)
    public ImageView ivLogo;

    @BindView(R.id.tv_customer_server)
    public TextView tvCustomerServer;


    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void initListener(View view) {
        ImmersionBar.with(this).transparentStatusBar().fullScreen(false).statusBarDarkFont(true).init();
    }

    @Override
    public void loadData(@NonNull Bundle savedInstanceState) {

    }

    @Override
    public void initViews(View view) {
        tvName.setText(AppUtils.getAppName());
        tvVersion.setText(AppUtils.getAppVersionName());
        // SpanUtils appends the pieces in order, and each setClickSpan applies to the text
        // appended just before it, so only the two bracketed titles are clickable and the joining
        // character stays plain; create() writes the result into tvAgreement.
        SpanUtils.with(tvAgreement)
                .append("《用户协议》").setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // The first link opens the URL from PolicyUrls.getUserPrivacyUrl in whichever app
                // handles ACTION_VIEW.
                i.setData(Uri.parse(PolicyUrls.getUserPrivacyUrl()));
                startActivity(i);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super is not called and this is the only paint change, so the link drops the
                // link color and underline that ClickableSpan would otherwise apply.
                ds.setLinearText(false);
            }
        })
                .append("及").append("《隐私政策》").setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(PolicyUrls.getPrivacyPolicyUrl()));
                startActivity(i);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setLinearText(false);
            }
        }).create();

        // Drawing from the cached instance first fills the contact line before any network reply;
        // an empty cache hides it.
        showCustomerServiceInfo(CustomerServiceInfo.getInstance());
        // RxLife.as ties the subscription to this fragment's lifecycle, so it is disposed when the
        // fragment's lifecycle ends.
        MagicApiHelper.getInstance().getCustomerServiceInfo().as(RxLife.as(AboutFragment.this))
                .subscribe(new BaseObserver<CustomerServiceInfo>(hostActivity, false) {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        AppLogger.tagLogger(TAG).error("errorCode:%s, errorMessage:%s", errorCode, errorMessage);
                    }

                    @Override
                    public void onSuccess(CustomerServiceInfo customerServiceInfo) {
                        // The reply is stored before drawing, so later reads of the cached
                        // instance see the new data.
                        CustomerServiceInfo.update(customerServiceInfo);
                        showCustomerServiceInfo(customerServiceInfo);
                    }
                });

    }

    /**
     * Shows one contact by priority: email, then the second field, then mobile, and the first
     * non-empty one wins; e.g. empty email and second field with a mobile set gives "Mobile: "
     * plus the number. A null info or all-empty fields set GONE so the view takes no space.
     */
    private void showCustomerServiceInfo(CustomerServiceInfo customerServiceInfo) {
        if (ObjectUtils.isNotEmpty(customerServiceInfo)) {
            if (ObjectUtils.isNotEmpty(customerServiceInfo.getEmail())) {
                tvCustomerServer.setText("Email: " + customerServiceInfo.getEmail());
                tvCustomerServer.setVisibility(View.VISIBLE);
            } else if (ObjectUtils.isNotEmpty(customerServiceInfo.getQq())) {
                tvCustomerServer.setText("QQ: " + customerServiceInfo.getQq());
                tvCustomerServer.setVisibility(View.VISIBLE);
            } else if (ObjectUtils.isNotEmpty(customerServiceInfo.getMobile())) {
                tvCustomerServer.setText("Mobile: " + customerServiceInfo.getMobile());
                tvCustomerServer.setVisibility(View.VISIBLE);
            } else {
                tvCustomerServer.setVisibility(View.GONE);
            }
        } else {
            tvCustomerServer.setVisibility(View.GONE);
        }
    }

}
