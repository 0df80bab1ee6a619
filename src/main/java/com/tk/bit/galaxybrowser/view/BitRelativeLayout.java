/*
 * A home-page tab view: a RelativeLayout that shows a clock, the date, a day or night banner and a
 * two-page pager of news and shortcut fragments. It hands every Album call to an AlbumBanner it
 * owns. After inflation, callers set the fragment manager (and optionally the context, controller
 * and listeners), then call setupViews, which binds the child views and builds the fragments and
 * pager. refreshDate, the scrolling switches and getCurrentFragment need setupViews to have run
 * first.
 */
package com.tk.bit.galaxybrowser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.controller.Album;
import com.tk.bit.galaxybrowser.controller.BrowserController;
import com.tk.bit.galaxybrowser.fragment.home.HomeNewsFragment;
import com.tk.bit.galaxybrowser.fragment.home.ShortcutFragment;
import com.tk.bit.galaxybrowser.settings.AnalyticsLogger;
import com.tk.bit.galaxybrowser.settings.AppSettings;
import com.tk.bit.galaxybrowser.settings.DeviceInfo;
import com.tk.bit.galaxybrowser.settings.ViewUtils;
import com.tk.bit.galaxybrowser.view.homepager.WrapContentHeightViewPager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BitRelativeLayout extends RelativeLayout implements Album{
    HomePagerAdapter pagerAdapter;
    WrapContentHeightViewPager pager;
    TextView dateView;
    /**
     * Each instance's own fragments, which its pager adapter shows; setupViews replaces them.
     */
    HomeNewsFragment newsFragment;
    /**
     * Static, so it is shared by every instance; setupViews sets it to 2, and each
     * HomePagerAdapter reads it as its page count.
     */
    private static int pageCount = 1;
    ShortcutFragment shortcutFragment;

    private AlbumBanner albumBanner;
    private int flag = 0;
    private Bitmap favIcon = null;
    /**
     * Field initializers run right after the super call, so this already holds the view's context
     * when the constructor body uses it.
     */
    private Context context = getContext();
    FragmentManager fragmentManager;
    private HomeNewsFragment.HomeNewsSelectListener newsSelectListener;
    private String tabId;
    private BrowserController browserController;
    public void setHomeNewsSelectListener(HomeNewsFragment.HomeNewsSelectListener listener) {
        this.newsSelectListener = listener;
    }


    public BitRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // browserController is still null at this point, so the banner only gets a real controller
        // once setBrowserController is called.
        albumBanner = new AlbumBanner(context, this,browserController);
        initAlbumBanner();

    }

    public void setBrowserController( BrowserController browserController){
        this.browserController = browserController;
        albumBanner.setBrowserController(browserController);
    }

    public BitRelativeLayout(Context context) {
        this(context, null);
    }

    public BitRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAlbumBanner(){
        albumBanner.setAlbumCover(null);
        albumBanner.setAlbumTitle(context.getString(R.string.album_untitled));
        albumBanner.setBrowserController(browserController);
    }


    /**
     * Needs the child views to be inflated and setFragmentManager to have been called, since the
     * pager adapter is built from fragmentManager.
     */
    public void setupViews() {
        if(context==null)
            context = getContext();

        dateView = (TextView) findViewById(R.id.homeDatetime);
        ImageView imvBanner = (ImageView) findViewById(R.id.imvHomeBanner);

        // TextClock exists only from API 17, so older devices skip the clock.
        if(DeviceInfo.sdkVersion>16) {
            TextClock clockTime = (TextClock) findViewById(R.id.textClockHome);
            clockTime.setFormat12Hour("HH:mm");
            ViewUtils.applyStyle(clockTime, 0);
        }
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = null;

        // Language setting 1 puts the day number before the month name; any other value puts the
        // month first.
        if(AppSettings.getInstance(context).getLanguageBitBrowser()==1)
            sdf = new SimpleDateFormat("EEE, dd MMM");
        else
            sdf = new SimpleDateFormat("EEE, MMM dd");
        dateView.setText(sdf.format(c.getTime()));

        ViewUtils.applyStyle(dateView, 0);
        // Hours 5 to 17 get the day banner; at hour 4 (for example 4:59) or from 18:00 on, the
        // night banner is shown.
        if (c.get(Calendar.HOUR_OF_DAY) > 4 && c.get(Calendar.HOUR_OF_DAY) < 18)
            imvBanner.setImageResource(R.drawable.day_bg);
        else
            imvBanner.setImageResource(R.drawable.bg_night);
        newsFragment = new HomeNewsFragment();
        newsFragment.init(context, this);
        // The wrapper reads newsSelectListener at click time, so the outer listener may be set
        // after setupViews. Clicks with a null URL or no listener are dropped, and forwarded news
        // clicks also log an analytics event.
        newsFragment.setSelectListener(new HomeNewsFragment.HomeNewsSelectListener() {
            @Override
            public void onNewsSelected(String url) {
                if (newsSelectListener != null && url!=null) {
                    AnalyticsLogger.logEvent("ACTION_CLICK_HOME_PAGE");
                    newsSelectListener.onNewsSelected(url);
                }
            }
        });
        pageCount = 2;
        if(pageCount>1){
            shortcutFragment = new ShortcutFragment();
            shortcutFragment.init(context, this);
            // Same forwarding as for news, but without the analytics event.
            shortcutFragment.setSelectListener(new HomeNewsFragment.HomeNewsSelectListener() {
                @Override
                public void onNewsSelected(String url) {
                    if (newsSelectListener != null && url!=null)
                        newsSelectListener.onNewsSelected(url);
                }
            });


        }

        pagerAdapter = new HomePagerAdapter(fragmentManager);
        pager = (WrapContentHeightViewPager)findViewById(R.id.viewPager);
        // With two pages, a limit of one keeps both fragments alive while either is shown.
        pager.setOffscreenPageLimit(1);
        pager.setAdapter(pagerAdapter);

    }

    public void setFragmentManager(FragmentManager manager) {
        this.fragmentManager = manager;
    }


    public class HomePagerAdapter extends FragmentPagerAdapter {
        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is news; every other position returns the shortcut fragment.
            if(position==0)
                return newsFragment;
            else
                return shortcutFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "Page " + (position + 1);
        }
    }


    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public View getAlbumView() {
        return albumBanner.getAlbumView();
    }

    @Override
    public void setAlbumCover(Bitmap bitmap) {
       albumBanner.setAlbumCover(bitmap);
    }

    @Override
    public String getAlbumTitle() {
        return albumBanner.getAlbumTitle();
    }

    public void setAlbumTitle(String title) {
        albumBanner.setAlbumTitle(title);
    }

    @Override
    public void showAlbumView() {
        albumBanner.showAlbumView();
    }

    @Override
    public void hideAlbumView() {
        albumBanner.hideAlbumView();
    }

    @Override
    public void setFavIcon(Bitmap favIcon) {

    }

    @Override
    public Bitmap getFavIcon() {
        return favIcon;
    }

    public int getCurrentFragment(){
        // Maps pager index 1 to 1 and every other index to 0.
        if(pager.getCurrentItem()==0)
            return 0;
        else if(pager.getCurrentItem()==1)
            return 1;
        else
            return 0;

    }

    public void disableScrolling() {
        // Both scrolling switches need setupViews to have run, since pager is only assigned there.
        pager.setCanScroll(false);
    }

    public void enableScrolling() {
        pager.setCanScroll(true);
    }

    public void setContext(Context homeContext) {
        // Replaces the context that later setupViews and refreshDate calls use for strings,
        // settings and fragment setup.
        context = homeContext;
    }

    @Override
    public String getTabId(){
        return tabId;
    }

    public void setIndexTabId(String tabId){
        this.tabId = tabId;
    }

    public void refreshDate() {
        // Repeats the date formatting of setupViews and also asks the news fragment to refresh;
        // dateView and newsFragment come from setupViews, so it must run first.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = null;

        if(AppSettings.getInstance(context).getLanguageBitBrowser()==1)
            sdf = new SimpleDateFormat("EEE, dd MMM");
        else
            sdf = new SimpleDateFormat("EEE, MMM dd");

        dateView.setText(sdf.format(c.getTime()));
        ViewUtils.applyStyle(dateView, 0);
        newsFragment.refresh();

    }
}
