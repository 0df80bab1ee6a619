/*
 * Shows a swipeable welcome pager over four background images, with a page indicator, a skip
 * button and a start button that appears only on the last page. onCreate gets the preference
 * store, then on API levels above 10 sets the layout, hides the action bar, finds the views in
 * initViews and wires them in setupListeners. On level 10 or lower it finishes at once. Both
 * buttons just finish the activity.
 */
package com.tk.bit.galaxybrowser.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.settings.PreferenceStore;
import com.tk.bit.galaxybrowser.settings.ViewUtils;
import com.tk.bit.galaxybrowser.view.introduction.IntroPagerAdapter;
import com.tk.bit.galaxybrowser.view.introduction.PageIndicator;

import java.util.Arrays;

public class TKIntroductionActivity extends AppCompatActivity {

    Context context;
    PreferenceStore prefs;
    Button skipButton, startButton;
    ViewPager pager;
    /**
     * The order of this array sets the page order, and its length decides which page
     * onPageSelected treats as the last.
     */
    private static final Integer[] backgroundImages = { R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4 };
    private PageIndicator indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        prefs = PreferenceStore.getInstance(context);
        // initViews must run before setupListeners, because the listeners are set on the views it
        // looks up; on API 10 or lower neither of them runs.
        if (Build.VERSION.SDK_INT>10) {
            setContentView(R.layout.activity_welcome_screen);

            getSupportActionBar().hide();
            initViews();

            setupListeners();
        }
        else {
            finish();
        }
    }

    protected void initViews() {
        skipButton = (Button) findViewById(R.id.btnSkip);
        startButton = (Button) findViewById(R.id.btnStart);
        pager = (ViewPager) findViewById(R.id.pager);
        indicator = (PageIndicator) findViewById(R.id.indicator);

        ViewUtils.applyStyle(startButton, 0);
    }

    private void setupListeners() {
        skipButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        IntroPagerAdapter adapter = new IntroPagerAdapter(getSupportFragmentManager());
        adapter.setImages(Arrays.asList(backgroundImages));
        pager.setAdapter(adapter);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // With four images, positions 0 to 2 hide the start button and position 3 shows
                // it; the >= also covers any position past the end.
                if (position >= (backgroundImages.length - 1)) {
                    startButton.setVisibility(View.VISIBLE);
                } else {
                    startButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        indicator.setViewPager(pager);
        indicator.setIndicatorType(PageIndicator.IndicatorType.CIRCLE);
    }
}
