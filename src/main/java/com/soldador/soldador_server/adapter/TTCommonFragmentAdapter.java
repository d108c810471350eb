/*
 * Pages fragments for a ViewPager, one page per YXFragmentInfo added through addFragment, in the
 * order they were added.
 */
package com.soldador.soldador_server.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.soldador.soldador_server.bean.YXFragmentInfo;

import java.util.ArrayList;

public class TTCommonFragmentAdapter extends FragmentPagerAdapter {
    private Context mContext;
    private ArrayList<YXFragmentInfo> infos = new ArrayList<YXFragmentInfo>();

    public TTCommonFragmentAdapter(FragmentManager fm, Context c) {
        super(fm);
        mContext = c;
    }

    @Override
    public int getCount() {
        return infos.size();
    }
    
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Fragment getItem(int position) {
        YXFragmentInfo info = infos.get(position);
        // Builds a new fragment from the entry's class name and arguments. FragmentPagerAdapter
        // only asks for it when the manager holds no fragment for that position yet.
        return Fragment.instantiate(mContext, info.getClss().getName(), info.getArgs());
    }

    public void addFragment(YXFragmentInfo info) {
        infos.add(info);
    }

}
