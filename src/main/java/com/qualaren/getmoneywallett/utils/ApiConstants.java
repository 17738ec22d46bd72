/*
 * Gathers the server's base address, the paths appended to it, the form parameter names and the
 * keys of notification maps. Every path except the click status one is relative and must be joined
 * to BASE_URL by the caller.
 */
package com.qualaren.getmoneywallett.utils;

public class ApiConstants {
    // The app's server: the stand-in in stubs/server listens here, on this machine.
    public static final String BASE_URL = "https://localhost:8443/api/";

    public static final String ADS_SETTINGS_URL = "ads_settings";
    public static final String URL_CHECK_UPDATE = "check_update";
    public static final String URL_BALANCE = "balance";
    public static final String CHECK_URL = "check";
    public static final String NOTIFICATION_PATH = "notifications";
    public static final String TASK_SUBMIT_PATH = "task_submit";
    /**
     * Already absolute, unlike the paths above, so it must not be prefixed with BASE_URL a second
     * time.
     */
    public static final String CLICK_STATUS_URL = BASE_URL + "click_status";

    public static final String PARAM_USER_ID = "user_id";
    public static final String PARAM_TOKEN = "token";
    public static final String PARAM_ACCOUNT_TYPE = "account_type";

    public static final String KEY_NOTIFICATION_TITLE = "title";
    public static final String KEY_NOTIFICATION_MESSAGE = "message";
}
