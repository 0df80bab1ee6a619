/*
 * Shows the screen for erasing browser data: the user ticks the kinds to clear, then presses one
 * button to clear them all. onCreate applies the theme, inflates the layout and binds the views,
 * and only then styles them. Tapping a row flips its checkbox. onClear reads the boxes, calls the
 * matching DataCleaner routine for each ticked one, and then either reports that nothing was
 * chosen or confirms and closes the screen.
 */
package com.tk.bit.galaxybrowser.activity;

import android.os.Bundle;
import android.webkit.GeolocationPermissions;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.database.BrowserDatabase;
import com.tk.bit.galaxybrowser.util.DataCleaner;
import com.tk.bit.galaxybrowser.settings.Logger;
import com.tk.bit.galaxybrowser.settings.ViewUtils;
import com.tk.bit.galaxybrowser.view.ThemeHelper;
import com.tk.bit.galaxybrowser.view.ToastUtils;

public class ClearActivity extends BaseActivity {
    BrowserDatabase database;

    @BindView(R.id.rootViewClearData)
    RelativeLayout rootViewClearData;

    @BindView(R.id.checkBoxClearHistory)
    CheckBox checkBoxClearHistory;

    @BindView(R.id.checkboxClearBookmark)
    CheckBox checkboxClearBookmark;

    @BindView(R.id.checkboxClearData)
    CheckBox checkboxClearData;

    @BindView(R.id.checkboxClearCookie)
    CheckBox checkboxClearCookie;

    @BindView(R.id.checkboxClearTemplate)
    CheckBox checkboxClearTemplate;

    @BindView(R.id.checkboxClearPassword)
    CheckBox checkboxClearPassword;

    @BindView(R.id.checkboxClearLocation)
    CheckBox checkboxClearLocation;

    @BindView(R.id.textViewHeader)
    TextView titleHeader;

    /**
     * The theme is applied before setContentView so the layout inflates with it, and
     * ButterKnife.bind must follow setContentView because it looks the bound views up in that
     * inflated layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyTheme(this);
        setContentView(R.layout.activity_clear_data);
        ButterKnife.bind(this);
        appContext = this;
        database = BrowserDatabase.getInstance();
        super.initSettings();
        onInitialized();
        // Styling comes after bind because rootViewClearData and titleHeader are null until then.
        ViewUtils.applyStyle(rootViewClearData, 0);
        ViewUtils.applyStyle(titleHeader, 2);
    }

    @OnClick(R.id.imbBack)
    public void onBack() {
        onBackPressed();
    }

    /**
     * The row handlers only toggle state; nothing is erased until onClear runs, so the user can
     * change their mind.
     */
    @OnClick(R.id.clearWebHistory)
    public void onClearWebHistory() {
        checkBoxClearHistory.setChecked(!checkBoxClearHistory.isChecked());
    }

    @OnClick(R.id.clearBookmark)
    public void onClearBookmark() {
        checkboxClearBookmark.setChecked(!checkboxClearBookmark.isChecked());
    }

    @OnClick(R.id.clearWebData)
    public void onclearWebData() {
        checkboxClearData.setChecked(!checkboxClearData.isChecked());
    }

    @OnClick(R.id.clearWebCookie)
    public void onClearWebCookie() {
        checkboxClearCookie.setChecked(!checkboxClearCookie.isChecked());
    }

    @OnClick(R.id.clearWebTemplate)
    public void onClearWebTemplate() {
        checkboxClearTemplate.setChecked(!checkboxClearTemplate.isChecked());
    }

    @OnClick(R.id.clearWebPassword)
    public void onClearWebPassword() {
        checkboxClearPassword.setChecked(!checkboxClearPassword.isChecked());
    }

    @OnClick(R.id.clearWebLocation)
    public void onClearWebLocation() {
        checkboxClearLocation.setChecked(!checkboxClearLocation.isChecked());
    }

    /**
     * Applies every ticked option in a fixed order, independent of the order they were ticked.
     */
    @OnClick(R.id.btnClearData)
    public void onClear() {
        // Only whether resultValue is zero is used below, to tell "nothing selected" from
        // "something cleared"; the exact count is never shown.
        int resultValue = 0;
        if (checkboxClearBookmark.isChecked()) {
            DataCleaner.clearBookmarks(this);
            resultValue++;
        }

        if (checkboxClearData.isChecked()) {
            DataCleaner.clearWebData(this);
            resultValue++;
        }

        if (checkboxClearCookie.isChecked()) {
            DataCleaner.clearCookies(this);
            resultValue++;
        }

        if (checkboxClearTemplate.isChecked()) {
            DataCleaner.clearTemplates(this);
            resultValue++;
        }

        if (checkBoxClearHistory.isChecked()) {
            DataCleaner.clearHistory(this);
            resultValue++;
        }

        if (checkboxClearPassword.isChecked()) {
            DataCleaner.clearPasswords(this);
            resultValue++;
        }

        // The web-data box drives two actions: clearWebData above and clearWebStorage here, so
        // ticking it clears both.
        if (checkboxClearData.isChecked()) {
            DataCleaner.clearWebStorage(this);
            resultValue++;
        }

        if (checkboxClearLocation.isChecked()) {
            // A failure while clearing geolocation permissions is logged and swallowed, so the
            // other clears still stand and the option still counts as done.
            try {
                GeolocationPermissions.getInstance().clearAll();
            } catch (Exception e) {
                Logger.logException(e);
            }
            resultValue++;
        }

        // With no box ticked the screen stays open and shows a hint; otherwise it confirms and
        // closes, e.g. ticking only cookies gives resultValue 1, a completion toast and finish().
        if (resultValue == 0) {
            ToastUtils.show(appContext, R.string.msg_clear_nothing);
        } else {
            ToastUtils.show(appContext, R.string.msg_clear_complete);
            finish();
        }
    }
}
