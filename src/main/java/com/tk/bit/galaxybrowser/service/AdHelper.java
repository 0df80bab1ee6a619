package com.tk.bit.galaxybrowser.service;

import android.content.Context;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

/**
 * Creates the ad objects the screens hold. No ad unit is configured, so no ad ever loads.
 */
public class AdHelper {
    private static final String AD_UNIT_ID = "";

    public static void initialize(Context context) {
        MobileAds.initialize(context);
    }

    public static AdLoader createAdLoader(Context context) {
        return new AdLoader.Builder(context, AD_UNIT_ID).build();
    }

    public static InterstitialAd createInterstitial(Context context) {
        return new InterstitialAd(context);
    }
}
