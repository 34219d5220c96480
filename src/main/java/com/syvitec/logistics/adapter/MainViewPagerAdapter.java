/*
 * Feeds a ViewPager one order fragment per page and labels each page with the title at the same
 * index.
 */
package com.syvitec.logistics.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.syvitec.logistics.fragment.OrderFragment;

import java.util.List;

public class MainViewPagerAdapter extends FragmentPagerAdapter {

    private List<OrderFragment> orderFragmentList;
    private List<String> title;

    public MainViewPagerAdapter(FragmentManager fm,
                                List<OrderFragment> orderFragmentList, List<String> title) {
        super(fm);
        this.orderFragmentList = orderFragmentList;
        this.title = title;
    }

    @Override
    public int getCount() {
        // The page count comes from the title list, so the fragment list needs at least as many
        // entries or getItem throws for the extra pages.
        return title.size();
    }

    @Override
    public Fragment getItem(int position) {
        return orderFragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title.get(position);
    }
}
