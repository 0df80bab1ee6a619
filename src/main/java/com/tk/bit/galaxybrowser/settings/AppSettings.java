/*
 * Holds the browser's user settings and cached app data in one process-wide object, where each
 * getter or setter reads or writes one key in a PreferenceStore. getInstance builds the object on
 * first use, keeps the first Context it gets and fetches the store with it, so every other method
 * depends on getInstance having run. Each getter passes its own fallback to the store, and
 * applyDefaults writes a fixed set of values that do not always match those fallbacks. The
 * language and localize setters also derive a locale code, and storing a locale code resets the
 * home page update value to 0.
 */
package com.tk.bit.galaxybrowser.settings;

import android.content.Context;

import com.tk.bit.galaxybrowser.R;

public class AppSettings {

    /**
     * Each constant is the exact key string saved in the PreferenceStore. Changing a value here
     * stops the getters from finding data already stored under the old string.
     */
    private static final String KEY_IS_FULL_SCREEN = "KEY_IS_FULL_SCREEN"; // Full Screen
    private static final String KEY_IS_ADS_BLOCK_ENABLE = "KEY_IS_ADS_BLOCK_ENABLE"; // Enable block ads
    private static final String KEY_IS_ADS_BLOCK_SHOW_NOTIFY = "KEY_IS_ADS_BLOCK_SHOW_NOTIFY"; // Show notify when block ads
    private static final String KEY_IS_ADS_BLOCK_SPEEDUP = "KEY_IS_ADS_BLOCK_SPEEDUP"; // Speedup when block ads

    private static final String KEY_BLOCK_LOAD_IMAGE = "KEY_BLOCK_LOAD_IMAGE"; // Block load images
    private static final String KEY_IS_INCOGNITO = "KEY_IS_INCOGNITO"; // Incognito mode

    private static final String KEY_TEXT_SIZE = "KEY_TEXT_SIZE"; // textsize
    private static final String KEY_SEARCH_ENGINE = "KEY_SEARCH_ENGINE"; // search engine link
    private static final String KEY_NIGHT_MODE = "KEY_NIGHT_MODE"; // night mode
    private static final String KEY_AUTO_BRIGHTNESS = "KEY_AUTO_BRIGHTNESS"; // auto brightness
    private static final String KEY_SPEEDUP_BROWSER = "KEY_SPEEDUP_BROWSER"; // speedup browser
    private static final String KEY_RENDER = "KEY_RENDER"; // Render
    private static final String KEY_READABILITY = "KEY_READABILITY"; // Enable readability
    private static final String KEY_ASK_BEFORE_DOWNLOAD = "KEY_ASK_BEFORE_DOWNLOAD"; // Ask before download
    private static final String KEY_AUTO_RECONNECT_DOWNLOAD = "KEY_AUTO_RECONNECT_DOWNLOAD"; // Auto reconnect download
    private static final String KEY_DOWNLOAD_NOTIFICATION = "KEY_DOWNLOAD_NOTIFICATION"; // Download notification
    private static final String KEY_IMPROVEMENT_PROGRAM = "KEY_IMPROVEMENT_PROGRAM"; // Improvement program
    private static final String KEY_REMIND_WHEN_EXIT = "KEY_REMIND_WHEN_EXIT"; // Remind when exit
    private static final String KEY_CHANGE_LANGUAGE = "KEY_CHANGE_LANGUAGE"; // change language
    private static final String KEY_MONITORING_TOOL = "KEY_MONITORING_TOOL"; // Monitoring tool
    private static final String KEY_ENABLE_JAVASCRIPT = "KEY_ENABLE_JAVASCRIPT"; // Enable javascript
    private static final String KEY_ENABLE_MULTI_WINDOW = "KEY_ENABLE_MULTI_WINDOW"; // Enable multi-window
    private static final String KEY_ENABLE_COOKIES = "KEY_ENABLE_COOKIES"; // Enable cookies
    private static final String KEY_SAVE_PASSWORD = "KEY_SAVE_PASSWORD"; // Save password

    private static final String KEY_ACCESS_LOCATION = "KEY_ACCESS_LOCATION"; // Access location
    private static final String KEY_AUTO_RUN_FLASH = "KEY_AUTO_RUN_FLASH"; // Enable flash
    private static final String KEY_ZOOM_TYPE = "KEY_ZOOM_TYPE"; // Zoom mode
    private static final String KEY_USER_ENVIRONMENT = "KEY_USER_ENVIRONMENT"; // User environment
    private static final String KEY_VOLUMN_CONTROL = "KEY_VOLUMN_CONTROL"; // Volumn control
    private static final String KEY_TEXT_REFLOW = "KEY_TEXT_REFLOW"; // Text reflow
    private static final String KEY_MAX_DOWNLOAD = "KEY_MAX_DOWNLOAD"; // Max simultaneously download

    private static final String KEY_CUSTOME_USER_AGENT = "KEY_CUSTOME_USER_AGENT"; // Custom user-agent

    /**
     * Several keys below are only written by this class, such as KEY_APP_CONFIG_DATA and the ad
     * keys, and KEY_LAST_NEW_VERSION is only read.
     */
    private static final String KEY_LAST_NEW_VERSION = "KEY_LAST_NEW_VERSION"; // Last new version
    private static final String KEY_LAST_UPDATE_DATA = "KEY_LAST_UPDATE_DATA";
    private static final String KEY_LAST_UPDATE_APP_EXCHANGE = "KEY_LAST_UPDATE_APP_EXCHANGE";
    private static final String KEY_LANGUAGE_BIT_BROWSER = "KEY_LANGUAGE_BIT_BROWSER";
    private static final String KEY_LAST_UPDATE_HOST_ADSBLOCK = "KEY_LAST_UPDATE_HOST_ADSBLOCK";

    private static final String KEY_SCROLL_BAR = "KEY_SCROLL_BAR";
    private static final String KEY_READABILITY_BACKGROUND = "KEY_READABILITY_BACKGROUND";
    private static final String KEY_READBILITY_TOKEN = "KEY_READBILITY_TOKEN";
    private static final String KEY_FOLDER_DOWLNLOAD_SETTINGS = "KEY_FOLDER_DOWLNLOAD_SETTINGS";
    private static final String KEY_NEED_UPDATE_APP = "KEY_NEED_UPDATE_APP";
    private static final String KEY_HOST_VERSION = "KEY_HOST_VERSION";
    private static final String KEY_APP_CONFIG_DATA = "KEY_APP_CONFIG_DATA";
    private static final String KEY_CURRENT_HOST_VERSION = "KEY_CURRENT_HOST_VERSION";
    private static final String KEY_SUGGEST_URL_VERSION = "KEY_SUGGEST_URL_VERSION";
    private static final String KEY_TRANSLATE_LANGUAGE = "KEY_TRANSLATE_LANGUAGE";
    private static final String KEY_USER_LOCALIZE = "KEY_USER_LOCALIZE";
    private static final String KEY_LAST_UPDATE_LOCALIZE = "KEY_LAST_UPDATE_LOCALIZE";
    private static final String KEY_USER_LAT_LNG = "KEY_USER_LAT_LNG";
    private static final String KEY_LAST_UPDATE_HOME_PAGE = "KEY_LAST_UPDATE_HOME_PAGE";
    private static final String KEY_DO_NOT_SHOW_RATE_APP = "KEY_DO_NOT_SHOW_RATE_APP";
    private static final String KEY_APP_LAUNCH_COUNT = "KEY_APP_LAUNCH_COUNT";
    private static final String KEY_DATE_FIRST_LAUNCH = "KEY_DATE_FIRST_LAUNCH";
    private static final String KEY_USER_CITY = "KEY_USER_CITY";
    private static final String KEY_USER_COUNTRY = "KEY_USER_COUNTRY";
    private static final String KEY_MY_CITY_WEATHER = "KEY_MY_CITY_WEATHER";
    private static final String KEY_APP_LOCALE_CODE = "KEY_APP_LOCALE_CODE";
    /**
     * One key per region for trend text. The getters fall back to an empty string, and French and
     * Thailand have setters but no getters here.
     */
    private static final String KEY_GOOGLE_TREND_VN = "KEY_GOOGLE_TREND_VN";
    private static final String KEY_GOOGLE_TREND_US = "KEY_GOOGLE_TREND_US";
    private static final String KEY_GOOGLE_TREND_JAPANESE = "KEY_GOOGLE_TREND_JAPANESE";
    private static final String KEY_GOOGLE_TREND_CHINA = "KEY_GOOGLE_TREND_CHINA";
    private static final String KEY_GOOGLE_TREND_GERMANY = "KEY_GOOGLE_TREND_GERMANY";
    private static final String KEY_GOOGLE_TREND_FRENCH = "KEY_GOOGLE_TREND_FRENCH";
    private static final String KEY_GOOGLE_TREND_PORTUGAL = "KEY_GOOGLE_TREND_PORTUGAL";
    private static final String KEY_GOOGLE_TREND_INDONESIA = "KEY_GOOGLE_TREND_INDONESIA";
    private static final String KEY_GOOGLE_TREND_SPAIN = "KEY_GOOGLE_TREND_SPAIN";
    private static final String KEY_GOOGLE_TREND_KOREA = "KEY_GOOGLE_TREND_KOREA";
    private static final String KEY_GOOGLE_TREND_THAILAND = "KEY_GOOGLE_TREND_THAILAND";
    private static final String KEY_GOOGLE_TREND_SWEDISH = "KEY_GOOGLE_TREND_SWEDISH";
    private static final String KEY_GOOGLE_TREND_UPDATED = "KEY_GOOGLE_TREND_UPDATED";
    private static final String KEY_GOOGLE_TREND_TURKEY = "KEY_GOOGLE_TREND_TURKEY";

    private static final String KEY_CHECK_BRIGHTNESS_PERMISSION = "KEY_CHECK_BRIGHTNESS_PERMISSION";
    private static final String KEY_IS_FIRST_LAUNCH = "KEY_IS_FIRST_LAUNCH";
    private static final String KEY_TIME_SHOW_BANNER_WEBVIEW = "KEY_TIME_SHOW_BANNER_WEBVIEW";

    /**
     * Written only by the setters under the Ads comment at the end of the class; no getter here
     * reads them back.
     */
    private static final String KEY_STARTAPP_ID = "KEY_STARTAPP_ID";
    private static final String KEY_ADS_HOME_NEW = "KEY_ADS_HOME_NEW";
    private static final String KEY_ADS_STARTAPP = "KEY_ADS_STARTAPP";
    private static final String KEY_ADS_EXIT_APP_ = "KEY_ADS_EXIT_APP_";
    private static final String KEY_ADS_ICON_APP = "KEY_ADS_ICON_APP";
    private static final String KEY_ADS_WEBVIEW = "KEY_ADS_WEBVIEW";
    private static final String KEY_ADS_BANNER_ID = "KEY_ADS_BANNER_ID";
    private static final String KEY_INTER_ID = "KEY_INTER_ID";

    /**
     * Assigned once by loadPrefs inside getInstance. Every accessor dereferences it, so an
     * AppSettings made with new instead of getInstance throws a NullPointerException on its first
     * getter or setter call.
     */
    PreferenceStore prefs;
    private static AppSettings instance;
    /**
     * Static, so the single instance and getReadabilityBackground share it;
     * getReadabilityBackground resolves a color resource with it on every call.
     */
    private static Context appContext;
    /**
     * Starts false whenever the singleton is created, because nothing in the store backs it.
     */
    boolean sessionFlag = false;
    boolean ready = false;

    /**
     * Overwrites a fixed subset of settings with starting values. Several differ from the getters'
     * fallbacks: ads blocking is written false though isAdsBlockEnabled falls back to true; text
     * size 10 against 12; speedup browser and multi-window true against false; remind-when-exit
     * and ads-block speedup false against true. Keys it does not touch, such as incognito, zoom
     * type, text reflow and the language keys, keep their stored value or getter fallback.
     */
    public void applyDefaults() {
        setFullScreen(false);
        setAdsBlockEnabled(false);
        setSpeedupBrowser(true);
        setAutoRunFlash(true);
        setAccessLocation(true);
        setAccessLocation(true);
        setAdsBlockSpeedup(false);
        setCookiesEnabled(true);
        setMultiWindowEnabled(true);
        setAskBeforeDownload(true);
        setAutoBrightness(false);
        setAutoReconnectDownload(true);
        setBlockLoadImage(false);
        setAdsBlockShowNotify(false);
        setDownloadNotification(true);
        setSavePassword(true);
        setJavascriptEnabled(true);
        setImprovementProgram(true);
        setNightMode(false);
        setMonitoringTool(true);
        setReadability(true);
        setRemindWhenExit(false);
        setRenderMode(0);
        setSearchEngine("https://www.google.com/search?q=");
        setTextSize(10);
    }

    /**
     * appContext must already be set, because it is the context handed to
     * PreferenceStore.getInstance.
     */
    private void loadPrefs() {
        prefs = PreferenceStore.getInstance(appContext);
    }

    /**
     * Builds the singleton only while instance is null: it stores the given context, then loads
     * the store from it. Later calls return the same object and ignore their context argument, so
     * the first caller's context is the one kept.
     */
    public static AppSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AppSettings();
            // This writes the static field through the instance and has to come before loadPrefs,
            // which reads appContext.
            instance.appContext = context;
            instance.loadPrefs();
        }
        return instance;
    }

    // In-memory flag, not persisted
    public boolean getSessionFlag() {
        return sessionFlag;
    }

    /**
     * Changes only the singleton's field; applyDefaults leaves it alone and the value is gone once
     * the process ends.
     */
    public void setSessionFlag(boolean value) {
        sessionFlag = value;
    }

    /**
     * Getters here return the value stored under their key, passing their second argument to
     * prefs.get as the fallback; setters write through prefs.put under the same key.
     */
    public boolean isFullScreen() {
        return prefs.get(KEY_IS_FULL_SCREEN, false);
    }

    public void setFullScreen(boolean value) {
        prefs.put(KEY_IS_FULL_SCREEN, value);
    }

    public boolean isAdsBlockEnabled() {
        return prefs.get(KEY_IS_ADS_BLOCK_ENABLE, true);
    }

    public void setAdsBlockEnabled(boolean value) {
        prefs.put(KEY_IS_ADS_BLOCK_ENABLE, value);
    }

    public boolean isAdsBlockShowNotify() {
        return prefs.get(KEY_IS_ADS_BLOCK_SHOW_NOTIFY, false);
    }

    public void setAdsBlockShowNotify(boolean value) {
        prefs.put(KEY_IS_ADS_BLOCK_SHOW_NOTIFY, value);
    }

    public boolean isAdsBlockSpeedup() {
        return prefs.get(KEY_IS_ADS_BLOCK_SPEEDUP, true);
    }

    public void setAdsBlockSpeedup(boolean value) {
        prefs.put(KEY_IS_ADS_BLOCK_SPEEDUP, value);
    }

    public boolean isBlockLoadImage() {
        return prefs.get(KEY_BLOCK_LOAD_IMAGE, false);
    }

    public void setBlockLoadImage(boolean value) {
        prefs.put(KEY_BLOCK_LOAD_IMAGE, value);
    }

    /**
     * Not written by applyDefaults, so it keeps its stored value or the false fallback.
     */
    public boolean isIncognito() {
        return prefs.get(KEY_IS_INCOGNITO, false);
    }

    public void setIncognito(boolean value) {
        prefs.put(KEY_IS_INCOGNITO, value);
    }

    /**
     * Falls back to 12 when nothing is stored; after applyDefaults has run it returns 10.
     */
    public int getTextSize() {
        return prefs.get(KEY_TEXT_SIZE, 12);
    }

    public void setTextSize(int value) {
        prefs.put(KEY_TEXT_SIZE, value);
    }

    public String getSearchEngine() {
        return prefs.get(KEY_SEARCH_ENGINE, "https://www.google.com/search?q=");
    }

    public void setSearchEngine(String value) {
        prefs.put(KEY_SEARCH_ENGINE, value);
    }

    public boolean isNightMode() {
        return prefs.get(KEY_NIGHT_MODE, false);
    }

    public void setNightMode(boolean value) {
        prefs.put(KEY_NIGHT_MODE, value);
    }

    public boolean isAutoBrightness() {
        return prefs.get(KEY_AUTO_BRIGHTNESS, false);
    }

    public void setAutoBrightness(boolean value) {
        prefs.put(KEY_AUTO_BRIGHTNESS, value);
    }

    public boolean isSpeedupBrowser() {
        return prefs.get(KEY_SPEEDUP_BROWSER, false);
    }

    public void setSpeedupBrowser(boolean value) {
        prefs.put(KEY_SPEEDUP_BROWSER, value);
    }

    /**
     * Shares KEY_RENDER with getRenderModeAlt and setRenderModeAlt, so a write through either pair
     * is seen by both, and both fall back to 0.
     */
    public int getRenderMode() {
        return prefs.get(KEY_RENDER, 0);
    }

    public void setRenderMode(int value) {
        prefs.put(KEY_RENDER, value);
    }

    public boolean isReadability() {
        return prefs.get(KEY_READABILITY, true);
    }

    public void setReadability(boolean value) {
        prefs.put(KEY_READABILITY, value);
    }

    // Ask before download
    public boolean isAskBeforeDownload() {
        return prefs.get(KEY_ASK_BEFORE_DOWNLOAD, true);
    }

    public void setAskBeforeDownload(boolean value) {
        prefs.put(KEY_ASK_BEFORE_DOWNLOAD, value);
    }

    public boolean isAutoReconnectDownload() {
        return prefs.get(KEY_AUTO_RECONNECT_DOWNLOAD, true);
    }

    public void setAutoReconnectDownload(boolean value) {
        prefs.put(KEY_AUTO_RECONNECT_DOWNLOAD, value);
    }

    // Download notification settings
    public boolean isDownloadNotification() {
        return prefs.get(KEY_DOWNLOAD_NOTIFICATION, true);
    }

    public void setDownloadNotification(boolean value) {
        prefs.put(KEY_DOWNLOAD_NOTIFICATION, value);
    }

    // Improvement application
    public boolean isImprovementProgram() {
        return prefs.get(KEY_IMPROVEMENT_PROGRAM, true);
    }

    public void setImprovementProgram(boolean value) {
        prefs.put(KEY_IMPROVEMENT_PROGRAM, value);
    }

    public boolean isRemindWhenExit() {
        return prefs.get(KEY_REMIND_WHEN_EXIT, true);
    }

    public void setRemindWhenExit(boolean value) {
        prefs.put(KEY_REMIND_WHEN_EXIT, value);
    }

    public boolean isMonitoringTool() {
        return prefs.get(KEY_MONITORING_TOOL, true);
    }

    public void setMonitoringTool(boolean value) {
        prefs.put(KEY_MONITORING_TOOL, value);
    }

    /**
     * Falls back to true, the same value applyDefaults writes.
     */
    public boolean isJavascriptEnabled() {
        return prefs.get(KEY_ENABLE_JAVASCRIPT, true);
    }

    public void setJavascriptEnabled(boolean value) {
        prefs.put(KEY_ENABLE_JAVASCRIPT, value);
    }

    public boolean isMultiWindowEnabled() {
        return prefs.get(KEY_ENABLE_MULTI_WINDOW, false);
    }

    public void setMultiWindowEnabled(boolean value) {
        prefs.put(KEY_ENABLE_MULTI_WINDOW, value);
    }

    public boolean isCookiesEnabled() {
        return prefs.get(KEY_ENABLE_COOKIES, true);
    }

    public void setCookiesEnabled(boolean value) {
        prefs.put(KEY_ENABLE_COOKIES, value);
    }

    public boolean isSavePassword() {
        return prefs.get(KEY_SAVE_PASSWORD, true);
    }

    public void setSavePassword(boolean value) {
        prefs.put(KEY_SAVE_PASSWORD, value);
    }

    public boolean isAccessLocation() {
        return prefs.get(KEY_ACCESS_LOCATION, true);
    }

    public void setAccessLocation(boolean value) {
        prefs.put(KEY_ACCESS_LOCATION, value);
    }

    public boolean isAutoRunFlash() {
        return prefs.get(KEY_AUTO_RUN_FLASH, true);
    }

    public void setAutoRunFlash(boolean value) {
        prefs.put(KEY_AUTO_RUN_FLASH, value);
    }

    public int getZoomType() {
        return prefs.get(KEY_ZOOM_TYPE, 0);
    }

    public void setZoomType(int value) {
        prefs.put(KEY_ZOOM_TYPE, value);
    }

    /**
     * Int setting with a 0 fallback; applyDefaults does not write it.
     */
    public int getUserEnvironment() {
        return prefs.get(KEY_USER_ENVIRONMENT, 0);
    }

    public void setUserEnvironment(int value) {
        prefs.put(KEY_USER_ENVIRONMENT, value);
    }

    public int getVolumeControl() {
        return prefs.get(KEY_VOLUMN_CONTROL, 1);
    }

    public void setVolumeControl(int value) {
        prefs.put(KEY_VOLUMN_CONTROL, value);
    }

    /**
     * Same key and fallback as getRenderMode, so the two getters return the same value.
     */
    public int getRenderModeAlt() {
        return prefs.get(KEY_RENDER, 0);
    }

    public void setRenderModeAlt(int value) {
        prefs.put(KEY_RENDER, value);
    }

    /**
     * Falls back to an empty string; this class has no setter for the key.
     */
    public String getCustomUserAgent() {
        return prefs.get(KEY_CUSTOME_USER_AGENT, "");
    }

    /**
     * Falls back to true and is not written by applyDefaults.
     */
    public boolean isTextReflow() {
        return prefs.get(KEY_TEXT_REFLOW, true);
    }

    public void setTextReflow(boolean value) {
        prefs.put(KEY_TEXT_REFLOW, value);
    }

    /**
     * Falls back to index 3 (4 simultaneous downloads) when unset.
     */
    public int getMaxDownload() {
        return prefs.get(KEY_MAX_DOWNLOAD, 3);
    }

    public void setMaxDownload(int value) {
        prefs.put(KEY_MAX_DOWNLOAD, value);
    }

    /**
     * This group and the ones after it use literal key strings instead of the KEY_ constants. The
     * literal is the stored key, so "download" or "KEY_DOWNLOAD_LOCATION" must stay character for
     * character to reach saved data.
     */
    public boolean isDownloadEnabled() {
        return prefs.get("download", true);
    }

    public void setDownloadEnabled(boolean value) {
        prefs.put("download", value);
    }

    public boolean isUploadEnabled() {
        return prefs.get("upload", true);
    }

    public void setUploadEnabled(boolean value) {
        prefs.put("upload", value);
    }

    public boolean isDeleteEnabled() {
        return prefs.get("delete", true);
    }

    public void setDeleteEnabled(boolean value) {
        prefs.put("delete", value);
    }

    public boolean isToastsEnabled() {
        return prefs.get("toasts", true);
    }

    public void setToastsEnabled(boolean value) {
        prefs.put("toasts", value);
    }

    public boolean isRenameEnabled() {
        return prefs.get("rename", true);
    }

    public void setRenameEnabled(boolean value) {
        prefs.put("rename", value);
    }

    /**
     * The active flag and the value are separate keys; setting one does not change the other.
     */
    public boolean isPasswordActive() {
        return prefs.get("password_active_checkbox", false);
    }

    public void setPasswordActive(boolean value) {
        prefs.put("password_active_checkbox", value);
    }

    public String getPasswordValue() {
        return prefs.get("password_value", "");
    }

    public void setPasswordValue(String value) {
        prefs.put("password_value", value);
    }

    // Clear private data
    public boolean isClearPasswordOnExit() {
        // These seven flags are only read here and each falls back to false, so with nothing
        // stored none of them is on.
        return prefs.get("KEY_CLEAR_PASSWORD", false);
    }

    public boolean isClearBookmarkOnExit() {
        return prefs.get("KEY_CLEAR_BOOKMARK", false);
    }

    public boolean isClearCookieOnExit() {
        return prefs.get("KEY_CLEAR_COOKIE", false);
    }

    public boolean isClearFormDataOnExit() {
        return prefs.get("KEY_CLEAR_FORM_DATA", false);
    }

    public boolean isClearHistoryOnExit() {
        return prefs.get("KEY_CLEAR_HISTORY", false);
    }

    public boolean isClearCacheOnExit() {
        return prefs.get("KEY_CLEAR_CACHE", false);
    }

    public boolean isClearOnQuit() {
        return prefs.get("KEY_CLEAR_QUIT", false);
    }

    /**
     * Separate from getDownloadSettingsFolder, which uses its own key and a relative folder
     * fallback; this one falls back to an empty string.
     */
    public String getDownloadLocation() {
        return prefs.get("KEY_DOWNLOAD_LOCATION", "");
    }

    public void setDownloadLocation(String value) {
        prefs.put("KEY_DOWNLOAD_LOCATION", value);
    }

    public int getLastNewVersion() {
        return prefs.get(KEY_LAST_NEW_VERSION, 1);
    }

    /**
     * Falls back to 1, while getLastUpdateAppExchange and getLastUpdateHomePage fall back to 0.
     */
    public int getLastUpdateData() {
        return prefs.get(KEY_LAST_UPDATE_DATA, 1);
    }

    public void setLastUpdateData(int value) {
        prefs.put(KEY_LAST_UPDATE_DATA, value);
    }

    public int getLastUpdateAppExchange() {
        return prefs.get(KEY_LAST_UPDATE_APP_EXCHANGE, 0);
    }

    public void setLastUpdateAppExchange(int value) {
        prefs.put(KEY_LAST_UPDATE_APP_EXCHANGE, value);
    }

    /**
     * Falls back to -1 when nothing is stored, a value outside the 0 to 18 cases handled by
     * setLanguageBitBrowser.
     */
    public int getLanguageBitBrowser() {
        return prefs.get(KEY_LANGUAGE_BIT_BROWSER, -1);
    }

    /**
     * Stores the index first, then maps it to a locale code through setAppLocaleCode, which also
     * resets the home page update value. For example 12 stores 12 and writes "ja", while -1 or 19
     * reach the default branch and write "en".
     */
    public void setLanguageBitBrowser(int value) {
        prefs.put(KEY_LANGUAGE_BIT_BROWSER, value);

        switch (value) {
            case 0:
                setAppLocaleCode("en");
                break;
            case 1:
                setAppLocaleCode("vi");
                break;
            case 2:
                setAppLocaleCode("pt");
                break;
            case 3:
                setAppLocaleCode("zh");
                break;
            case 4:
                setAppLocaleCode("hr");
                break;
            case 5:
                setAppLocaleCode("fr");
                break;
            case 6:
                setAppLocaleCode("de");
                break;
            case 7:
                setAppLocaleCode("ko");
                break;
            case 8:
                setAppLocaleCode("hi");
                break;
            case 9:
                setAppLocaleCode("in");
                break;
            // Index 10 writes no locale code and leaves the home page update value as it was,
            // because setAppLocaleCode is not called.
            case 10:
                break;
            case 11:
                setAppLocaleCode("it");
                break;
            case 12:
                setAppLocaleCode("ja");
                break;
            case 13:
                setAppLocaleCode("ms");
                break;
            case 14:
                setAppLocaleCode("ro");
                break;
            case 15:
                setAppLocaleCode("ru");
                break;
            case 16:
                setAppLocaleCode("ca");
                break;
            case 17:
                setAppLocaleCode("sv");
                break;
            case 18:
                setAppLocaleCode("th");
                break;
            // Reached by negative indices and by anything above 18.
            default:
                setAppLocaleCode("en");
                break;
        }
    }

    public void setLastUpdateHostAdsblock(int value) {
        prefs.put(KEY_LAST_UPDATE_HOST_ADSBLOCK, value);
    }

    /**
     * Separate flag; neither language setter writes it.
     */
    public boolean isChangeLanguage() {
        return prefs.get(KEY_CHANGE_LANGUAGE, false);
    }

    public void setChangeLanguage(boolean value) {
        prefs.put(KEY_CHANGE_LANGUAGE, value);
    }
    public boolean isRestoreTab(){
        return prefs.get("KEY_RESTORE_TAB", false);
    }

    public void setRestoreTab(boolean value){
        prefs.put("KEY_RESTORE_TAB", value);
    }

    public boolean isScrollBarEnabled() {
        return prefs.get(KEY_SCROLL_BAR, true);
    }

    public void setScrollBarEnabled(boolean value) {
        prefs.put(KEY_SCROLL_BAR, value);
    }

    /**
     * The fallback argument is evaluated before prefs.get runs, so the white color is resolved
     * through appContext on every call, even when a value is stored.
     */
    public int getReadabilityBackground() {
        return prefs.get(KEY_READABILITY_BACKGROUND, ActivityUtils.getColor(appContext, R.color.white));
    }

    public void setReadabilityBackground(int value) {
        prefs.put(KEY_READABILITY_BACKGROUND, value);
    }

    public String getReadabilityToken() {
        return prefs.get(KEY_READBILITY_TOKEN, "");
    }

    public void setReadabilityToken(String value) {
        prefs.put(KEY_READBILITY_TOKEN, value);
    }

    /**
     * Falls back to the relative path GalaxyBrowser/Config; no base directory is added here.
     */
    public String getDownloadSettingsFolder() {
        return prefs.get(KEY_FOLDER_DOWLNLOAD_SETTINGS, "GalaxyBrowser/Config");
    }

    public void setDownloadSettingsFolder(String value) {
        prefs.put(KEY_FOLDER_DOWLNLOAD_SETTINGS, value);
    }

    /**
     * This setter, setNeedUpdateApp and setAppConfigData write keys that no getter in this class
     * reads.
     */
    public void setSuggestUrlVersion(int value) {
        prefs.put(KEY_SUGGEST_URL_VERSION, value);
    }

    public void setNeedUpdateApp(boolean value) {
        prefs.put(KEY_NEED_UPDATE_APP, value);
    }

    /**
     * Falls back to 1 while getCurrentHostVersion falls back to 0, so with nothing stored the two
     * differ.
     */
    public int getHostVersion() {
        return prefs.get(KEY_HOST_VERSION, 1);
    }

    public void setHostVersion(int value) {
        prefs.put(KEY_HOST_VERSION, value);
    }

    public void setAppConfigData(String value) {
        prefs.put(KEY_APP_CONFIG_DATA, value);
    }

    public int getCurrentHostVersion() {
        return prefs.get(KEY_CURRENT_HOST_VERSION, 0);
    }

    public void setCurrentHostVersion(int value) {
        prefs.put(KEY_CURRENT_HOST_VERSION, value);
    }

    public int getTranslateLanguage() {
        return prefs.get(KEY_TRANSLATE_LANGUAGE, 0);
    }

    public void setTranslateLanguage(int value) {
        prefs.put(KEY_TRANSLATE_LANGUAGE, value);
    }

    public String getUserLocalize() {
        return prefs.get(KEY_USER_LOCALIZE, "");
    }

    /**
     * Stores the raw value, then derives a locale code only for en, vi, zh and ja, matched
     * ignoring case. For example "VI" is stored as "VI" here, but "vi" is written as the locale
     * code and the home page update value is reset. Any other value, or null, leaves the locale
     * code untouched.
     */
    public void setUserLocalize(String value) {
        prefs.put(KEY_USER_LOCALIZE, value);

        if (value != null && value.equalsIgnoreCase("en")) {
            setAppLocaleCode("en");
        } else if (value != null && value.equalsIgnoreCase("vi")) {
            setAppLocaleCode("vi");
        } else if (value != null && value.equalsIgnoreCase("zh")) {
            setAppLocaleCode("zh");
        } else if (value != null && value.equalsIgnoreCase("ja")) {
            setAppLocaleCode("ja");
        }
    }

    public int getLastUpdateLocalize() {
        return prefs.get(KEY_LAST_UPDATE_LOCALIZE, 1);
    }

    public void setLastUpdateLocalize(int value) {
        prefs.put(KEY_LAST_UPDATE_LOCALIZE, value);
    }

    public void setUserLatLng(String value) {
        prefs.put(KEY_USER_LAT_LNG, value);
    }

    /**
     * setAppLocaleCode stores 0 here on every call, so after a locale change this returns 0 until
     * setLastUpdateHomePage stores something else.
     */
    public int getLastUpdateHomePage() {
        return prefs.get(KEY_LAST_UPDATE_HOME_PAGE, 0);
    }

    public void setLastUpdateHomePage(int value) {
        prefs.put(KEY_LAST_UPDATE_HOME_PAGE, value);
    }

    public boolean isDoNotShowRateApp() {
        return prefs.get(KEY_DO_NOT_SHOW_RATE_APP, false);
    }

    public void setDoNotShowRateApp(boolean value) {
        prefs.put(KEY_DO_NOT_SHOW_RATE_APP, value);
    }

    /**
     * Passing 0L selects the long form of prefs.get; the launch count and first-launch date are
     * the only long values in this class.
     */
    public long getAppLaunchCount() {
        return prefs.get(KEY_APP_LAUNCH_COUNT, 0L);
    }

    public long getDateFirstLaunch() {
        return prefs.get(KEY_DATE_FIRST_LAUNCH, 0L);
    }

    public void setAppLaunchCount(long value) {
        prefs.put(KEY_APP_LAUNCH_COUNT, value);
    }

    public void setDateFirstLaunch(long value) {
        prefs.put(KEY_DATE_FIRST_LAUNCH, value);
    }

    public String getUserCity() {
        return prefs.get(KEY_USER_CITY, "");
    }

    public void setUserCity(String value) {
        prefs.put(KEY_USER_CITY, value);
    }

    public String getUserCountry() {
        return prefs.get(KEY_USER_COUNTRY, "");
    }

    public void setUserCountry(String value) {
        prefs.put(KEY_USER_COUNTRY, value);
    }

    /**
     * Unlike most getters here, the caller supplies the fallback.
     */
    public String getMyCityWeather(String defaultValue) {
        return prefs.get(KEY_MY_CITY_WEATHER, defaultValue);
    }

    public void setMyCityWeather(String value) {
        prefs.put(KEY_MY_CITY_WEATHER, value);
    }

    /**
     * Caller supplies the fallback. The value is written by setAppLocaleCode, directly or through
     * setLanguageBitBrowser and setUserLocalize.
     */
    public String getAppLocaleCode(String defaultValue) {
        return prefs.get(KEY_APP_LOCALE_CODE, defaultValue);
    }

    /**
     * Resets the home page update value to 0 before storing the code, so every call clears it,
     * even one that writes the code already stored, such as "en" over "en".
     */
    public void setAppLocaleCode(String value) {
        setLastUpdateHomePage(0);
        prefs.put(KEY_APP_LOCALE_CODE, value);
    }

    public String getGoogleTrendVn() {
        return prefs.get(KEY_GOOGLE_TREND_VN, "");
    }

    public void setGoogleTrendVn(String value) {
        prefs.put(KEY_GOOGLE_TREND_VN, value);
    }

    public String getGoogleTrendUs() {
        return prefs.get(KEY_GOOGLE_TREND_US, "");
    }

    public void setGoogleTrendUs(String value) {
        prefs.put(KEY_GOOGLE_TREND_US, value);
    }

    public String getGoogleTrendJapanese() {
        return prefs.get(KEY_GOOGLE_TREND_JAPANESE, "");
    }

    public void setGoogleTrendJapanese(String value) {
        prefs.put(KEY_GOOGLE_TREND_JAPANESE, value);
    }

    public String getGoogleTrendChina() {
        return prefs.get(KEY_GOOGLE_TREND_CHINA, "");
    }

    public void setGoogleTrendChina(String value) {
        prefs.put(KEY_GOOGLE_TREND_CHINA, value);
    }

    public String getGoogleTrendGermany() {
        return prefs.get(KEY_GOOGLE_TREND_GERMANY, "");
    }

    public void setGoogleTrendGermany(String value) {
        prefs.put(KEY_GOOGLE_TREND_GERMANY, value);
    }

    public void setGoogleTrendFrench(String value) {
        prefs.put(KEY_GOOGLE_TREND_FRENCH, value);
    }

    public String getGoogleTrendPortugal() {
        return prefs.get(KEY_GOOGLE_TREND_PORTUGAL, "");
    }

    public void setGoogleTrendPortugal(String value) {
        prefs.put(KEY_GOOGLE_TREND_PORTUGAL, value);
    }

    public String getGoogleTrendIndonesia() {
        return prefs.get(KEY_GOOGLE_TREND_INDONESIA, "");
    }

    public void setGoogleTrendIndonesia(String value) {
        prefs.put(KEY_GOOGLE_TREND_INDONESIA, value);
    }

    public String getGoogleTrendSpain() {
        return prefs.get(KEY_GOOGLE_TREND_SPAIN, "");
    }

    public void setGoogleTrendSpain(String value) {
        prefs.put(KEY_GOOGLE_TREND_SPAIN, value);
    }

    public String getGoogleTrendKorea() {
        return prefs.get(KEY_GOOGLE_TREND_KOREA, "");
    }

    public void setGoogleTrendKorea(String value) {
        prefs.put(KEY_GOOGLE_TREND_KOREA, value);
    }

    public void setGoogleTrendThailand(String value) {
        prefs.put(KEY_GOOGLE_TREND_THAILAND, value);
    }

    public String getGoogleTrendSwedish() {
        return prefs.get(KEY_GOOGLE_TREND_SWEDISH, "");
    }

    public void setGoogleTrendSwedish(String value) {
        prefs.put(KEY_GOOGLE_TREND_SWEDISH, value);
    }

    public String getGoogleTrendUpdated() {
        // Unlike the int update markers above, this is a string with an empty fallback.
        return prefs.get(KEY_GOOGLE_TREND_UPDATED, "");
    }

    public void setGoogleTrendUpdated(String value) {
        prefs.put(KEY_GOOGLE_TREND_UPDATED, value);
    }

    public String getGoogleTrendTurkey() {
        return prefs.get(KEY_GOOGLE_TREND_TURKEY, "");
    }

    public void setGoogleTrendTurkey(String value) {
        prefs.put(KEY_GOOGLE_TREND_TURKEY, value);
    }

    public boolean isCheckBrightnessPermission() {
        return prefs.get(KEY_CHECK_BRIGHTNESS_PERMISSION, false);
    }

    public void setCheckBrightnessPermission(boolean value) {
        prefs.put(KEY_CHECK_BRIGHTNESS_PERMISSION, value);
    }

    /**
     * Falls back to true, so it reads true until false is stored through setFirstLaunch.
     */
    public boolean isFirstLaunch() {
        return prefs.get(KEY_IS_FIRST_LAUNCH, true);
    }

    public void setFirstLaunch(boolean value) {
        prefs.put(KEY_IS_FIRST_LAUNCH, value);
    }

    /**
     * Write-only here, like the ad setters below.
     */
    public void setTimeShowBannerWebview(int value) {
        prefs.put(KEY_TIME_SHOW_BANNER_WEBVIEW, value);
    }


    // Ads
    public void setStartappId(String value) {
        prefs.put(KEY_STARTAPP_ID, value);
    }

    public void setAdsHomeNew(int value) {
        prefs.put(KEY_ADS_HOME_NEW, value);
    }

    public void setAdsStartapp(int value) {
        prefs.put(KEY_ADS_STARTAPP, value);
    }

    public void setAdsExitApp(int value) {
        prefs.put(KEY_ADS_EXIT_APP_, value);
    }

    public void setAdsIconApp(int value) {
        prefs.put(KEY_ADS_ICON_APP, value);
    }

    public void setAdsWebview(int value) {
        prefs.put(KEY_ADS_WEBVIEW, value);
    }

    public void setAdsBannerId(String value) {
        prefs.put(KEY_ADS_BANNER_ID, value);
    }

    public void setInterId(String value) {
        prefs.put(KEY_INTER_ID, value);
    }

}
