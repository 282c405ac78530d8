/*
 * Lists every stored advert config in a RecyclerView and opens AdvConfigEditActivity for the
 * tapped row. The list is read from AdvConfigHelper on the io scheduler and handed to the adapter
 * on the main thread, both at creation and whenever a screen started for result returns RESULT_OK.
 * The nested adapter renders each config's package name, channels as JSON and location into one
 * row.
 */
package com.quavedex.adv_adview.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.advert.dao.AdvConfigHelper;
import com.blankj.utilcode.util.GsonUtils;
import com.quavedex.adv_adview.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cylevel.hongsdk.bean.AdvConfig;
import app.rx.lifecycle.RxLifecycleUtils;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AdvManagerActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    /**
     * Created with the field so it exists before initView attaches it and registers the click
     * listener.
     */
    public AdvConfigAdapter adapter = new AdvConfigAdapter();


    public static void lunchActivity(Context context) {
        context.startActivity(new Intent(context, AdvManagerActivity.class));
    }

    /**
     * Reloads for any request code that returns RESULT_OK; within this activity the only screen
     * started for result is the editor, which sets it after a successful save.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            loadData();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adv_manager);

        recyclerView = findViewById(R.id.recyclerView);

        initView();
        reloadData();
    }

    /**
     * Only delegates to loadData, the same query that runs after a successful edit.
     */
    private void reloadData() {
        loadData();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AdvConfig advConfig = (AdvConfig) adapter.getItem(position);
                // A null item is ignored rather than launching the editor with no lookup keys.
                if (advConfig == null) {
                    return;
                }
                // Package name and location are the keys the editor passes to findAdvConfig to
                // load this config again.
                AdvConfigEditActivity.lunchActivity(AdvManagerActivity.this,
                        advConfig.getPackageName(),
                        advConfig.getLocation());
            }
        });
    }

    private void loadData() {

        // findAllAdvConfigs is called inside the emitter so the query runs on the io scheduler set
        // below, not on the main thread.
        Observable.create(new ObservableOnSubscribe<List<AdvConfig>>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<List<AdvConfig>> emitter) throws Exception {
                emitter.onNext(AdvConfigHelper.getInstance().findAllAdvConfigs());
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.as(this))
                .subscribe(new Observer<List<AdvConfig>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull List<AdvConfig> advConfigs) {
                        // setNewData replaces the whole list, so each reload shows the current
                        // store instead of appending to the old rows.
                        adapter.setNewData(advConfigs);
                    }

                    // A failed query is dropped here; the adapter keeps whatever rows it showed
                    // before.
                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Static, so the adapter holds no reference to the activity that owns it.
     */
    public static class AdvConfigAdapter extends BaseQuickAdapter<AdvConfig, BaseViewHolder> {

        public AdvConfigAdapter() {
            super(R.layout.item_adv_manager);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, AdvConfig item) {
            helper.setText(R.id.tv_package_name, item.getPackageName());
            // Channels are shown as their JSON form, so a list of two channels appears as a
            // bracketed, comma-separated array.
            helper.setText(R.id.tv_channels, GsonUtils.toJson(item.getChannels()));
            helper.setText(R.id.tv_location, item.getLocation());
        }

    }

}
