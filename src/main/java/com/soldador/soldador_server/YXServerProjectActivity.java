/*
 * Shows the service items in three swipeable pages (all, online and offline), each driven by a
 * tab. A tab's tag holds its page index, so a tap moves the ViewPager, and onPageSelected then
 * updates mCurPageIndex and the tab highlight. The top-right button opens the create screen unless
 * the shop status blocks it. Any return from that screen asks the current page's fragment to
 * refresh.
 */
package com.soldador.soldador_server;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.soldador.soldador_server.adapter.YXListViewPagerAdapter;
import com.soldador.soldador_server.fragment.YXBaseServerProFragment;
import com.soldador.soldador_server.fragment.YXSerProAllFragment;
import com.soldador.soldador_server.fragment.YXSerProSxFragment;
import com.soldador.soldador_server.fragment.YXSerProXjFragment;
import com.soldador.soldador_server.util.YXLog;

import java.util.ArrayList;
import java.util.List;

public class YXServerProjectActivity extends BaseActivity implements ViewPager.OnPageChangeListener
{
    /**
     * 上线
     * 
     */
    private TextView mSxProjectTv = null;

    /**
     * 全部内容
     * 
     */
    private TextView mAllProjectTv = null;

    /**
     * 下架
     * 
     */
    private TextView mXiaJiaProjectTv = null;

    /**
     * 容纳列表的viewpager
     * 
     */
    private ViewPager mServerViewpager = null;
    /**
     * 当前列表的viewpager标识
     * 
     */
    private int mCurPageIndex = 0;

    /**
     * 切换标签数
     * 
     */
    private final int mTabLength = 3;

    /**
     * 切换标签控件列表
     * 
     */
    private List<TextView> mTabViwes = new ArrayList<TextView>();

    /**
     * 存放滚动的列表
     */
    private ArrayList<Fragment> mFragments;

    /**
     * 列表过滤page适配器
     * 
     */
    private YXListViewPagerAdapter mOrderPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_server);
        initView();
    }

    /**
     * 
     * 方法描述：初始化控件
     */
    private void initView()
    {
        getTopView();
        mCenter.setText("服务内容");
        mFilterTv.setText("新建");
        mFilterTv.setVisibility(View.VISIBLE);
        // The tabs must exist before the code below selects mTabViwes.get(0).
        initTab();

        mServerViewpager = (ViewPager) findViewById(R.id.server_pager);
        mFragments = new ArrayList<Fragment>();
        // The order of these fragments must match the tab tags 0, 1 and 2 set in initTab.
        mFragments.add(new YXSerProAllFragment());
        mFragments.add(new YXSerProSxFragment());
        mFragments.add(new YXSerProXjFragment());
        mOrderPagerAdapter = new YXListViewPagerAdapter(getSupportFragmentManager(), mFragments);
        mServerViewpager.setAdapter(mOrderPagerAdapter);
        mServerViewpager.setOnPageChangeListener(this);
        // A limit of 3 keeps every page alive while the user swipes.
        mServerViewpager.setOffscreenPageLimit(3);
        mTabViwes.get(0).setSelected(true);
        mServerViewpager.setCurrentItem(mCurPageIndex);

    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.filter_textView:
                // 创建服务内容
                if (mShopStatus == 10
                    || mShopStatus == 40)
                {
                    // 这些店铺状态下不能新建服务内容
                    showToast(R.string.shop_status_tips);
                } else
                {
                    Intent intent = new Intent(this, YXCreateServerActivity.class);
                    intent.putExtra("TITLE", "新建服务内容");
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.alltg_tv:
            case R.id.shangxian_tv:
            case R.id.xiajia_tv:
                // The tag is the page index set in initTab; a tap on the current tab changes
                // nothing.
                int clickIndex = (Integer) v.getTag();
                if (mCurPageIndex != clickIndex)
                {
                    mServerViewpager.setCurrentItem(clickIndex);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        YXLog.i("onActivityResult-----刷新");
        // The current page is refreshed whatever the result code, provided its fragment is a
        // YXBaseServerProFragment.
        if (mOrderPagerAdapter.getItem(mCurPageIndex) instanceof YXBaseServerProFragment)
        {
            ((YXBaseServerProFragment)mOrderPagerAdapter.getItem(mCurPageIndex)).refreshCurFragmentDelay(100);
        }
    }

    /**
     * 
     * 方法描述：初始化切换控件
     */
    private void initTab()
    {
        mTabViwes.clear();
        mAllProjectTv = (TextView) findViewById(R.id.alltg_tv);
        mSxProjectTv = (TextView) findViewById(R.id.shangxian_tv);
        mXiaJiaProjectTv = (TextView) findViewById(R.id.xiajia_tv);
        mTabViwes.add(mAllProjectTv);
        mTabViwes.add(mSxProjectTv);
        mTabViwes.add(mXiaJiaProjectTv);
        for (int i = 0; i < mTabViwes.size(); i++)
        {
            mTabViwes.get(i).setOnClickListener(this);
            // The tag is the tab's position, which is also its page index in mFragments.
            mTabViwes.get(i).setTag(i);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int position)
    {
        mCurPageIndex = position;
        for (int i = 0; i < mTabLength; i++)
        {
            // Only the tab whose index equals the new page stays selected.
            mTabViwes.get(i).setSelected(i == position);
        }
        mOrderPagerAdapter.notifyDataSetChanged();
    }
}
