/*
 * Fills a file-list row in a RecyclerView from a Layoutelements item and wires the row's
 * properties button to a popup menu that offers share and a properties dialog. bindItem stores the
 * activity, sets the text fields, picks an icon from the path and then attaches the menu listener.
 * The popup and the dialog both read that stored activity, so bindItem has to run before the
 * button is used. Each bind replaces the button's click listener, so the menu acts on the item
 * bound last.
 */
package com.tk.bit.galaxybrowser.adapter.holder;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.settings.ActivityUtils;
import com.tk.bit.galaxybrowser.settings.DateFormatUtils;
import com.tk.bit.galaxybrowser.settings.DeviceInfo;
import com.tk.bit.galaxybrowser.settings.FileSharer;
import com.tk.bit.galaxybrowser.settings.ViewUtils;
import com.tk.bit.galaxybrowser.ui.Layoutelements;
import com.tk.bit.galaxybrowser.view.ToastUtils;
import com.tk.bit.galaxybrowser.view.filetype.FileTypeChecker;

import java.io.File;
import java.util.ArrayList;

public class ListFileStorageHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.container_list_item)
    RelativeLayout parentLayout;

    @BindView(R.id.firstline)
    public TextView nameText;

    @BindView(R.id.date)
    public TextView infoText;

    @BindView(R.id.permis)
    public TextView sizeFile;

    @BindView(R.id.secondLine)
    public TextView secondLine;

    @BindView(R.id.cicon)
    public CircularImageView iconFile;

    @BindView(R.id.properties)
    public ImageButton aboutBtn;

    /**
     * Set by bindItem and read later by the popup menu and properties dialog; it stays null until
     * the first bind.
     */
    private Activity activity;

    public ListFileStorageHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);

        // Styling runs once per holder at construction, not on every bind, and the properties
        // button is made visible for every row.
        ViewUtils.applyStyle(parentLayout, 0);
        aboutBtn.setVisibility(View.VISIBLE);
    }

    public void bindItem(final Activity activity, final Layoutelements layoutelements) {
        this.activity = activity;
        nameText.setText(layoutelements.getTitle());
        iconFile.setImageDrawable(layoutelements.getThumbnail());
        sizeFile.setText(layoutelements.getCategory());
        // The date is formatted with the activity as context, and the category string fills the
        // size field.
        infoText.setText(DateFormatUtils.formatDate(activity, layoutelements.getDateMillis()));

        // With a null or empty path only the generic icon is requested. Otherwise the checks run
        // in order and the first match wins, so a path containing both ".xls" and ".html" gets the
        // spreadsheet icon unless an earlier FileTypeChecker test matches. A path that matches
        // nothing keeps the generic icon.
        if (layoutelements.getPath() == null || layoutelements.getPath().isEmpty()) {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_file_generic, iconFile, DeviceInfo.imageOptions);
        } else {
            // Generic icon first, then replaced by a type-specific icon or the file's own thumbnail
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_file_generic, iconFile, DeviceInfo.imageOptions);
            if (FileTypeChecker.isTextFile(layoutelements.getPath())) {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_file_text, iconFile, DeviceInfo.imageOptions);
            } else if (FileTypeChecker.isAudioFile(layoutelements.getPath())) {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_file_audio, iconFile, DeviceInfo.imageOptions);
            } else if (layoutelements.getPath().contains(".xls")) {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_file_excel, iconFile, DeviceInfo.imageOptions);
            } else if (layoutelements.getPath().contains(".html")) {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_file_html, iconFile, DeviceInfo.imageOptions);
            } else if (FileTypeChecker.isPresentationFile(layoutelements.getPath())) {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_file_presentation, iconFile, DeviceInfo.imageOptions);
            } else if (FileTypeChecker.isArchiveFile(layoutelements.getPath())) {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_file_archive, iconFile, DeviceInfo.imageOptions);
            } else if (FileTypeChecker.isImageFile(layoutelements.getPath()) || FileTypeChecker.isVideoFile(layoutelements.getPath())) {
                ImageLoader.getInstance().displayImage("file://" + layoutelements.getPath(), iconFile, DeviceInfo.imageOptions);
            }
        }

        setupPopupMenu(aboutBtn, layoutelements);
    }

    /**
     * Each click builds a new popup from R.menu.item_extras. onMenuItemClick returns true only for
     * the share and about ids and leaves every other item unhandled.
     */
    public void setupPopupMenu(final View anchor, final Layoutelements layoutelements) {
        anchor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(activity, anchor);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        boolean handled = false;
                        switch (item.getItemId()) {
                            case R.id.share:
                                // Shares a single File built from the item's site URL value,
                                // wrapped in a list because FileSharer.shareFiles takes an
                                // ArrayList.
                                ArrayList<File> files = new ArrayList<>();
                                files.add(new File(layoutelements.getSiteUrl()));
                                FileSharer.shareFiles(activity, files);
                                handled = true;
                                break;

                            case R.id.about:
                                showProperties(layoutelements);
                                handled = true;
                                break;
                        }
                        return handled;
                    }
                });

                popup.inflate(R.menu.item_extras);
                popup.show();
            }
        });
    }

    /**
     * Uses the stored activity as the dialog's context, so it needs a prior bindItem. Copy puts
     * the item's path on the clipboard, shows a toast and closes the dialog; OK only closes it.
     */
    public void showProperties(final Layoutelements layoutelements) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_layout_file_properties);
        ActivityUtils.setupDialogWindow(dialog, activity);
        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        Button btnCopy = (Button) dialog.findViewById(R.id.btnCopy);

        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.copyToClipboard(dialog.getContext(), layoutelements.getPath());
                ToastUtils.show(dialog.getContext(), activity.getString(R.string.copy_successfully));
                dialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        TextView nameFile = (TextView) dialog.findViewById(R.id.nameFileText);
        TextView sizeFile = (TextView) dialog.findViewById(R.id.sizeFileText);
        TextView dateFile = (TextView) dialog.findViewById(R.id.dateFileText);
        TextView directory = (TextView) dialog.findViewById(R.id.locationFileText);

        nameFile.setText(layoutelements.getTitle());
        directory.setText(layoutelements.getPath());
        dateFile.setText(DateFormatUtils.formatDate(activity, layoutelements.getDateMillis()));

        // A null or empty category hides the whole size row instead of showing a blank value.
        if (layoutelements.getCategory() == null || layoutelements.getCategory().isEmpty()) {
            dialog.findViewById(R.id.sizeLayout).setVisibility(View.GONE);
        } else {
            sizeFile.setText(layoutelements.getCategory());
        }
        dialog.show();
    }

}
