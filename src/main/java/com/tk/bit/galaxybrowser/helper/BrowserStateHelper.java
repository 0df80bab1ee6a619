package com.tk.bit.galaxybrowser.helper;

import android.content.Context;
import android.content.Intent;

import com.tk.bit.galaxybrowser.R;

public class BrowserStateHelper {

    /** Offers the page's title and URL to the apps that share text. */
    public static void share(Context context, String title, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.holder_share_with)));
    }
}
