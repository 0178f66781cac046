/*
 * Names of SharedPreferences files and keys. FILE_* constants name a file and KEY_* constants name
 * entries within one, such as FILE_USER_CONFIG with KEY_PUSH_SERVICE, which InitializeThread reads
 * to decide on starting the foreground service. Other constants, such as the NO_WIFI_IMAGE_FLAG
 * pair and the APPSET_* group, follow their own naming.
 */
package com.ixvevel.qqsd.common;

public interface SPConstants {
    //SharedPreferences相关的一些key
    String FILE_HELP = "Help";
    String KEY_HELP_MAIN2 = "main2";
    String KEY_MESSAGE_SETTING = "message_setting";
    String FILE_USER_CONFIG = "user_config";
    String KEY_PUSH_SERVICE = "push_service";
    String KEY_DEL_FILE_VERSION = "del_file_version";
    String FILE_CACHE = "cache";
    String KEY_HOME_CACHE = "homecache";
    String KEY_HOME_TABS = "hometabs";
    String KEY_HOME_UPDATE_ID = "home_update_id";
    String FILE_CONST_CONFIG = "config";
    String KEY_TIXIAN = "tixian_notify001";
    String NO_WIFI_IMAGE_FLAG_FILENAME = "no_wifi_image_flag_filename";
    String NO_WIFI_IMAGE_FLAG_KEY = "no_wifi_image_flag_key";


    String KEY_PAY_LIST = "pay_list";
    String KEY_HOME_PERMISSION_TIME = "permission_time";
    String KEY_LAST_SENCE = "last_sence";
    String KEY_CHAT_MAIN_LOOK_WAY = "chat_look_way";
    String KEY_CHATMAIN_INDEXMENU = "indexmenu";
    String KEY_CHATMAIN = "key_chatmain";

    String KEY_MSG_SWITCH = "msg_switch";
    String KEY_MSG_TODO = "msg_todo";
    String FILE_START_PAGE = "startpageradfile";
    String KEY_START_PAGE = "startpageradkey";
    String FILE_START_INFO = "startinfofile";

    String FILE_DEVELOPER_SETING = "developer_setting";
    String APPSET_SCHEME_URL = "appset_scheme_url";
    String APPSET_ENVIRONMENT = "appset_environment";
    String APPSET_FRAGMENT = "appset_fragment";
    String APPSET_FRAGMENT_DATA = "appset_fragment_data";
    String APPSET_ACCOUNT_INDEX = "appset_account_index";
    String APPSET_ACCOUNT_DATA = "appset_account_data";
}
