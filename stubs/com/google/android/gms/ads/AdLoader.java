// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdLoader (an ad service, not served here).
// It loads nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class AdLoader {
    private AdLoader() {
    }

    public static class Builder {
        public Builder(Context context, String adUnitId) {
        }

        public AdLoader build() {
            return new AdLoader();
        }
    }
}
