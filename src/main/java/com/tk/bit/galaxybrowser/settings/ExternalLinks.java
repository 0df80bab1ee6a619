/*
 * Opens the license or donation page by handing its fixed URL to the system as an ACTION_VIEW
 * intent started from the given activity, so whichever app handles web links shows it.
 */
package com.tk.bit.galaxybrowser.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's license and donation pages in a browser.
 */
public class ExternalLinks {
    public static void openLicense(Activity activity) {
        open(activity, "http://app-data.example/data/license.html");
    }

    public static void openDonation(Activity activity) {
        open(activity, "http://app-data.example/data/donate.html");
    }

    private static void open(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
