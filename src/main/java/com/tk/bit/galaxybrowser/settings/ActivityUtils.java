package com.tk.bit.galaxybrowser.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ActivityUtils {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /** The MIME type of a file from its extension, or null when the extension is unknown. */
    public static String getMimeType(String path) {
        String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public static boolean isImage(File file) {
        String type = getMimeType(file.getName());
        return type != null && type.startsWith("image/");
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
    }

    /** Gives a dialog the full width of the screen and the height of its content. */
    public static void setupDialogWindow(Dialog dialog, Activity activity) {
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Opens the system screen where the user lets this app change system settings (API 23+). */
    public static void requestWriteSettingsPermission(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())));
    }

    public static void showConfirmDialog(final Context context, String title, String message, String negativeText,
                                         String positiveText, final ContextCallback onNegative, final ContextCallback onPositive) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onNegative.onAction(context);
                    }
                })
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onPositive.onAction(context);
                    }
                }).show();
    }

    public static void showAlert(Context context, String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /** Notes in the log that a screen came back to the front. */
    public static void handleResume(Activity activity) {
        Logger.debug("resumed " + activity.getClass().getSimpleName());
    }

    /** Opens the app's page in the store app, or on the store's web site when no store app is there. */
    public static void openAppStore(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /** Today as DateUtils.DATE_FORMAT writes it, e.g. "2024-05-31". */
    public static String getCurrentDateString() {
        return DateUtils.DATE_FORMAT.format(new Date());
    }

    public static String listToString(List<String> list) {
        return TextUtils.join(",", list);
    }
}
