/*
 * Supplies pages to a pager from a list of BookmarkPageFragment that is set after construction.
 * setFragments must be called before the pager asks for a count or a page, because both read the
 * list directly.
 */
package com.tk.bit.galaxybrowser.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.tk.bit.galaxybrowser.fragment.BookmarkPageFragment;

import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {
    private List<BookmarkPageFragment> fragments;
    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<BookmarkPageFragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
