/*
 * Binds the BMI input screen's views into the fragment's fields and sends taps on the calculate
 * image to the fragment's no-argument onViewClicked. The constructor looks up each view by ID
 * under the given root. The Utils lookups throw when a required view is absent or has the wrong
 * type, so the layout must contain every listed ID. unbind must run exactly once, and afterwards
 * the fragment holds none of these view references.
 */
package com.privovel.yoga.mvp.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavedex.adv_adview.view.LoopBannerAdvertView;
import com.privovel.yoga.R;

public class BMICalculateFragment_ViewBinding implements Unbinder {
    public BMICalculateFragment target;
    /**
     * Kept only so that unbind can detach the click listener from the calculate view.
     */
    public View calculateView;

    @UiThread
    public BMICalculateFragment_ViewBinding(BMICalculateFragment bMICalculateFragment, View view) {
        this.target = bMICalculateFragment;
        bMICalculateFragment.tvTotalTime = Utils.findRequiredViewAsType(view, R.id.tv_totalTime, "field 'tvTotalTime'", TextView.class);
        bMICalculateFragment.tvTotalCalories = Utils.findRequiredViewAsType(view, R.id.tv_totalCalories, "field 'tvTotalCalories'", TextView.class);
        bMICalculateFragment.checkMan = Utils.findRequiredViewAsType(view, R.id.check_man, "field 'checkMan'", RadioButton.class);
        bMICalculateFragment.checkWoman = Utils.findRequiredViewAsType(view, R.id.check_woman, "field 'checkWoman'", RadioButton.class);
        bMICalculateFragment.sexRadioGroup = Utils.findRequiredViewAsType(view, R.id.sex_radioGroup, "field 'sexRadioGroup'", RadioGroup.class);
        bMICalculateFragment.edtAge = Utils.findRequiredViewAsType(view, R.id.edt_age, "field 'edtAge'", EditText.class);
        bMICalculateFragment.edtHeight = Utils.findRequiredViewAsType(view, R.id.edt_height, "field 'edtHeight'", EditText.class);
        bMICalculateFragment.edtWeight = Utils.findRequiredViewAsType(view, R.id.edt_weight, "field 'edtWeight'", EditText.class);
        // One lookup serves both the ivCalculate field and the click listener, so the description
        // names both for the error raised if the view is missing.
        View findRequiredView = Utils.findRequiredView(view, R.id.iv_calculate, "field 'ivCalculate' and method 'onViewClicked'");
        bMICalculateFragment.ivCalculate = Utils.castView(findRequiredView, R.id.iv_calculate, "field 'ivCalculate'", ImageView.class);
        this.calculateView = findRequiredView;
        // The debouncing listener drops taps that follow too closely on an accepted one, so a
        // burst of taps starts only one calculation.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                bMICalculateFragment.onViewClicked();
            }
        });
        bMICalculateFragment.loopBannerAdv = Utils.findRequiredViewAsType(view, R.id.loop_banner_advert_view, "field 'loopBannerAdv'", LoopBannerAdvertView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BMICalculateFragment bMICalculateFragment = this.target;
        // A null target means unbind has already run, so a second call reaches the
        // IllegalStateException below instead of clearing again.
        if (bMICalculateFragment != null) {
            this.target = null;
            bMICalculateFragment.tvTotalTime = null;
            bMICalculateFragment.tvTotalCalories = null;
            bMICalculateFragment.checkMan = null;
            bMICalculateFragment.checkWoman = null;
            bMICalculateFragment.sexRadioGroup = null;
            bMICalculateFragment.edtAge = null;
            bMICalculateFragment.edtHeight = null;
            bMICalculateFragment.edtWeight = null;
            bMICalculateFragment.ivCalculate = null;
            bMICalculateFragment.loopBannerAdv = null;
            // The listener captures the fragment, so clearing it drops the view's reference back
            // to the fragment.
            this.calculateView.setOnClickListener(null);
            this.calculateView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
