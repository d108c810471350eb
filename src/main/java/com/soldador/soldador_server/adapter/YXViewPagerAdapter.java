/*
 * Supplies pages to a ViewPager from one of two lists, chosen by constructor: Fragment classes
 * that are instantiated by name on demand, or ready Fragment instances. FragmentStatePagerAdapter
 * saves and drops pages that leave the retained range. When that happens, class-based pages are
 * built again by a new getItem call.
 */
package com.soldador.soldador_server.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class YXViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<Class> mFragments;
    private Context mContext;
    private List<Fragment> mFragments1;
	public YXViewPagerAdapter(final FragmentManager fm ,Context mContext, List<Class> mFragments) {
		super(fm);
		this.mFragments = mFragments;
		this.mContext = mContext;
	}
    public YXViewPagerAdapter(final FragmentManager fm ,List<Fragment> mFragments1, Context mContext) {
        super(fm);
        this.mFragments1 = mFragments1;
        this.mContext = mContext;
    }

	@Override
	public Fragment getItem(int position) {
		// A non-null class list takes precedence. Otherwise the page comes from the instance list,
		// using the same position.
		return mFragments != null ? Fragment.instantiate(mContext,mFragments.get(position).getName()) : mFragments1.get(position) ;
	}

	@Override
	public int getCount() {
		// Uses the same precedence as getItem, so the count and the pages always come from one
		// list.
		return mFragments != null ? mFragments.size() :  mFragments1.size();
	}
}
