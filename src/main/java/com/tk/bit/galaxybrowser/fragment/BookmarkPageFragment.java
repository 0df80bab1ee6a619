package com.tk.bit.galaxybrowser.fragment;

import android.support.v4.app.Fragment;

/**
 * A page of TabPagerAdapter.
 */
public class BookmarkPageFragment extends Fragment {
}
