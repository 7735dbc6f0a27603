/*
 * Feeds a ViewPager from a list of city fragments and an optional parallel list of tab titles, so
 * title i labels fragment i. Only setCityBaseFragments refreshes the pager, so titles should be
 * set before it.
 */
package com.na517.publiccomponent.city;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.na517.publiccomponent.city.fragment.CityBaseFragment;

import java.util.List;

public class CityFragmentAdapter extends FragmentPagerAdapter {

    List<CityBaseFragment> cityBaseFragments;
    List<String> titleName;

    public CityFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public CityFragmentAdapter(FragmentManager fm, List<CityBaseFragment> mVpItemDatas) {
        super(fm);
        this.cityBaseFragments = mVpItemDatas;
    }

    public CityFragmentAdapter(FragmentManager fm, List<CityBaseFragment> mVpItemDatas, List<String> title) {
        super(fm);
        this.cityBaseFragments = mVpItemDatas;
        this.titleName = title;
    }

    public void setCityBaseFragments(List<CityBaseFragment> cityBaseFragments) {
        this.cityBaseFragments = cityBaseFragments;
        notifyDataSetChanged();
    }

    public void setTitleName(List<String> titleName) {
        this.titleName = titleName;
    }

    @Override
    public Fragment getItem(int position) {
        return cityBaseFragments.get(position);
    }

    @Override
    public int getCount() {
        // An unset list gives zero pages, which is why the adapter can be attached before any
        // fragment exists.
        return cityBaseFragments == null ? 0 : cityBaseFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Falls back to the base title when no titles were supplied. When titles are given, the
        // list must be at least as long as the fragment list.
        return titleName == null ? super.getPageTitle(position) : titleName.get(position);
    }
}
