/*
 * Builds the general settings screen, where each row reads and writes a preference in the
 * AppSettings singleton. onCreateView first copies several stored values into baseline fields,
 * then bindViews looks up the widgets and calls refreshSettings to fill them from those fields and
 * from AppSettings. One onClick switches on the tapped row's id: toggle rows flip their switch,
 * store the new value and log it, and list rows open single-choice dialogs that store the picked
 * index at once. The baselines let the dialogs and hasPendingChanges report which settings differ
 * from the values seen when the view was built. Font size and download path are handed to the host
 * through SettingsCallback, and refreshFontSizeText and refreshDownloadPath redraw those labels
 * afterwards.
 */
package com.tk.bit.galaxybrowser.fragment.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.activity.TKBrightnessActivity;
import com.tk.bit.galaxybrowser.activity.TKSetDefaultBrowserActivity;
import com.tk.bit.galaxybrowser.activity.TokenActivity;
import com.tk.bit.galaxybrowser.activity.WhitelistActivity;
import com.tk.bit.galaxybrowser.app.LocaleUtils;
import com.tk.bit.galaxybrowser.service.upgrade.UpdateManager;
import com.tk.bit.galaxybrowser.settings.ActivityUtils;
import com.tk.bit.galaxybrowser.settings.AnalyticsLogger;
import com.tk.bit.galaxybrowser.settings.AppSettings;
import com.tk.bit.galaxybrowser.settings.ContextCallback;
import com.tk.bit.galaxybrowser.settings.ExternalLinks;
import com.tk.bit.galaxybrowser.settings.Logger;
import com.tk.bit.galaxybrowser.settings.ViewUtils;
import com.tk.bit.galaxybrowser.task.ExportWhitelistTask;
import com.tk.bit.galaxybrowser.view.ToastUtils;
import com.tk.bit.galaxybrowser.view.dialog.FeedbackDialog;
import com.tk.bit.galaxybrowser.view.dialog.RateAppDialog;

import java.util.Locale;

public class SettingsFragment extends Fragment implements View.OnClickListener, UpdateManager.UpdateListener {
    /**
     * Implemented by the host for the two settings this fragment does not edit itself. onClick
     * calls onFontSizeRequested only when a callback is set, and wraps onDownloadPathRequested in
     * a try that logs any exception.
     */
    public static interface SettingsCallback {
        void onDownloadPathRequested();

        void onFontSizeRequested();
    }

    /**
     * Volume-control index read when the view is created. showVolumeDialog compares each pick
     * against it to set volumeChanged, and refreshSettings uses it to range-check the label
     * lookup.
     */
    int volumeControlIndex;
    /**
     * Set only by showVolumeDialog, true while the stored choice differs from the baseline, and
     * included in the result of hasPendingChanges.
     */
    public boolean volumeChanged = false;
    int fontSizePercent;
    /**
     * Render mode read at view creation. It guards the label lookup in refreshSettings and is the
     * reference that showRenderingDialog compares picks against.
     */
    int renderingIndex;
    public boolean renderingChanged = false;
    /**
     * Baseline for the block-image setting. It sets the images switch in refreshSettings, and
     * hasPendingChanges compares it with the stored value to set imagesChanged.
     */
    public boolean noNetworkImages;
    public boolean imagesChanged = false;
    /**
     * Baseline for ad blocking, used the same way as noNetworkImages to set the switch and to
     * derive adBlockChanged.
     */
    public boolean adBlockEnabled;
    public boolean adBlockChanged = false;

    /**
     * Baseline for text reflow. It sets the switch on refresh and is compared in
     * hasPendingChanges.
     */
    public boolean textReflowEnabled;
    public boolean textReflowChanged = false;

    /**
     * Night-mode value read at creation. Only the initial switch state comes from it; the
     * night-mode row writes AppSettings directly.
     */
    public boolean nightModeEnabled;
    public boolean nightModeChanged = false;

    /**
     * Null until setCallback runs. The font-size row does nothing while it is null, and a
     * download-path tap then ends in the logged exception.
     */
    SettingsCallback callback;

    /**
     * Replaced by a new instance on every refreshSettings. The new-version row attaches its
     * listener to whichever instance is current, so refreshSettings must have run before that tap,
     * which it does through onCreateView and bindViews.
     */
    UpdateManager upgradeChecker;
    /**
     * Progress dialog shown by the new-version row. The update listener dismisses it when the
     * check reports back.
     */
    protected ProgressDialog updateDialog;
    TextView fontSizeText;
    TextView renderText;
    TextView volumeText;
    TextView versionText;
    SwitchCompat adBlockSwitch;
    SwitchCompat textReflowSwitch;
    SwitchCompat scrollBarSwitch;
    TextView languageText;

    TextView maxDownloadText;
    SwitchCompat autoReconnectSwitch;
    SwitchCompat notificationSwitch;
    SwitchCompat improvementSwitch;
    SwitchCompat remindExitSwitch;
    SwitchCompat monitoringSwitch;

    SwitchCompat imagesSwitch;

    SwitchCompat nightModeSwitch;
    SwitchCompat readabilitySwitch;
    SwitchCompat askDownloadSwitch;
    public TextView downloadPathText;
    RelativeLayout parentLayout;
    TextView brightnessText;
    ContentResolver contentResolver;

    /**
     * Created when the fragment is constructed, so it is bound to that thread's looper. It is
     * passed to every fetchUpgrade call.
     */
    Handler handler = new Handler();
    /**
     * Display names for the languages, indexed by the stored language number.
     */
    private String[] languageEntries;
    private String[] renderingEntries;
    private String[] userAgentEntries;
    private String[] downloadEntries;

    private String[] volumeControlEntries;

    private String[] notificationPriorityEntries;
    /**
     * Locale codes matching languageEntries position by position. The language dialog uses the
     * picked position to look one up, so both arrays must keep the same order.
     */
    private String[] languageLocales;

    /**
     * Should be called before the user can tap the font-size or download-path rows; otherwise
     * those taps have no effect beyond logging.
     */
    public void setCallback(SettingsCallback callback){
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The baseline fields are read before bindViews because refreshSettings, which bindViews
        // calls, uses them to set the switches and to check list indices.
        View view = inflater.inflate(R.layout.fragment_setting_general, container, false);
        volumeControlIndex = AppSettings.getInstance(getActivity()).getVolumeControl();
        fontSizePercent = AppSettings.getInstance(getActivity()).getTextSize();
        renderingIndex = AppSettings.getInstance(getActivity()).getRenderMode();
        noNetworkImages = AppSettings.getInstance(getActivity()).isBlockLoadImage();
        adBlockEnabled = AppSettings.getInstance(getActivity()).isAdsBlockEnabled();
        textReflowEnabled = AppSettings.getInstance(getActivity()).isTextReflow();
        nightModeEnabled = AppSettings.getInstance(getActivity()).isNightMode();
        // Called only for its effect; the returned logger is not kept, and the later events go
        // through the static logEvent methods.
        AnalyticsLogger.getLogger(getActivity());
        bindViews(view);
        // Listeners go on the row layouts, not on the switches, and every row is routed to this
        // fragment's onClick. The switches change state only when the code sets them after a row
        // tap.
        view.findViewById(R.id.RlFontSize).setOnClickListener(this);
        view.findViewById(R.id.RlEnableImages).setOnClickListener(this);
        view.findViewById(R.id.RlRender).setOnClickListener(this);
        view.findViewById(R.id.RlEnableAdblock).setOnClickListener(this);
        view.findViewById(R.id.RlImportWhitelist).setOnClickListener(this);
        view.findViewById(R.id.RlExportWhitelist).setOnClickListener(this);
        view.findViewById(R.id.RlReadability).setOnClickListener(this);
        view.findViewById(R.id.RlReadabilityToken).setOnClickListener(this);
        view.findViewById(R.id.RlAskDownload).setOnClickListener(this);
        view.findViewById(R.id.RlAutoReconnect).setOnClickListener(this);
        view.findViewById(R.id.RlNotificationDownload).setOnClickListener(this);
        view.findViewById(R.id.RlImprovementProgram).setOnClickListener(this);
        view.findViewById(R.id.RlRemindWhenExit).setOnClickListener(this);
        view.findViewById(R.id.RlEnableMonitoring).setOnClickListener(this);
        view.findViewById(R.id.RlWhitelist).setOnClickListener(this);
        view.findViewById(R.id.RlLicense).setOnClickListener(this);
        view.findViewById(R.id.RlVersion).setOnClickListener(this);
        view.findViewById(R.id.RlDonate).setOnClickListener(this);
        view.findViewById(R.id.RlBrightness).setOnClickListener(this);
        view.findViewById(R.id.RlRateUs).setOnClickListener(this);
        view.findViewById(R.id.RlNewVersion).setOnClickListener(this);
        view.findViewById(R.id.RlSuggestionFeedback).setOnClickListener(this);
        view.findViewById(R.id.RlAbout).setOnClickListener(this);
        view.findViewById(R.id.RlMaxDownload).setOnClickListener(this);
        view.findViewById(R.id.RlVolumnControl).setOnClickListener(this);
        view.findViewById(R.id.RlBrightness).setOnClickListener(this);
        view.findViewById(R.id.RlShareApp).setOnClickListener(this);
        view.findViewById(R.id.RlTextReflow).setOnClickListener(this);
        view.findViewById(R.id.RlLanguage).setOnClickListener(this);
        view.findViewById(R.id.RlScrollBar).setOnClickListener(this);
        view.findViewById(R.id.RlTermOfUse).setOnClickListener(this);
        view.findViewById(R.id.RlHowToUse).setOnClickListener(this);
        view.findViewById(R.id.RlDefaultPathDownload).setOnClickListener(this);
        view.findViewById(R.id.RlNightMode).setOnClickListener(this);
        view.findViewById(R.id.RlSetDefaultBrowser).setOnClickListener(this);
        // Looked up after bindViews. The language dialog uses it to relabel the display section
        // header straight away in the new language.
        displayText = (TextView) view.findViewById(R.id.displayText);
        return view;
    }

    TextView displayText;
    /**
     * Must receive the inflated settings layout. It caches each widget, styles the parent with 0
     * and the section headers with 2, stores the content resolver and finally fills everything
     * through refreshSettings.
     */
    public void bindViews(View view) {
        fontSizeText = (TextView) view.findViewById(R.id.titleFontSize);
        nightModeSwitch = (SwitchCompat) view.findViewById(R.id.SwitchNightMode);
        imagesSwitch = (SwitchCompat) view.findViewById(R.id.SwitchEnableImages);
        renderText = (TextView) view.findViewById(R.id.titleRender);
        adBlockSwitch = (SwitchCompat) view.findViewById(R.id.SwitchEnableAdblock);
        readabilitySwitch = (SwitchCompat) view.findViewById(R.id.SwitchEnableReadability);
        askDownloadSwitch = (SwitchCompat) view.findViewById(R.id.SwitchAskDownload);
        autoReconnectSwitch = (SwitchCompat) view.findViewById(R.id.SwitchAutoReconnect);
        notificationSwitch = (SwitchCompat) view.findViewById(R.id.SwitchNotificationDownload);
        improvementSwitch = (SwitchCompat) view.findViewById(R.id.SwitchImprovementProgram);
        remindExitSwitch = (SwitchCompat) view.findViewById(R.id.SwitchRemindWhenExit);
        scrollBarSwitch = (SwitchCompat) view.findViewById(R.id.SwitchEnableScrollBar);
        monitoringSwitch = (SwitchCompat) view.findViewById(R.id.SwitchEnableMonitoring);
        volumeText = (TextView) view.findViewById(R.id.titleVolumnControl);
        versionText = (TextView) view.findViewById(R.id.titleVersion);
        parentLayout = (RelativeLayout) view.findViewById(R.id.parentLayout);
        maxDownloadText = (TextView) view.findViewById(R.id.titleMaxDownload);
        textReflowSwitch = (SwitchCompat) view.findViewById(R.id.SwitchEnableTextReflow);
        downloadPathText = (TextView) view.findViewById(R.id.titleDefaultPath);
        languageText = (TextView) view.findViewById(R.id.titleLanguage);
        brightnessText = (TextView) view.findViewById(R.id.titleBrightness);

        ViewUtils.applyStyle(parentLayout, 0);
        ViewUtils.applyStyle(view.findViewById(R.id.displayText), 2);
        ViewUtils.applyStyle(view.findViewById(R.id.adBlockText), 2);
        ViewUtils.applyStyle(view.findViewById(R.id.readAbilityText), 2);
        ViewUtils.applyStyle(view.findViewById(R.id.otherText), 2);
        ViewUtils.applyStyle(view.findViewById(R.id.downloadText), 2);
        ViewUtils.applyStyle(view.findViewById(R.id.aboutText), 2);
        // Has to be assigned before refreshSettings, because refreshSettings calls
        // refreshBrightness, which reads system brightness through this resolver.
        contentResolver = getActivity().getContentResolver();
        refreshSettings();
    }

    /**
     * Reloads every string array from the current resources, so the labels follow whatever locale
     * is active, then sets each widget. Switch states come either from the baseline fields or
     * straight from AppSettings. List labels are looked up only when the index is in range and are
     * empty otherwise. Finally it creates a new UpdateManager and starts a fetch.
     */
    public void refreshSettings() {

        renderingEntries = getResources().getStringArray(R.array.setting_entries_rendering);
        renderText.setText(renderingEntries[AppSettings.getInstance(getActivity()).getRenderMode()]);
        volumeControlEntries = getResources().getStringArray(R.array.setting_entries_volume_control);
        userAgentEntries = getResources().getStringArray(R.array.setting_entries_user_agent);

        notificationPriorityEntries = getResources().getStringArray(R.array.setting_entries_notification_priority);
        searchEngineEntries = getResources().getStringArray(R.array.setting_entries_search_engine);
        downloadEntries = getResources().getStringArray(R.array.setting_entries_download);
        languageEntries = getResources().getStringArray(R.array.languate_entries);
        languageLocales = getResources().getStringArray(R.array.language_localizes);

        downloadPathText.setText(AppSettings.getInstance(getActivity()).getDownloadLocation());
        // The stored text size is multiplied by 10 for display. A stored 10 reads "100%" and a
        // stored 12 reads "120%".
        fontSizeText.setText((AppSettings.getInstance(getActivity()).getTextSize() * 10) + "%");
        // These four switches use the values captured in onCreateView, not fresh reads. The other
        // switches below read AppSettings each time.
        imagesSwitch.setChecked(noNetworkImages);
        adBlockSwitch.setChecked(adBlockEnabled);
        readabilitySwitch.setChecked(AppSettings.getInstance(getActivity()).isReadability());
        askDownloadSwitch.setChecked(AppSettings.getInstance(getActivity()).isAskBeforeDownload());
        autoReconnectSwitch.setChecked(AppSettings.getInstance(getActivity()).isAutoReconnectDownload());
        notificationSwitch.setChecked(AppSettings.getInstance(getActivity()).isDownloadNotification());
        improvementSwitch.setChecked(AppSettings.getInstance(getActivity()).isImprovementProgram());
        remindExitSwitch.setChecked(AppSettings.getInstance(getActivity()).isRemindWhenExit());
        if (AppSettings.getInstance(getActivity()).isMonitoringTool()) {
            monitoringSwitch.setChecked(true);
        } else {
            monitoringSwitch.setChecked(false);
        }

        // When the baseline index is in range, the label is replaced with the entry for
        // getRenderModeAlt, which is the value the rendering dialog stores.
        if (renderingIndex > -1 && renderingIndex < renderingEntries.length) {
            renderText.setText(renderingEntries[AppSettings.getInstance(getActivity()).getRenderModeAlt()]);
        } else {
            renderText.setText("");
        }
        // Indices outside 0 to length minus 1 show empty text instead of throwing. For example, a
        // stored -1 leaves the volume label blank.
        if (volumeControlIndex > -1 && volumeControlIndex < volumeControlEntries.length) {
            volumeText.setText(volumeControlEntries[volumeControlIndex]);
        } else {
            volumeText.setText("");
        }
        // Same bounds rule for the max-download choice. A value of 4 against a four-entry array
        // also gives an empty label.
        if (AppSettings.getInstance(getActivity()).getMaxDownload() > -1 && AppSettings.getInstance(getActivity()).getMaxDownload() < downloadEntries.length) {
            maxDownloadText.setText(downloadEntries[AppSettings.getInstance(getActivity()).getMaxDownload()]);
        } else {
            maxDownloadText.setText("");
        }
        nightModeSwitch.setChecked(nightModeEnabled);
        textReflowSwitch.setChecked(textReflowEnabled);
        try {
            // The version name comes from the package manager. If the package cannot be found, the
            // exception is logged and a fixed string is shown instead.
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            versionText.setText(pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logException(e);
            versionText.setText("1.0.3");
        }
        // Stored values below 1, including any negative value, map to entry 0, and values from 1
        // upward index the array directly. A stored 3 shows languageEntries[3].
        int language = AppSettings.getInstance(getActivity()).getLanguageBitBrowser();
        if (language >= 1) {
        } else {
            language =  0;
        }
        languageText.setText(languageEntries[language]);
        refreshBrightness();
        scrollBarSwitch.setChecked(AppSettings.getInstance(getActivity()).isScrollBarEnabled());
        // Each refresh builds a new checker and starts a fetch without setting a listener here.
        // The listener is attached only by the new-version row.
        upgradeChecker = new UpdateManager(getContext());
        upgradeChecker.fetchUpgrade(handler, "http://app-data.example/data/galaxy_browser.json", 1000);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.RlLanguage:
                AnalyticsLogger.logEvent("SETTING_LANGUAGE");
                showLanguageDialog();
                break;
            case R.id.RlFontSize:
                AnalyticsLogger.logEvent("SETTING_FONT_SIZE");
                if (callback != null) {
                    callback.onFontSizeRequested();
                }
                break;
            // Toggle rows all follow this pattern. The switch's current state decides the new
            // value, so checked becomes false and unchecked becomes true. The switch and
            // AppSettings are set together, and the value read back from AppSettings is logged in
            // a bundle whose key matches the event name.
            case R.id.RlTextReflow:
                if (textReflowSwitch.isChecked()) {
                    textReflowSwitch.setChecked(false);
                    AppSettings.getInstance(getActivity()).setTextReflow(false);
                } else {
                    textReflowSwitch.setChecked(true);
                    AppSettings.getInstance(getActivity()).setTextReflow(true);
                }
                Bundle textReflowBundle = new Bundle();
                textReflowBundle.putBoolean("SETTING_TEXT_REFLOW", AppSettings.getInstance(getActivity()).isTextReflow());
                AnalyticsLogger.logEventWithBundle("SETTING_TEXT_REFLOW", textReflowBundle);
                break;
            // Logs the tap and opens the single-choice dialog that stores the new index.
            case R.id.RlVolumnControl:
                AnalyticsLogger.logEvent("SETTING_VOLUMN_CONTROL");
                showVolumeDialog();
                break;
            case R.id.RlEnableAdblock:
                if (adBlockSwitch.isChecked()) {
                    adBlockSwitch.setChecked(false);
                    AppSettings.getInstance(getActivity()).setAdsBlockEnabled(false);
                } else {
                    adBlockSwitch.setChecked(true);
                    AppSettings.getInstance(getActivity()).setAdsBlockEnabled(true);
                }
                Bundle adBlockBundle = new Bundle();
                adBlockBundle.putBoolean("SETTING_ADBLOCK", AppSettings.getInstance(getActivity()).isAdsBlockEnabled());
                AnalyticsLogger.logEventWithBundle("SETTING_ADBLOCK", adBlockBundle);
                break;
            case R.id.RlBrightness:
                AnalyticsLogger.logEvent("SETTING_BRIGTNESS");
                // From API 23, changing system brightness needs the WRITE_SETTINGS grant, which
                // the user gives in system settings. Settings.System.canWrite exists only from
                // that level. On older versions the permission is granted at install, so the
                // brightness screen opens directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (Settings.System.canWrite(getActivity())) {
                        startActivity(new Intent(getActivity(), TKBrightnessActivity.class));
                    } else {
                        ActivityUtils.requestWriteSettingsPermission(getActivity());
                    }
                } else {
                    startActivity(new Intent(getActivity(), TKBrightnessActivity.class));
                }
                break;
            // A checked switch here means block-load-image is true, so the switch shows the "no
            // network images" state, not "images on".
            case R.id.RlEnableImages:
                if (imagesSwitch.isChecked()) {
                    imagesSwitch.setChecked(false);
                    AppSettings.getInstance(getActivity()).setBlockLoadImage(false);
                } else {
                    imagesSwitch.setChecked(true);
                    AppSettings.getInstance(getActivity()).setBlockLoadImage(true);
                }
                Bundle imagesBundle = new Bundle();
                imagesBundle.putBoolean("SETTING_NO_NETWORK_IMAGES", AppSettings.getInstance(getActivity()).isBlockLoadImage());
                AnalyticsLogger.logEventWithBundle("SETTING_NO_NETWORK_IMAGES", imagesBundle);
                break;
            case R.id.RlRender:
                AnalyticsLogger.logEvent("SETTING_RENDERING");
                showRenderingDialog();
                break;
            // Unlike the other toggles, this row logs before switching and sends no value bundle.
            // It also sets the app-wide default night mode and shows a toast.
            case R.id.RlNightMode:
                AnalyticsLogger.logEvent("SETTING_NIGHT_MODE");
                if (nightModeSwitch.isChecked()) {
                    nightModeSwitch.setChecked(false);
                    AppSettings.getInstance(getActivity()).setNightMode(false);
                    // The default night mode set here applies to the activities that are created or
                    // recreated afterwards.
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    ToastUtils.show(getActivity(),"Day mode");
                } else {
                    nightModeSwitch.setChecked(true);
                    AppSettings.getInstance(getActivity()).setNightMode(true);
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    ToastUtils.show(getActivity(),"Night mode");
                }
                break;
            case R.id.RlScrollBar:
                if (scrollBarSwitch.isChecked()) {
                    scrollBarSwitch.setChecked(false);
                    AppSettings.getInstance(getActivity()).setScrollBarEnabled(false);
                } else {
                    scrollBarSwitch.setChecked(true);
                    AppSettings.getInstance(getActivity()).setScrollBarEnabled(true);
                }
                Bundle scrollBarBundle = new Bundle();
                scrollBarBundle.putBoolean("SETTING_SCROLLBAR", AppSettings.getInstance(getActivity()).isScrollBarEnabled());
                AnalyticsLogger.logEventWithBundle("SETTING_SCROLLBAR", scrollBarBundle);
                break;
            case R.id.RlWhitelist:
                AnalyticsLogger.logEvent("SETTING_WHITELIST");
                Intent intent = new Intent(getActivity(), WhitelistActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.RlImportWhitelist:
                AnalyticsLogger.logEvent("SETTING_WHITELIST_IMPORT");
                Intent pickLink = new Intent(Intent.ACTION_GET_CONTENT);
                pickLink.setType("text/plain");
                pickLink.addCategory(Intent.CATEGORY_OPENABLE);
                try {
                    // Started on the activity, not the fragment, so the activity's
                    // onActivityResult receives request code 259 with the picked file. The
                    // catch covers devices with no app that handles GET_CONTENT for text/plain.
                    getActivity().startActivityForResult(pickLink, 259);
                } catch (Exception e) {
                    Logger.logException(e);
                    Toast.makeText(getActivity(), R.string.no_application_append, Toast.LENGTH_SHORT).show();
                }
                break;
            // Hands the export to ExportWhitelistTask with the activity as its context; this row
            // does nothing further itself.
            case R.id.RlExportWhitelist:
                AnalyticsLogger.logEvent("SETTING_WHITELIST_EXPORT");
                new ExportWhitelistTask(getActivity())
                        .execute();
                break;
            case R.id.RlReadability:
                if (readabilitySwitch.isChecked()) {
                    readabilitySwitch.setChecked(false);
                    AppSettings.getInstance(getActivity()).setReadability(false);
                } else {
                    readabilitySwitch.setChecked(true);
                    AppSettings.getInstance(getActivity()).setReadability(true);
                }
                Bundle readabilityBundle = new Bundle();
                readabilityBundle.putBoolean("SETTING_READABILITY", AppSettings.getInstance(getActivity()).isReadability());
                AnalyticsLogger.logEventWithBundle("SETTING_READABILITY", readabilityBundle);
                break;
            // Opens the token screen from the activity, the same way the whitelist row opens its
            // screen.
            case R.id.RlReadabilityToken:
                AnalyticsLogger.logEvent("SETTING_TOKEN");
                Intent tokenIntent = new Intent(getActivity(), TokenActivity.class);
                getActivity().startActivity(tokenIntent);
                break;
            // A missing callback or any failure inside it is logged, and the tap has no other
            // effect.
            case R.id.RlDefaultPathDownload:
                AnalyticsLogger.logEvent("SETTING_DOWNLOAD_PATH");
                try {
                    callback.onDownloadPathRequested();
                }catch (Exception e){
                    Logger.logException(e);
                }
                break;
            case R.id.RlAskDownload:
                if (askDownloadSwitch.isChecked()) {
                    askDownloadSwitch.setChecked(false);
                    AppSettings.getInstance(getActivity()).setAskBeforeDownload(false);
                } else {
                    askDownloadSwitch.setChecked(true);
                    AppSettings.getInstance(getActivity()).setAskBeforeDownload(true);
                }
                Bundle askDownloadBundle = new Bundle();
                askDownloadBundle.putBoolean("SETTING_ASK_DOWNLOAD", AppSettings.getInstance(getActivity()).isAskBeforeDownload());
                AnalyticsLogger.logEventWithBundle("SETTING_ASK_DOWNLOAD", askDownloadBundle);
                break;
            // Opens the max-download dialog, which stores the index directly and sets no change
            // flag.
            case R.id.RlMaxDownload:
                AnalyticsLogger.logEvent("SETTING_MAX_DOWNLOADS");
                showMaxDownloadDialog();
                break;
            case R.id.RlAutoReconnect:
                if (autoReconnectSwitch.isChecked()) {
                    autoReconnectSwitch.setChecked(false);
                    AppSettings.getInstance(getActivity()).setAutoReconnectDownload(false);
                } else {
                    autoReconnectSwitch.setChecked(true);
                    AppSettings.getInstance(getActivity()).setAutoReconnectDownload(true);
                }
                Bundle autoReconnectBundle = new Bundle();
                autoReconnectBundle.putBoolean("SETTING_DOWNlOAD_AUTO_RECONNECT", AppSettings.getInstance(getActivity()).isAutoReconnectDownload());
                AnalyticsLogger.logEventWithBundle("SETTING_DOWNlOAD_AUTO_RECONNECT", autoReconnectBundle);
                break;
            case R.id.RlNotificationDownload:
                if (notificationSwitch.isChecked()) {
                    notificationSwitch.setChecked(false);
                    AppSettings.getInstance(getActivity()).setDownloadNotification(false);
                } else {
                    notificationSwitch.setChecked(true);
                    AppSettings.getInstance(getActivity()).setDownloadNotification(true);
                }
                Bundle notificationBundle = new Bundle();
                notificationBundle.putBoolean("SETTING_DOWNLOAD_NOTIFICATION", AppSettings.getInstance(getActivity()).isDownloadNotification());
                AnalyticsLogger.logEventWithBundle("SETTING_DOWNLOAD_NOTIFICATION", notificationBundle);
                break;
            case R.id.RlImprovementProgram:
                if (improvementSwitch.isChecked()) {
                    improvementSwitch.setChecked(false);
                    AppSettings.getInstance(getActivity()).setImprovementProgram(false);
                } else {
                    improvementSwitch.setChecked(true);
                    AppSettings.getInstance(getActivity()).setImprovementProgram(true);
                }
                Bundle improvementBundle = new Bundle();
                improvementBundle.putBoolean("SETTING_USER_IMPROVEMENT", AppSettings.getInstance(getActivity()).isImprovementProgram());
                AnalyticsLogger.logEventWithBundle("SETTING_USER_IMPROVEMENT", improvementBundle);
                break;
            case R.id.RlRemindWhenExit:
                if (remindExitSwitch.isChecked()) {
                    remindExitSwitch.setChecked(false);
                    AppSettings.getInstance(getActivity()).setRemindWhenExit(false);
                } else {
                    remindExitSwitch.setChecked(true);
                    AppSettings.getInstance(getActivity()).setRemindWhenExit(true);
                }
                Bundle remindExitBundle = new Bundle();
                remindExitBundle.putBoolean("SETTING_REMIND_WHEN_EXIT", AppSettings.getInstance(getActivity()).isRemindWhenExit());
                AnalyticsLogger.logEventWithBundle("SETTING_REMIND_WHEN_EXIT", remindExitBundle);
                break;
            case R.id.RlEnableMonitoring:
                if (monitoringSwitch.isChecked()) {
                    monitoringSwitch.setChecked(false);
                    AppSettings.getInstance(getActivity()).setMonitoringTool(false);
                } else {
                    monitoringSwitch.setChecked(true);
                    AppSettings.getInstance(getActivity()).setMonitoringTool(true);
                }
                Bundle monitoringBundle = new Bundle();
                monitoringBundle.putBoolean("SETTING_MONITORING", AppSettings.getInstance(getActivity()).isMonitoringTool());
                AnalyticsLogger.logEventWithBundle("SETTING_MONITORING", monitoringBundle);
                break;
            // Starts the default-browser screen without logging an analytics event.
            case R.id.RlSetDefaultBrowser:
                startActivity(new Intent(getActivity(), TKSetDefaultBrowserActivity.class));
                break;
            // Only shows a toast; the version label itself is filled in refreshSettings.
            case R.id.RlVersion:
                AnalyticsLogger.logEvent("SETTING_VERSION");
                ToastUtils.show(getActivity(),R.string.toast_emoji);
                break;
            // Shows a cancelable "Loading..." dialog, replaces the checker's listener and fetches
            // again. The listener dismisses the dialog and shows an "up to date" alert only when
            // no update is available; when one is available, this listener shows nothing more.
            case R.id.RlNewVersion:
                AnalyticsLogger.logEvent("SETTING_NEW_VERSION");
                updateDialog = new ProgressDialog(getActivity());
                updateDialog.setTitle("");
                updateDialog.setMessage("Loading...");
                updateDialog.setCancelable(true);
                updateDialog.show();
                upgradeChecker.setListener(new UpdateManager.UpdateListener() {
                    @Override
                    public void onUpdateAvailable(boolean available) {
                        // The user may already have cancelled the dialog because it is cancelable,
                        // so it is dismissed only when it is still showing.
                        if (updateDialog != null && updateDialog.isShowing())
                            updateDialog.dismiss();
                        if (!available) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setTitle(R.string.str_update);
                            builder.setMessage(R.string.app_uptodate);
                            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            builder.show();
                        }
                    }

                    @Override
                    public void onUpgradeInfoLoaded(boolean available) {

                    }

                    @Override
                    public void onLocalizeLoaded(boolean loaded) {

                    }


                });
                // Same arguments as the fetch in refreshSettings; this time the result reaches the
                // listener set just above.
                upgradeChecker.fetchUpgrade(handler, "http://app-data.example/data/galaxy_browser.json", 1000);

                break;
            case R.id.RlRateUs:
                RateAppDialog.create(getActivity()).show();
                break;
            // Shares a plain-text store listing link built from this app's package name, with the
            // app name as the subject, through a chooser.
            case R.id.RlShareApp:
                AnalyticsLogger.logEvent("SETTING_SHARE_APP");
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "http://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getActivity().getString(R.string.app_name));
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share " + getActivity().getString(R.string.app_name)));
                break;
            case R.id.RlSuggestionFeedback:
                AnalyticsLogger.logEvent("SETTING_FEEDBACK");
                showFeedbackDialog();
                break;
            case R.id.RlLicense:
                AnalyticsLogger.logEvent("SETTING_LICENSE");
                ExternalLinks.openLicense(getActivity());
                break;
            case R.id.RlHowToUse:
                AnalyticsLogger.logEvent("SETTING_HOW_TO_USE");
                // Reuses the intent that started the activity, adds the page address and returns
                // it as an OK result before finishing. The page address thus goes back to the
                // caller that started the activity for a result.
                Intent howToUseIntent = getActivity().getIntent();
                howToUseIntent.putExtra("KEY_HOW_TO_USE_URL", "http://app-data.example/data/bit_browser_introduction_en.html");
                getActivity().setResult(Activity.RESULT_OK, howToUseIntent);
                getActivity().finish();
                break;
            case R.id.RlTermOfUse:
                AnalyticsLogger.logEvent("SETTING_TERM_OF_USE");
                // Same flow as the how-to-use row, but the address is put under a different extra
                // key.
                Intent termOfUseIntent = getActivity().getIntent();
                termOfUseIntent.putExtra("KEY_TERM_OF_URL", "http://app-data.example/data/Privacy_Policy.htm");
                getActivity().setResult(Activity.RESULT_OK, termOfUseIntent);
                getActivity().finish();
                break;
            case R.id.RlDonate:
                AnalyticsLogger.logEvent("SETTING_DONATE");
                ExternalLinks.openDonation(getActivity());
                break;
        }
    }
    /**
     * Preselects the stored language, using the same rule as refreshSettings where values below 1
     * become 0. A pick stores the index and switches the locale right away.
     */
    public void showLanguageDialog() {
        int language = AppSettings.getInstance(getActivity()).getLanguageBitBrowser();
        if (language < 1) {
            language = 0;
        }
        new MaterialDialog.Builder(getActivity())
                .title(R.string.setting_language)
                .items(R.array.languate_entries)
                .itemsCallbackSingleChoice(language, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View v, int position, CharSequence text) {
                        // Entry 16 is listed but not supported yet
                        if (position == 16) {
                            ToastUtils.show(getActivity(), "Currently, we are trying to support Spain language in new version.");
                        } else {
                            // For any pick other than the blocked entry, the label and stored
                            // index are updated and the locale is applied in three ways: through
                            // LocaleUtils, as the JVM default, and in this fragment's resources.
                            // After that, getString already returns text in the new language.
                            languageText.setText(text);
                            AppSettings.getInstance(getActivity()).setLanguageBitBrowser(position);
                            LocaleUtils.setLocale(getActivity(), languageLocales[position]);
                            Locale myLocale = new Locale(languageLocales[position]);
                            // Sets a flag in AppSettings telling other code that the language was
                            // changed here.
                            AppSettings.getInstance(getActivity()).setChangeLanguage(true);
                            Locale.setDefault(myLocale);

                            // A fresh Configuration with only the locale set is pushed into the
                            // resources, so the getString call below resolves in the new language.
                            android.content.res.Configuration config = new android.content.res.Configuration();

                            config.locale = myLocale;

                            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                            // Only the display header is relabelled now. The other labels keep the
                            // old language until the screen is rebuilt, which is why a restart is
                            // offered next.
                            displayText.setText(getString(R.string.setting_display));
                            dialog.dismiss();
                            // The "no" action does nothing. The "restart" action recreates the
                            // activity through restartActivity, so every label is rebuilt in the
                            // new locale.
                            ActivityUtils.showConfirmDialog(getActivity(),
                                    getString(R.string.setting_language),
                                    getString(R.string.restart_app_to_see_change),
                                    getString(R.string.no),
                                    getString(R.string.restart),
                                    new ContextCallback() {
                                        @Override
                                        public void onAction(Context context) {

                                        }
                                    }, new ContextCallback() {
                                        @Override
                                        public void onAction(Context context) {
                                            restartActivity();
                                        }
                                    });
                        }
                        return true;
                    }
                })
                .negativeText(R.string.cancel)
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityUtils.handleResume(getActivity());
        refreshBrightness();
    }

    /** Shows the kept brightness; the brightness screen may have changed it since. */
    private void refreshBrightness() {
        if (AppSettings.getInstance(getActivity()).isAutoBrightness()) {
            brightnessText.setText(getString(R.string.auto));
        } else {
            try {
                // The system brightness of 0 to 255 is scaled to a percent using float division
                // and then truncated. For example, 128 gives 128 / 255 * 100 = 50.19, shown as
                // "50%". If the setting is missing, the label is left unchanged.
                float curBrightnessValue = android.provider.Settings.System.getInt(
                        contentResolver, android.provider.Settings.System.SCREEN_BRIGHTNESS);
                brightnessText.setText((int) ((curBrightnessValue / 255) * 100) + "%");
            } catch (android.provider.Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        Resources res = getActivity().getResources();
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /**
     * Preselects the stored index and stores any pick immediately. volumeChanged is measured
     * against the baseline, so with a baseline of 1, picking 2 sets it to true and picking 1 again
     * resets it to false.
     */
    public void showVolumeDialog() {
        int index = AppSettings.getInstance(getActivity()).getVolumeControl();
        new MaterialDialog.Builder(getActivity())
                .title(R.string.setting_title_volume_control)
                .items(R.array.setting_entries_volume_control)
                .itemsCallbackSingleChoice(index, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View v, int position, CharSequence text) {
                        volumeText.setText(text);
                        AppSettings.getInstance(getActivity()).setVolumeControl(position);
                        if (volumeControlIndex != position) {
                            volumeChanged = true;
                        } else {
                            volumeChanged = false;
                        }
                        return true;
                    }
                })
                .negativeText(R.string.cancel)
                .show();
    }

    /**
     * Works like the volume dialog but reads and writes the getRenderModeAlt value and sets
     * renderingChanged against renderingIndex.
     */
    public void showRenderingDialog() {
        int index = AppSettings.getInstance(getActivity()).getRenderModeAlt();
        new MaterialDialog.Builder(getActivity())
                .title(R.string.setting_title_rendering)
                .items(R.array.setting_entries_rendering)
                .itemsCallbackSingleChoice(index, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View v, int position, CharSequence text) {
                        renderText.setText(text);
                        AppSettings.getInstance(getActivity()).setRenderModeAlt(position);
                        if (renderingIndex != position) {
                            renderingChanged = true;
                        } else {
                            renderingChanged = false;
                        }
                        return true;
                    }
                })
                .negativeText(R.string.cancel)
                .show();
    }

    private String[] searchEngineEntries;

    /**
     * Stores the picked index immediately and updates the label. No change flag is kept for this
     * setting, so hasPendingChanges ignores it.
     */
    public void showMaxDownloadDialog() {
        int position = AppSettings.getInstance(getActivity()).getMaxDownload();
        new MaterialDialog.Builder(getActivity())
                .title(R.string.setting_title_maxDownload)
                .items(R.array.setting_entries_download)
                .itemsCallbackSingleChoice(position, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View v, int position, CharSequence text) {
                        maxDownloadText.setText(text);
                        AppSettings.getInstance(getActivity()).setMaxDownload(position);
                        return true;
                    }
                })
                .negativeText(R.string.cancel)
                .show();
    }
    public void showFeedbackDialog() {
        FeedbackDialog.create(getActivity()).show();
    }

    @Override
    public void onUpdateAvailable(boolean available) {

    }

    @Override
    public void onUpgradeInfoLoaded(boolean available) {

    }

    @Override
    public void onLocalizeLoaded(boolean loaded) {

    }
    /**
     * Re-reads the stored download location for the label; meant to be called after the host has
     * handled onDownloadPathRequested.
     */
    public void refreshDownloadPath(){
        downloadPathText.setText(AppSettings.getInstance(getActivity()).getDownloadLocation());
    }
    /**
     * Uses the same times-ten formatting as refreshSettings, so a stored 8 shows "80%".
     */
    public void refreshFontSizeText(){
        int fontSizePercent = AppSettings.getInstance(getActivity()).getTextSize();
        fontSizeText.setText((fontSizePercent * 10) + "%");
    }
    /**
     * Reuses the current intent with no-animation, clear-top and new-task flags, finishes the
     * activity and starts the intent again. overridePendingTransition(0, 0) on both sides
     * suppresses the transition animation.
     */
    public void restartActivity(){
        final Intent intent = getActivity().getIntent();
        getActivity().overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().finish();

        getActivity().overridePendingTransition(0, 0);
        startActivity(intent);
    }
    /**
     * Recomputes the reflow, image and ad-block flags by comparing each baseline with the stored
     * value. The volume and rendering flags come from their dialogs. A setting toggled twice
     * matches its baseline again and does not count. Night mode, scroll bar and the other toggles
     * are not part of the result.
     */
    public boolean hasPendingChanges() {
        if (textReflowEnabled != AppSettings.getInstance(getActivity()).isTextReflow()) {
            textReflowChanged = true;
        } else {
            textReflowChanged = false;
        }
        if (noNetworkImages != AppSettings.getInstance(getActivity()).isBlockLoadImage()) {
            imagesChanged = true;
        } else {
            imagesChanged = false;
        }
        if (adBlockEnabled != AppSettings.getInstance(getActivity()).isAdsBlockEnabled()) {
            adBlockChanged = true;
        } else {
            adBlockChanged = false;
        }
        return volumeChanged || renderingChanged || imagesChanged || adBlockChanged || textReflowChanged;
    }

}
