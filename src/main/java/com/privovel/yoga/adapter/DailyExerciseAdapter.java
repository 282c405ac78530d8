/*
 * Binds each DayPlan into one item_daily_exercise row: BaseQuickAdapter inflates the layout, and
 * convert fills in the day label and a progress bar whose label comes from the same progress
 * value.
 */
package com.privovel.yoga.adapter;

import androidx.annotation.NonNull;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privovel.yoga.R;

import app.common2.NumberUtils;
import app.model.DayPlan;

public class DailyExerciseAdapter extends BaseQuickAdapter<DayPlan, BaseViewHolder> {

    public DailyExerciseAdapter() {
        super(R.layout.item_daily_exercise);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DayPlan item) {
        helper.setText(R.id.tv_day, "DAY " + item.getDay());
        TextRoundCornerProgressBar textRoundCornerProgressBar = (TextRoundCornerProgressBar)helper.getView(R.id.progressBar);
        // Progress is read on a 0–100 scale, which is why the maximum is fixed at 100 rather than
        // taken from the item.
        textRoundCornerProgressBar.setProgress(item.getProgress());
        textRoundCornerProgressBar.setMax(100);
        // getProgress() is a float, so the division keeps the fraction: progress 75 becomes 0.75
        // before it goes to NumberUtils.getPercentValue with 0, and "%" is appended to the
        // returned value to form the bar's text.
        textRoundCornerProgressBar.setProgressText(NumberUtils.getPercentValue(item.getProgress()/100, 0) + "%");
    }
}
