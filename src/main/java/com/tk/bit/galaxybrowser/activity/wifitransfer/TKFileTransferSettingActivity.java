/*
 * Shows switches for the Wi-Fi file transfer permissions and password, loads their state from
 * AppSettings when the screen is created, and writes each change back as the user taps a row.
 * onCreate binds the views before onInitialized reads the settings into them, so that order must
 * stay. Each row is its own click target and the activity is their shared listener, which flips
 * the row's switch and stores the same value. The save-password row instead opens a dialog that
 * edits the stored password and its label.
 */
package com.tk.bit.galaxybrowser.activity.wifitransfer;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.activity.PermissionBaseActivity;
import com.tk.bit.galaxybrowser.service.ActivityHelper;
import com.tk.bit.galaxybrowser.settings.ActivityUtils;
import com.tk.bit.galaxybrowser.settings.AppSettings;
import com.tk.bit.galaxybrowser.settings.ViewUtils;

/**
 * File transfer permissions detailed activity.
 */


public class TKFileTransferSettingActivity extends PermissionBaseActivity implements View.OnClickListener {
    /**
     * Tappable rows; each forwards its click to onClick, which picks the setting by the row's view
     * ID.
     */
    @BindView(R.id.RlDownload)
    RelativeLayout downloadLayout;
    @BindView(R.id.RlUpload)
    RelativeLayout uploadLayout;
    @BindView(R.id.RlRenaming)
    RelativeLayout renamingLayout;
    @BindView(R.id.RlDeletition)
    RelativeLayout deleteLayout;
    @BindView(R.id.RlReceiveToast)
    RelativeLayout toastLayout;
    @BindView(R.id.RlRequirePass)
    RelativeLayout requirePassLayout;
    @BindView(R.id.RlSavePass)
    RelativeLayout savePassLayout;

    /**
     * Show the current value of each setting; onClick sets each one together with its stored value
     * so both agree.
     */
    @BindView(R.id.SwitchEnableDownload)
    SwitchCompat switchDownload;
    @BindView(R.id.SwitchEnableUpload)
    SwitchCompat switchUpload;
    @BindView(R.id.SwitchEnableRenaming)
    SwitchCompat switchRenaming;
    @BindView(R.id.SwitchEnableDeletion)
    SwitchCompat switchDelete;
    @BindView(R.id.SwitchEnableReceiveToast)
    SwitchCompat switchToast;
    @BindView(R.id.SwitchEnablePass)
    SwitchCompat switchPass;

    /**
     * Label showing the stored password text, refreshed when the dialog saves a new one.
     */
    @BindView(R.id.titleSavePass)
    TextView passValue;

    /**
     * Root of the screen, styled in onCreate.
     */
    @BindView(R.id.fileTransferparentLayout)
    RelativeLayout fileTransferparentLayout;


    @OnClick(R.id.imbBack)
    public void onBack() {
        // Uses the normal back handling, so the header button behaves like the system back key.
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, which looks up every bound view
        // and throws if one is missing.
        setContentView(R.layout.activity_file_trasfer_setting_layout);
        ButterKnife.bind(this);
        ViewUtils.applyStyle(fileTransferparentLayout, 0);
        ViewUtils.applyStyle(findViewById(R.id.textViewHeader), 2);
        ViewUtils.applyStyle(findViewById(R.id.allowText), 2);
        // Runs after binding, because it calls methods on the bound fields.
        onInitialized();
        new ActivityHelper().init(this);
    }

    @Override
    public void onInitialized() {
        downloadLayout.setOnClickListener(this);
        uploadLayout.setOnClickListener(this);
        renamingLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        toastLayout.setOnClickListener(this);
        requirePassLayout.setOnClickListener(this);
        savePassLayout.setOnClickListener(this);

        // Each switch is set from its stored flag, so reopening the screen shows the last saved
        // choices.
        if (AppSettings.getInstance(appContext).isDownloadEnabled()) {
            switchDownload.setChecked(true);
        } else {
            switchDownload.setChecked(false);
        }
        if (AppSettings.getInstance(appContext).isUploadEnabled()) {
            switchUpload.setChecked(true);
        } else {
            switchUpload.setChecked(false);
        }
        if (AppSettings.getInstance(appContext).isRenameEnabled()) {
            switchRenaming.setChecked(true);
        } else {
            switchRenaming.setChecked(false);
        }
        if (AppSettings.getInstance(appContext).isDeleteEnabled()) {
            switchDelete.setChecked(true);
        } else {
            switchDelete.setChecked(false);
        }
        if (AppSettings.getInstance(appContext).isToastsEnabled()) {
            switchToast.setChecked(true);
        } else {
            switchToast.setChecked(false);
        }
        // The save-password row is enabled only while a password is required; the require-password
        // case in onClick applies the same rule when that row is toggled.
        if (AppSettings.getInstance(appContext).isPasswordActive()) {
            savePassLayout.setEnabled(true);
            switchPass.setChecked(true);
        } else {
            savePassLayout.setEnabled(false);
            switchPass.setChecked(false);
        }
        // Shows the stored password value itself, not a masked form.
        passValue.setText(AppSettings.getInstance(appContext).getPasswordValue());
    }

    @Override
    public void onClick(View view) {
        // Each toggle case reads its switch's current state, flips it and saves the new state; for
        // example, a tap on the upload row while its switch is on turns the switch off and calls
        // setUploadEnabled(false).
        switch (view.getId()) {
            case R.id.RlDownload:
                if (switchDownload.isChecked()) {
                    switchDownload.setChecked(false);
                    AppSettings.getInstance(appContext).setDownloadEnabled(false);
                } else {
                    switchDownload.setChecked(true);
                    AppSettings.getInstance(appContext).setDownloadEnabled(true);
                }
                break;
            case R.id.RlUpload:
                if (switchUpload.isChecked()) {
                    switchUpload.setChecked(false);
                    AppSettings.getInstance(appContext).setUploadEnabled(false);
                } else {
                    switchUpload.setChecked(true);
                    AppSettings.getInstance(appContext).setUploadEnabled(true);
                }
                break;
            case R.id.RlRenaming:
                if (switchRenaming.isChecked()) {
                    switchRenaming.setChecked(false);
                    AppSettings.getInstance(appContext).setRenameEnabled(false);
                } else {
                    switchRenaming.setChecked(true);
                    AppSettings.getInstance(appContext).setRenameEnabled(true);
                }
                break;
            case R.id.RlDeletition:
                if (switchDelete.isChecked()) {
                    switchDelete.setChecked(false);
                    AppSettings.getInstance(appContext).setDeleteEnabled(false);
                } else {
                    switchDelete.setChecked(true);
                    AppSettings.getInstance(appContext).setDeleteEnabled(true);
                }
                break;
            case R.id.RlReceiveToast:
                if (switchToast.isChecked()) {
                    switchToast.setChecked(false);
                    AppSettings.getInstance(appContext).setToastsEnabled(false);
                } else {
                    switchToast.setChecked(true);
                    AppSettings.getInstance(appContext).setToastsEnabled(true);
                }
                break;
            // Besides storing the flag, this case enables or disables the save-password row to
            // keep the rule set in onInitialized.
            case R.id.RlRequirePass:
                if (switchPass.isChecked()) {
                    switchPass.setChecked(false);
                    AppSettings.getInstance(appContext).setPasswordActive(false);
                    savePassLayout.setEnabled(false);
                } else {
                    switchPass.setChecked(true);
                    AppSettings.getInstance(appContext).setPasswordActive(true);
                    savePassLayout.setEnabled(true);
                }
                break;
            // A disabled view normally receives no clicks, so this dialog is reached while a
            // password is required.
            case R.id.RlSavePass:
                showPasswordDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Opens a dialog prefilled with the stored password; OK saves the edited text to settings and
     * to the label, and Cancel discards it.
     */
    public void showPasswordDialog() {
        String currentPassword = AppSettings.getInstance(appContext).getPasswordValue();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        // The true argument to customView wraps the input layout in a scroll view.
        builder.title(getString(R.string.pref_title_password)).customView(R.layout.dialog_input_pass_file_transfer, true).backgroundColor(ActivityUtils.getColor(this, R.color.background_screen)).positiveText(getString(R.string.ok)).negativeText(getString(R.string.cancel));
        MaterialDialog dialog = builder.build();
        // The input field belongs to the custom view, so it can be found on the built dialog
        // before it is shown.
        final EditText passEdit = (EditText) dialog.findViewById(R.id.passEdit);
        passEdit.setText(currentPassword);
        // This listener replaces the button's own handling, so the code has to dismiss the dialog
        // itself.
        dialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Settings and label are both updated so the screen matches storage without
                // reloading.
                AppSettings.getInstance(appContext).setPasswordValue(passEdit.getText().toString());
                passValue.setText(passEdit.getText());
                dialog.dismiss();
            }
        });
        dialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
