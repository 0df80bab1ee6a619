/*
 * Shows how much external storage is used against its total, hosts a download tab and a file tab,
 * and lets the user pick a file to open in another app. onCreate binds the views, fills the
 * storage text and bar, and builds the pager. The folder button goes through the storage
 * permission check, and a grant result re-enters onClick to open the chooser. The chooser reports
 * the picked file to onFileSelection, which launches a viewer or shows a toast.
 */
package com.tk.bit.galaxybrowser.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.adapter.FragmentTabAdapter;
import com.tk.bit.galaxybrowser.fragment.DownloadFragment;
import com.tk.bit.galaxybrowser.fragment.FileFragment;
import com.tk.bit.galaxybrowser.settings.ActivityUtils;
import com.tk.bit.galaxybrowser.settings.FileSharer;
import com.tk.bit.galaxybrowser.settings.FileUtil;
import com.tk.bit.galaxybrowser.settings.Logger;
import com.tk.bit.galaxybrowser.settings.ViewUtils;
import com.tk.bit.galaxybrowser.view.ToastUtils;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Storage summary for external storage plus two tabs, downloads and files, and a folder button
 * that opens a file chooser.
 */
public class DownloadActivity2 extends PermissionBaseActivity implements View.OnClickListener, FileChooserDialog.FileCallback {
    @BindView(R.id.sizeText)
    TextView statusText;
    @BindView(R.id.sizeProgress)
    ProgressBar sizeProgress;
    @BindView(R.id.parentLayout)
    RelativeLayout parentLayout;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * Set to this activity in onCreate and used for strings, drawables and the package manager.
     */
    Context context;


    @OnClick(R.id.imbBack)
    public void onBack() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_function);
        // Binding must follow setContentView so the ids can be found; the fields are null before
        // it.
        ButterKnife.bind(this);
        ViewUtils.applyStyle(parentLayout, 0);
        context = this;

        // Storage sizes in GB, rounded to two decimals
        float sdAvailSize = FileUtil.getAvailableBytes() / (1024f * 1024 * 1024);
        // For 21,474,836,480 available bytes this gives 20 and then 20.00.
        BigDecimal availableGb = new BigDecimal(sdAvailSize).setScale(2, RoundingMode.HALF_EVEN);


        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        // The block product is a long before the float division, so byte counts above the int
        // range are kept.
        float sdTotalSize = totalBlocks * blockSize / (1024f * 1024 * 1024);
        BigDecimal totalGb = new BigDecimal(sdTotalSize).setScale(2, RoundingMode.HALF_EVEN);

        // Used space is total minus available after both are rounded; 64.00 - 20.00 gives 44.0,
        // shown as 44.0GB/64.0GB since doubleValue drops trailing zeros.
        double usedDevice = totalGb.doubleValue() - availableGb.doubleValue();
        BigDecimal usedGb = new BigDecimal(usedDevice).setScale(2, RoundingMode.HALF_EVEN);
        statusText.setText(context.getString(R.string.download_avaiable) + usedGb.doubleValue()
                + "GB/" + context.getString(R.string.download_total)
                + totalGb.doubleValue() + "GB");
        // The bar works in whole gigabytes: a 63.87 GB total and 43.87 GB used become max 63 and
        // progress 43, cut by the casts.
        sizeProgress.setMax((int) sdTotalSize);
        sizeProgress.setProgress((int) (usedDevice));
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.progressbar_horizotal);
        sizeProgress.setProgressDrawable(drawable);


        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        // Tab titles are set again after setupWithViewPager, which takes them from the adapter;
        // indexes 0 and 1 exist because setupViewPager adds exactly two fragments.
        tabLayout.getTabAt(0).setText(getString(R.string.download));
        tabLayout.getTabAt(1).setText(getString(R.string.file));
        findViewById(R.id.layoutSetting).setOnClickListener(this);
    }

    private void setupViewPager(ViewPager viewPager) {
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        // Order here fixes the tab order: downloads at index 0, files at index 1.
        adapter.addFragment(new DownloadFragment(), getString(R.string.download));
        adapter.addFragment(new FileFragment(), getString(R.string.file));
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.layoutSetting:
                // The chooser lists files only with storage permission, asked for here at every API
                // level; once granted, onRequestPermissionsResult comes back here.
                if (!hasStorage(REQUEST_FOLDER)) {
                    break;
                }
                new FileChooserDialog.Builder(this)
                        .cancelButton(R.string.choose_label)
                        .initialPath(Environment.getExternalStorageDirectory().getAbsolutePath())
                        .mimeType("*/*")
                        .tag("optional-identifier")
                        .show();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for the folder request reopens the chooser, by calling onClick with the
        // same layoutSetting view; a denial or empty result does nothing more.
        if (requestCode == REQUEST_FOLDER && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onClick(findViewById(R.id.layoutSetting));
        }
    }

    @Override
    public void onFileSelection(final FileChooserDialog selectionDialog, final File file) {
        // This intent uses a file URI and is only used to ask which activities can view this MIME
        // type.
        final Intent viewIntent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), ActivityUtils.getMimeType(file.getAbsolutePath()));
        // A viewer of this file's type is looked for. If no activity handles it, a toast is shown
        // instead.
        final List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(viewIntent, 0);
        if (list.size() != 0) {
            try {
                // The launched intent carries a content URI from FileSharer with read permission
                // granted, so the viewer app can open the file.
                Intent i = new Intent();
                i.setAction(android.content.Intent.ACTION_VIEW);
                String type = ActivityUtils.getMimeType(file.getAbsolutePath());
                i.setDataAndType(FileSharer.getContentUri(this, file), type);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(i);
            } catch (Exception e) {
                // A failure to start the viewer is only logged; no message is shown.
                Logger.logException(e);
            }
        } else {
            ToastUtils.show(context, getString(R.string.can_not_open_this_file));
        }
    }
}
