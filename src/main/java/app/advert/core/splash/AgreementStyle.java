package app.advert.core.splash;

import com.quavedex.adv_adview.R;

/**
 * 用户协议弹框的样式，每种样式对应一个布局。
 * <p>
 * 布局中需要：协议文本 TextView {@code fhad_tv_agreement}，同意按钮 {@code btn_ok}，不同意按钮 {@code btn_cancel}。
 */
public enum AgreementStyle {
    STYLE_01(R.layout.advert_helper_dialog_agreement_01);

    private final int layoutID;

    AgreementStyle(int layoutID) {
        this.layoutID = layoutID;
    }

    public int getLayoutID() {
        return layoutID;
    }
}
