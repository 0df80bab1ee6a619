// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds (an ad service, not served here).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
