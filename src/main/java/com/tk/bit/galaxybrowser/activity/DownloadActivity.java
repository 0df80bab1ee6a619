/*
 * Shows downloads and files as two swipeable tabs and a bar of free versus total space on external
 * storage. initViews binds the views, links the tab strip and pager both ways, and computes the
 * storage figures once. onCreate calls initViews first, because the page listener it then adds
 * touches the pager and settings button that binding fills in. The listener shows the settings
 * button only on the first page. Back and settings clicks both go through the single onClick.
 */
package com.tk.bit.galaxybrowser.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.adapter.FragmentTabAdapter;
import com.tk.bit.galaxybrowser.fragment.DownloadFragment;
import com.tk.bit.galaxybrowser.fragment.FileFragment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

@Deprecated
public class DownloadActivity extends AppCompatActivity implements View.OnClickListener {

    Context context;

    @BindView(R.id.pager)
    ViewPager viewPager;

    @BindView(R.id.sizeProgress)
    ProgressBar sizeProgress;

    @BindView(R.id.sizeText)
    TextView statusText;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.imbBack)
    ImageButton imBack;

    @BindView(R.id.imbDownloadSetting)
    ImageButton settingBtn;

    private FragmentTabAdapter pagerAdapter;

    /**
     * Hold the latest leftmost visible page and its pixel offset from the last scroll event.
     */
    private int scrollPosition;
    private int scrollOffset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        initViews();
        // Added after initViews because viewPager and settingBtn are null until ButterKnife.bind
        // has run there.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
                scrollPosition = position;
                scrollOffset = positionOffsetPixels;
                // position is the leftmost page on screen, so during a swipe from page 0 to page 1
                // it stays 0 and the button stays visible until page 1 fully settles.
                if (scrollPosition>0){
                    settingBtn.setVisibility(View.GONE);
                }else
                    settingBtn.setVisibility(View.VISIBLE);
            }
        });
    }

    public void initViews() {
        ButterKnife.bind(this);
        // Tabs are added in the same order as the fragments below, so tab index n matches pager
        // page n.
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.download)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.file)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        imBack.setOnClickListener(this);

        // The application context is kept for string and drawable lookups and does not hold on to
        // this activity.
        context=this.getApplicationContext();

        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new DownloadFragment(), getString(R.string.download));
        pagerAdapter.addFragment(new FileFragment(), getString(R.string.file));
        viewPager.setAdapter(pagerAdapter);
        // This listener moves the tab indicator when the pager is swiped, and the tab-selected
        // listener below moves the pager when a tab is tapped; together they keep the two in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        StatFs stat  =  new  StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize  =  stat.getBlockSize();
        long availableBlocks  =  stat.getAvailableBlocks();
        // Bytes are divided by 1024³ in double, giving GiB: 2,621,440 free blocks of 4096 bytes is
        // 10,737,418,240 bytes, which gives 10.0.
        float availableSpare = (float) (availableBlocks * blockSize / (1024.0 * 1024 * 1024));
        BigDecimal availableDecimal = new BigDecimal(availableSpare);
        // Rounds to two decimals with half-even rounding for the label, e.g. 12.345 becomes 12.34;
        // the float is widened exactly into BigDecimal first, so the rounding works on the float's
        // true binary value.
        double availableSpareResult = availableDecimal.setScale(2, RoundingMode.HALF_EVEN).doubleValue();
        // The total is taken from the same external storage's block count, using a new StatFs.
        File path = Environment.getExternalStorageDirectory();
        stat = new StatFs(path.getPath());
        blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        float totalSpare = (float) (totalBlocks * blockSize / (1024.0 * 1024 * 1024));
        BigDecimal totalDecimal = new BigDecimal(totalSpare);
        double totalSpareResult = totalDecimal.setScale(2, RoundingMode.HALF_EVEN).doubleValue();
        statusText.setText(context.getString(R.string.download_avaiable) + availableSpareResult + "GB" + "/" + context.getString(R.string.download_total) + totalSpareResult + "GB");
        // The bar works in whole GiB because the floats are cast to int, which truncates: 57.6
        // total and 3.9 free gives max 57 and progress 3.
        sizeProgress.setMax((int) totalSpare);
        sizeProgress.setProgress((int) availableSpare);
        Drawable progressDrawable = ContextCompat.getDrawable(context, R.drawable.progressbar_horizotal);
        sizeProgress.setProgressDrawable(progressDrawable);
        settingBtn.setOnClickListener(this);
    }

    /**
     * A single handler serves both buttons, told apart by view id; other ids fall through and do
     * nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imbBack:
                onBackPressed();
                break;
            case R.id.imbDownloadSetting:
                Intent intent = new Intent(this, SettingsActivity.class);
                // Opens settings with request code 3, which identifies this request when a result
                // comes back.
                startActivityForResult(intent, 3);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
