/*
 * Lists recommended daily meals in a one-column grid. initViews sets up the RecyclerView and
 * creates the adapter. loadData queries the meal database for rows whose IsRecommend property is
 * true and passes the list to the adapter in onSuccess, replacing its data. An item click listener
 * is registered but does nothing.
 */
package com.privovel.yoga.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selnovel.library.view.CToolBar;
import com.jess.arms.di.component.AppComponent;
import com.privovel.yoga.R;
import com.privovel.yoga.adapter.RecommendDietMealAdapter;
import com.privovel.yoga.greendao.DayDietDao;

import app.ui.common.BaseLazyFragment;
import app.common.network.ApiTransformers;
import app.common.network.BaseObserver;
import app.common.decoration.GridSpacingDecoration;
import com.privovel.yoga.greendao.DaoManager;
import app.model.DailyMeal;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.List;

import io.reactivex.Observable;

public class RecommendDietFragment extends BaseLazyFragment {

    @BindView(R.id.cToolBar)
    public CToolBar cToolBar;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Created in initViews; both initListener and the onSuccess callback in loadData dereference
     * it, so both depend on initViews having run first.
     */
    public RecommendDietMealAdapter mealAdapter;

    public static Fragment newInstance() {
        return new RecommendDietFragment();
    }

    @Override
    public void initListener(View rootView) {

        // The handler is empty. mealAdapter is created in initViews, so initViews must run before
        // this method.
        mealAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Nullable
    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragemnt_recommend_diet, container, false);

    }

    @Override
    public void loadData(@NonNull Bundle savedInstanceState) {
        // The string given to just only triggers one emission; map ignores it and runs the
        // greenDAO query. The result passes through ApiTransformers.io_main before it reaches
        // BaseObserver, and an empty result list clears the adapter.
        Observable.just("isRecommend").map(s -> DaoManager.getMealDaoManger().getDaoSession().queryBuilder(DailyMeal.class).where(DayDietDao.Properties.IsRecommend.eq(true)).list()).compose(ApiTransformers.io_main())
                .subscribe(new BaseObserver<List<DailyMeal>>(hostActivity,false) {
                    @Override
                    public void onSuccess(List<DailyMeal> dailyMeals) {
                        mealAdapter.setNewData(dailyMeals);
                    }
                });
    }

    @Override
    public void initViews(View view) {
        // A GridLayoutManager with one span lays items out as a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(hostActivity, 1));
        final int spanCount = 1;
        // The 5 dp gap is converted to pixels, for example 15 px on a screen with density 3.
        final int spacing = ConvertUtils.dp2px(5f);
        // Each addItemDecoration call adds another decoration, so running initViews a second time
        // on the same RecyclerView would apply the spacing twice.
        recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, 0));
        mealAdapter = new RecommendDietMealAdapter();
        recyclerView.setAdapter(mealAdapter);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }
}
