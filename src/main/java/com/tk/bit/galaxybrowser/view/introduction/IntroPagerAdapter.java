/*
 * Feeds a ViewPager one ImageFragment per drawable id in the list given to setImages. getItem
 * passes the id through the fragment's arguments under "image", and the fragment reads it back to
 * show a center-cropped ImageView.
 */
package com.tk.bit.galaxybrowser.view.introduction;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * One intro page per image, each filling the pager.
 */
public class IntroPagerAdapter extends FragmentPagerAdapter {
    private List<Integer> images = new ArrayList<>();

    public IntroPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setImages(List<Integer> images) {
        this.images = images;
        // Tells the pager the data changed, so getCount is read again.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        // Arguments are kept with the fragment's saved state, so a recreated fragment still knows
        // its image.
        args.putInt("image", images.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    /**
     * The class is static and public with a default constructor, as the framework needs these to
     * recreate a fragment on its own.
     */
    public static class ImageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView image = new ImageView(getActivity());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageResource(getArguments().getInt("image"));
            return image;
        }
    }
}
