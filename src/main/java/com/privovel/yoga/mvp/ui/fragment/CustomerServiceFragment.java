/*
 * Screen that lets the user open a chat with customer service. loadData fetches the contact
 * details only when the shared CustomerServiceInfo singleton has no QQ number yet, and stores the
 * result in that singleton. The chat button reads the same singleton: it either hands the number
 * to openQQ or shows a toast. If the request fails or has not finished when the button is tapped,
 * the toast path is taken.
 */
package com.privovel.yoga.mvp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ToastUtils;
import com.selnovel.library.view.CToolBar;
import com.cylevel.hongsdk.bean.CustomerServiceInfo;
import com.jess.arms.di.component.AppComponent;
import com.privovel.yoga.R;

import app.common2.AppLogger;
import app.common.network.BaseObserver;
import app.ui.common.BaseLazyFragment;
import app.rx.lifecycle.RxLifecycleUtils;
import app.vendor.sdk.api.MagicApiHelper;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ObjectUtils;

public class CustomerServiceFragment extends BaseLazyFragment
{

    @BindView(R.id.cToolBar)
    public CToolBar cToolBar;
    @BindView(R.id.btn_chat)
    public SuperButton btnChat;
    @BindView(R.id.tv_work_time)
    public TextView tvWorkTime;

    @Nullable
    @Override
    public View initView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup
            viewGroup, @Nullable Bundle savedInstanceState)
    {
        return layoutInflater.inflate(R.layout.fragment_customer_service, viewGroup,
                false);
    }

    @Override
    public void initViews(View view)
    {

    }

    @Override
    public void initListener(View view)
    {

    }

    @Override
    public void loadData(@NonNull Bundle savedInstanceState)
    {
        // An empty cached number triggers the network request; a non-empty one, for example from
        // an earlier visit, skips it.
        if (ObjectUtils.isEmpty(CustomerServiceInfo.getInstance().getQq()))
        {
            MagicApiHelper.getInstance().getCustomerServiceInfo()
                    .as(RxLifecycleUtils.as(this))
                    .subscribe(new BaseObserver<CustomerServiceInfo>(hostActivity, false)
                    {
                        @Override
                        public void onError(int code, String msg)
                        {
                            // Failures are only logged, so the singleton keeps its empty number
                            // and the button keeps showing the toast.
                            AppLogger.t(TAG).e("errorCode:%s, errorMessage:%s",
                                    code, msg);
                        }

                        @Override
                        public void onSuccess(@NonNull CustomerServiceInfo data)
                        {
                            // The fetched info is written into the process-wide singleton, so
                            // other readers and later visits see it without another request.
                            CustomerServiceInfo.update(data);
                        }
                    });
        }
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent
                                               appComponent)
    {

    }

    @OnClick(R.id.btn_chat)
    public void onViewClicked()
    {
        // Returns early when isFastClick reports a recent tap; this check comes on top of the
        // binding's own debounce.
        if (isFastClick()) return;
        String qq = CustomerServiceInfo.getInstance().getQq();
        if (ObjectUtils.isNotEmpty(qq))
        {
            openQQ(hostActivity, qq);
        }
        else
        {
            ToastUtils.showShort("功能暂未开放！");
        }

    }

    public static void openQQ(Context context, String qq)
    {
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
        if (AppUtils.isAppInstalled("com.tencent.mobileqq"))
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the Context passed in is
            // not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        else
        {
            Toast.makeText(context, "您的设备没有安装qq", Toast.LENGTH_SHORT).show();
        }
    }
}
