package com.jd.ad.sdk;

public final class R {

    public static final class color {

        public static final int jad_color_accent = 2131100224;
        public static final int jad_color_primary = 2131100225;
        public static final int jad_color_primary_dark = 2131100226;
        public static final int jad_common_half_alpha = 2131100227;
        public static final int jad_common_white = 2131100228;
        public static final int jad_default_window_bg = 2131100229;
        public static final int jad_white = 2131100230;
    }

    public static final class drawable {

        public static final int jad_back_close = 2131231106;
        public static final int jad_back_ic = 2131231107;
        public static final int jad_border_download_btn = 2131231108;
        public static final int jad_border_view = 2131231109;
        public static final int jad_btn1 = 2131231110;
        public static final int jad_btn_skip_background = 2131231111;
        public static final int jad_close_view = 2131231112;
        public static final int jad_ic_ad = 2131231113;
        public static final int jad_ic_ad_text = 2131231114;
        public static final int jad_ic_close = 2131231115;
        public static final int jad_ic_download_blue = 2131231116;
        public static final int jad_ic_download_font_blue = 2131231117;
        public static final int jad_ic_express_close = 2131231118;
        public static final int jad_jzt_ic = 2131231119;
        public static final int jad_logo_default = 2131231120;
        public static final int jad_logo_no_ic = 2131231121;
        public static final int jad_logo_normal = 2131231122;
        public static final int jad_shape_point_normal = 2131231123;
        public static final int jad_shape_point_select = 2131231124;
        public static final int jad_splash_click_area_arrow = 2131231125;
        public static final int jad_white_close = 2131231126;
    }

    public static final class id {

        public static final int jad_banner_pointId = 2131296666;
        public static final int jad_close = 2131296667;
        public static final int jad_download = 2131296668;
        public static final int jad_glide_custom_view_target_tag = 2131296669;
        public static final int jad_image = 2131296670;
        public static final int jad_logo = 2131296671;
        public static final int jad_native_insert_ad_img = 2131296672;
        public static final int jad_native_insert_ad_root = 2131296673;
        public static final int jad_source = 2131296674;
        public static final int jad_splash_click_area_container = 2131296675;
        public static final int jad_splash_image = 2131296676;
        public static final int jad_splash_skip_btn = 2131296677;
        public static final int jad_src = 2131296678;
        public static final int jad_title = 2131296679;
        public static final int jad_toolbar_back = 2131296680;
        public static final int jad_toolbar_back_1 = 2131296681;
        public static final int jad_toolbar_title = 2131296682;
        public static final int jad_webView = 2131296683;
        public static final int rl_ad_image = 2131297264;
        public static final int tv_count = 2131297477;
    }

    public static final class layout {

        public static final int jad_activity_webview = 2131492988;
        public static final int jad_ad1 = 2131492989;
        public static final int jad_banner_layout = 2131492990;
        public static final int jad_feed_layout_tmp0 = 2131492991;
        public static final int jad_feed_layout_tmp1 = 2131492992;
        public static final int jad_feed_layout_tmp2 = 2131492993;
        public static final int jad_feed_layout_tmp3 = 2131492994;
        public static final int jad_feed_layout_tmp4 = 2131492995;
        public static final int jad_feed_layout_tmp5 = 2131492996;
        public static final int jad_interstitial_layout = 2131492997;
        public static final int jad_skip_btn = 2131492998;
        public static final int jad_splash_click_area_type1 = 2131492999;
        public static final int jad_splash_click_area_type2 = 2131493000;
        public static final int jad_splash_layout = 2131493001;
    }

    public static final class string {

        public static final int jad_ad_txt = 2131820622;
        public static final int jad_download_now = 2131820623;
        public static final int jad_logo_txt = 2131820624;
        public static final int jad_sdk_name = 2131820625;
    }

    public static final class style {

        public static final int JadWebTheme = 2131886330;
        public static final int jad_native_insert_dialog = 2131886969;
    }
}
