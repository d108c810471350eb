/*
 * Contract for an indicator bound to a ViewPager that receives its page events and can pass them
 * on to another listener.
 */
package com.soldador.soldador_server.view;

import android.support.v4.view.ViewPager;

/**
 * Page indicator that follows the pages of a ViewPager.
 */
public interface YXPageIndicator extends ViewPager.OnPageChangeListener{
    public void setViewPager(ViewPager view);

    public void setViewPager(ViewPager view, int initialPosition);

    public void notifyDataSetChanged();

    public void setCurrentItem(int item);

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

}
