/*
 * Checks the transfer settings screen wiring. Tapping a row flips both the stored AppSettings
 * value and the row's switch, and turning on the password requirement enables the save-password
 * row. That row's dialog stores the typed password, shows it as the row title and closes.
 */
package com.tk.bit.galaxybrowser.activity.wifitransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.SwitchCompat;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tk.bit.galaxybrowser.FreshStart;
import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.settings.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TKFileTransferSettingActivityTest {
    @Before
    public void setUp() throws Exception {
        FreshStart.reset();
    }

    @Test
    public void rowsToggleTheirSwitchesAndTheDialogSavesThePassword() {
        TKFileTransferSettingActivity activity = Robolectric.buildActivity(TKFileTransferSettingActivity.class).setup().get();
        AppSettings settings = AppSettings.getInstance(activity);
        // The current value is read first, so the test holds for whichever default the settings
        // start with.
        boolean upload = settings.isUploadEnabled();
        activity.findViewById(R.id.RlUpload).performClick();
        assertEquals(!upload, settings.isUploadEnabled());
        assertEquals(!upload, ((SwitchCompat) activity.findViewById(R.id.SwitchEnableUpload)).isChecked());

        // Forced off first so the click below has a known result, which is on.
        settings.setPasswordActive(false);
        activity.findViewById(R.id.RlRequirePass).performClick();
        assertTrue(settings.isPasswordActive());
        assertTrue(activity.findViewById(R.id.RlSavePass).isEnabled());

        activity.findViewById(R.id.RlSavePass).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.passEdit)).setText("1234");
        // The positive button saves the text typed into passEdit.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("1234", settings.getPasswordValue());
        assertEquals("1234", ((TextView) activity.findViewById(R.id.titleSavePass)).getText().toString());
        assertFalse(dialog.isShowing());
    }
}
