// Stand-in for Google Mobile Ads' com.google.android.gms.ads.InterstitialAd (an ad service, not served here).
// No ad is ever loaded, so callers always take their no-ad path.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }
}
