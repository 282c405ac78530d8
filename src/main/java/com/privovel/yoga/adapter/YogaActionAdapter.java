/*
 * Shows YogaAction rows with an animated GIF, a name, a description and a repeat count. The count
 * shown is the action's own count multiplied by levelScale, which setCurrentLevel copies from a
 * YogaLevel.
 */
package com.privovel.yoga.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cunoraz.gifview.library.GifView;
import com.privovel.yoga.R;

import app.model.YogaAction;
import com.privovel.yoga.greendao.YogaLevel;

import java.util.List;

public class YogaActionAdapter extends BaseQuickAdapter<YogaAction, BaseViewHolder> {

    /**
     * Multiplier for every displayed repeat count; it is 1.0 until a level is set, so counts show
     * unscaled.
     */
    public float levelScale = 1.0f;

    public YogaActionAdapter() {
        this(null);
    }

    public YogaActionAdapter(@Nullable List<YogaAction> data) {
        super(R.layout.item_yoga_action, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, YogaAction item) {
        GifView gifView = helper.getView(R.id.gifView);
        gifView.setGifResource(item.getGifResID());
        // Playback is started again each time a row is bound, including when a recycled view gets
        // a new action.
        gifView.play();
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_des, item.getActionDes());
        // "%.0f" rounds the scaled product to a whole number with no decimals, e.g. count 10 at
        // scale 1.5 shows "X15" and count 5 at 1.5 shows "X8" (7.5 rounded half up).
        helper.setText(R.id.tv_repeat_count, String.format("X%.0f", item.getRepeatCount()*levelScale));
    }

    /**
     * Only the field changes; rows already on screen keep their old count until convert runs for
     * them again.
     */
    public void setCurrentLevel(YogaLevel level) {
        levelScale = level.getScale();
    }
}
