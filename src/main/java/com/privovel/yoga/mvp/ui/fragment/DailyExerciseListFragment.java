/*
 * Lists the day plans stored for one yoga level and lets the user open a plan or reset progress.
 * initViews reads the level from the "level" argument and creates the adapter. initListener then
 * wires the toolbar reset icon and item clicks, so it depends on initViews having run first.
 * loadData and onResume both call dispatchLoadData, which loads every DayPlan row from that
 * level's DAO session in the background and replaces the adapter's contents. The nested reset
 * classes and the separate ItemClickListener reach back into this fragment through its public
 * fields and getHostActivity.
 */
package com.privovel.yoga.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selnovel.common.view.XNestedScrollView;
import com.selnovel.library.view.CToolBar;
import com.jess.arms.di.component.AppComponent;
import com.privovel.yoga.R;
import com.privovel.yoga.adapter.DailyExerciseAdapter;

import app.common.network.ApiTransformers;
import app.common.network.BaseObserver;
import app.ui.common.BaseLazyFragment;
import app.common.decoration.EdgeSpacingDecoration;
import app.rx.lifecycle.RxLifecycleUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.privovel.yoga.greendao.DaoManager;
import com.privovel.yoga.greendao.YogaLevel;
import app.util.DialogHelper;
import app.model.DayPlan;
import app.ui.exercise.ResetProgressTask;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import per.goweii.anylayer.Layer;

import java.util.List;
import java.util.Objects;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class DailyExerciseListFragment extends BaseLazyFragment
{

    /**
     * Assigned in initViews from the "level" argument; it selects which DaoManager instance every
     * load and reset uses, and GroupOpenObserver forwards it to the next page.
     */
    public YogaLevel level;
    @BindView(R.id.cToolBar)
    public CToolBar cToolBar;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.ll_header)
    public ViewGroup llHeader;
    @BindView(R.id.xsrcollview)
    public XNestedScrollView xsrcollview;

    public DailyExerciseAdapter adapter;

    /**
     * Exposes hostActivity to helper classes outside this one, such as ItemClickListener and
     * GroupOpenObserver.
     */
    public FragmentActivity getHostActivity()
    {
        return hostActivity;
    }

    /**
     * Lets code outside the class trigger the otherwise private reload of the day plans.
     */
    public static void reloadDayPlans(DailyExerciseListFragment fragment)
    {
        fragment.dispatchLoadData();
    }

    /**
     * The toolbar's reset icon: asks first, then resets the level's progress.
     */
    public static class ResetListener implements CToolBar.OnCToolBarClickListener
    {
        public final DailyExerciseListFragment fragment;

        public ResetListener(DailyExerciseListFragment fragment)
        {
            this.fragment = fragment;
        }

        @Override
        public void onRightIV1Click()
        {
            // The reset runs only if the user confirms the dialog; cancelling leaves progress
            // untouched.
            DialogHelper.showOkCancelDialog(fragment.hostActivity, "提示",
                    "你想重新开始新的训练任务吗？"
                    , new ResetHelper(this)
            );
        }

        public static class ResetHelper implements DialogHelper.DialogCallback<Void>
        {
            public final ResetListener owner;

            public ResetHelper(ResetListener owner)
            {
                this.owner = owner;
            }

            @Override
            public void onConfirm(Void data, Layer holder)
            {
                // Runs the reset inside a single database transaction on the thread set by
                // io_main; subscribe() with no consumer exists only to start the work.
                Observable.create(it ->
                {
                    // The level comes from the owning fragment, so the reset affects only that
                    // level's database.
                    DaoManager.getInstance(owner.fragment.level).getDaoSession().runInTx(new ResetProgressTask(this));
                }).compose(ApiTransformers.io_main()).subscribe();
            }
        }
    }

    @Override
    public void initListener(View view)
    {
        cToolBar.setOnCToolBarClickListener(new ResetListener(this));
        // adapter is created in initViews, so this line fails if initListener runs before
        // initViews.
        adapter.setOnItemClickListener(new ItemClickListener(this));
    }

    @Override
    public View initView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState)
    {
        return layoutInflater.inflate(R.layout.fragemnt_daily_exercise_list, viewGroup, false);
    }

    @Override
    public void loadData(@NonNull Bundle savedInstanceState)
    {
        dispatchLoadData();
    }

    @Override
    public void initViews(View view)
    {
        Bundle arguments = requireArguments();
        // requireArguments throws if the fragment has no arguments bundle, and requireNonNull
        // throws with its message if the bundle lacks "level".
        level = (YogaLevel) Objects.requireNonNull(arguments.getSerializable("level"), "瑜伽等级不能为空！");
        cToolBar.setCenterText(String.format("每日计划（%s）", level.getLevel()));
        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));
        adapter = new DailyExerciseAdapter();
        recyclerView.setAdapter(adapter);
        // 10 dp is converted to pixels for the current screen density before being passed as the
        // spacing.
        recyclerView.addItemDecoration(new EdgeSpacingDecoration(ConvertUtils.dp2px(10f)));
        xsrcollview.bindHeaderAndBodyView(llHeader, recyclerView);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent)
    {

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reloads on every resume so progress changed on another screen appears on return; the
        // first showing can therefore load twice, once here and once from loadData.
        dispatchLoadData();
    }

    private void dispatchLoadData()
    {
        // The explicit cast gives the lambda its element type, which the compiler cannot infer
        // through create().
        Observable.create((ObservableOnSubscribe<List<DayPlan>>) emitter ->
        {
            DaoManager dbManager = DaoManager.getInstance(level);
            // loadAll reads the whole DayPlan table for this level, and the list arrives in
            // whatever order the DAO returns it.
            List<DayPlan> dayPlans = dbManager.getDaoSession().loadAll(DayPlan.class);
            emitter.onNext(dayPlans);
            emitter.onComplete();
        })
                .compose(ApiTransformers.io_main())
                .as(RxLifecycleUtils.as(this))
                .subscribe(new BaseObserver<List<DayPlan>>(hostActivity, false)
                {
                    @Override
                    public void onSuccess(@NonNull List<DayPlan> data)
                    {
                        // Replaces the list's contents rather than appending, so repeated loads do
                        // not duplicate rows.
                        adapter.setNewData(data);
                    }
                });
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "update_day_plan_progress")
    public void onProgressUpdate(DayPlan dayPlan)
    {

    }
}
