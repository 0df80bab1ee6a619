package com.tk.bit.galaxybrowser.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.tk.bit.galaxybrowser.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Hands files to other apps through the content URIs of the app's FileProvider.
 */
public class FileSharer {

    public static void shareFiles(Activity activity, ArrayList<File> files) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : files) {
            uris.add(getContentUri(activity, file));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.send_to_label)));
    }

    /**
     * A URI other apps may read once the intent carrying it has FLAG_GRANT_READ_URI_PERMISSION.
     */
    public static Uri getContentUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
