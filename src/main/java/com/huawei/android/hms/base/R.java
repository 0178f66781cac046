package com.huawei.android.hms.base;

public final class R {

    public static final class color {
        public static final int emui_color_gray_1 = 0x7f0601a3;
        public static final int emui_color_gray_10 = 0x7f0601a4;
        public static final int emui_color_gray_7 = 0x7f0601a5;
        public static final int upsdk_blue_text_007dff = 0x7f0601fd;
        public static final int upsdk_category_button_select_pressed = 0x7f0601fe;
        public static final int upsdk_color_gray_1 = 0x7f0601ff;
        public static final int upsdk_color_gray_10 = 0x7f060200;
        public static final int upsdk_color_gray_7 = 0x7f060201;
        public static final int upsdk_white = 0x7f060202;

        private color() {
        }
    }

    public static final class dimen {
        public static final int upsdk_margin_l = 0x7f0704ae;
        public static final int upsdk_margin_m = 0x7f0704af;
        public static final int upsdk_margin_xs = 0x7f0704b0;
        public static final int upsdk_master_body_2 = 0x7f0704b1;
        public static final int upsdk_master_subtitle = 0x7f0704b2;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int upsdk_btn_emphasis_normal_layer = 0x7f08046c;
        public static final int upsdk_cancel_bg = 0x7f08046d;
        public static final int upsdk_cancel_normal = 0x7f08046e;
        public static final int upsdk_cancel_pressed_bg = 0x7f08046f;
        public static final int upsdk_third_download_bg = 0x7f080470;
        public static final int upsdk_update_all_button = 0x7f080471;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action = 0x7f090036;
        public static final int allsize_textview = 0x7f090050;
        public static final int appsize_textview = 0x7f090060;
        public static final int cancel_bg = 0x7f0900af;
        public static final int cancel_imageview = 0x7f0900b0;
        public static final int content_layout = 0x7f0900ee;
        public static final int content_textview = 0x7f0900ef;
        public static final int divider = 0x7f090103;
        public static final int download_info_progress = 0x7f090106;
        public static final int enable_service_text = 0x7f09011b;
        public static final int hms_message_text = 0x7f090174;
        public static final int hms_progress_bar = 0x7f090175;
        public static final int hms_progress_text = 0x7f090176;
        public static final int name_layout = 0x7f0903f8;
        public static final int name_textview = 0x7f0903f9;
        public static final int scroll_layout = 0x7f09054f;
        public static final int size_layout = 0x7f090582;
        public static final int third_app_dl_progress_text = 0x7f09060c;
        public static final int third_app_dl_progressbar = 0x7f09060d;
        public static final int third_app_warn_text = 0x7f09060e;
        public static final int version_layout = 0x7f090a19;
        public static final int version_textview = 0x7f090a1a;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_endisable_service = 0x7f0c0025;
        public static final int hms_download_progress = 0x7f0c013a;
        public static final int upsdk_app_dl_progress_dialog = 0x7f0c0288;
        public static final int upsdk_ota_update_view = 0x7f0c0289;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f0e004b;
        public static final int hms_abort = 0x7f0e0109;
        public static final int hms_abort_message = 0x7f0e010a;
        public static final int hms_base_google = 0x7f0e010b;
        public static final int hms_base_vmall = 0x7f0e010c;
        public static final int hms_bindfaildlg_message = 0x7f0e010d;
        public static final int hms_bindfaildlg_title = 0x7f0e010e;
        public static final int hms_cancel = 0x7f0e010f;
        public static final int hms_check_failure = 0x7f0e0110;
        public static final int hms_check_no_update = 0x7f0e0111;
        public static final int hms_checking = 0x7f0e0112;
        public static final int hms_confirm = 0x7f0e0113;
        public static final int hms_download_failure = 0x7f0e0114;
        public static final int hms_download_no_space = 0x7f0e0115;
        public static final int hms_download_retry = 0x7f0e0116;
        public static final int hms_downloading = 0x7f0e0117;
        public static final int hms_downloading_loading = 0x7f0e0118;
        public static final int hms_downloading_new = 0x7f0e0119;
        public static final int hms_gamebox_name = 0x7f0e011a;
        public static final int hms_install = 0x7f0e011b;
        public static final int hms_install_message = 0x7f0e011c;
        public static final int hms_retry = 0x7f0e0120;
        public static final int hms_update = 0x7f0e0121;
        public static final int hms_update_continue = 0x7f0e0122;
        public static final int hms_update_message = 0x7f0e0123;
        public static final int hms_update_message_new = 0x7f0e0124;
        public static final int hms_update_nettype = 0x7f0e0125;
        public static final int hms_update_title = 0x7f0e0126;
        public static final int upsdk_app_dl_installing = 0x7f0e02a0;
        public static final int upsdk_app_download_info_new = 0x7f0e02a1;
        public static final int upsdk_app_size = 0x7f0e02a2;
        public static final int upsdk_app_version = 0x7f0e02a3;
        public static final int upsdk_cancel = 0x7f0e02a4;
        public static final int upsdk_checking_update_prompt = 0x7f0e02a5;
        public static final int upsdk_choice_update = 0x7f0e02a6;
        public static final int upsdk_connect_server_fail_prompt_toast = 0x7f0e02a7;
        public static final int upsdk_detail = 0x7f0e02a8;
        public static final int upsdk_getting_message_fail_prompt_toast = 0x7f0e02a9;
        public static final int upsdk_install = 0x7f0e02aa;
        public static final int upsdk_no_available_network_prompt_toast = 0x7f0e02ab;
        public static final int upsdk_ota_app_name = 0x7f0e02ac;
        public static final int upsdk_ota_cancel = 0x7f0e02ad;
        public static final int upsdk_ota_force_cancel_new = 0x7f0e02ae;
        public static final int upsdk_ota_notify_updatebtn = 0x7f0e02af;
        public static final int upsdk_ota_title = 0x7f0e02b0;
        public static final int upsdk_storage_utils = 0x7f0e02b1;
        public static final int upsdk_store_url = 0x7f0e02b2;
        public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 0x7f0e02b3;
        public static final int upsdk_third_app_dl_install_failed = 0x7f0e02b4;
        public static final int upsdk_third_app_dl_sure_cancel_download = 0x7f0e02b5;
        public static final int upsdk_update_check_no_new_version = 0x7f0e02b6;
        public static final int upsdk_updating = 0x7f0e02b7;

        private string() {
        }
    }

    public static final class style {
        public static final int upsdkDlDialog = 0x7f0f0217;

        private style() {
        }
    }

    private R() {
    }
}
