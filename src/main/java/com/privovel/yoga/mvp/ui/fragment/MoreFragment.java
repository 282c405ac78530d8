/*
 * Shows a settings-style screen with rows for clearing the cache, sharing, feedback, about,
 * customer service, checking for updates and revoking the user agreement, plus two hidden ad test
 * rows and a looping banner ad. loadData fills in the cache size and tints the row icons, and
 * onViewClicked dispatches each row by its view id after a fast-click check. The "adv_switch"
 * preference is shared state: tapping the toolbar title twenty times reveals a switch that writes
 * it, and while it is true, onResume and the first test row open AdvTestActivity. The banner is
 * resumed and paused as the fragment becomes visible or hidden.
 */
package com.privovel.yoga.mvp.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ToastUtils;
import com.quavedex.adv_adview.view.LoopBannerAdvertView;
import com.selnovel.library.view.CToolBar;
import com.jess.arms.di.component.AppComponent;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.privovel.yoga.R;
import com.privovel.yoga.mvp.ui.activity.AdvTestActivity;

import app.advert.util.UserAgreementUtil;
import app.ui.common.BaseLazyFragment;
import app.common.network.BaseObserver;
import app.common.core.util.ColorUtils;
import app.common2.PageUtils;
import app.model.ShareChannel;
import app.model2.ShareInfo2;
import app.ui.exercise.AdvTestFragment;
import com.privovel.yoga.utils.AppUpdateHelper;
import app.util.CacheManager;
import app.util.DialogHelper;
import app.util.ShareUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPStaticUtils;

import per.goweii.anylayer.Layer;

/**
 * 类描述：更多Fragment
 */
public class MoreFragment extends BaseLazyFragment{
    @BindView(R.id.loop_banner_advert_view)
    public LoopBannerAdvertView loopBannerAdv;
    @BindView(R.id.cToolBar)
    public CToolBar cToolBar;
    @BindView(R.id.item_clear)
    public SuperTextView itemClear;
    @BindView(R.id.item_share)
    public SuperTextView itemShare;
    @BindView(R.id.item_suggestion)
    public SuperTextView itemSuggestion;
    @BindView(R.id.item_about)
    public SuperTextView itemAbout;
    @BindView(R.id.item_service)
    public SuperTextView itemService;
    @BindView(R.id.item_update)
    public SuperTextView itemUpdate;
    @BindView(R.id.item_revoke)
    public SuperTextView itemRevoke;
    @BindView(R.id.item_adv_test)
    public SuperTextView itemAdvTest;
    @BindView(R.id.item_adv_test2)
    public SuperTextView itemAdvTest2;

    /**
     * Counts taps on the toolbar title since the last reveal, and is reset to 0 on the 20th tap.
     */
    public int clickCount;

    /**
     * Image tint lists need API 21 (Lollipop), so on older devices the icons keep their own
     * colors. The two ad test rows are not in the array and are never tinted.
     */
    private void tintIcons() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            for (SuperTextView superTextView : new SuperTextView[]{itemRevoke, itemShare, itemSuggestion, itemAbout, itemService, itemUpdate, itemClear}) {
                superTextView.getLeftIconIV().setImageTintList(ColorUtils.getColorStateList(R.color.black));
            }
        }
    }

    private boolean isAdvEnabled() {
        // getBoolean yields false for a key that was never written, so both ad test paths stay off
        // until the hidden switch is turned on.
        return SPStaticUtils.getBoolean("adv_switch");
    }

    /**
     * Adds up the byte sizes of the internal cache dir, the external cache dir and the picture
     * library's disk cache. The total is then shown with a unit suited to its size, so for example
     * 3 × 1024 × 1024 bytes appears in MB rather than in bytes.
     */
    private void updateCacheSize() {
        long cacheLength = FileUtils.getLength(hostActivity.getCacheDir()) + FileUtils.getLength(hostActivity.getExternalCacheDir())
                + FileUtils.getLength(PictureFileUtils.getDiskCacheDir(hostActivity));
        String cache = ConvertUtils.byte2FitMemorySize(cacheLength);
        itemClear.setRightString(cache);
    }

    public static MoreFragment newInstance() {
        return new MoreFragment();
    }

    @Override
    public void initListener(View rootView) {
        // Each tap raises clickCount, and only the exact 20th tap resets it and reveals both test
        // rows. Tapping 40 times reveals them again and registers a fresh switch listener. The
        // switch starts from the stored "adv_switch" value and writes back every toggle, which
        // changes what isAdvEnabled returns on the next resume or test-row click.
        cToolBar.getCenter_tv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCount++;
                if (clickCount==20){
                    clickCount=0;
                  itemAdvTest.setVisibility(View.VISIBLE);
                  itemAdvTest2.setVisibility(View.VISIBLE);
                  itemAdvTest.setSwitchIsChecked(SPStaticUtils.getBoolean("adv_switch"));
                  itemAdvTest.setSwitchCheckedChangeListener(new SuperTextView.OnSwitchCheckedChangeListener() {
                      @Override
                      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                          SPStaticUtils.put("adv_switch",isChecked);
                      }
                  });
                }
            }
        });
    }

    @Nullable
    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_more, container, false);
    }

    @Override
    public void loadData(@NonNull Bundle savedInstanceState) {
        // The size is computed again after a successful clear, so the row follows the current
        // cache contents.
        updateCacheSize();
        tintIcons();
    }

    @Override
    public void initViews(View view) {

    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // 广告
        if (isAdvEnabled()) {
            runDelayed(new Runnable() {
                @Override
                public void run() {
                    PageUtils.startActivity(hostActivity, AdvTestActivity.class);
                }
            }, 30000L);
        }
    }

    @OnClick({R.id.item_revoke, R.id.item_service, R.id.item_share, R.id.item_suggestion, R.id.item_clear, R.id.item_about, R.id.item_update,R.id.item_adv_test,R.id.item_adv_test2})
    public void onViewClicked(View view) {
        // isFastClick comes from the base class; a click it reports as too soon after the previous
        // one is dropped before any row action runs.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.item_clear:
                // On success the observer shows a short toast and then recomputes the size, so the
                // row reflects the emptied cache.
                CacheManager.getInstance().clearCache(hostActivity).subscribe(new BaseObserver<Boolean>(hostActivity, true) {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        ToastUtils.showShort("清除完成");
                        updateCacheSize();
                    }
                });
                break;
            case R.id.item_share:
                //分享
                DialogHelper.showShareDialog(hostActivity, new DialogHelper.DialogCallback<ShareChannel>() {
                    @Override
                    public void onItemClick(ShareChannel shareChannel, Layer dialog) {
                        ShareUtils.share(hostActivity, shareChannel, ShareInfo2.getInstance().getShareContent());
                    }
                });
                break;
            case R.id.item_suggestion:
                // 意见反馈
                PageUtils.openGroupActivity(hostActivity, FeedBackFragment.class);
                break;
            case R.id.item_about:
                //关于
                PageUtils.openGroupActivity(hostActivity, AboutFragment.class);
                break;
            case R.id.item_service:
                //在线客服
                PageUtils.openGroupActivity(hostActivity, CustomerServiceFragment.class);
                break;
            case R.id.item_update:
                //检查更新
                AppUpdateHelper.getInstance().checkUpdate(hostActivity, true);
                break;
            case R.id.item_revoke:
                //撤销授权
                UserAgreementUtil.revokeUserAgreementAuthorize(hostActivity);
                break;
           case R.id.item_adv_test:
               // When the switch is off, this row stays visible but does nothing.
               if (isAdvEnabled()) {
                   PageUtils.startActivity(hostActivity, AdvTestActivity.class);
               }
                break;
            // Unlike item_adv_test, this row opens AdvTestFragment whatever the switch holds.
            case R.id.item_adv_test2:
                PageUtils.openGroupActivity(hostActivity, AdvTestFragment.class);
                break;
        }
    }

    @Override
    public void onRealVisibleToUser(boolean isVisible) {
        // The base-class visibility handling runs first. The banner then follows real visibility,
        // so it pauses while the fragment is hidden even though the fragment still exists.
        super.onRealVisibleToUser(isVisible);
        // 轮播广告生命周期
        if (isVisible) {
            loopBannerAdv.onResume();
        } else {
            loopBannerAdv.onPause();
        }
    }
}
