/*
 * Fills one item_history_diet_meal row per DailyMeal. The title is built from the year, month and
 * day fields, and the three meal texts go into the left side of their SuperTextViews.
 */
package com.privovel.yoga.adapter;

import androidx.annotation.NonNull;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privovel.yoga.R;

import app.model.DailyMeal;

public class HistoryDietMealAdapter extends BaseQuickAdapter<DailyMeal, BaseViewHolder> {

    public HistoryDietMealAdapter() {
        super(R.layout.item_history_diet_meal);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DailyMeal item) {
        // The numbers are joined with the Chinese year, month and day characters and no zero
        // padding, so month 5 prints as "5", not "05".
        helper.setText(R.id.tv_title, item.getYear() + "年" + item.getMonth() + "月" + item.getDay() + "日");
        // Meal columns are nullable in DayDiet, so a day with no recorded lunch or dinner passes
        // null through to setLeftString.
        SuperTextView breakfast = helper.getView(R.id.stv_breakfast);
        breakfast.setLeftString(item.getBreakfast());
        SuperTextView lunch = helper.getView(R.id.stv_lunch);
        lunch.setLeftString(item.getLunch());
        SuperTextView dinner = helper.getView(R.id.stv_dinner);
        dinner.setLeftString(item.getDinner());
    }
}
