/*
 * Home screen: a header with a three-image banner and three level entries, above a list of yoga
 * actions. initViews pairs the header with the list for scrolling, creates the adapter, starts the
 * banner and sets level. loadData fetches the actions for that level and gives the level and the
 * list to the adapter. Tapping an action opens its detail page with the action and level. Tapping
 * a level entry opens the daily exercise list for that level.
 */
package com.privovel.yoga.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selnovel.common.view.XNestedScrollView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.glide.GlideArms;
import com.privovel.yoga.R;
import com.privovel.yoga.adapter.YogaActionAdapter;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.entity.LocalImageInfo;
import com.stx.xhb.xbanner.transformers.Transformer;

import com.blankj.utilcode.util.ConvertUtils;
import app.common.network.ApiTransformers;
import app.common.network.BaseObserver;
import app.ui.common.BaseLazyFragment;
import app.ui.common.SpaceItemDecoration;
import app.common2.PageUtils;
import com.privovel.yoga.greendao.YogaLevel;
import app.util.YogaQueries;
import app.model.YogaAction;
import app.rx.lifecycle.RxLifecycleUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

public class HomeFragment extends BaseLazyFragment {

    @BindView(R.id.item_chuji)
    public TextView itemChuji;
    @BindView(R.id.item_zhongji)
    public TextView itemZhongji;
    @BindView(R.id.item_gaoji)
    public TextView itemGaoji;
    @BindView(R.id.scrollView)
    public XNestedScrollView xNestedScrollView;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.xBanner)
    public XBanner xBanner;
    @BindView(R.id.header_container)
    public ViewGroup headerContainer;

    /**
     * Set to LEVEL_01 at the end of initViews and never changed here. It goes to the query, the
     * adapter and the detail page.
     */
    public YogaLevel level;

    /**
     * Created in initViews; initListener and loadData's callback both dereference it.
     */
    public YogaActionAdapter actionAdapter;

    public static Fragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void initListener(View view) {
        actionAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            // Drops a quick repeat tap so one tap opens only one detail page.
            if (isFastClick()) {
                return;
            }
            YogaAction action = (YogaAction) adapter.getItem(position);
            Bundle bundle = new Bundle();
            // The detail page gets the tapped action under "data" and the current level under
            // "level".
            bundle.putSerializable("data", action);
            bundle.putSerializable("level", level);
            PageUtils.openGroupActivity(hostActivity, ActionDetailFragment.class,
                    bundle);
        });
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void loadData(@NonNull Bundle savedInstanceState) {
        // Reads level, which initViews sets, so calling this before initViews passes null.
        Observable.create((ObservableOnSubscribe<List<YogaAction>>) emitter -> {
            emitter.onNext(YogaQueries.getAllYogaObjList(level));
            emitter.onComplete();
        }).compose(ApiTransformers.io_main())
                .as(RxLifecycleUtils.as(this))
                .subscribe(new BaseObserver<List<YogaAction>>(hostActivity, false) {
                    @Override
                    public void onSuccess(List<YogaAction> yogaActions) {
                        // The adapter gets the level before the new list, so rows bound from this
                        // list see the level they were loaded for.
                        actionAdapter.setCurrentLevel(level);
                        actionAdapter.setNewData(yogaActions);

                    }
                });

    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void initViews(View view) {
        // Pairs the header container with the list so the scroll view can coordinate them.
        xNestedScrollView.bindHeaderAndBodyView(headerContainer, recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));
        actionAdapter = new YogaActionAdapter();
        recyclerView.addItemDecoration(
                new SpaceItemDecoration(ConvertUtils.dp2px(10)));
        recyclerView.setAdapter(actionAdapter);


        xBanner.setHandLoop(true);
        // The banner moves on every 6000 ms and can also be swiped by hand.
        xBanner.setAutoPalyTime(6000);
        xBanner.setAllowUserScrollable(true);
        xBanner.setAutoPlayAble(true);
        xBanner.setPointPosition(1);
        xBanner.setPointContainerPosition(RelativeLayout.ALIGN_PARENT_BOTTOM);
        xBanner.setPageTransformer(Transformer.Default);
        // Each banner model is cast to LocalImageInfo, so the data list below must hold only
        // LocalImageInfo items; Glide loads the image into the page ImageView.
        xBanner.loadImage((banner, model, pageView, position) -> {
            LocalImageInfo localImageInfo = (LocalImageInfo) model;
            GlideArms
                    .with(hostActivity)
                    .load(localImageInfo.getXBannerUrl())
                    .into((ImageView) pageView);
        });
        List<LocalImageInfo> imageInfoList = new ArrayList<>();
        imageInfoList.add(new LocalImageInfo(R.mipmap.icon_home_banner_01));
        imageInfoList.add(new LocalImageInfo(R.mipmap.icon_home_banner_02));
        imageInfoList.add(new LocalImageInfo(R.mipmap.icon_home_banner_03));
        // The data goes in after the loader is set, and autoplay starts once there are three
        // pages.
        xBanner.setBannerData(imageInfoList);
        xBanner.startAutoPlay();


        // Set last, after the adapter exists, and read later by loadData and by the item click
        // handler.
        level = YogaLevel.LEVEL_01;
    }

    @OnClick({R.id.item_chuji, R.id.item_zhongji, R.id.item_gaoji})
    public void onViewClicked(View view) {
        // Only the three bound ids reach here; the default branch would leave the bundle without a
        // level.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.item_chuji:
                bundle.putSerializable("level", YogaLevel.LEVEL_01);
                break;
            case R.id.item_zhongji:
                bundle.putSerializable("level", YogaLevel.LEVEL_02);
                break;
            case R.id.item_gaoji:
                bundle.putSerializable("level", YogaLevel.LEVEL_03);
                break;
            default:
                break;
        }
        // Passes this fragment rather than hostActivity, unlike the other openGroupActivity calls.
        PageUtils.openGroupActivity(this,
                DailyExerciseListFragment.class, bundle);
    }
}
