package com.talmetec;

public final class R {

    public static final class color {
        // aapt resource value: 0x7f060229
        public static final int dimgray = 0x7f060229;
        // aapt resource value: 0x7f060232
        public static final int gray = 0x7f060232;
        // aapt resource value: 0x7f060024
        public static final int black = 0x7f060024;
        // aapt resource value: 0x7f060247
        public static final int kdsdk_text_black = 0x7f060247;
        // aapt resource value: 0x7f060248
        public static final int kdsdk_text_black2 = 0x7f060248;
        // aapt resource value: 0x7f060249
        public static final int kdsdk_text_grey = 0x7f060249;
        // aapt resource value: 0x7f06024a
        public static final int kdsdk_text_hint = 0x7f06024a;
        // aapt resource value: 0x7f06024b
        public static final int kdsdk_text_red = 0x7f06024b;
        // aapt resource value: 0x7f06024c
        public static final int kdsdk_text_white = 0x7f06024c;

    }

    public static final class drawable {
        // aapt resource value: 0x7f080197
        public static final int jhsdk_ad_download = 0x7f080197;
        // aapt resource value: 0x7f080198
        public static final int jhsdk_shap_default_skip_bg = 0x7f080198;
        // aapt resource value: 0x7f080199
        public static final int kdsdk_ad_close = 0x7f080199;
        // aapt resource value: 0x7f08019a
        public static final int kdsdk_shap_default_skip_bg = 0x7f08019a;
        // aapt resource value: 0x7f08019b
        public static final int kdsdk_shap_dl_bg = 0x7f08019b;

    }

    public static final class id {
        // aapt resource value: 0x7f0900ef
        public static final int dsp_ad_img = 0x7f0900ef;
        // aapt resource value: 0x7f0900f0
        public static final int dsp_ad_logo = 0x7f0900f0;
        // aapt resource value: 0x7f0900f1
        public static final int dsp_skip_container = 0x7f0900f1;
        // aapt resource value: 0x7f0900f2
        public static final int dsp_tv_close = 0x7f0900f2;
        // aapt resource value: 0x7f0901ae
        public static final int kd_ad_container = 0x7f0901ae;
        // aapt resource value: 0x7f0901af
        public static final int kd_ad_root_layout = 0x7f0901af;
        // aapt resource value: 0x7f0901b0
        public static final int kd_feedlist_parent = 0x7f0901b0;
        // aapt resource value: 0x7f0901b1
        public static final int kd_iv_logo = 0x7f0901b1;
        // aapt resource value: 0x7f0901b2
        public static final int kd_jhsdk_api_feedlist_big_ad_desc = 0x7f0901b2;
        // aapt resource value: 0x7f0901b3
        public static final int kd_jhsdk_api_feedlist_big_ad_image = 0x7f0901b3;
        // aapt resource value: 0x7f0901b4
        public static final int kd_jhsdk_api_feedlist_big_ad_title = 0x7f0901b4;
        // aapt resource value: 0x7f0901b5
        public static final int kd_jhsdk_api_feedlist_big_root = 0x7f0901b5;
        // aapt resource value: 0x7f0901b6
        public static final int kd_jhsdk_debug_infos = 0x7f0901b6;
        // aapt resource value: 0x7f0901b7
        public static final int kd_jhsdk_debug_layout = 0x7f0901b7;
        // aapt resource value: 0x7f0901b8
        public static final int kd_jhsdk_feedlist_debug_infos = 0x7f0901b8;
        // aapt resource value: 0x7f0901b9
        public static final int kd_jhsdk_feedlist_gdt_media_view = 0x7f0901b9;
        // aapt resource value: 0x7f0901ba
        public static final int kd_jhsdk_feedlist_gdt_native_ad_container = 0x7f0901ba;
        // aapt resource value: 0x7f0901bb
        public static final int kd_jhsdk_feedlist_gdt_native_ad_ll_container = 0x7f0901bb;
        // aapt resource value: 0x7f0901bc
        public static final int kd_root = 0x7f0901bc;
        // aapt resource value: 0x7f0901bd
        public static final int kd_skip = 0x7f0901bd;
        // aapt resource value: 0x7f0901be
        public static final int kd_skip_ad = 0x7f0901be;
        // aapt resource value: 0x7f0901bf
        public static final int kd_skip_layout = 0x7f0901bf;
        // aapt resource value: 0x7f0901c0
        public static final int kd_splash_ad_bitmap_layout = 0x7f0901c0;
        // aapt resource value: 0x7f0901c1
        public static final int kd_tag_stey_layout = 0x7f0901c1;
        // aapt resource value: 0x7f090455
        public static final int stt_sdk_apk_webview = 0x7f090455;
        // aapt resource value: 0x7f090456
        public static final int stt_sdk_close_view = 0x7f090456;
        // aapt resource value: 0x7f090457
        public static final int stt_sdkbtn_down = 0x7f090457;
        // aapt resource value: 0x7f090458
        public static final int stt_sdkwebview_layout = 0x7f090458;
        // aapt resource value: 0x7f090459
        public static final int stt_sdkwebview_loading = 0x7f090459;

    }

    public static final class layout {
        // aapt resource value: 0x7f0c008a
        public static final int kdsdk_adresponse_debug = 0x7f0c008a;
        // aapt resource value: 0x7f0c008b
        public static final int kdsdk_api_dsp_splash_layout = 0x7f0c008b;
        // aapt resource value: 0x7f0c008c
        public static final int kdsdk_api_feedlist_big = 0x7f0c008c;
        // aapt resource value: 0x7f0c008d
        public static final int kdsdk_api_feedlist_left_image = 0x7f0c008d;
        // aapt resource value: 0x7f0c008e
        public static final int kdsdk_banner_with_gdt_sdk_fill_layout = 0x7f0c008e;
        // aapt resource value: 0x7f0c008f
        public static final int kdsdk_dl_dialog = 0x7f0c008f;
        // aapt resource value: 0x7f0c0090
        public static final int kdsdk_feedlist_click_strategy_layout = 0x7f0c0090;
        // aapt resource value: 0x7f0c0091
        public static final int kdsdk_feedlist_click_strategy_layout2 = 0x7f0c0091;
        // aapt resource value: 0x7f0c0092
        public static final int kdsdk_feedlist_gdt_native20_listitem = 0x7f0c0092;
        // aapt resource value: 0x7f0c0093
        public static final int kdsdk_feedlist_gdt_native20_listitem_for_xl = 0x7f0c0093;
        // aapt resource value: 0x7f0c0094
        public static final int kdsdk_feedlist_gdt_native20_mediaview = 0x7f0c0094;
        // aapt resource value: 0x7f0c0095
        public static final int kdsdk_splash_with_gdt_and_csj_sdk_fill_layout = 0x7f0c0095;
        // aapt resource value: 0x7f0c0096
        public static final int kdsdk_splash_with_gdt_and_csj_sdk_fill_layout3 = 0x7f0c0096;

    }

    public static final class string {
        // aapt resource value: 0x7f11001f
        public static final int app_name = 0x7f11001f;
        // aapt resource value: 0x7f110138
        public static final int title_pause_video = 0x7f110138;
        // aapt resource value: 0x7f110139
        public static final int title_resume_video = 0x7f110139;
        // aapt resource value: 0x7f11013a
        public static final int title_start_video = 0x7f11013a;
        // aapt resource value: 0x7f110177
        public static final int xad_text_highlight_ad_ad = 0x7f110177;
        // aapt resource value: 0x7f110178
        public static final int xad_text_highlight_ad_immediate_view = 0x7f110178;
        // aapt resource value: 0x7f110179
        public static final int xad_text_highlight_ad_wonderful_time = 0x7f110179;
        // aapt resource value: 0x7f11017a
        public static final int xad_text_idle_ad_ad = 0x7f11017a;
        // aapt resource value: 0x7f11017b
        public static final int xad_xad_text_ad = 0x7f11017b;

    }

    public static final class style {
        // aapt resource value: 0x7f12037a
        public static final int kdsdk_fullscreendiog = 0x7f12037a;

    }

    public static final class xml {
        // aapt resource value: 0x7f140003
        public static final int file_paths = 0x7f140003;

    }


}
