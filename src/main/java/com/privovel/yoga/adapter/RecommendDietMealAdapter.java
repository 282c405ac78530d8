/*
 * Lists recommended DailyMeal sets in item_recommend_diet_meal rows. Each row is labelled by its
 * place in the list rather than by any field of the item, and its three meals fill the left text
 * of their SuperTextViews.
 */
package com.privovel.yoga.adapter;

import androidx.annotation.NonNull;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privovel.yoga.R;

import app.common2.NumberUtils;
import app.model.DailyMeal;

public class RecommendDietMealAdapter extends BaseQuickAdapter<DailyMeal, BaseViewHolder> {

    public RecommendDietMealAdapter() {
        super(R.layout.item_recommend_diet_meal);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DailyMeal item) {
        // Adapter positions count from 0, so the first row's label is built from 1.
        int position = helper.getAdapterPosition();
        // The label is "套餐", a line break, then position+1 as converted by
        // NumberUtils.int2chineseNum, so the number follows the row's current position and not the
        // meal's data.
        helper.setText(R.id.tv_number, "套餐\n"+NumberUtils.int2chineseNum(position+1));
        SuperTextView breakfast = helper.getView(R.id.stv_breakfast);
        breakfast.setLeftString(item.getBreakfast());
        SuperTextView lunch = helper.getView(R.id.stv_lunch);
        lunch.setLeftString(item.getLunch());
        SuperTextView dinner = helper.getView(R.id.stv_dinner);
        dinner.setLeftString(item.getDinner());
    }
}
