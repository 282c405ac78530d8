/*
 * Shows the total exercise time and an estimated calorie figure from the shared SportRecord, takes
 * sex, age, height and weight as input, and opens a BMI result screen. onResume redraws the totals
 * each time the screen returns, with stepsToKcal and formatDurationMillis producing the text. A
 * tap on the calculate image runs checkInputValid, and only when it passes is the input written
 * into the current UserInfo, saved, and passed to BMIResultFragment. The banner ad is resumed when
 * the fragment is really visible and paused when it is not.
 */
package com.privovel.yoga.mvp.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.quavedex.adv_adview.view.LoopBannerAdvertView;
import com.jess.arms.di.component.AppComponent;
import com.privovel.yoga.R;

import app.ui.common.BaseLazyFragment;
import app.common2.NumberUtils;
import app.common2.PageUtils;
import app.common2.InputUtils;
import app.model2.SportRecord;
import app.model2.UserInfo;

/**
 * 功能描述: 体重计算器界面
 */
public class BMICalculateFragment extends BaseLazyFragment {

    public static final String LOG_TAG = "BMICalculateFragment";
    @BindView(R.id.loop_banner_advert_view)
    public LoopBannerAdvertView loopBannerAdv;
    @BindView(R.id.tv_totalTime)
    public TextView tvTotalTime;
    @BindView(R.id.tv_totalCalories)
    public TextView tvTotalCalories;
    @BindView(R.id.check_man)
    public RadioButton checkMan;
    @BindView(R.id.check_woman)
    public RadioButton checkWoman;
    @BindView(R.id.sex_radioGroup)
    public RadioGroup sexRadioGroup;
    @BindView(R.id.edt_age)
    public EditText edtAge;
    @BindView(R.id.edt_height)
    public EditText edtHeight;
    @BindView(R.id.edt_weight)
    public EditText edtWeight;
    @BindView(R.id.iv_calculate)
    public ImageView ivCalculate;

    /**
     * Checks in a fixed order and stops at the first problem with a toast: all three fields must
     * be non-empty before any is parsed, then age, height and weight are checked by
     * NumberUtils.checkNumberRange against 0 to 150, 20 to 200 and 0 to 300.
     */
    private boolean checkInputValid() {
        boolean isMale = checkMan.isChecked();
        String ageStr = InputUtils.getEditTextContent(edtAge);
        String height = InputUtils.getEditTextContent(edtHeight);
        String weight = InputUtils.getEditTextContent(edtWeight);
        if (ObjectUtils.isEmpty(ageStr)) {
            ToastUtils.showShort("请输入您的年龄！");
            return false;
        }
        if (ObjectUtils.isEmpty(height)) {
            ToastUtils.showShort("请输入您身高！");
            return false;
        }
        if (ObjectUtils.isEmpty(weight)) {
            ToastUtils.showShort("请输入您的体重！");
            return false;
        }
        if (!NumberUtils.checkNumberRange(Integer.parseInt(ageStr), 0, 150)) {
            ToastUtils.showShort("输入的年龄错误！");
            return false;
        }
        if (!NumberUtils.checkNumberRange(Integer.parseInt(height), 20, 200)) {
            ToastUtils.showShort("输入的身高错误！");
            return false;
        }
        if (!NumberUtils.checkNumberRange(Integer.parseInt(weight), 0, 300)) {
            ToastUtils.showShort("输入的体重错误！");
            return false;
        }
        return true;
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bmi_calculate, container, false);
    }

    @Override
    public void initListener(View view) {

    }

    @Override
    public void loadData(@NonNull Bundle savedInstanceState) {

    }

    @Override
    public void initViews(View view) {

    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Read on every resume, so totals recorded elsewhere show when the user comes back.
        SportRecord sportRecord = SportRecord.getInstance();
        tvTotalTime.setText(formatTotalTime(sportRecord));
        tvTotalCalories.setText(formatCaloriesText(sportRecord));
    }

    private String formatCaloriesText(SportRecord sportRecord) {
        float kcal = stepsToKcal(sportRecord.getTotalSteps());
        return String.format("%.1f\n千卡", kcal);
    }

    private String formatTotalTime(SportRecord sportRecord) {
        // Seconds become long milliseconds before formatting, and 3 units limits the text to days,
        // hours and minutes.
        return formatDurationMillis(sportRecord.getTotalTimeSeconds() * 1000L, 3);
    }

    @OnClick(R.id.iv_calculate)
    public void onViewClicked() {
        if (checkInputValid()) {
            // Sex is stored as 0 for the male button and 1 otherwise.
            int sex = checkMan.isChecked() ? 0 : 1;
            String ageStr = InputUtils.getEditTextContent(edtAge);
            String height = InputUtils.getEditTextContent(edtHeight);
            String weight = InputUtils.getEditTextContent(edtWeight);
            // The current UserInfo is updated in place and saved with its existing login flag, and
            // the same object is handed to the result screen.
            UserInfo data = UserInfo.getCurrentUserInfo();
            data.setSex(sex);
            data.setAge(Integer.parseInt(ageStr));
            data.setHeight(Integer.parseInt(height));
            data.setWeight(Integer.parseInt(weight));
            UserInfo.saveCurrentUserInfo(data, data.isLogin());
            // 跳转界面
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", data);
            PageUtils.openGroupActivity(hostActivity, BMIResultFragment.class, bundle);
        }

    }

    @Override
    public void onRealVisibleToUser(boolean isVisibleToUser) {
        super.onRealVisibleToUser(isVisibleToUser);
        // The banner follows the fragment's real visibility, not just its lifecycle.
        if (isVisibleToUser) {
            loopBannerAdv.onResume();
        } else {
            loopBannerAdv.onPause();
        }
    }

    /**
     * 步数转成卡路里
     *
     * @param steps 总步数
     * @return 计算后的卡路里（千卡）
     */
    public static float stepsToKcal(long steps) {
        // Multiplies steps by a 0.6 m step length, 60 and 1.036, then divides by 1000; e.g. 10000
        // steps gives 10000 × 0.6 × 60 × 1.036 / 1000 = 372.96, which formatCaloriesText shows as
        // 373.0.
        final float stepLengthM = 0.6F;
        final float kcalPerKmKg = 1.036F;
        final float minute = 60.0F;
        return (steps * stepLengthM * minute * kcalPerKmKg) / 1000.0F;
    }

    /**
     * 格式化系统耗费的时间
     *
     * @param duration 时长
     * @param unitNum  最多显示的几个单位：1 天；2 天、小时；3 天、小时、分钟；4 天、小时、分钟、、秒 ；5 天、小时、分钟、、秒 、毫秒
     */
    public static String formatDurationMillis(long duration, int unitNum) {
        // Returns null when unitNum is 0 or less and caps it at 5. A zero duration gives 0 with
        // the smallest requested unit, and a negative one gets a minus sign and is formatted by
        // its magnitude.
        if (unitNum <= 0) {
            return null;
        }
        unitNum = Math.min(unitNum, 5);
        StringBuilder timeStringBuilder = new StringBuilder();
        final String[] units = {"\n天", "\n小时", "\n分钟", "\n秒", "\n毫秒"};
        if (duration == 0) {
            timeStringBuilder.append(0).append((units[unitNum - 1]));
            return timeStringBuilder.toString();
        }
        if (duration < 0) {
            timeStringBuilder.append("-");
            duration = -duration;
        }
        int[] unitSize = {
                24 * 60 * 60 * 1000,
                60 * 60 * 1000,
                60 * 1000,
                1000,
                1
        };

        // Walks from days downward, appending only units with a non-zero count and keeping the
        // remainder; e.g. 3,725,000 ms with 3 units gives 1 hour with 125,000 left, then 2 minutes
        // with 5,000 left, and those 5 seconds are dropped.
        for (int i = 0; i < unitNum; ++i) {
            if (duration >= unitSize[i]) {
                long temp = duration / unitSize[i];
                duration -= temp * unitSize[i];
                timeStringBuilder.append(temp);
                timeStringBuilder.append(units[i]);
            }
        }
        // A positive duration below the smallest shown unit appends nothing, so it falls back to 0
        // with the minute unit whatever unitNum is; e.g. 45,000 ms with 3 units gives 0 minutes.
        if (TextUtils.isEmpty(timeStringBuilder.toString())) {
            timeStringBuilder.append(0).append(units[2]);
        }
        // duration now holds only the remainder, so the logged millis is what was dropped, 5,000
        // in the example above.
        LogUtils.dTag(LOG_TAG, "运动耗时：" + timeStringBuilder.toString() + "  millis:" + duration);
        return timeStringBuilder.toString();
    }

    public static Fragment newInstance() {
        return new BMICalculateFragment();
    }
}
