/*
 * Keeps cached remote data current: an app config that drives ad, blocking and update settings,
 * location data, a per-language home page, an app-exchange list and trend lists. Each file-based
 * fetch posts a delayed task on the caller's Handler and checks a once-per-day stamp in
 * AppSettings. If the day has not been stamped, it records today and downloads on a new thread
 * through UpgradeDownloader into a private file, with this object as listener. onDownloadComplete
 * parses the upgrade config on the handler and the location data directly, writes results into
 * AppSettings and reports through UpdateListener. Trend lists use an asynchronous Retrofit call
 * gated by a date string.
 */
package com.tk.bit.galaxybrowser.service.upgrade;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;

import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.callback.CategoryCallback;
import com.tk.bit.galaxybrowser.settings.ActivityUtils;
import com.tk.bit.galaxybrowser.settings.AppSettings;
import com.tk.bit.galaxybrowser.settings.Logger;
import com.tk.bit.galaxybrowser.settings.ServerAddress;
import com.tk.bit.galaxybrowser.suggest.CategoryApi;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Registers itself as listener on each UpgradeDownloader it creates, so completions are routed to
 * onDownloadComplete by job ID.
 */
public class UpdateManager implements UpgradeDownloader.DownloadListener {

    /**
     * Job IDs tag each download; onDownloadComplete matches them ignoring case to choose the
     * parser.
     */
    public static String JOB_UPGRADE = "JOB_UPGRADE";
    public static String JOB_APP_EXCHANGE = "JOB_APP_EXCHANGE";
    public static String JOB_HOMEPAGE = "JOB_HOMEPAGE";
    public static String JOB_LOCALIZE = "JOB_LOCALIZE";

    /**
     * Used for settings, private file I/O, the package manager and the update dialog; Android can
     * only show that dialog from a context that can host windows, such as an Activity.
     */
    private Context context = null;
    /**
     * Read once at construction; parseUpgrade uses it to choose between the Vietnamese and English
     * update messages.
     */
    private String language = Locale.getDefault().getLanguage();
    /**
     * Created with the manager; its DAY_OF_YEAR is the value each day-of-year gate compares
     * against and stores.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Callbacks are optional, and every call site checks listener for null. onUpgradeInfoLoaded is
     * only ever sent true, while onUpdateAvailable and onLocalizeLoaded report either true or
     * false.
     */
    public interface UpdateListener {
        void onUpdateAvailable(boolean value);

        void onUpgradeInfoLoaded(boolean value);

        void onLocalizeLoaded(boolean value);
    }

    /**
     * May stay null; downloads still write their results into AppSettings, but no callbacks are
     * made.
     */
    UpdateListener listener;

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    public UpdateManager(Context context) {
        this.context = context;
    }

    /**
     * Downloads the location file at most once per stored day unless force is set; the task waits
     * delay milliseconds on handler, then runs the download on a new thread.
     */
    public void fetchLocalize(Handler handler, final String url, int delay, final boolean force) {
        this.handler = handler;
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // force bypasses the gate; otherwise a stored day equal to today's day of year
                // means the lookup already ran, and nothing happens.
                if (AppSettings.getInstance(context).getLastUpdateLocalize() != calendar.get(Calendar.DAY_OF_YEAR) || force) {
                    // Stamped before downloading, so a second call on the same day is skipped even
                    // if this download fails.
                    AppSettings.getInstance(context).setLastUpdateLocalize(calendar.get(Calendar.DAY_OF_YEAR));
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                UpgradeDownloader downloader = new UpgradeDownloader();
                                downloader.setListener(UpdateManager.this);
                                // MODE_PRIVATE truncates the existing file on open, so the
                                // previous location data is lost as soon as the download begins;
                                // if the file cannot be opened, the error is only logged.
                                downloader.downloadFile(JOB_LOCALIZE, url, context.openFileOutput(UpgradeDownloader.localizeFileName, Context.MODE_PRIVATE));
                            } catch (FileNotFoundException e) {
                                Logger.logException(e);
                            }
                        }
                    });
                    thread.start();
                }
            }
        }, delay);
    }

    /**
     * Same gated pattern as fetchLocalize but without a force flag; on a repeat call the same day,
     * the saved config is used only when a listener is set.
     */
    public void fetchUpgrade(Handler handler, final String url, int delay) {
        this.handler = handler;
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Uses its own stored day, recorded before the download thread starts, so config
                // and location refresh independently.
                if (AppSettings.getInstance(context).getLastUpdateData() != calendar.get(Calendar.DAY_OF_YEAR)) {
                    AppSettings.getInstance(context).setLastUpdateData(calendar.get(Calendar.DAY_OF_YEAR));
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                UpgradeDownloader downloader = new UpgradeDownloader();
                                downloader.setListener(UpdateManager.this);
                                if (!downloader.downloadFile(JOB_UPGRADE, url, context.openFileOutput(UpgradeDownloader.versionFileName, Context.MODE_PRIVATE))) {
                                    // A failed download answers like an empty config: no update.
                                    onDownloadComplete(JOB_UPGRADE);
                                }
                            } catch (FileNotFoundException e) {
                                Logger.logException(e);
                            }
                        }
                    });
                    thread.start();
                } else {
                    if (listener != null) {
                        // Today's check already ran: answer from the config it saved.
                        parseUpgrade();
                    }
                }
            }
        }, delay);
    }

    /**
     * Shared by all the fetch methods: each call overwrites it, and onDownloadComplete and the
     * update dialog post to whichever handler was set last. A fetch method must have run before an
     * upgrade download completes, or the post would hit null.
     */
    Handler handler;

    /**
     * Runs on whatever thread the downloader calls back on; the upgrade branch re-posts to
     * handler, while location data is parsed in place.
     */
    @Override
    public void onDownloadComplete(String jobId) {
        if (jobId != null && jobId.equalsIgnoreCase(JOB_UPGRADE)) {
            // Parsed on the handler's thread, where the listener may build dialogs.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    parseUpgrade();
                }
            });
        } else if (jobId != null && jobId.equalsIgnoreCase(JOB_LOCALIZE)) {
            // Parsed immediately on the calling thread, so onLocalizeLoaded fires there rather
            // than on handler.
            parseLocalize();
        } else if (jobId != null && jobId.equalsIgnoreCase(JOB_HOMEPAGE)) {

        } else if (jobId != null && jobId.equalsIgnoreCase(JOB_APP_EXCHANGE)) {

        }
    }

    /**
     * Reads the saved location JSON and copies each key that is present into AppSettings; absent
     * keys leave their previous settings untouched.
     */
    private void parseLocalize() {
        FileInputStream fis = null;
        try {
            try {
                fis = context.openFileInput(UpgradeDownloader.localizeFileName);
            } catch (Exception e) {
                Logger.logException(e);
            }
            // A missing file leaves fis null, and an empty one has nothing available; both skip
            // parsing and send no callback.
            if (fis != null && fis.available() > 0) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
                String content = "";
                String line = null;
                // Joins lines without separators; this keeps valid JSON intact, because line
                // breaks in JSON can only be whitespace between tokens.
                while ((line = reader.readLine()) != null) {
                    content = content + line;
                }
                reader.close();
                fis.close();
                Logger.debug(content);
                if (content != null && content.length() != 0) {
                    JSONObject object = new JSONObject(content);
                    Logger.debug(object.toString());
                    // Country code and country are stored lower-cased, so "VN" is saved as "vn".
                    if (object.has("countryCode")) {
                        AppSettings.getInstance(context).setUserLocalize(object.getString("countryCode").toLowerCase());
                    }
                    if (object.has("country")) {
                        AppSettings.getInstance(context).setUserCountry(object.getString("country").toLowerCase());
                    }
                    // Both coordinates must be present. They are joined as "lat,lon", so 10.5 and
                    // 106.7 become "10.5,106.7"; a single coordinate on its own stores nothing.
                    if (object.has("lat") && object.has("lon")) {
                        double lat = object.getDouble("lat");
                        double lon = object.getDouble("lon");
                        String latLng = lat + "," + lon;
                        AppSettings.getInstance(context).setUserLatLng(latLng);
                    }
                    if (object.has("city")) {
                        String city = object.getString("city");
                        AppSettings.getInstance(context).setUserCity(city);
                    }

                    // Sent only after a non-empty file has parsed without error.
                    if (listener != null) {
                        listener.onLocalizeLoaded(true);
                    }
                }
            }
        } catch (Exception e) {
            try {
                Logger.logException(e);
            } catch (Exception ex) {
                Logger.logException(ex);
            }

            // Any failure, such as malformed JSON or a lat that is not a number, is logged and
            // reported as false.
            if (listener != null) {
                listener.onLocalizeLoaded(false);
            }
        } finally {
            // Closes the stream again in case an exception fired before the close inside the try.
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Applies the saved app config to AppSettings, then compares its version with the installed
     * one and may schedule the update dialog. Both callers run it on handler's thread, which is
     * also where the dialog is posted.
     */
    private void parseUpgrade() {
        FileInputStream fis = null;
        try {
            try {
                fis = context.openFileInput(UpgradeDownloader.versionFileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A missing or empty file skips every setting and falls through to
            // onUpdateAvailable(false).
            if (fis != null && fis.available() > 0) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
                String content = "";
                String line = null;
                while ((line = reader.readLine()) != null) {
                    content = content + line;
                }
                reader.close();
                fis.close();
                Logger.debug(content);
                if (content != null && content.length() != 0) {
                    // The stored last version is only a fallback; the installed versionCode
                    // replaces it unless the package lookup fails.
                    int currentVersion = AppSettings.getInstance(context).getLastNewVersion();
                    try {
                        currentVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                        Logger.logException(e);
                    }
                    Logger.debug("current version code " + currentVersion);
                    JSONObject object = new JSONObject(content);
                    Logger.debug(object.toString());
                    // optInt yields 0 when "appInfo" is missing or not numeric, so a config
                    // without it cannot exceed any positive installed version.
                    int version = object.optInt("appInfo");
                    // optString yields an empty string for missing keys, so absent messages or IDs
                    // are stored and shown as empty.
                    String messageVn = object.optString("messageVi");
                    String messageEn = object.optString("messageEn");
                    int adBlock = object.optInt("adblock");
                    int hotVer = object.optInt("hotVer");
                    int suggestUrlVer = object.optInt("suggestUrlVer");
                    final String appPackage = object.optString("appPackage");

                    int adsHomeNew = object.optInt("adsHomeNew");
                    int adsStartapp = object.optInt("adsStartApp");
                    int adsExitApp = object.optInt("adsExitApp");

                    int adsIcon = object.optInt("adsIconApp");
                    int adsWebview = object.optInt("adsWebview");
                    int adsWebviewTimeOn = object.optInt("adsWebviewTimeOn");

                    String adsBannerId = object.optString("adsBannerId");
                    String adsInterId = object.optString("adsInterId");
                    String adsStartAppId = object.optString("adsStartappId");

                    // Every setting below is written before the version check, so the config takes
                    // effect whether or not an update is offered.
                    AppSettings.getInstance(context).setAppConfigData(content);
                    AppSettings.getInstance(context).setHostVersion(hotVer);
                    AppSettings.getInstance(context).setSuggestUrlVersion(suggestUrlVer);

                    // Only the value 1 enables blocking; 0, a missing key or any other number
                    // disables it.
                    if (adBlock == 1) {
                        AppSettings.getInstance(context).setAdsBlockEnabled(true);
                    } else {
                        AppSettings.getInstance(context).setAdsBlockEnabled(false);
                    }

                    AppSettings.getInstance(context).setTimeShowBannerWebview(adsWebviewTimeOn);
                    AppSettings.getInstance(context).setAdsHomeNew(adsHomeNew);
                    AppSettings.getInstance(context).setAdsStartapp(adsStartapp);
                    AppSettings.getInstance(context).setAdsExitApp(adsExitApp);

                    AppSettings.getInstance(context).setAdsIconApp(adsIcon);
                    AppSettings.getInstance(context).setAdsWebview(adsWebview);
                    AppSettings.getInstance(context).setAdsWebview(adsWebview);
                    AppSettings.getInstance(context).setAdsBannerId(adsBannerId);
                    AppSettings.getInstance(context).setInterId(adsInterId);
                    AppSettings.getInstance(context).setStartappId(adsStartAppId);

                    // Sent once the settings are saved and before the update decision is made.
                    if (listener != null) {
                        listener.onUpgradeInfoLoaded(true);
                    }

                    // Only a strictly newer version counts: installed 42 against config 43 sets
                    // the flag and shows the dialog, while 42 against 42 clears the flag.
                    if (version > currentVersion) {
                        AppSettings.getInstance(context).setNeedUpdateApp(true);
                        String desc = null;
                        // The Vietnamese text is used only when the language read at construction
                        // is Vietnamese; every other language gets the English text.
                        if (language.equalsIgnoreCase("vi") || language.equalsIgnoreCase("vi_VN")) {
                            desc = messageVn;
                        } else {
                            desc = messageEn;
                        }
                        // Built here, but shown only from the task posted below.
                        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(R.string.str_update);
                        builder.setMessage(desc);
                        builder.setPositiveButton(R.string.btn_update, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    Intent storeIntent = new Intent(Intent.ACTION_VIEW);
                                    // Opens the store app's details page for appPackage; if no app
                                    // can handle that URI, startActivity throws and the web
                                    // details page is opened instead.
                                    storeIntent.setData(Uri.parse("market://details?id=" + appPackage));
                                    context.startActivity(storeIntent);
                                } catch (Exception e) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage));
                                    context.startActivity(intent);
                                }
                                // Cancels the dialog after either attempt to open the store.
                                dialog.cancel();
                            }
                        });
                        builder.setNegativeButton(R.string.btn_late, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                        // Posted one second later on handler, so the dialog appears after
                        // onUpdateAvailable(true) below has already been sent.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                builder.show();
                            }
                        }, 1000L);
                        if (listener != null) {
                            listener.onUpdateAvailable(true);
                        }
                        // Returning here skips the trailing onUpdateAvailable(false); the finally
                        // block still closes the stream.
                        return;
                    } else {
                        AppSettings.getInstance(context).setNeedUpdateApp(false);
                    }
                }
            }
        } catch (Exception e) {
            try {
                // Errors such as malformed JSON are only logged; execution continues to the
                // trailing false callback, and onUpgradeInfoLoaded is not sent.
                Logger.logException(e);
            } catch (Exception ex) {
                Logger.logException(ex);
            }
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }

        // Reached when there is no newer version, no saved config, or an error
        if (listener != null) {
            listener.onUpdateAvailable(false);
        }
    }

    /**
     * Chosen in fetchHomePage and read later on the download thread to pick the local file name.
     */
    String homePageUrl;

    /**
     * Picks a per-language home page endpoint, then downloads it once per stored day using the
     * same delayed, threaded pattern as the other fetches.
     */
    public void fetchHomePage(Handler handler, String url, int delay) {
        try {
            // Each comparison calls getAppLocaleCode with "en" as the default; codes without a
            // branch, such as "es", fall through to the English endpoint.
            if (AppSettings.getInstance(context).getAppLocaleCode("en").equalsIgnoreCase("vi")) {
                homePageUrl = "http://appdata.example/data/home_page_vn.json";
            } else if (AppSettings.getInstance(context).getAppLocaleCode("en").equalsIgnoreCase("ja")) {
                homePageUrl = "http://appdata.example/data/home_page_japan.json";
            } else if (AppSettings.getInstance(context).getAppLocaleCode("en").equalsIgnoreCase("th")) {
                homePageUrl = "http://appdata.example/data/home_page_thailand.json";
            } else if (AppSettings.getInstance(context).getAppLocaleCode("en").equalsIgnoreCase("ko")) {
                homePageUrl = "http://appdata.example/data/home_page_korean.json";
            } else if (AppSettings.getInstance(context).getAppLocaleCode("en").equalsIgnoreCase("ca")) {
                homePageUrl = "http://appdata.example/data/home_page_spain.json";
            } else if (AppSettings.getInstance(context).getAppLocaleCode("en").equalsIgnoreCase("zh")) {
                homePageUrl = "http://appdata.example/data/home_page_china.json";
            } else if (AppSettings.getInstance(context).getAppLocaleCode("en").equalsIgnoreCase("fr")) {
                homePageUrl = "http://appdata.example/data/home_page_french.json";
            } else if (AppSettings.getInstance(context).getAppLocaleCode("en").equalsIgnoreCase("de")) {
                homePageUrl = "http://appdata.example/data/home_page_germany.json";
            } else if (AppSettings.getInstance(context).getAppLocaleCode("en").equalsIgnoreCase("in")) {
                homePageUrl = "http://appdata.example/data/home_page_indo.json";
            } else if (AppSettings.getInstance(context).getAppLocaleCode("en").equalsIgnoreCase("hi")) {
                homePageUrl = "http://appdata.example/data/home_page_india.json";
            } else if (AppSettings.getInstance(context).getAppLocaleCode("en").equalsIgnoreCase("pt")) {
                homePageUrl = "http://appdata.example/data/home_page_portugal.json";
            } else if (AppSettings.getInstance(context).getAppLocaleCode("en").equalsIgnoreCase("sv")) {
                homePageUrl = "http://appdata.example/data/home_page_swedish.json";
            } else if (AppSettings.getInstance(context).getAppLocaleCode("en").equalsIgnoreCase("ru")) {
                homePageUrl = "http://appdata.example/data/home_page_russian.json";
            } else if (AppSettings.getInstance(context).getAppLocaleCode("en").equalsIgnoreCase("ro")) {
                homePageUrl = "http://appdata.example/data/home_page_romanian.json";
            } else if (AppSettings.getInstance(context).getAppLocaleCode("en").equalsIgnoreCase("hr")) {
                homePageUrl = "http://appdata.example/data/home_page_croatian.json";
            } else if (AppSettings.getInstance(context).getAppLocaleCode("en").equalsIgnoreCase("it")) {
                homePageUrl = "http://appdata.example/data/home_page_italy.json";
            }else if(AppSettings.getInstance(context).getAppLocaleCode("en").equalsIgnoreCase("ms")){
                homePageUrl = "http://appdata.example/data/home_page_malay.json";
            }
            else {
                homePageUrl = "http://appdata.example/data/home_page_en.json";

            }
            this.handler = handler;
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Has its own stored day, so the home page refreshes independently of the
                    // config and location data.
                    if (AppSettings.getInstance(context).getLastUpdateHomePage() != calendar.get(Calendar.DAY_OF_YEAR)) {
                        AppSettings.getInstance(context).setLastUpdateHomePage(calendar.get(Calendar.DAY_OF_YEAR));
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    UpgradeDownloader downloader = new UpgradeDownloader();
                                    downloader.setListener(UpdateManager.this);
                                    // Maps the chosen URL back to its per-language file name by
                                    // substring, so each language's page is cached in its own
                                    // file; anything unmatched is saved as the English file.
                                    if (homePageUrl.contains("data/home_page_vn.json")) {
                                        downloader.downloadFile(JOB_HOMEPAGE, homePageUrl, context.openFileOutput(UpgradeDownloader.homePageVnFileName, Context.MODE_PRIVATE));
                                    } else if (homePageUrl.contains("data/home_page_japan.json")) {
                                        downloader.downloadFile(JOB_HOMEPAGE, homePageUrl, context.openFileOutput(UpgradeDownloader.homePageJapanFileName, Context.MODE_PRIVATE));
                                    } else if (homePageUrl.contains("data/home_page_indo.json")) {
                                        downloader.downloadFile(JOB_HOMEPAGE, homePageUrl, context.openFileOutput(UpgradeDownloader.homePageIndoFileName, Context.MODE_PRIVATE));
                                    } else if (homePageUrl.contains("data/home_page_thailand.json")) {
                                        downloader.downloadFile(JOB_HOMEPAGE, homePageUrl, context.openFileOutput(UpgradeDownloader.homePageThailandFileName, Context.MODE_PRIVATE));
                                    } else if (homePageUrl.contains("data/home_page_spain.json")) {
                                        downloader.downloadFile(JOB_HOMEPAGE, homePageUrl, context.openFileOutput(UpgradeDownloader.homePageSpainFileName, Context.MODE_PRIVATE));
                                    } else if (homePageUrl.contains("data/home_page_china.json")) {
                                        downloader.downloadFile(JOB_HOMEPAGE, homePageUrl, context.openFileOutput(UpgradeDownloader.homePageChinaFileName, Context.MODE_PRIVATE));
                                    } else if (homePageUrl.contains("data/home_page_french.json")) {
                                        downloader.downloadFile(JOB_HOMEPAGE, homePageUrl, context.openFileOutput(UpgradeDownloader.homePageFrenchFileName, Context.MODE_PRIVATE));
                                    } else if (homePageUrl.contains("data/home_page_germany.json")) {
                                        downloader.downloadFile(JOB_HOMEPAGE, homePageUrl, context.openFileOutput(UpgradeDownloader.homePageGermanyFileName, Context.MODE_PRIVATE));
                                    } else if (homePageUrl.contains("data/home_page_korean.json")) {
                                        downloader.downloadFile(JOB_HOMEPAGE, homePageUrl, context.openFileOutput(UpgradeDownloader.homePageKoreaFileName, Context.MODE_PRIVATE));
                                    } else if (homePageUrl.contains("data/home_page_swedish.json")) {
                                        downloader.downloadFile(JOB_HOMEPAGE, homePageUrl, context.openFileOutput(UpgradeDownloader.homePageSwedishFileName, Context.MODE_PRIVATE));
                                    } else if (homePageUrl.contains("data/home_page_portugal.json")) {
                                        downloader.downloadFile(JOB_HOMEPAGE, homePageUrl, context.openFileOutput(UpgradeDownloader.homePagePortugalFileName, Context.MODE_PRIVATE));
                                    } else if (homePageUrl.contains("data/home_page_india.json")) {
                                        downloader.downloadFile(JOB_HOMEPAGE, homePageUrl, context.openFileOutput(UpgradeDownloader.homePageIndiaFileName, Context.MODE_PRIVATE));
                                    } else if (homePageUrl.contains("data/home_page_russian.json")) {
                                        downloader.downloadFile(JOB_HOMEPAGE, homePageUrl, context.openFileOutput(UpgradeDownloader.homePageRussianFileName, Context.MODE_PRIVATE));
                                    } else if (homePageUrl.contains("data/home_page_romanian.json")) {
                                        downloader.downloadFile(JOB_HOMEPAGE, homePageUrl, context.openFileOutput(UpgradeDownloader.homePageRomanianFileName, Context.MODE_PRIVATE));
                                    } else if (homePageUrl.contains("data/home_page_malay.json")) {
                                        downloader.downloadFile(JOB_HOMEPAGE, homePageUrl, context.openFileOutput(UpgradeDownloader.homePageMalaysiaFileName, Context.MODE_PRIVATE));
                                    }else if (homePageUrl.contains("data/home_page_croatian.json")) {
                                        downloader.downloadFile(JOB_HOMEPAGE, homePageUrl, context.openFileOutput(UpgradeDownloader.homePageCroatianFileName, Context.MODE_PRIVATE));
                                    }  else if (homePageUrl.contains("data/home_page_italy.json")) {
                                        downloader.downloadFile(JOB_HOMEPAGE, homePageUrl, context.openFileOutput(UpgradeDownloader.homePageItalyFileName, Context.MODE_PRIVATE));
                                    }else {
                                        downloader.downloadFile(JOB_HOMEPAGE, homePageUrl, context.openFileOutput(UpgradeDownloader.homePageEnFileName, Context.MODE_PRIVATE));
                                    }
                                } catch (FileNotFoundException e) {
                                    Logger.logException(e);
                                }
                            }
                        });
                        thread.start();
                    } else {
                        // Already fetched today, so the cached page is left as it is.
                        Logger.info("Homepage loaded, discard");
                    }
                }
            }, delay);
        } catch (Exception ex) {
            // Catches failures while choosing the URL or posting the task; errors inside the
            // posted task are handled there.
            Logger.logException(ex);
        }


    }


    /**
     * Fetches trend lists once per calendar date, comparing the string from
     * ActivityUtils.getCurrentDateString rather than a day of year. If today's date is already
     * stored, neither callback is invoked.
     */
    public void fetchAppCategories(final Context context, final CategoryCallback callback) {
        try {
            final String today = ActivityUtils.getCurrentDateString();
            if (!today.equalsIgnoreCase(AppSettings.getInstance(context).getGoogleTrendUpdated())) {
                // Gson converts the response body into a map from key strings to lists of strings,
                // matching the Call type used below.
                Retrofit retrofit = new Retrofit.Builder().baseUrl(ServerAddress.rewrite("http://hawttrends.appspot.com/api/")).addConverterFactory(GsonConverterFactory.create()).build();
                CategoryApi apiInterface = retrofit.create(CategoryApi.class);
                Call<Map<String, List<String>>> call = apiInterface.getHotTrends();
                // enqueue returns at once; the result arrives later in onResponse or onFailure,
                // after fetchAppCategories has already returned.
                call.enqueue(new Callback<Map<String, List<String>>>() {
                    @Override
                    public void onResponse(Call<Map<String, List<String>>> call, Response<Map<String, List<String>>> response) {
                        // Any response, even one whose body is null, stamps today's date and
                        // reports success; only the keys present in the body are stored.
                        if (response != null) {
                            Map<String, List<String>> data = response.body();
                            if (data != null) {
                                // Each numeric key is copied through its own setter; keys not
                                // listed here are ignored, and missing ones keep their previous
                                // value.
                                if (data.get("1") != null) {
                                    AppSettings.getInstance(context).setGoogleTrendUs(ActivityUtils.listToString(data.get("1")));
                                }

                                if (data.get("28") != null) {
                                    AppSettings.getInstance(context).setGoogleTrendVn(ActivityUtils.listToString(data.get("28")));
                                }

                                if (data.get("4") != null) {
                                    AppSettings.getInstance(context).setGoogleTrendJapanese(ActivityUtils.listToString(data.get("4")));

                                }
                                if (data.get("10") != null) {
                                    AppSettings.getInstance(context).setGoogleTrendChina(ActivityUtils.listToString(data.get("10")));

                                }
                                if (data.get("15") != null) {
                                    AppSettings.getInstance(context).setGoogleTrendGermany(ActivityUtils.listToString(data.get("15")));
                                }
                                if (data.get("16") != null) {
                                    AppSettings.getInstance(context).setGoogleTrendFrench(ActivityUtils.listToString(data.get("16")));
                                }
                                if (data.get("18") != null) {
                                    AppSettings.getInstance(context).setGoogleTrendPortugal(ActivityUtils.listToString(data.get("18")));
                                }
                                if (data.get("19") != null) {
                                    AppSettings.getInstance(context).setGoogleTrendIndonesia(ActivityUtils.listToString(data.get("19")));
                                }
                                if (data.get("21") != null) {
                                    AppSettings.getInstance(context).setGoogleTrendSpain(ActivityUtils.listToString(data.get("21")));
                                }
                                if (data.get("23") != null) {
                                    AppSettings.getInstance(context).setGoogleTrendKorea(ActivityUtils.listToString(data.get("23")));
                                }
                                if (data.get("42") != null) {
                                    AppSettings.getInstance(context).setGoogleTrendSwedish(ActivityUtils.listToString(data.get("42")));
                                }
                                if (data.get("33") != null) {
                                    AppSettings.getInstance(context).setGoogleTrendThailand(ActivityUtils.listToString(data.get("33")));
                                }
                                if (data.get("30") != null) {
                                    AppSettings.getInstance(context).setGoogleTrendTurkey(ActivityUtils.listToString(data.get("30")));
                                }
                            }
                            AppSettings.getInstance(context).setGoogleTrendUpdated(ActivityUtils.getCurrentDateString());
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Map<String, List<String>>> call, Throwable t) {
                        // No date is stamped on failure, so the next call on the same day tries
                        // again.
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
            }
        } catch (Exception ex) {
            // Covers only the setup of the call; a setup error leaves the callback uncalled.
            Logger.logException(ex);
        }

    }

    /**
     * Downloads the app-exchange list into its own private file once per stored day, using the
     * same delayed, threaded pattern as fetchLocalize but without a force flag.
     */
    public void fetchAppExchange(Handler handler, final String url, int delay) {
        this.handler = handler;
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppSettings.getInstance(context).getLastUpdateAppExchange() != calendar.get(Calendar.DAY_OF_YEAR)) {
                    AppSettings.getInstance(context).setLastUpdateAppExchange(calendar.get(Calendar.DAY_OF_YEAR));
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                UpgradeDownloader downloader = new UpgradeDownloader();
                                downloader.setListener(UpdateManager.this);
                                downloader.downloadFile(JOB_APP_EXCHANGE, url, context.openFileOutput(UpgradeDownloader.appExchangeFileName, Context.MODE_PRIVATE));
                            } catch (FileNotFoundException e) {
                                Logger.logException(e);
                            }
                        }
                    });
                    thread.start();
                }
            }
        }, delay);

    }
}
