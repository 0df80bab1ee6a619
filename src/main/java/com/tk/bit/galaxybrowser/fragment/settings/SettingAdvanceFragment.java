/*
 * Presents the advanced browser settings screen and keeps it in step with AppSettings.
 * onCreateView inflates the layout, loads the user-agent and zoom label arrays, binds views with
 * ButterKnife, then fills switches and titles from stored values through refreshSettings, which
 * also snapshots the stored toggles. Tapping a row flips its switch, and the switch's
 * checked-change handler writes the new value straight to AppSettings. The zoom and user-agent
 * dialogs save a choice at once and record whether it differs from the value loaded at creation,
 * which hasChanges reports. On pause, a toggle that differs from its snapshot sets the session
 * flag in AppSettings.
 */
package com.tk.bit.galaxybrowser.fragment.settings;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.activity.music.MusicSettingsActivity;
import com.tk.bit.galaxybrowser.database.Bookmark;
import com.tk.bit.galaxybrowser.database.BrowserDatabase;
import com.tk.bit.galaxybrowser.task.BookmarkExporter;
import com.tk.bit.galaxybrowser.settings.ActivityUtils;
import com.tk.bit.galaxybrowser.settings.AppSettings;
import com.tk.bit.galaxybrowser.settings.Logger;
import com.tk.bit.galaxybrowser.settings.ViewUtils;
import com.tk.bit.galaxybrowser.view.ToastUtils;
import com.tk.bit.galaxybrowser.view.dialog.SearchEngineDialog;

import java.util.List;

/**
 * Implements SearchEngineDialog.SearchEngineListener so the dialog opened from onRlSearchEngine
 * can report the chosen index to onSearchEngineSelected.
 */
public class SettingAdvanceFragment extends Fragment implements SearchEngineDialog.SearchEngineListener {

    /**
     * Bound fields are package-visible because the view binder assigns them directly; they are
     * null until ButterKnife.bind runs in onCreateView and again after its unbinder is used.
     */
    @BindView(R.id.titleUserAgent)
    TextView titleUserAgent;
    @BindView(R.id.titleSearchEngine)
    TextView titleSearchEngine;
    @BindView(R.id.titleZoom)
    TextView titleZoom;
    @BindView(R.id.parentLayout)
    LinearLayout parentLayout;
    @BindView(R.id.SwitchJavscripts)
    SwitchCompat SwitchJavscripts;
    @BindView(R.id.SwitchMultiWindows)
    SwitchCompat SwitchMultiWindows;
    @BindView(R.id.SwitchCookies)
    SwitchCompat SwitchCookies;
    @BindView(R.id.SwitchSavePasswords)
    SwitchCompat SwitchSavePasswords;
    @BindView(R.id.SwitchAccessLocation)
    SwitchCompat SwitchAccessLocation;
    @BindView(R.id.SwitchAutoFlash)
    SwitchCompat SwitchAutoFlash;

    /**
     * Label arrays indexed by the stored user-environment and zoom values; loaded in onCreateView
     * before refreshSettings reads them.
     */
    private String[] userAgentEntries;
    private String[] zoomEntries;
    /**
     * Snapshots of the stored toggles, overwritten by refreshSettings and compared with live
     * settings in onPause; the true defaults only matter before refreshSettings first runs.
     */
    boolean javascriptEnabled = true;
    boolean multiWindowsEnabled = true;
    boolean cookiesEnabled = true;
    boolean savePasswordsEnabled = true;
    boolean accessLocationEnabled = true;
    boolean autoFlashEnabled = true;
    /**
     * Baselines captured once in onCreateView; the dialogs compare each new selection with these
     * rather than with the previous selection.
     */
    int userAgentIndex;
    int zoomIndex;
    /**
     * Set by the zoom and user-agent dialogs and read through hasChanges; the reset dialog does
     * not clear them.
     */
    public boolean userAgentChanged = false;
    public boolean zoomChanged = false;

    public SettingAdvanceFragment() {
        // Required empty public constructor
    }

    @OnClick(R.id.RlTurnOnJavaScript)
    public void onRlTurnOnJavaScript() {
        // Only flips the switch; saving happens in onCheckedSwitchJavscripts, which fires because
        // the state changed.
        SwitchJavscripts.setChecked(!SwitchJavscripts.isChecked());
    }

    @OnCheckedChanged(R.id.SwitchJavscripts)
    void onCheckedSwitchJavscripts(boolean isChecked) {
        // Runs for user toggles and for setChecked calls in refreshSettings that change the state;
        // in the latter case it writes back the value just read, so storage ends up unchanged.
        AppSettings.getInstance(getActivity()).setJavascriptEnabled(isChecked);
    }

    @OnClick(R.id.RlTurnOnMultiWindows)
    public void onRlTurnOnMultiWindows() {
        SwitchMultiWindows.setChecked(!SwitchMultiWindows.isChecked());
    }

    @OnCheckedChanged(R.id.SwitchMultiWindows)
    void onCheckedSwitchMultiWindows(boolean isChecked) {
        AppSettings.getInstance(getActivity()).setMultiWindowEnabled(isChecked);
    }

    @OnClick(R.id.RlTurnOnCookies)
    public void onRlTurnOnCookies() {
        SwitchCookies.setChecked(!SwitchCookies.isChecked());
    }

    @OnCheckedChanged(R.id.SwitchCookies)
    void onCheckedSwitchCookies(boolean isChecked) {
        AppSettings.getInstance(getActivity()).setCookiesEnabled(isChecked);
    }

    @OnClick(R.id.RlSavePassword)
    public void onRlSavePassword() {
        SwitchSavePasswords.setChecked(!SwitchSavePasswords.isChecked());
    }

    @OnCheckedChanged(R.id.SwitchSavePasswords)
    void onCheckedSwitchSavePasswords(boolean isChecked) {
        AppSettings.getInstance(getActivity()).setSavePassword(isChecked);
    }

    @OnClick(R.id.RlAccessLocation)
    public void onRlAccessLocation() {
        SwitchAccessLocation.setChecked(!SwitchAccessLocation.isChecked());
    }

    @OnCheckedChanged(R.id.SwitchAccessLocation)
    void onCheckedSwitchAccessLocation(boolean isChecked) {
        AppSettings.getInstance(getActivity()).setAccessLocation(isChecked);
    }

    @OnClick(R.id.RlAutoFlash)
    public void onRlAutoFlash() {
        SwitchAutoFlash.setChecked(!SwitchAutoFlash.isChecked());
    }

    /**
     * Handler for the auto-flash switch, bound by the view binder under this name.
     */
    @OnCheckedChanged(R.id.SwitchAutoFlash)
    void onChecked(boolean isChecked) {
        AppSettings.getInstance(getActivity()).setAutoRunFlash(isChecked);
    }

    @OnClick(R.id.RlRestoreSetting)
    public void onRlRestoreSetting() {
        showResetDialog();
    }

    @OnClick(R.id.RlExportBookmarks)
    public void onRlExportBookmarks() {
        List<Bookmark> bookmarks = BrowserDatabase.getInstance().getBookmarkCopies();
        BookmarkExporter task = new BookmarkExporter(getActivity(), bookmarks);
        // The listener is attached before execute() so the result has a receiver. A non-empty path
        // counts as success and is appended to the success text, while null or an empty string
        // shows the failure toast.
        task.setOnExportListener(new BookmarkExporter.OnExportListener() {
            @Override
            public void onExportFinished(String path) {
                if (path != null && path.length() > 0) {
                    ToastUtils.show(getContext(), getString(R.string.toast_export_bookmarks_successful) + path);
                } else {
                    ToastUtils.show(getContext(), R.string.toast_export_bookmarks_failed);
                }
            }
        });
        task.execute();
    }

    @OnClick(R.id.RlImportBookmark)
    public void onRlImportBookmark() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("text/plain");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // Started on the host activity, so the picked file goes to the activity's
            // onActivityResult with request code 256, which that handler must match; if no app can
            // open text/plain content, the exception is only logged.
            this.getActivity().startActivityForResult(intent, 256);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @OnClick(R.id.RlUserAgent)
    public void onRlUserAgent() {
        showUserAgentDialog();
    }

    @OnClick(R.id.RlSearchEngine)
    public void onRlSearchEngine() {
        SearchEngineDialog engineDialog = new SearchEngineDialog();
        // This fragment receives the selection, and its handler only updates the title shown here.
        engineDialog.setListener(SettingAdvanceFragment.this);
        engineDialog.show(getActivity());
    }

    @OnClick(R.id.RlMusicPlayer)
    public void onRlMusicPlayer() {
        startActivity(new Intent(getActivity(), MusicSettingsActivity.class));
    }

    @OnClick(R.id.RlZoom)
    public void onRlZoom() {
        showZoomDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_setting_advance, container, false);
        userAgentEntries = getResources().getStringArray(R.array.setting_entries_user_environment);
        zoomEntries = getResources().getStringArray(R.array.setting_entries_zoom);
        // Must run before refreshSettings and the applyStyle calls, since both dereference bound
        // fields.
        ButterKnife.bind(this, view);
        ViewUtils.applyStyle(parentLayout, 0);
        ViewUtils.applyStyle(view.findViewById(R.id.displayText), 2);
        ViewUtils.applyStyle(view.findViewById(R.id.dataText), 2);
        ViewUtils.applyStyle(view.findViewById(R.id.settingText), 2);
        ViewUtils.applyStyle(view.findViewById(R.id.videoText), 2);
        // Baselines for the dialogs' change detection; refreshSettings does not update them, even
        // after a reset.
        userAgentIndex = AppSettings.getInstance(getActivity()).getUserEnvironment();
        zoomIndex = AppSettings.getInstance(getActivity()).getZoomType();
        refreshSettings();

        return view;
    }

    /**
     * Pushes every stored value to the views, then refreshes the snapshots onPause compares
     * against. Because setChecked fires the checked-change handlers on a state change, syncing a
     * switch also writes that same value back to storage.
     */
    private void refreshSettings() {
        //mapping stored settings to the views
        SwitchJavscripts.setChecked(AppSettings.getInstance(getActivity()).isJavascriptEnabled());
        SwitchMultiWindows.setChecked(AppSettings.getInstance(getActivity()).isMultiWindowEnabled());
        SwitchCookies.setChecked(AppSettings.getInstance(getActivity()).isCookiesEnabled());
        SwitchSavePasswords.setChecked(AppSettings.getInstance(getActivity()).isSavePassword());
        SwitchAccessLocation.setChecked(AppSettings.getInstance(getActivity()).isAccessLocation());
        SwitchAutoFlash.setChecked(AppSettings.getInstance(getActivity()).isAutoRunFlash());

        javascriptEnabled = AppSettings.getInstance(getActivity()).isJavascriptEnabled();
        multiWindowsEnabled = AppSettings.getInstance(getActivity()).isMultiWindowEnabled();
        cookiesEnabled = AppSettings.getInstance(getActivity()).isCookiesEnabled();
        savePasswordsEnabled = AppSettings.getInstance(getActivity()).isSavePassword();
        accessLocationEnabled = AppSettings.getInstance(getActivity()).isAccessLocation();
        autoFlashEnabled = AppSettings.getInstance(getActivity()).isAutoRunFlash();
        // Default label; the loop replaces it for each engine whose key matches the stored engine
        // ignoring case, so the last match wins and an unknown key keeps this text.
        titleSearchEngine.setText(R.string.setting_summary_search_engine_google);
        for (int i = 0; i < SearchEngineDialog.getEngines(getActivity()).size(); i++) {
            if (AppSettings.getInstance(getActivity()).getSearchEngine().equalsIgnoreCase(SearchEngineDialog.getEngines(getActivity()).get(i).getKey())) {
                titleSearchEngine.setText(SearchEngineDialog.getEngines(getActivity()).get(i).getName());
            }
        }
        int zoomType = AppSettings.getInstance(getActivity()).getZoomType();
        // An out-of-range zoom type leaves the title's existing text; with three entries, a stored
        // 5 changes nothing.
        if (zoomType > -1 && zoomType < zoomEntries.length) {
            titleZoom.setText(zoomEntries[zoomType]);
        }
        int userEnvironment = AppSettings.getInstance(getActivity()).getUserEnvironment();
        // Indices outside the array show the stored custom user-agent string instead; a stored -1
        // fails the first test and takes the else branch.
        if (userEnvironment > -1 && userEnvironment < userAgentEntries.length) {
            titleUserAgent.setText(userAgentEntries[userEnvironment]);
        } else {
            titleUserAgent.setText(AppSettings.getInstance(getActivity()).getCustomUserAgent());
        }
    }

    private void showResetDialog() {
        try {
            // Reuses the clear-history layout as a confirm dialog, so the OK label, its colour and
            // the message are set here; any failure while building or showing it is logged and no
            // dialog appears.
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_clear_history);
            Button btnCancel = (Button) dialog.findViewById(R.id.buttonCancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            final Button yesBtn = (Button) dialog.findViewById(R.id.buttonOk);
            yesBtn.setText("OK");
            yesBtn.setTextColor(Color.WHITE);
            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Defaults are applied before refreshSettings so switches, titles and onPause
                    // snapshots are all rebuilt from the reset values; a reset by itself therefore
                    // does not set the session flag on the next pause.
                    dialog.dismiss();
                    AppSettings.getInstance(getActivity()).applyDefaults();
                    refreshSettings();
                }
            });

            TextView message = ((TextView) dialog.findViewById(R.id.dialogMessage));
            message.setText(R.string.setting_reset_setting_message_confirm);
            ViewUtils.applyStyle(dialog.findViewById(R.id.rootViewDialog), 0);
            dialog.show();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * This method shows material dialog for zoom settings of the user
     */
    private void showZoomDialog() {
        int zoomType = AppSettings.getInstance(getActivity()).getZoomType();
        new MaterialDialog.Builder(getActivity())
                .title(R.string.setting_zoom_dialog)
                .items(R.array.setting_entries_zoom)
                .itemsCallbackSingleChoice(zoomType, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog conDialog, View view, int index, CharSequence text) {
                        titleZoom.setText(text);
                        // Saved immediately; Cancel closes without reaching this code, so nothing
                        // is stored. zoomChanged compares with zoomIndex from onCreateView: with a
                        // baseline of 1, picking 2 sets it true and picking 1 again sets it false.
                        AppSettings.getInstance(getActivity()).setZoomType(index);
                        if (index != zoomIndex) {
                            zoomChanged = true;

                        } else {
                            zoomChanged = false;
                        }
                        conDialog.dismiss();
                        return true;
                    }
                }).negativeText(R.string.cancel).show();
    }

    /**
     * This method shows material dialog for user environment settings
     */
    private void showUserAgentDialog() {
        int userEnvironmentType = AppSettings.getInstance(getActivity()).getUserEnvironment();
        new MaterialDialog.Builder(getActivity())
                .title(R.string.setting_user_environment_dialog)
                .items(R.array.setting_entries_user_environment)
                .itemsCallbackSingleChoice(userEnvironmentType, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog conDialog, View view, int index, CharSequence text) {
                        titleUserAgent.setText(text);
                        // Same flow as the zoom dialog, flagged against userAgentIndex: a baseline
                        // of 0 followed by choosing 2 gives true.
                        AppSettings.getInstance(getActivity()).setUserEnvironment(index);
                        if (index != userAgentIndex) {
                            userAgentChanged = true;

                        } else {
                            userAgentChanged = false;
                        }
                        conDialog.dismiss();
                        return true;
                    }
                }).negativeText(R.string.cancel).show();
    }

    @Override
    public void onSearchEngineSelected(int index) {
        // The index is looked up in a freshly fetched engine list, and only the title changes;
        // this method writes nothing to AppSettings.
        titleSearchEngine.setText(SearchEngineDialog.getEngines(getActivity()).get(index).getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each block runs only while the session flag is false, so once any of the five compared
        // toggles differs from its snapshot the flag is set and the later checks are skipped;
        // nothing here clears it. Example: JavaScript on at load and off when pausing sets the
        // flag.
        if (!AppSettings.getInstance(getActivity()).getSessionFlag()) {
            if (javascriptEnabled != AppSettings.getInstance(getActivity()).isJavascriptEnabled()) {
                AppSettings.getInstance(getActivity()).setSessionFlag(true);
            }
        }
        if (!AppSettings.getInstance(getActivity()).getSessionFlag()) {
            if (cookiesEnabled != AppSettings.getInstance(getActivity()).isCookiesEnabled()) {
                AppSettings.getInstance(getActivity()).setSessionFlag(true);
            }
        }
        if (!AppSettings.getInstance(getActivity()).getSessionFlag()) {
            if (savePasswordsEnabled != AppSettings.getInstance(getActivity()).isSavePassword()) {
                AppSettings.getInstance(getActivity()).setSessionFlag(true);
            }
        }
        if (!AppSettings.getInstance(getActivity()).getSessionFlag()) {
            if (accessLocationEnabled != AppSettings.getInstance(getActivity()).isAccessLocation()) {
                AppSettings.getInstance(getActivity()).setSessionFlag(true);
            }
        }
        if (!AppSettings.getInstance(getActivity()).getSessionFlag()) {
            if (autoFlashEnabled != AppSettings.getInstance(getActivity()).isAutoRunFlash()) {
                AppSettings.getInstance(getActivity()).setSessionFlag(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Delegates to ActivityUtils.handleResume with the host activity once the superclass has
        // resumed.
        ActivityUtils.handleResume(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns whether the user agent or zoom setting was changed.
     */
    public boolean hasChanges() {
        // True when either dialog flag is set; each reflects only the last selection in its
        // dialog, compared with the value at view creation.
        if (userAgentChanged || zoomChanged) {
            return true;
        } else {
            return false;
        }
    }
}
