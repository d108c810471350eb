/*
 * Shows the account balance screen, with a two-page pager for income records and withdrawal
 * records. The tab icons stay in step with the selected page. onCreate builds the views and pager,
 * then asks for account info; callback turns the response's "data" object into mAccountInfo and
 * prints the balance. The withdraw action only works once mAccountInfo is loaded, because it
 * passes the balance to the next screen. A successful return from the add-account screen (request
 * code 0) triggers a fresh account-info request.
 */
package com.soldador.soldador_server;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.adapter.TTCommonFragmentAdapter;
import com.soldador.soldador_server.bean.YXAccountInfo;
import com.soldador.soldador_server.bean.YXFragmentInfo;
import com.soldador.soldador_server.fragment.YXTixianFragment;
import com.soldador.soldador_server.fragment.YXTreasureInFragment;
import com.soldador.soldador_server.http.BaseJSONObject;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.util.YXUtils;

import java.text.DecimalFormat;

/**
 * 币宝
 */
public class YXTreasureActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Holds the two record fragments in page order: income at index 0, withdrawals at index 1.
     */
    private TTCommonFragmentAdapter mTabsAdapter;
    private ViewPager mViewpager;
    /**
     * Stays null until the first successful tag-0 response, so anything that reads it must check
     * for null first.
     */
    private YXAccountInfo mAccountInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treasure);
        initView();
    }

    private void initView() {
        getTopView();
        mCenter.setText(getString(R.string.mytreasure_balance_title));
        mViewpager = (ViewPager) findViewById(R.id.yx_income_pager);

        mFilterTv.setText(getString(R.string.yx_tixian_text));
        mFilterTv.setVisibility(View.VISIBLE);
        // Clears the background so the top-right action shows as plain text.
        mFilterTv.setBackgroundResource(0);

        // Needs mViewpager, so it must run after the pager is looked up.
        setData();

        // Matches the icons to page 0, which the pager shows first.
        setImageState(0);

        findViewById(R.id.yx_earning_record_text).setOnClickListener(this);
        findViewById(R.id.yx_withdrawals_record_text).setOnClickListener(this);
        findViewById(R.id.arrow_layout).setOnClickListener(this);
        findViewById(R.id.yx_tixian_text).setOnClickListener(this);
        mFilterTv.setOnClickListener(this);
        // The dialog is only started when online, because getAccountInfo sends nothing offline and
        // no response would arrive.
        if (YXUtils.isNetworkAvailable()) {
            startProgressDialog();
        }
        getAccountInfo();
    }

    /**
     * The tab views are also the icons: index 0 is earnings and index 1 is withdrawals, matching
     * the pager order.
     */
    int[] imageIds = { R.id.yx_earning_record_text, R.id.yx_withdrawals_record_text };

    /**
     * Position 0 sets earnings to the _p image and withdrawals to _n. Any other position does the
     * reverse, so a pager with more pages would treat them all as the withdrawals tab.
     */
    private void setImageState(int position) {
        ImageView earningImage = (ImageView) findViewById(imageIds[0]);
        ImageView withdrawalsImage = (ImageView) findViewById(imageIds[1]);
        if (position == 0) {
            earningImage.setImageResource(R.drawable.yx_earning_p);
            withdrawalsImage.setImageResource(R.drawable.yx_withdrawals_n);
        }
        else {
            earningImage.setImageResource(R.drawable.yx_earning_n);
            withdrawalsImage.setImageResource(R.drawable.yx_withdrawals_p);
        }
    }

    /**
     * 初始化收入/提现记录页面
     */
    private void setData() {
        try {

            // Keeps both record pages alive, so switching tabs does not recreate either fragment.
            mViewpager.setOffscreenPageLimit(2);
            mTabsAdapter = new TTCommonFragmentAdapter(getSupportFragmentManager(), this);
            // Add order sets the page index that setImageState and onClick rely on; swapping these
            // lines would mislabel the tabs.
            mTabsAdapter.addFragment(new YXFragmentInfo(YXTreasureInFragment.class, null));
            mTabsAdapter.addFragment(new YXFragmentInfo(YXTixianFragment.class, null));
            mViewpager.setAdapter(mTabsAdapter);
            mViewpager.addOnPageChangeListener(this);

        }
        catch (Exception e) {
            // A failure while building the pager is shown as a toast instead of stopping the
            // activity.
            showToast(e.getMessage());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the icons correct when the user swipes rather than taps a tab.
        setImageState(position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yx_earning_record_text:
                // Updates the icons at once; onPageSelected will set the same state again when the
                // page actually changes.
                setImageState(0);
                mViewpager.setCurrentItem(0);
                break;
            case R.id.yx_withdrawals_record_text:
                setImageState(1);
                mViewpager.setCurrentItem(1);
                break;
            case R.id.yx_tixian_text:// 现在提现
                // Ignored until account info has loaded, because gowithDrawalsActivity reads the
                // balance from mAccountInfo.
                if (mAccountInfo != null)
                    gowithDrawalsActivity();
                break;
            // The error text only has this listener while showContent(false) is showing it, so a
            // tap on it retries the request.
            case R.id.error_textview:
                getAccountInfo();
                break;
            case R.id.arrow_layout:
                finish();
                break;
            case R.id.filter_textView:
                // Request code 0 is what onActivityResult checks to refresh the balance.
                goAddWithDrawalsActivity();
                break;
            default:
                break;
        }
    }

    private void gowithDrawalsActivity() {
        Intent intent = new Intent();
        intent.setClass(this, YXWithdrawalsActivity.class);
        // Passes the current balance under "maxMoney" to the withdrawal screen.
        intent.putExtra("maxMoney", mAccountInfo.getAccountMoney());
        startActivity(intent);
    }

    private void goAddWithDrawalsActivity() {
        Intent intent = new Intent();
        intent.setClass(this, YXWithdrawalsAccountActivity.class);
        startActivityForResult(intent, 0);
    }

    /**
     * 获取账户信息
     */
    public void getAccountInfo() {
        if (YXUtils.isNetworkAvailable()) {
            // Tag 0 routes the reply to the account-info case in callback. When offline, nothing
            // is sent and no callback follows.
            HttpRequestManager.sendRequestTask("app/account/1.0/accountInfo", new RequestParams(), true, 0, this);
        }
    }

    /**
     * false shows the error text, wires it for retry and hides the content; a null error keeps the
     * text already there. true hides the text, removes its listener so it cannot retry, and shows
     * the content again.
     */
    public void showContent(boolean bShow, String error) {
        if (!bShow) {
            TextView textView = (TextView) findViewById(R.id.error_textview);
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(this);
            if (error != null) {
                textView.setText(error);
            }
            findViewById(R.id.shvp_content).setVisibility(View.GONE);
        }
        else {
            TextView textView = (TextView) findViewById(R.id.error_textview);
            textView.setOnClickListener(null);
            textView.setVisibility(View.GONE);
            findViewById(R.id.shvp_content).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void callback(ResponseData data, int tag) {
        super.callback(data, tag);
        // On failure, the error message is shown both as a toast and in the retry text, with the
        // retry hint appended.
        if (data.isErrorCaught()) {
            showToast(data.getErrorMessage());
            showContent(false, data.getErrorMessage() + getString(R.string.yx_click_retry));
            return;
        }

        switch (tag) {
            case 0:// 账户信息
                // Only the "data" sub-object of the reply carries the account fields.
                BaseJSONObject jsonObject = data.getJsonResult().optBaseJSONObject("data");
                mAccountInfo = new YXAccountInfo(jsonObject);
                initAccountInfoView();
                break;

            default:
                break;
        }
    }

    /**
     * 初始化账户信息
     */
    private void initAccountInfoView() {
        // 余额
        if (mAccountInfo != null) {
            // The "0.00" pattern always prints two decimals, for example 12.5 becomes "12.50" and
            // 3 becomes "3.00".
            DecimalFormat df = new DecimalFormat("0.00");

            TextView banlanceText = (TextView) findViewById(R.id.yx_balance_text);
            banlanceText.setText(df.format(mAccountInfo.getAccountMoney()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result refreshes; cancelling the add-account screen leaves the shown balance
        // as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:// 添加提现账号
                    // 刷新账户信息
                    getAccountInfo();
                    break;

                default:
                    break;
            }
        }
    }
}
