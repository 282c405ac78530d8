/*
 * Shows every user-entered daily meal record, those with IsRecommend false, as a one-column list.
 * initViews builds the RecyclerView, its adapter and the empty view. initListener then registers
 * an item listener on that adapter. loadData queries greenDAO through an Rx chain and hands the
 * rows to the adapter. Because both later steps dereference mealAdapter, initViews has to come
 * first.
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
import com.selnovel.common.view.EmptyView;
import com.selnovel.library.view.CToolBar;
import com.jess.arms.di.component.AppComponent;
import com.privovel.yoga.R;
import com.privovel.yoga.adapter.HistoryDietMealAdapter;
import com.privovel.yoga.greendao.DayDietDao;

import com.blankj.utilcode.util.ConvertUtils;
import app.common.decoration.GridSpacingDecoration;
import app.common.network.ApiTransformers;
import app.common.network.BaseObserver;
import app.ui.common.BaseLazyFragment;
import app.model.DailyMeal;
import com.privovel.yoga.greendao.DaoManager;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class HistoryDietFragment extends BaseLazyFragment {

    public static final String dbName = "yoga_meal.db";
    @BindView(R.id.cToolBar)
    public CToolBar cToolBar;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Created in initViews; initListener and the onSuccess callback both dereference it.
     */
    public HistoryDietMealAdapter mealAdapter;

    public static Fragment newInstance() {
        return new HistoryDietFragment();
    }


    /**
     * mealAdapter must already exist, so initViews(View) has to run first. Item taps have no
     * action.
     */
    @Override
    public void initListener(View view) {
        mealAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragemnt_history_diet, container, false);
    }


    @Override
    public void loadData(@NonNull Bundle savedInstanceState) {
        // The string only starts the chain, and the query ignores it. An empty list shows the
        // empty view set in initViews.
        Observable.just("isRecommend")
                .map(new Function<String, List<DailyMeal>>() {
                    @Override
                    public List<DailyMeal> apply(String s) throws Exception {
                        // Reads all matching rows with no sort and no paging, so the list shows
                        // them in the order greenDAO returns.
                        return DaoManager.getMealDaoManger().getDaoSession()
                                .queryBuilder(DailyMeal.class)
                                .where(DayDietDao.Properties.IsRecommend.eq(false))
                                .list();
                    }
                }) .compose(ApiTransformers.io_main())
                .subscribe(new BaseObserver<List<DailyMeal>>(hostActivity,false) {
                    @Override
                    public void onSuccess(List<DailyMeal> dailyMeals) {
                        // Replaces whatever the adapter held, so each load shows the full current
                        // set of records.
                        mealAdapter.setNewData(dailyMeals);
                    }
                });
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void initViews(View view) {
        // A GridLayoutManager with one span lays items out as a single column; the decoration gets
        // the same span count and 5 dp spacing.
        recyclerView.setLayoutManager(new GridLayoutManager(hostActivity, 1));
        recyclerView.addItemDecoration(new GridSpacingDecoration(1,
                ConvertUtils.dp2px(5), 0));

        mealAdapter = new HistoryDietMealAdapter();
        recyclerView.setAdapter(mealAdapter);
        // This view appears whenever the adapter has no items, including when the query returns no
        // rows.
        mealAdapter.setEmptyView(
                EmptyView.getInstance(
                        hostActivity,
                        "您还没有饮食记录\n快去添加吧！",
                        R.drawable.img_empty));

    }
}
