/*
 * Shows a live camera barcode scanner and hands a decoded code back to the caller as the "CODE"
 * extra with RESULT_OK. onCreate restores flash, autofocus, format and camera choices from saved
 * state, requests camera permission when missing, and adds a scanner view to the content frame.
 * onResume starts the camera with those choices and onPause stops it. handleResult plays a
 * notification sound, shows the text and format, and finishes at once when DataCleaner.isValid
 * accepts the text; otherwise the result panel stays up until the user shares or scans again. The
 * options menu and two selector dialogs change the scanner settings, and the dialogs report back
 * through the listener callbacks.
 */
package com.tk.bit.galaxybrowser.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.Result;
import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.util.DataCleaner;
import com.tk.bit.galaxybrowser.settings.Logger;
import com.tk.bit.galaxybrowser.settings.ViewUtils;
import com.tk.bit.galaxybrowser.view.dialog.CameraSelectorDialog;
import com.tk.bit.galaxybrowser.view.dialog.FormatSelectorDialog;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class QRScannerActivity extends PermissionBaseActivity implements CameraSelectorDialog.CameraSelectorListener, FormatSelectorDialog.FormatSelectorListener, ZXingScannerView.ResultHandler {

    @BindView(R.id.rootViewQRCode)
    FrameLayout rootViewQRCode;
    @BindView(R.id.ScannerResult)
    RelativeLayout ScannerResult;
    @BindView(R.id.textViewScanResult)
    TextView textViewScanResult;

    @OnClick(R.id.buttonScanCancel)
    public void onButtonScanCancel() {
        // Cancel takes the same path as the system back key.
        onBackPressed();
    }

    @OnClick(R.id.buttonShare)
    public void onButtonShare() {
        // This builds the same result as the automatic path in handleResult, so callers read "CODE" the
        // same way in both cases.
        resultIntent.putExtra("CODE", scanContent);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @OnClick(R.id.buttonScanNew)
    public void onButtonScanNew() {
        // Clears both the shown text and the stored content, so a later share cannot return the
        // previous code.
        textViewScanResult.setText("");
        scanContent ="";
        ScannerResult.setVisibility(RelativeLayout.GONE);
        // After a result the scanner stops delivering until resumed; this re-registers the
        // activity as handler and resumes decoding.
        scannerView.resumeCameraPreview(this);
    }

    public void enableHomeAsUp() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Holds the text of the last decoded code; onButtonShare reads it.
     */
    String scanContent;
    private boolean flashOn;
    private boolean autoFocusOn;
    private ArrayList<Integer> selectedFormats;
    /**
     * -1 means no camera has been chosen yet; it is passed to startCamera as is.
     */
    private int cameraId = -1;
    private ZXingScannerView scannerView;
    private Class<?> targetActivity;
    /**
     * One intent is reused by both result paths, so either path sets the same "CODE" extra on it.
     */
    Intent resultIntent = new Intent();

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // Restored values use the same defaults as a fresh start, so a bundle missing a key
        // behaves like first launch.
        if (state != null) {
            flashOn = state.getBoolean("FLASH_STATE", false);
            autoFocusOn = state.getBoolean("AUTO_FOCUS_STATE", true);
            selectedFormats = state.getIntegerArrayList("SELECTED_FORMATS");
            cameraId = state.getInt("CAMERA_ID", -1);
        } else {
            flashOn = false;
            autoFocusOn = true;
            selectedFormats = null;
            cameraId = -1;
        }
        // Request code 1 matches the case in onRequestPermissionsResult; the view setup below
        // continues without waiting for the answer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
        setContentView(R.layout.activity_qr_scanner);
        enableHomeAsUp();
        // Binding must follow setContentView because the binder looks the views up in the inflated
        // layout, and lines below already use the bound fields.
        ButterKnife.bind(this);
        ViewGroup contentFrame = (ViewGroup) findViewById(R.id.content_frame);
        scannerView = new ZXingScannerView(this);
        // applyFormats runs after scannerView is assigned so its setFormats call reaches the new
        // view.
        applyFormats();
        contentFrame.addView(scannerView);

        // The result panel stays hidden until handleResult has a code to show.
        ScannerResult.setVisibility(RelativeLayout.GONE);

        ViewUtils.applyStyle(rootViewQRCode,0);
    }

    @Override
    public void onResume() {
        super.onResume();
        scannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        scannerView.startCamera(cameraId);  // Start camera on resume
        // Flash and autofocus are set after startCamera and again on every resume, because onPause
        // stops the camera.
        scannerView.setFlash(flashOn);
        scannerView.setAutoFocus(autoFocusOn);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("FLASH_STATE", flashOn);
        outState.putBoolean("AUTO_FOCUS_STATE", autoFocusOn);
        // A null selection is saved as is; applyFormats turns it into all formats after restore.
        outState.putIntegerArrayList("SELECTED_FORMATS", selectedFormats);
        outState.putInt("CAMERA_ID", cameraId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem menuItem;
        // Titles show the state at menu creation; onOptionsItemSelected updates them on each
        // toggle.
        if (flashOn) {
            menuItem = menu.add(Menu.NONE, R.id.menu_flash, 0, R.string.flash_on);
        } else {
            menuItem = menu.add(Menu.NONE, R.id.menu_flash, 0, R.string.flash_off);
        }
        MenuItemCompat.setShowAsAction(menuItem, MenuItem.SHOW_AS_ACTION_NEVER);
        if (autoFocusOn) {
            menuItem = menu.add(Menu.NONE, R.id.menu_auto_focus, 0, R.string.auto_focus_on);
        } else {
            menuItem = menu.add(Menu.NONE, R.id.menu_auto_focus, 0, R.string.auto_focus_off);
        }
        MenuItemCompat.setShowAsAction(menuItem, MenuItem.SHOW_AS_ACTION_NEVER);
        menuItem = menu.add(Menu.NONE, R.id.menu_formats, 0, R.string.formats);
        MenuItemCompat.setShowAsAction(menuItem, MenuItem.SHOW_AS_ACTION_NEVER);
        menuItem = menu.add(Menu.NONE, R.id.menu_camera_selector, 0, R.string.select_camera);
        MenuItemCompat.setShowAsAction(menuItem, MenuItem.SHOW_AS_ACTION_NEVER);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up finishes directly instead of going through onBackPressed.
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_flash:
                // The flipped flag is both pushed to the scanner and kept for onResume and
                // onSaveInstanceState.
                flashOn = !flashOn;
                if (flashOn) {
                    item.setTitle(R.string.flash_on);
                } else {
                    item.setTitle(R.string.flash_off);
                }
                scannerView.setFlash(flashOn);
                break;
            case R.id.menu_auto_focus:
                autoFocusOn = !autoFocusOn;
                if (autoFocusOn) {
                    item.setTitle(R.string.auto_focus_on);
                } else {
                    item.setTitle(R.string.auto_focus_off);
                }
                scannerView.setAutoFocus(autoFocusOn);
                break;
            case R.id.menu_formats:
                // The dialog gets the current selection and returns the new one through
                // onFormatsSelected.
                FormatSelectorDialog.newInstance(this, selectedFormats)
                        .show(getSupportFragmentManager(), "format_selector");
                break;
            case R.id.menu_camera_selector:
                scannerView.stopCamera();  // Stop camera before choosing another one
                // The camera restarts only in onCameraSelected or at the next onResume.
                CameraSelectorDialog.newInstance(this, cameraId)
                        .show(getSupportFragmentManager(), "camera_selector");
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void handleResult(Result rawResult) {


        // Any failure while playing the sound, including a null ringtone, is logged and skipped so
        // the scan result is still handled.
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);
            ringtone.play();
        } catch (Exception e) {
            Logger.logException(e);
        }

        scanContent = rawResult.getText();

        // For example, a QR code holding "abc" shows as "Contents = abc, Format = QR_CODE".
        textViewScanResult.setText(
                "Contents = " + scanContent +
                ", Format = " + rawResult.getBarcodeFormat().toString());

        ScannerResult.setVisibility(RelativeLayout.VISIBLE);

        // When the content fails the check, the panel stays visible and the preview stays paused
        // until Scan New or Share.
        if(DataCleaner.isValid(scanContent)){
            resultIntent.putExtra("CODE",scanContent);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
    }

    public void dismissScanResults() {
        dismissDialogByTag("scan_results");
    }

    public void dismissFormatSelector() {
        dismissDialogByTag("format_selector");
    }

    /**
     * Looks the dialog up by its tag; if none is showing, nothing happens. onPause calls this so
     * the dialogs are closed on pause.
     */
    public void dismissDialogByTag(String tag) {
        DialogFragment dialogFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }

    @Override
    public void onFormatsSelected(ArrayList<Integer> formats) {
        // The dialog's list replaces the selection; applyFormats turns an empty list into every
        // format.
        selectedFormats = formats;
        applyFormats();
    }

    @Override
    public void onCameraSelected(int cameraId) {
        // The id is stored so onResume and saved state reopen the same camera; flash and focus are
        // set again on the newly started camera.
        this.cameraId = cameraId;
        scannerView.startCamera(cameraId);
        scannerView.setFlash(flashOn);
        scannerView.setAutoFocus(autoFocusOn);
    }

    /**
     * selectedFormats holds indexes into ZXingScannerView.ALL_FORMATS. A null or empty selection becomes every
     * index. For example, a size of 3 gives [0, 1, 2]. Each stored index must lie within that
     * list, or get throws.
     */
    public void applyFormats() {
        List formats = new ArrayList<>();
        if (selectedFormats == null || selectedFormats.isEmpty()) {
            selectedFormats = new ArrayList<>();
            for (int i = 0; i < ZXingScannerView.ALL_FORMATS.size(); i++) {
                selectedFormats.add(i);
            }
        }
        for (int index : selectedFormats) {
            formats.add(ZXingScannerView.ALL_FORMATS.get(index));
        }
        // The null check lets this run before the scanner view exists; the selection is still
        // normalized.
        if (scannerView != null) {
            scannerView.setFormats(formats);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here releases the camera while the activity is not in front; onResume starts it
        // again.
        scannerView.stopCamera();          // Stop camera on pause
        dismissScanResults();
        dismissFormatSelector();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty grant array counts as a denial; a denial only shows a toast and the
                // activity stays open.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (targetActivity != null) {
                        Intent intent = new Intent(this, targetActivity);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(this, "Please grant camera permission to use the QR Scanner", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
