package com.soldador.soldador_server;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.adapter.YXViewPagerAdapter;
import com.soldador.soldador_server.fragment.YXOrderNewFragment;
import com.soldador.soldador_server.fragment.YXOrderRecentlyFragment;
import com.soldador.soldador_server.fragment.YXOrderTimeFragment;
import com.soldador.soldador_server.http.BaseJSONObject;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.toast.YXEditDialog;
import com.soldador.soldador_server.util.DisplayUtil;
import com.soldador.soldador_server.util.ImageLoaderUtil;
import com.soldador.soldador_server.util.YXStringUtils;
import com.soldador.soldador_server.util.YXUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Main screen for a technician: a three-tab order pager, today's grab and in-progress counters, an
 * unread-message badge, and an on-duty toggle on the left title button.
 */
public class YXMianTechnicianActivity extends BaseMainActivity implements
        ViewPager.OnPageChangeListener {
    private TextView mNewOrderTv = null;
    private TextView mTimeOrderTv = null;
    private TextView mRecentlyOrderTv = null;
    private ViewPager mOrderViewpager = null;
    /**
     * Index of the selected tab; it survives a rebuild in initThisView, so a refresh reopens the
     * same page.
     */
    private int mCurPageIndex = 0;
    /**
     * Fragment classes in tab order; the position in this list must match the tab tag set in
     * initTab.
     */
    private ArrayList<Class> mFragments;

    /**
     * Must equal the number of tabs and fragments; onPageSelected loops up to it and indexes
     * mTabViwes directly.
     */
    private final int mTabLength = 3;
    private List<TextView> mTabViwes = new ArrayList<TextView>();

    private TextView mQiangNumTv = null;
    private TextView mJxzNumTv = null;

    /**
     * Cached on-duty flag, reloaded from prefs_key_works in every onResume and cleared when the
     * close-work request returns.
     */
    boolean isworks = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_technician);
        initThisView();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The cast unboxes the cache value, so a missing entry throws; the surrounding catch
            // then skips every later step of onResume, including the unread-count request.
            boolean isrefresh = (Boolean) YXUtils
                    .getTransferCache("INTENT_IS_REFRESH_HOME");
            if (isrefresh) {
                // Rebuilds every view, listener and the pager adapter so the home screen reflects
                // changed data.
                initThisView();
            }
            isworks = (Boolean) YXUtils.getPreferenceData("prefs_key_works",
                    false);
            if (isworks) {
                mLeftTv.setText("收工");
            } else {
                mLeftTv.setText("接单设置");
            }
            if (mUserIconIv != null) {
                String imgurl = YXUtils.getPreferenceData(
                        "prefs_key_userimg", "");
                ImageLoaderUtil.displayImage(imgurl, mUserIconIv,
                        R.drawable.img_usericon);
            }

            // Tag 0 routes the reply to the unread-count branch of callback.
            HttpRequestManager.sendRequestTask(
                    "msg/push/getNotReadMsgCount", new RequestParams(), true,
                    0, YXMianTechnicianActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void ReadMsgRefreshView() {
        mMsgNumTv.setVisibility(View.GONE);
        mFilterTv.setBackgroundResource(R.drawable.img_nomsg_main);
    }

    @Override
    public void callback(ResponseData data, int tag) {
        super.callback(data, tag);
        switch (tag) {
            case 0:
                try {
                    BaseJSONObject jsonObject = data.getJsonResult()
                            .optBaseJSONObject("data");
                    // A missing count reads as 0 and shows the no-message icon.
                    int num = jsonObject.optInt("msgCount", 0);
                    if (num > 0) {
                        mMsgNumTv.setText(String.valueOf(num));
                        mMsgNumTv.setVisibility(View.VISIBLE);
                        mFilterTv.setBackgroundResource(R.drawable.img_main_right);
                    } else {
                        mMsgNumTv.setVisibility(View.GONE);
                        mFilterTv
                                .setBackgroundResource(R.drawable.img_nomsg_main);
                    }
                } catch (Exception e) {
                    // Any parse failure, such as a missing data object, falls back to the
                    // no-message state rather than leaving a stale badge.
                    mMsgNumTv.setVisibility(View.GONE);
                    mFilterTv.setBackgroundResource(R.drawable.img_nomsg_main);
                }
                break;
            case 10:
                // Local flag, title text and stored preference are reset together so the next
                // onResume reads the same off-duty state.
                isworks = false;
                mLeftTv.setText("接单设置");
                YXUtils.savePreferenceData("prefs_key_works", false);

                showToast("已收工");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPushMessage(int msgType, String msgTitle, String msgCustom) {
        super.onPushMessage(msgType, msgTitle, msgCustom);
    }

    /**
     * Safe to call again on refresh: the tab list is cleared in initTab and the fragment list and
     * adapter are rebuilt.
     */
    public void initThisView() {
        initAllView();
        getTopView();
        mFilterTv.setVisibility(View.VISIBLE);
        mFilterTv.getLayoutParams().width = DisplayUtil
                .dpToPx(mContext, 35);
        mFilterTv.getLayoutParams().height = DisplayUtil
                .dpToPx(mContext, 354);
        int space_px = DisplayUtil.dpToPx(mContext,
                8);
        ((ViewGroup.MarginLayoutParams) mFilterTv.getLayoutParams()).setMargins(
                space_px, space_px, space_px, space_px);
        mFilterTv.setBackgroundResource(R.drawable.img_nomsg_main);
        mArrow.setVisibility(View.GONE);
        mCenter.setText(R.string.technician_qiangdan);
        mFilterTv.setVisibility(View.VISIBLE);
        mLeftTv.setVisibility(View.VISIBLE);
        mLeftTv.setText(getString(R.string.technician_jdsetting));
        mArrow.setVisibility(View.GONE);

        mQiangNumTv = (TextView) findViewById(R.id.qiang_num);
        mJxzNumTv = (TextView) findViewById(R.id.jxz_num);

        findViewById(R.id.todayqang_layout).setOnClickListener(this);
        findViewById(R.id.hxz_layout).setOnClickListener(this);

        initTab();
        mOrderViewpager = (ViewPager) findViewById(R.id.order_pager);
        mFragments = new ArrayList<Class>();
        mFragments.add(YXOrderNewFragment.class);
        mFragments.add(YXOrderTimeFragment.class);
        mFragments.add(YXOrderRecentlyFragment.class);

        YXViewPagerAdapter mOrderPagerAdapter = new YXViewPagerAdapter(getSupportFragmentManager(), mContext, mFragments);

        mOrderViewpager.setAdapter(mOrderPagerAdapter);
        mOrderViewpager.setOnPageChangeListener(this);
        // A limit of 3 keeps all tab fragments alive, so switching tabs does not recreate them.
        mOrderViewpager.setOffscreenPageLimit(mTabLength);
        // Set by hand because onPageSelected is not fired for the first page; only tab 0 is marked
        // here, even if mCurPageIndex is another page.
        mTabViwes.get(0).setSelected(true);
        mOrderViewpager.setCurrentItem(mCurPageIndex);

        setOrderNum(0, 0);
    }

    /**
     * Colours just the numbers red. For 5 grabbed orders the text is "今日已抢5单", and the range runs
     * from the index after "抢" (4) to the index of "单" (5).
     */
    public void setOrderNum(int qiangOrderNum, int inProgressNum) {
        String showData = "今日已抢"+qiangOrderNum+"单";
        List<Integer> list = new ArrayList<Integer>();
        list.add(mContext.getResources().getColor(R.color.red));
        Map<Integer, Integer> mapindex = new HashMap<Integer, Integer>();
        int startindex = showData.indexOf("抢");
        int endindex = showData.indexOf("单");
        mapindex.put(startindex + 1, endindex);
        mQiangNumTv.setText(YXStringUtils.setTextColor(showData, list, mapindex));

        String showData1 = inProgressNum+"个订单进行中";
        List<Integer> list1 = new ArrayList<Integer>();
        list1.add(mContext.getResources().getColor(R.color.red));
        Map<Integer, Integer> mapindex1 = new HashMap<Integer, Integer>();
        int endindex1 = showData1.indexOf("个");
        // The in-progress count starts the string, so its red range runs from 0 up to "个"; for 12
        // that is [0, 3).
        mapindex1.put(0, endindex1);
        mJxzNumTv.setText(YXStringUtils.setTextColor(showData1, list1, mapindex1));
    }

    private void initTab() {
        mTabViwes.clear();
        mNewOrderTv = (TextView) findViewById(R.id.neworder_tv);
        mTimeOrderTv = (TextView) findViewById(R.id.timeorder_tv);
        mRecentlyOrderTv = (TextView) findViewById(R.id.recentlyorder_tv);
        mTabViwes.add(mNewOrderTv);
        mTabViwes.add(mTimeOrderTv);
        mTabViwes.add(mRecentlyOrderTv);

        // The tag holds the page index that onClick reads to switch pages.
        for (int i = 0; i < mTabViwes.size(); i++) {
            mTabViwes.get(i).setOnClickListener(this);
            mTabViwes.get(i).setTag(i);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.neworder_tv:
            case R.id.timeorder_tv:
            case R.id.recentlyorder_tv:
                int clickIndex = (Integer) v.getTag();
                // Pages only when the tab differs; onPageSelected then updates mCurPageIndex and
                // the tab highlight.
                if (mCurPageIndex != clickIndex) {
                    mOrderViewpager.setCurrentItem(clickIndex);
                }
                break;
            case R.id.todayqang_layout:
                intent.setClass(YXMianTechnicianActivity.this,
                        YXOrderYxActivity.class);
                startActivity(intent);
                break;
            case R.id.hxz_layout:
                intent.setClass(YXMianTechnicianActivity.this,
                        YXOrderManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.left_tv:
                // Shop status 10 or 40 blocks the duty toggle, except for user type 1.
                if ((mShopStatus == 10 || mShopStatus == 40)
                        && YXUtils.getUserType() != 1) {
                    showToast(R.string.shop_status_tips);
                    break;
                } else {
                    if (isworks) {
                        // The dialog is built once and reused, but its listener is replaced on
                        // each click.
                        if (mYxEditDialog == null) {
                            mYxEditDialog = new YXEditDialog(
                                    YXMianTechnicianActivity.this, "确定收工？",
                                    "收工之后不再收到用户的订单推送，用户也不会选择到您", 0);
                        }
                        mYxEditDialog
                                .setIOnDialogSelectListener(new YXEditDialog.IOnDialogSelectListener() {

                                    @Override
                                    public void selectConfirm(String data, int tag) {
                                        // Tag 10 makes callback handle the reply as the close-work
                                        // result.
                                        CloseWorks(10);
                                    }

                                    @Override
                                    public void selectCancel(int tag) {

                                    }
                                });
                        mYxEditDialog.show();
                    } else {
                        intent.setClass(YXMianTechnicianActivity.this,
                                YXJieDanSettingActivity.class);
                        startActivityForResult(intent, 100);
                    }
                    break;
                }
        }
    }

    private YXEditDialog mYxEditDialog;

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int index) {
        mCurPageIndex = index;
        for (int i = 0; i < mTabLength; i++) {
            mTabViwes.get(i).setSelected(i == index);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
