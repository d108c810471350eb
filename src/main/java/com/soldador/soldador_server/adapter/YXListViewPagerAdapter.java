/*
 * Pages a fixed list of fragments created beforehand. The pager asks getItem only when a page's
 * fragment is first needed and reuses that fragment after.
 */
package com.soldador.soldador_server.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager over ready-made list fragments, one page each, in list order.
 */
public class YXListViewPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> mFragments;

    public YXListViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance rather than a new one, so each page keeps the same fragment
        // object throughout.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
