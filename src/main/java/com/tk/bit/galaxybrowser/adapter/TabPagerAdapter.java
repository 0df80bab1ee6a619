package com.tk.bit.galaxybrowser.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.t;
import android.support.v4.app.w;

import com.tk.bit.galaxybrowser.fragment.BookmarkPageFragment;

import java.util.List;

/**
 * Serves the fragments given to setFragments by index. The list is null until that call, so it
 * must come first.
 */
public class TabPagerAdapter extends w {
    private List<BookmarkPageFragment> fragments;
    public TabPagerAdapter(t fm) {
        super(fm);
    }

    public void setFragments(List<BookmarkPageFragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public Fragment a(int position) {
        return fragments.get(position);
    }

    @Override
    public int b() {
        return fragments.size();
    }
}
