/*
 * Shows the rate-app dialog once enough use has built up, reading the opt-out flag, launch count
 * and first-launch time from AppSettings. Any error raised while showing the dialog is logged
 * rather than passed to the caller.
 */
package com.tk.bit.galaxybrowser.rating;

import android.content.Context;

import com.tk.bit.galaxybrowser.settings.AppSettings;
import com.tk.bit.galaxybrowser.settings.Logger;
import com.tk.bit.galaxybrowser.view.dialog.RateAppDialog;

public class RatePrompt {

    public static void maybeShowRating(Context context) {
        if(!AppSettings.getInstance(context).isDoNotShowRateApp()) {
            long appLaunchCount = AppSettings.getInstance(context).getAppLaunchCount();
            Long dateFirstLaunch = AppSettings.getInstance(context).getDateFirstLaunch();

            // at least five launches and two days since the first one
            if (appLaunchCount >= 5 && System.currentTimeMillis() >= dateFirstLaunch + (2 * 86400000)) {
                // A failure to build or show the dialog is only logged, so the calling screen
                // carries on.
                try {
                    RateAppDialog.create(context).show();
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }
    }
}
