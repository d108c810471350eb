/*
 * Shows three order lists as swipeable pages under a row of text tabs, and keeps the tabs and the
 * pager in step. initView builds the tabs first, then gives the pager adapter the fragment classes
 * in the same order, so tab i and page i always mean the same list. A tap on a tab only moves the
 * pager. The page-selected callback is the one place that updates mCurPageIndex and the tab
 * highlight.
 */
package com.soldador.soldador_server;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldador.soldador_server.adapter.YXViewPagerAdapter;
import com.soldador.soldador_server.fragment.YXOrderAllFragment;
import com.soldador.soldador_server.fragment.YXOrderDfkFragment;
import com.soldador.soldador_server.fragment.YXOrderJxzFragment;

import java.util.ArrayList;
import java.util.List;

public class YXOrderManagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private TextView mJxzOrderTv = null;
    private TextView mDqrOrderTv = null;
    private TextView mDfkOrderTv = null;
    private TextView mAllOrderTv = null;

    private ImageView mLineIv = null;

    private ViewPager mOrderViewpager = null;

    /**
     * Index of the visible page. Only onPageSelected writes it, and onClick reads it to skip a
     * move to the page already shown.
     */
    private int mCurPageIndex = 0;

    /**
     * Also the loop bound in onPageSelected, so it must not exceed the number of tabs added in
     * initTab.
     */
    private int mTabLength = 3;

    private List<TextView> mTabViwes = new ArrayList<TextView>();

    private int userType = 0;
    private ArrayList<Class> mFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_ordermanager);
        initView();
    }

    public void initView() {
        getTopView();
        mCenter.setText(R.string.ordermanager_str);

        initTab();

        mOrderViewpager = (ViewPager) findViewById(R.id.order_pager);
        mLineIv = (ImageView) findViewById(R.id.img_order_iv);

        // The order here fixes the page order and must match the tab tags 0, 1, 2 set in initTab.
        mFragments = new ArrayList<Class>();
        mFragments.add(YXOrderJxzFragment.class);
        mFragments.add(YXOrderDfkFragment.class);
        mFragments.add(YXOrderAllFragment.class);

        YXViewPagerAdapter mOrderPagerAdapter = new YXViewPagerAdapter(getSupportFragmentManager(), mContext, mFragments);
        mOrderViewpager.setAdapter(mOrderPagerAdapter);
        mOrderViewpager.setOnPageChangeListener(this);
        // With a limit of 3 and only three pages, every fragment stays attached once it is
        // created.
        mOrderViewpager.setOffscreenPageLimit(mTabLength);
        // Setting page 0 on a new pager does not change the current item, so the first tab is
        // highlighted here directly.
        mTabViwes.get(0).setSelected(true);
        mOrderViewpager.setCurrentItem(mCurPageIndex);


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.jxz_tv:
            case R.id.dqr_tv:
            case R.id.dfk_tv:
            case R.id.all_tv:
                // For example, tapping the third tab carries tag 2 and shows YXOrderAllFragment.
                // The highlight then changes in onPageSelected.
                int clickIndex = (Integer) v.getTag();
                if (mCurPageIndex != clickIndex) {
                    mOrderViewpager.setCurrentItem(clickIndex);
                }
                break;
            default:
                break;
        }

    }

    private void initTab() {
        mTabViwes.clear();
        mJxzOrderTv = (TextView) findViewById(R.id.jxz_tv);
        mDqrOrderTv = (TextView) findViewById(R.id.dqr_tv);
        mDfkOrderTv = (TextView) findViewById(R.id.dfk_tv);
        mAllOrderTv = (TextView) findViewById(R.id.all_tv);

        mTabViwes.add(mJxzOrderTv);
        mTabViwes.add(mDfkOrderTv);
        mTabViwes.add(mAllOrderTv);

        // Each tab's tag is its position in the list, and onClick reads it back as the target
        // page.
        for (int i = 0; i < mTabViwes.size(); i++) {
            mTabViwes.get(i).setOnClickListener(this);
            mTabViwes.get(i).setTag(i);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mCurPageIndex = position;

        for (int i = 0; i < this.mTabLength; i++) {
            mTabViwes.get(i).setSelected(i == position);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
