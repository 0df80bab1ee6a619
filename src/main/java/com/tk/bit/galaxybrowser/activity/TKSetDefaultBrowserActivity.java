package com.tk.bit.galaxybrowser.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.InterstitialAd;
import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.service.ActivityHelper;
import com.tk.bit.galaxybrowser.service.AdHelper;

/**
 * Shows a start button that opens a web page in the browser the system picks, plus a back
 * button gated on the interstitial.
 */
public class TKSetDefaultBrowserActivity extends AppCompatActivity {

    private InterstitialAd interstitialAd;
    AdLoader adLoader;

        /**
         * When interstitialAd is present and loaded, it is shown and the activity finishes
         * only from the callback's onAdClosed(). Otherwise it finishes at once.
         */
        @OnClick(R.id.imbBack)
        public void onBack() {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        finish();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }
                });

            } else {
                finish();
            }
        }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_set_default_browser);
        ButterKnife.bind(this);
        new ActivityHelper().init(this);
        AdHelper.initialize(this);
        adLoader = AdHelper.createAdLoader(this);
        interstitialAd = AdHelper.createInterstitial(this);
        // startBtn is looked up directly rather than through the view binder, so unbinding never
        // detaches its listener.
        findViewById(R.id.startBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri url = Uri.parse("http://backstage.example/defaultbrowser.html");
                // Started without a chooser, so that while no default browser is set the system's
                // picker shows, where "Always" makes the browser picked the default.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, url);
                startActivity(browserIntent);
            }
        });
    }
}
