/*
 * Shows one stored advert config, looked up by the package name and location passed in the
 * launching intent, as pretty-printed JSON in a field that starts read-only. The toolbar's right
 * text is both the button and the mode flag: tapping it while it reads 编辑 unlocks the field, and
 * tapping it again relocks the field and hands the text to saveEditedConfig. A successful save
 * writes the parsed config back through AdvConfigHelper on the io scheduler and returns RESULT_OK
 * to the caller, which AdvManagerActivity uses to reload its list.
 */
package com.quavedex.adv_adview.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.advert.dao.AdvConfigHelper;
import app.advert.ui.AdvConfigEditCallback;
import app.advert.util.AdvConfigApi;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.quavedex.adv_adview.R;
import app.core.config.AppInfo;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.selnovel.common.api.model.Optional;
import com.selnovel.library.view.CToolBar;
import com.cylevel.hongsdk.bean.AdvConfig;
import app.rx.lifecycle.RxLifecycleUtils;

import java.util.Objects;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AdvConfigEditActivity extends AppCompatActivity {


    public CToolBar toolBar;
    public EditText contentEditText;
    /**
     * Config found in onCreate and serialised into the field; saving parses a new object from the
     * text rather than changing this one.
     */
    public AdvConfig advConfig;


    /**
     * Starts the editor for result with request code 17. Both extras must name a stored config,
     * otherwise onCreate finishes at once and the caller gets no RESULT_OK.
     */
    public static void lunchActivity(Activity activity, String packageName, String location) {
        Intent intent = new Intent(activity, AdvConfigEditActivity.class);
        intent.putExtra("packageName", packageName);
        intent.putExtra("location", location);
        activity.startActivityForResult(intent, 17);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adv_edit);

        String packageName = getIntent().getStringExtra("packageName");
        String location = getIntent().getStringExtra("location");

        advConfig = AdvConfigHelper.getInstance().findAdvConfig(packageName, location);

        // A lookup miss closes the screen before any view is bound, so the click handler and JSON
        // text are never set up.
        if (advConfig == null) {
            finish();
            return;
        }

        Objects.requireNonNull(advConfig);

        toolBar = findViewById(R.id.cToolBar);
        contentEditText = findViewById(R.id.tv_content);

        // This label is the only record of the mode: the click handler compares the trimmed text
        // against this exact string, so changing one without the other breaks the toggle.
        toolBar.getRight_tv1().setText("编辑");

        // The text is read-only until the user taps 编辑.
        contentEditText.setEnabled(false);

        // Toggles between edit mode and saving the edited JSON
        toolBar.getRight_tv1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("编辑".equals(toolBar.getRight_tv1().getText().toString().trim())) {
                    toolBar.getRight_tv1().setText("保存");
                    contentEditText.setEnabled(true);
                } else {
                    toolBar.getRight_tv1().setText("编辑");
                    contentEditText.setEnabled(false);
                    saveEditedConfig();
                }
            }
        });

        // Pretty printing puts each field on its own line so the JSON can be edited by hand; the
        // keys must keep the names Gson writes here, because the saved text is parsed back into
        // AdvConfig.
        String json = new GsonBuilder()
                .setPrettyPrinting()
                .create().toJson(advConfig);
        contentEditText.setText(json);

    }


    /**
     * Runs when the user leaves edit mode. On success it sets RESULT_OK so the list reloads, then
     * re-runs the advert config init with the current channel. Text that is no valid JSON is only
     * reported by a toast, and a failed update only logged; the edited text stays in the now
     * read-only field.
     */
    private void saveEditedConfig() {
        // Surrounding whitespace is trimmed before the text is parsed.
        String content = contentEditText.getText().toString().trim();
        AdvConfig advConfig;
        try {
            advConfig = GsonUtils.fromJson(content, AdvConfig.class);
        } catch (JsonSyntaxException e) {
            ToastUtils.showShort("JSON格式错误");
            return;
        }

        // The update runs on the io scheduler and its result arrives on the main thread, where the
        // toast and setResult are called; RxLifecycleUtils.as ties the subscription to this
        // activity.
        AdvConfigHelper.getInstance().updateAdvConfig(advConfig)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.as(this))
                .subscribe(new Consumer<Optional<Void>>() {
                    @Override
                    public void accept(Optional<Void> objectOptional) throws Exception {
                        ToastUtils.showShort("修改成功");
                        // RESULT_OK is what makes AdvManagerActivity query its list again once
                        // this screen closes.
                        setResult(Activity.RESULT_OK);
                        AdvConfigApi.initAdvertConfig(new AdvConfigEditCallback(AdvConfigEditActivity.this), 2, AppInfo.getInstance().getChannel(), false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed update leaves the result unset, so the list screen does not
                        // reload.
                        LogUtils.e("Jordan", "更新失败：" + throwable.getLocalizedMessage());
                    }
                });
    }

}
