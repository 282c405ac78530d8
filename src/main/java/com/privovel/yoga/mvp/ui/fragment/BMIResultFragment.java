/*
 * Shows a BMI result built from a UserInfo passed under the "data" argument. initViews sets up two
 * segmented seek bars, works out the BMI from a whole-number weight and a height in centimetres,
 * and fills the number and label views. loadData only starts a video advert on the host activity.
 * Each bar's segment bounds repeat the thresholds used by the matching label method, so changing
 * one list without the other makes the colour band and the label disagree.
 */
package com.privovel.yoga.mvp.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import app.advert.AdvertManager;
import app.annotation.Marker;
import app.common2.AppLogger;
import app.model2.UserInfo;
import app.ui.common.BaseLazyFragment;

import com.selnovel.library.view.CToolBar;
import com.jess.arms.di.component.AppComponent;
import com.privovel.yoga.R;
import com.privovel.yoga.widgets.CustomSeekBar;

import java.util.ArrayList;
import java.util.Objects;

public class BMIResultFragment extends BaseLazyFragment {
    @BindView(R.id.cToolBar)
    public CToolBar cToolBar;
    @BindView(R.id.heightSeekBar)
    public CustomSeekBar heightSeekBar;
    @BindView(R.id.tv_bmi)
    public TextView tvBmi;
    @BindView(R.id.tv_height)
    public TextView tvHeight;
    @BindView(R.id.tv_height_result)
    public TextView tvHeightResult;
    @BindView(R.id.tv_weight_result)
    public TextView tvWeightResult;
    @BindView(R.id.weightSeekBar)
    public CustomSeekBar weightSeekBar;

    /**
     * Divides weight by the square of height in metres, so 60 and 1.7 give 60 / 2.89 ≈ 20.76. A
     * height of 0 gives Infinity, which maps to the last weight label.
     */
    private float calculateBmi(float weight, float heightMeters) {
        return weight * 1.0f / (heightMeters * heightMeters);
    }

    /**
     * Each bound is inclusive, so 135 takes the first label and 171 takes the fifth. Anything
     * above 178 falls through to the last label.
     */
    private String getHeightLevel(int height) {
        return height <= 135 ? "太矮" : height <= 150 ? "较矮" : height <= 158 ? "低于平均身高" : height <= 170 ? "平均身高" : height <= 178 ? "高于平均身高" : "非常高";
    }

    /**
     * Picks one of six labels by inclusive upper bounds. A BMI of exactly 18.5 is in the first
     * band, 20.76 is in the second, and any value over 40 is in the last.
     */
    private String getWeightLevel(float bmi) {
        return bmi <= 18.5f ? "体重过低" : bmi <= 23.0f ? "正常范围" : bmi <= 25.0f ? "肥胖前期" : bmi <= 30.0f ? "Ⅰ度肥胖" : bmi <= 40.0f ? "Ⅱ度肥胖" : "Ⅲ度肥胖";
    }

    @Override
    public void initListener(View view) {
    }

    @Marker
    private ArrayList<CustomSeekBar.ProgressSegment> buildHeightRanges() {
        ArrayList<CustomSeekBar.ProgressSegment> arrayList = new ArrayList<>();
        arrayList.add(new CustomSeekBar.ProgressSegment(0.0f, 135.0f, Color.parseColor("#5F52A0"), Color.parseColor("#5F52A0")));
        arrayList.add(new CustomSeekBar.ProgressSegment(135.0f, 150.0f, Color.parseColor("#00A0E9"), Color.parseColor("#00A0E9")));
        arrayList.add(new CustomSeekBar.ProgressSegment(150.0f, 158.0f, Color.parseColor("#87A877"), Color.parseColor("#87A877")));
        arrayList.add(new CustomSeekBar.ProgressSegment(158.0f, 170.0f, Color.parseColor("#FACD89"), Color.parseColor("#FACD89")));
        arrayList.add(new CustomSeekBar.ProgressSegment(170.0f, 178.0f, Color.parseColor("#F19149"), Color.parseColor("#F19149")));
        arrayList.add(new CustomSeekBar.ProgressSegment(178.0f, 200.0f, Color.parseColor("#E60012"), Color.parseColor("#E60012")));
        return arrayList;
    }

    @Marker
    private ArrayList<CustomSeekBar.ProgressSegment> buildWeightRanges() {
        ArrayList<CustomSeekBar.ProgressSegment> arrayList = new ArrayList<>();
        arrayList.add(new CustomSeekBar.ProgressSegment(0.0f, 18.5f, Color.parseColor("#5F52A0"), Color.parseColor("#5F52A0")));
        arrayList.add(new CustomSeekBar.ProgressSegment(18.5f, 23.0f, Color.parseColor("#00A0E9"), Color.parseColor("#00A0E9")));
        arrayList.add(new CustomSeekBar.ProgressSegment(23.0f, 25.0f, Color.parseColor("#87A877"), Color.parseColor("#87A877")));
        arrayList.add(new CustomSeekBar.ProgressSegment(25.0f, 30.0f, Color.parseColor("#FACD89"), Color.parseColor("#FACD89")));
        arrayList.add(new CustomSeekBar.ProgressSegment(30.0f, 40.0f, Color.parseColor("#F19149"), Color.parseColor("#F19149")));
        arrayList.add(new CustomSeekBar.ProgressSegment(40.0f, 50.0f, Color.parseColor("#E60012"), Color.parseColor("#E60012")));
        return arrayList;
    }

    @Override
    public View initView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_bmi_result, viewGroup, false);
    }

    @Override
    public void loadData(@NonNull Bundle bundle) {
        AdvertManager.showVideoAdvert(this.hostActivity, null);
    }

    @Override
    public void initViews(View view) {
        this.weightSeekBar.initData(buildWeightRanges());
        this.weightSeekBar.setMax(50);
        this.heightSeekBar.initData(buildHeightRanges());
        this.heightSeekBar.setMax(200);
        // requireArguments throws when the fragment has no arguments, and requireNonNull throws
        // when "data" is absent, so the screen cannot render without a UserInfo.
        UserInfo userInfo = (UserInfo) Objects.requireNonNull(requireArguments().getSerializable("data"));
        int weight = userInfo.getWeight();
        int height = userInfo.getHeight();
        userInfo.getAge();
        userInfo.getSex();
        // Height arrives in centimetres and is scaled to metres first, so 170 becomes 1.7.
        float bmi = calculateBmi(weight, height * 1.0f / 100.0f);
        AppLogger.tag(super.TAG).d("weight:" + weight + "  height:" + height + " bmi:" + bmi + " max:" + this.weightSeekBar.getMax());
        // The weight bar shows the BMI, not the weight, truncated to an int. A BMI of 20.76 sets
        // progress 20, and tvBmi below shows the same "20".
        this.weightSeekBar.setProgress((int) bmi);
        this.heightSeekBar.setProgress(height);
        this.tvBmi.setText(String.valueOf((int) bmi));
        this.tvHeight.setText(String.valueOf(height));
        // The label is picked from the exact value, so 18.7 is normal although "18" is shown.
        this.tvWeightResult.setText(getWeightLevel(bmi));
        this.tvHeightResult.setText(getHeightLevel(height));
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
    }
}
