/*
 * Binds the seven views of the BMI result layout into the fragment's fields. Each view is looked
 * up by ID under the root and cast to the declared type, and a missing or mistyped view makes the
 * lookup throw. No click listeners are attached, so unbind only clears the target and the fields.
 */
package com.privovel.yoga.mvp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnovel.library.view.CToolBar;
import com.privovel.yoga.R;
import com.privovel.yoga.widgets.CustomSeekBar;

public class BMIResultFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and its null state is the only guard against a
     * repeated unbind.
     */
    public BMIResultFragment target;

    @UiThread
    public BMIResultFragment_ViewBinding(BMIResultFragment bMIResultFragment, View view) {
        this.target = bMIResultFragment;
        bMIResultFragment.cToolBar = Utils.findRequiredViewAsType(view, R.id.cToolBar, "field 'cToolBar'", CToolBar.class);
        bMIResultFragment.weightSeekBar = Utils.findRequiredViewAsType(view, R.id.weightSeekBar, "field 'weightSeekBar'", CustomSeekBar.class);
        bMIResultFragment.heightSeekBar = Utils.findRequiredViewAsType(view, R.id.heightSeekBar, "field 'heightSeekBar'", CustomSeekBar.class);
        bMIResultFragment.tvBmi = Utils.findRequiredViewAsType(view, R.id.tv_bmi, "field 'tvBmi'", TextView.class);
        bMIResultFragment.tvHeight = Utils.findRequiredViewAsType(view, R.id.tv_height, "field 'tvHeight'", TextView.class);
        bMIResultFragment.tvWeightResult = Utils.findRequiredViewAsType(view, R.id.tv_weight_result, "field 'tvWeightResult'", TextView.class);
        bMIResultFragment.tvHeightResult = Utils.findRequiredViewAsType(view, R.id.tv_height_result, "field 'tvHeightResult'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BMIResultFragment bMIResultFragment = this.target;
        // Because target is cleared on the first call, a second unbind finds null and throws
        // IllegalStateException, so the fragment must unbind exactly once.
        if (bMIResultFragment != null) {
            this.target = null;
            bMIResultFragment.cToolBar = null;
            bMIResultFragment.weightSeekBar = null;
            bMIResultFragment.heightSeekBar = null;
            bMIResultFragment.tvBmi = null;
            bMIResultFragment.tvHeight = null;
            bMIResultFragment.tvWeightResult = null;
            bMIResultFragment.tvHeightResult = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
