/*
 * Supplies pages from a caller-owned list, casting each element to Fragment in getItem, so every
 * element must be a Fragment. saveState returns null, so no page state is handed back to the
 * pager.
 */
package com.na517.car.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class ViewPagerAdapter<T> extends FragmentStatePagerAdapter {

    private List<T> fragments;

    public ViewPagerAdapter(FragmentManager fm, List<T> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int index) {
        return (Fragment)fragments.get(index);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Parcelable saveState() {

        return null;
    }

    public List<T> getFragments() {
        return fragments;
    }

}
