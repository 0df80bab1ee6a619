/*
 * Robolectric tests for SettingsActivity and its generalFragment and advanceFragment tabs. Each
 * test opens the screen through start, which stores the activity in the field that settings and
 * backAsksRefresh read, then taps rows through click. It checks AppSettings, the row text, the
 * dialogs shown and the result returned on back. Some flows go on into TKTextSizeActivity or
 * BrowserActivity to see a stored value used there. The update-check tests point
 * ServerAddress.PROPERTY at a local HTTP server and wait for its background fetch; tearDown sets
 * the property back because it is global to the JVM.
 */
package com.tk.bit.galaxybrowser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tk.bit.galaxybrowser.FreshStart;
import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.settings.AppSettings;
import com.tk.bit.galaxybrowser.settings.ServerAddress;
import com.tk.bit.galaxybrowser.view.dialog.FeedbackDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Before
    public void setUp() throws Exception {
        FreshStart.reset();
    }

    /**
     * Set by start, or by the tests that build their own controller; settings, click callers and
     * backAsksRefresh need it set first.
     */
    private SettingsActivity activity;

    private SettingsActivity start() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        return activity;
    }

    private AppSettings settings() {
        // Settings are read through the current activity, so start must run first.
        return AppSettings.getInstance(activity);
    }

    private View click(Fragment tab, int id) {
        View view = tab.getView().findViewById(id);
        view.performClick();
        // Idling runs anything the click posted, such as dialogs shown later, before the caller
        // looks at the result.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private boolean backAsksRefresh() {
        // Back sets the result; this is true only for RESULT_OK with KEY_NEED_TO_REFRESH_WEBVIEW
        // set true, and a missing intent counts as false.
        activity.onBackPressed();
        Intent result = shadowOf(activity).getResultIntent();
        return shadowOf(activity).getResultCode() == Activity.RESULT_OK && result != null
                && result.getBooleanExtra("KEY_NEED_TO_REFRESH_WEBVIEW", false);
    }

    @After
    public void tearDown() {
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:9");
    }

    @Test
    public void generalSwitchIsStoredAndReportedBack() {
        start();
        // Reads the current value, so the test holds whatever the default is.
        boolean before = settings().isAdsBlockEnabled();
        click(activity.generalFragment, R.id.RlEnableAdblock);
        assertEquals(!before, settings().isAdsBlockEnabled());
        assertEquals(!before, ((SwitchCompat) activity.generalFragment.getView().findViewById(R.id.SwitchEnableAdblock)).isChecked());
        assertTrue(backAsksRefresh());
    }

    @Test
    public void advancedSwitchIsStoredAndZoomReportedBack() {
        start();
        boolean cookies = settings().isCookiesEnabled();
        click(activity.advanceFragment, R.id.RlTurnOnCookies);
        assertEquals(!cookies, settings().isCookiesEnabled());

        // Adding one modulo three picks an entry other than the current one; for example, 2 gives
        // 0.
        int zoom = (settings().getZoomType() + 1) % 3;
        // The dialog's list child at index zoom is that entry, and clicking it stores the index.
        click(activity.advanceFragment, R.id.RlZoom);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView().getChildAt(zoom).performClick();
        assertEquals(zoom, settings().getZoomType());
        assertTrue(backAsksRefresh());
    }

    @Test
    public void brightnessRowShowsTheBrightnessSetWhileAway() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        activity = controller.get();
        // 51 of the 255 maximum is 20%.
        android.provider.Settings.System.putInt(activity.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, 51);
        // The row is refreshed on resume, so pausing and resuming shows the value written while
        // the screen was away.
        controller.pause().resume();
        assertEquals("20%", ((TextView) activity.generalFragment.getView().findViewById(R.id.titleBrightness)).getText().toString());
    }

    @Test
    public void downloadFolderIsChosenOnceStorageIsGranted() {
        start();
        // The stored location is relative to the external storage root; the folder is created so
        // the chooser can open in it.
        settings().setDownloadLocation("Download");
        File folder = new File(Environment.getExternalStorageDirectory(), "Download");
        folder.mkdirs();
        click(activity.generalFragment, R.id.RlDefaultPathDownload);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // the user allows it
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // Grant results of 0 mean granted, one for each requested permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog chooser = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The folder chooser's title is the path it opens at.
        assertEquals(folder.getAbsolutePath(), chooser.getTitleView().getText().toString());
        // Changed before the positive button is pressed, so the test sees the chooser write the
        // folder's name back.
        settings().setDownloadLocation("elsewhere");
        chooser.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(folder.getName(), settings().getDownloadLocation());
    }

    @Test
    public void unchangedSettingsAskNoRefresh() {
        start();
        // Leaving the screen with no change returns no refresh request.
        assertFalse(backAsksRefresh());
    }

    @Test
    public void versionRowShowsThePackageVersion() throws Exception {
        start();
        String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        assertEquals(version, ((TextView) activity.findViewById(R.id.titleVersion)).getText().toString());
    }

    @Test
    public void changedSwitchIsNotedForTheSessionOnPause() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        activity = controller.get();
        click(activity.advanceFragment, R.id.RlTurnOnCookies);
        controller.pause();
        // Pausing after a change sets the session flag in AppSettings.
        assertTrue(settings().getSessionFlag());
    }

    @Test
    public void fontSizeScreenStoresSizeAndSettingsShowIt() {
        start();
        click(activity.generalFragment, R.id.RlFontSize);
        // The font size row starts TKTextSizeActivity for a result, and the same intent then
        // drives the size screen.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        TKTextSizeActivity sizeScreen = Robolectric.buildActivity(TKTextSizeActivity.class, started).setup().get();
        // Picks a size other than the current one: 14 if it is 15, otherwise 15.
        int size = settings().getTextSize() == 15 ? 14 : 15;
        ((SeekBar) sizeScreen.findViewById(R.id.seekBarTextSize)).setProgress(size - 5);
        // The seek bar is offset by 5: progress 10 stores size 15.
        assertEquals(size, settings().getTextSize());
        assertEquals(Activity.RESULT_OK, shadowOf(sizeScreen).getResultCode());

        // Handing the result back makes the settings row read the size again.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
        // The row shows ten times the size as a percentage, so 15 shows 150%.
        assertEquals(size * 10 + "%", ((TextView) activity.findViewById(R.id.titleFontSize)).getText().toString());
        assertTrue(backAsksRefresh());
    }

    @Test
    public void chosenSearchEngineIsStoredAndUsedByTheBrowser() {
        start();
        click(activity.advanceFragment, R.id.RlSearchEngine);
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listViewSearchEngine);
        // Entry 4 of the engine list is DuckDuckGo and stores its query prefix.
        list.performItemClick(null, 4, 4);
        assertEquals("https://duckduckgo.com/?q=", settings().getSearchEngine());
        assertEquals("DuckDuckGo", ((TextView) activity.advanceFragment.getView().findViewById(R.id.titleSearchEngine)).getText().toString());
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        // A plain word is not a URL, so the browser appends it to the stored engine prefix.
        browser.loadUrl("fox");
        assertEquals("https://duckduckgo.com/?q=fox", shadowOf((android.webkit.WebView) browser.currentAlbum()).getLastLoadedUrl());
    }

    @Test
    public void restoreDefaultsOnlyAfterOk() {
        start();
        settings().setJavascriptEnabled(false);
        click(activity.advanceFragment, R.id.RlRestoreSetting);
        // Cancel leaves the settings as they were.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonCancel).performClick();
        assertFalse(settings().isJavascriptEnabled());

        // The zoom is changed too, so the restore must reset it as well.
        int zoom = (settings().getZoomType() + 1) % 3;
        click(activity.advanceFragment, R.id.RlZoom);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView().getChildAt(zoom).performClick();
        click(activity.advanceFragment, R.id.RlRestoreSetting);
        // OK resets JavaScript and zoom and refreshes both the switch and the zoom row.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        assertTrue(settings().isJavascriptEnabled());
        assertTrue(((SwitchCompat) activity.findViewById(R.id.SwitchJavscripts)).isChecked());
        String[] zooms = activity.getResources().getStringArray(R.array.setting_entries_zoom);
        // The zoom row shows the array entry for the stored index.
        assertEquals(zooms[settings().getZoomType()], ((TextView) activity.findViewById(R.id.titleZoom)).getText().toString());
    }

    /** Opens Settings (its own fetch uses up the day's check), then taps "New version". */
    private String checkForUpdate(String server) throws Exception {
        // Settings start their own fetch on open and read the server from this property, so it is
        // set before start.
        System.setProperty(ServerAddress.PROPERTY, server);
        start();
        // Reset after opening, since the fetch on open uses up the day's check, so the tapped
        // check runs too.
        settings().setLastUpdateData(0);
        File saved = activity.getFileStreamPath("BitVersion.json");
        saved.delete();
        // Polls up to 500 rounds, each moving the main looper 100 ms and sleeping 10 ms of real
        // time, until the background fetch has written the file again.
        for (int i = 0; i < 500 && saved.length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // Fails if nothing was written within those rounds.
        assertTrue(saved.length() > 0);
        click(activity.generalFragment, R.id.RlNewVersion);
        Dialog progress = ShadowDialog.getLatestDialog();
        // Waits the same way until the progress dialog from the tap closes.
        for (int i = 0; i < 500 && progress.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // Three more seconds of looper time let any delayed answer dialog show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        StringBuilder messages = new StringBuilder();
        // Every progress dialog must be closed; the messages of all alert dialogs are joined with
        // '|' for the callers to search.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog) assertFalse(dialog.isShowing());
            else if (dialog instanceof AlertDialog) messages.append(shadowOf((AlertDialog) dialog).getMessage()).append('|');
        }
        return messages.toString();
    }

    @Test
    public void updateCheckShowsNewerVersion() throws Exception {
        // The default server answers with a newer version, so only the new-version message shows.
        String shown = checkForUpdate(StandInServer.start());
        assertTrue(shown.contains("A new version"));
        assertFalse(shown.contains("latest version"));
    }

    @Test
    public void updateCheckAnswersUpToDate() throws Exception {
        File data = Files.createTempDirectory("server").toFile();
        // The server serves this file from the temporary folder, and with this reply the check
        // reports the app as up to date.
        Files.write(new File(data, "galaxy_browser.json").toPath(), "{\"appInfo\": 1}".getBytes("UTF-8"));
        // Port 0 lets the server take any free port, which is read back from its address.
        String server = "http://127.0.0.1:" + StandInServer.start(0, data).getAddress().getPort();
        String shown = checkForUpdate(server);
        assertTrue(shown.contains("You have the latest version."));
        assertFalse(shown.contains("A new version"));
        // The raw reply is kept in the default shared preferences under KEY_APP_CONFIG_DATA.
        assertEquals("{\"appInfo\": 1}", PreferenceManager.getDefaultSharedPreferences(activity).getString("KEY_APP_CONFIG_DATA", null));
    }

    private Dialog rate(float stars) {
        start();
        click(activity.generalFragment, R.id.RlRateUs);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
        // OK sends the chosen rating; the rating dialog closes and whatever it opened next is
        // returned.
        dialog.findViewById(R.id.btnOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void rateFiveOpensTheStore() {
        // Five stars opens the store page for this package.
        rate(5);
        Intent store = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
    }

    @Test
    public void rateBelowFiveAsksForFeedback() {
        // Fewer than five stars shows the feedback dialog instead.
        assertTrue(rate(4) instanceof FeedbackDialog);
    }

    @Test
    public void feedbackNeedsTextThenMails() {
        start();
        click(activity.generalFragment, R.id.RlSuggestionFeedback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // OK with an empty field toasts and keeps the dialog open.
        dialog.findViewById(R.id.btnOk).performClick();
        assertEquals("Empty feedback", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.tvFeedback)).setText("Pages load slowly");
        dialog.findViewById(R.id.btnOk).performClick();
        assertFalse(dialog.isShowing());
        // The mail intent is wrapped in a chooser, read from EXTRA_INTENT, and carries the typed
        // text as EXTRA_TEXT.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertEquals("Pages load slowly", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
