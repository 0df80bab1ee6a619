package com.tk.bit.galaxybrowser.rating;

import android.content.Context;

import com.tk.bit.galaxybrowser.settings.AppSettings;
import com.tk.bit.galaxybrowser.settings.Logger;
import com.tk.bit.galaxybrowser.view.dialog.RateAppDialog;

public class RatePrompt {

    public static void maybeShowRating(Context c) {
        if(!AppSettings.getInstance(c).isDoNotShowRateApp()) {
            // The prompt is never shown once the user has opted out.
            long appLaunchCount = AppSettings.getInstance(c).getAppLaunchCount();
            // Two days is 2 * 86400000 = 172,800,000 ms. The product still fits in int arithmetic.
            Long dateFirstLaunch = AppSettings.getInstance(c).getDateFirstLaunch();

            // at least five launches and two days since the first one
            if (appLaunchCount >= 5 && System.currentTimeMillis() >= dateFirstLaunch + (2 * 86400000)) {
                // A failure to show the dialog is logged, not passed to the caller.
                try {
                    RateAppDialog.create(c).show();
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }
    }
}
