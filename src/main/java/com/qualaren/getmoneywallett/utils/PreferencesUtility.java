/*
 * Wraps one private SharedPreferences file that holds the signed-in user's session and the ad and
 * link settings the server sends. Strings go through get and set, while the two flags are booleans
 * under keys of their own. A getter only sees what a setter wrote when both use the same key
 * string, and several pairs have different method names, for example setAdsType writes ads_type,
 * which getAdNetwork reads.
 */
package com.qualaren.getmoneywallett.utils;

import android.content.Context;
import android.content.SharedPreferences;

// The stored session and server settings. Each getter reads what its setter stored ("" when nothing was stored).
public class PreferencesUtility {
    /**
     * Public so other code can open the same file directly by this name, as the tests do for the
     * bottom-ad flag.
     */
    public static final String PREFS_NAME = "user_session";
    private final SharedPreferences preferences;

    public PreferencesUtility(Context context) {
        // MODE_PRIVATE limits the file to this app; every instance opened under this name shares
        // one store within the process, so a value set through one instance is seen by all.
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private String get(String key) {
        // A missing key yields the empty string, never null, so callers test isEmpty, as the tests
        // do with the balance.
        return preferences.getString(key, "");
    }

    private void set(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a later get in the
        // same process sees the value even before the write finishes.
        preferences.edit().putString(key, value).apply();
    }

    public boolean isBottomAdEnabled() {
        // No setter here writes this flag; it reads false until something stores a boolean under
        // bottom_ad_enabled.
        return preferences.getBoolean("bottom_ad_enabled", false);
    }

    public void setLoggedIn(boolean loggedIn) {
        // Stored as a boolean under logged_in, apart from the string keys; an expired session
        // stores false here.
        preferences.edit().putBoolean("logged_in", loggedIn).apply();
    }

    public String getAdNetwork() {
        // Reads ads_type, the key setAdsType writes; the tests use "0" for AdMob and "1" for the
        // Facebook network.
        return get("ads_type");
    }

    public String getAdmobAppId() {
        // Paired with setAdmobAppId under admob_app_id.
        return get("admob_app_id");
    }

    public String getAdmobBannerId() {
        // Reads admob_banner, the key setAdmobBanner writes.
        return get("admob_banner");
    }

    public String getAdmobInterstitialId() {
        // Reads admob_interstitial, written by setAdmobInterstitial and used by AdHelper as the ad
        // unit id.
        return get("admob_interstitial");
    }

    public String getAdmobSecondBannerId() {
        // Reads admob_banner2, the key setAdmobBanner2 writes, not a key named after this getter.
        return get("admob_banner2");
    }

    public String getAdsEnabled() {
        // Reads ad_status, written by setAdStatus; the value is a string such as "true", not a
        // boolean.
        return get("ad_status");
    }

    public String getAppCount() {
        return get("app_count");
    }

    public String getAppVersion() {
        return get("app_version");
    }

    public String getBalance() {
        // Empty until a balance is stored; the tests wait for a non-empty value as the sign that
        // the balance reply arrived.
        return get("balance");
    }

    public String getClickAllowed() {
        // Reads click_allowed, the key setClickAllowed writes, as a string such as "true".
        return get("click_allowed");
    }

    public String getDeviceId() {
        return get("device_id");
    }

    public String getFacebookBannerId() {
        // Reads fb_banner1, the key setFbBanner1 writes.
        return get("fb_banner1");
    }

    public String getFbInterstitialId() {
        // Reads fb_interstitial, written by setFbInterstitial.
        return get("fb_interstitial");
    }

    public String getFbNativeId() {
        // Reads fb_native, written by setFbNative.
        return get("fb_native");
    }

    public String getIduu() {
        return get("iduu");
    }

    public String getJoinLink() {
        // Like every getter here, returns "" when nothing has been stored under this key.
        return get("join_link");
    }

    public String getMobileNumber() {
        return get("mobile_number");
    }

    public String getNewAppsLink() {
        return get("new_apps_link");
    }

    public String getNewAppsMessage() {
        return get("new_apps_message");
    }

    public String getReferral() {
        return get("referral");
    }

    public String getReferralCode() {
        return get("referral_code");
    }

    public String getTaskType() {
        // Reads task_type as the stored string.
        return get("task_type");
    }

    public String getTelegramLink() {
        // Paired with setTelegramLink under telegram_link.
        return get("telegram_link");
    }

    public String getTimerDuration() {
        return get("timer_duration");
    }

    public String getTimerEnabled() {
        return get("timer_enabled");
    }

    public String getToken() {
        // The session token; the tests replace it with one the server never issued to force a
        // session-expired reply.
        return get("token");
    }

    public String getUniqueId() {
        return get("unique_id");
    }

    public String getUserId() {
        return get("user_id");
    }

    public String getUserName() {
        return get("user_name");
    }

    public String getYoutubeChannelLink() {
        // Reads youtube_channel_link, which none of the numbered youtube_link setters below write.
        return get("youtube_channel_link");
    }

    public void setAdStatus(String value) {
        set("ad_status", value);
    }

    public void setAdmobAppId(String value) {
        set("admob_app_id", value);
    }

    public void setAdmobBanner(String value) {
        set("admob_banner", value);
    }

    public void setAdmobBanner2(String value) {
        set("admob_banner2", value);
    }

    public void setAdmobBanner3(String value) {
        set("admob_banner3", value);
    }

    public void setAdmobInterstitial(String value) {
        set("admob_interstitial", value);
    }

    public void setAdmobRewardVideo(String value) {
        set("admob_reward_video", value);
    }

    public void setAdsType(String value) {
        set("ads_type", value);
    }

    public void setAppCount(String value) {
        set("app_count", value);
    }

    public void setBalance(String value) {
        set("balance", value);
    }

    public void setClickAllowed(String value) {
        set("click_allowed", value);
    }

    public void setFbBanner1(String value) {
        set("fb_banner1", value);
    }

    public void setFbBanner2(String value) {
        set("fb_banner2", value);
    }

    public void setFbBanner3(String value) {
        set("fb_banner3", value);
    }

    public void setFbInterstitial(String value) {
        set("fb_interstitial", value);
    }

    public void setFbNative(String value) {
        set("fb_native", value);
    }

    public void setFbVideo(String value) {
        set("fb_video", value);
    }

    public void setMaxSize(String value) {
        set("max_size", value);
    }

    public void setTelegramLink(String value) {
        set("telegram_link", value);
    }

    public void setTotalInstall(String value) {
        set("total_install", value);
    }

    public void setYoutubeLink1(String value) {
        set("youtube_link1", value);
    }

    public void setYoutubeLink2(String value) {
        set("youtube_link2", value);
    }

    public void setYoutubeLink3(String value) {
        set("youtube_link3", value);
    }

    public void setYoutubeLink4(String value) {
        set("youtube_link4", value);
    }

    public void setYoutubeLink5(String value) {
        set("youtube_link5", value);
    }
}
