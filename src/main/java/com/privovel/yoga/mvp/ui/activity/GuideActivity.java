/*
 * Supplies BaseGuideActivity with three onboarding pages, built in order from the guide layouts,
 * and makes the system bars transparent. Only the third page reacts to a tap, which opens
 * MainActivity.
 */
package com.privovel.yoga.mvp.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.selnovel.common.base.app.activity.BaseGuideActivity;
import com.privovel.yoga.R;

import app.common2.PageUtils;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseGuideActivity {


    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .transparentBar()
                .fullScreen(false)
                .init();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public List<View> createPageViews(Context context) {
        List<View> pageViews = new ArrayList<>();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The views are inflated with a null parent, so they are not attached here and their root
        // layout attributes are not resolved against any container.
        View guide1 = layoutInflater.inflate(R.layout.guide_layout_1, null);
        View guide2 = layoutInflater.inflate(R.layout.guide_layout_2, null);
        View guide3 = layoutInflater.inflate(R.layout.guide_layout_3, null);

        pageViews.add(guide1);
        pageViews.add(guide2);
        pageViews.add(guide3);

        // Tapping the last guide page opens the main screen
        guide3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goMainActivity();
            }
        });

        return pageViews;
    }

    @Override
    public void initListener() {

    }

    private void goMainActivity() {
        PageUtils.startActivity(this, MainActivity.class);
        // finish() removes the guide from the back stack, so pressing Back on the main screen does
        // not return to onboarding.
        finish();
    }
}
