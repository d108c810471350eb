/*
 * Shows a fixed list of prebuilt views as pager pages. A page is attached to the container when
 * the pager asks for it and detached when the pager drops it, while the view objects themselves
 * live on in the list between those calls.
 */
package com.soldador.soldador_server.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pager over the ready-made account forms (Alipay, bank card) of the add-withdrawal-account
 * screen; each page is the view at its index.
 */
public class YXAddWithdrawalAdapter extends PagerAdapter {

    private ArrayList<View> mViews;

    public YXAddWithdrawalAdapter(Context context, ArrayList<View> views) {
        // context is not kept. The list is held as given, not copied.
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the view itself, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
