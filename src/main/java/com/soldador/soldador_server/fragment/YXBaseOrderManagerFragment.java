/*
 * Shows a paged list of the technician's orders for one order status, 10 per page, with pull-down
 * refresh starting over at page 1 and pull-up loading the next page. Subclasses set orderStatus in
 * getSort, which runs when the view is built. onRefresh and onNextPage set mIndexPage and call
 * netWorkRequest; the reply arrives in callback with tag 0, and bindOrderList parses it into
 * mOrderlist, replacing the rows for page 1 and appending them for later pages. mIndexPage is
 * shared state: it is advanced before a request and stepped back when the network is missing or
 * the request fails. Push messages, becoming visible and the error view all lead back to a
 * refresh, and row taps open the order detail or the dialer.
 */
package com.soldador.soldador_server.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.R;
import com.soldador.soldador_server.YXOrderDetailActivity;
import com.soldador.soldador_server.adapter.BaseListAdapter;
import com.soldador.soldador_server.adapter.YXOrderAdapter;
import com.soldador.soldador_server.bean.YXOrderList;
import com.soldador.soldador_server.http.BaseJSONArray;
import com.soldador.soldador_server.http.BaseJSONObject;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.pullrefresh.PullToRefreshBase;
import com.soldador.soldador_server.pullrefresh.PullToRefreshListView;
import com.soldador.soldador_server.util.YXDateUtils;
import com.soldador.soldador_server.util.YXUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情：订单管理基本列表
 */
public abstract class YXBaseOrderManagerFragment extends BaseListFragment<YXOrderList> implements YXOrderAdapter.onItemClickSelect{
    /**
     * Holds the rows of every page loaded so far; it is cleared only when a page-1 result arrives,
     * and the whole list is then handed to resetList.
     */
    protected List<YXOrderList> mOrderlist = null;
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Sent as the orderStatus request parameter; getSort in the subclass is expected to set it
     * before the first request.
     */
    protected int orderStatus = 0;
    /**
     * 1-based page number sent with each request; the page size is fixed at 10 here and in
     * bindOrderList.
     */
    protected int mIndexPage = 1;
    /**
     * Gates the visibility refresh: it starts true, becomes false once a page loads and true again
     * after a failed load, so a tab that becomes visible reloads only when it has no good result
     * yet.
     */
    protected boolean isPrepared = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yx_basefragment_pullrefresh, null);
        initView(view);
        return view;
    }

    private void initView(View v) {
        // Runs first so orderStatus is set before the listeners below can start any request.
        getSort();
        v.findViewById(R.id.error_textview).setOnClickListener(this);
        mPullToRefreshListView = (PullToRefreshListView) v.findViewById(R.id.order_base_listview);
        // Starts enabled; bindOrderList later turns scroll loading on or off by comparing the
        // total page count with mIndexPage.
        mPullToRefreshListView.setScrollLoadEnabled(true);
        mPullToRefreshListView.setLastUpdatedLabel(YXDateUtils.getRefreshDate());
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onNextPage();
            }
        });
        // The list is created here, so bindOrderList depends on onCreateView having run.
        mOrderlist = new ArrayList<>();
    }

    /**
     * 接收到指定订阅信息后，进行刷新界面操作
     */
    @Override
    protected void onPushMessage(int messageId, String token, String jsonStr) {
        super.onPushMessage(messageId, token, jsonStr);
        switch (messageId) {
            case 3:
            case 6:
            case 7:
            case 8:
                // Push messages 3, 6, 7 and 8 start a pull-down refresh on the list widget; every
                // other id is ignored here.
                mPullToRefreshListView.doPullRefreshing(true, 100);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isPrepared) {
           refreshCurFragmentDelay(100);
        }
    }

    /**
     * The page is reset at once, but the progress dialog and the request run only after the delay,
     * on mHandler.
     */
    public void refreshCurFragmentDelay(long milliseconds) {
        mIndexPage = 1;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startProgressDialog();
                onRefresh();
            }
        }, milliseconds);
    }

    /**
     * 初始化的排序类型
     */
    public abstract void getSort();

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Setting page 1 makes bindOrderList clear the old rows instead of appending.
        mIndexPage = 1;
        netWorkRequest();
    }

    @Override
    public void onNextPage() {
        super.onNextPage();
        // Advanced before the request; a failed next-page load steps it back so the same page is
        // requested again.
        mIndexPage++;
        netWorkRequest();
    }

    @Override
    public void netWorkRequest() {
        // Without a network the increment made by onNextPage is undone, so the next pull-up asks
        // for the same page; page 1 is never lowered below 1.
        if (!YXUtils.isNetworkAvailable()) {
            if (mIndexPage > 1) {
                mIndexPage--;
            }
            bindError(getString(R.string.no_available_network));
        } else {
            RequestParams params = new RequestParams();
            params.put("orderStatus", String.valueOf(orderStatus));
            params.put("page", String.valueOf(mIndexPage));
            // Must match the divisor 10 used to count pages in bindOrderList.
            params.put("pageSize", "10");
            // Tag 0 routes the reply to case 0 in callback.
            HttpRequestManager.sendRequestTask("app/qt/qtOrder/orderListForArtificer", params, 0, this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // setRefreshHint checks this field for null, so hints set after destruction are skipped.
        mPullToRefreshListView =null;
        mListHelper = null;
    }

    @Override
    protected void setRefreshHint() {
        super.setRefreshHint();
        if (mPullToRefreshListView != null) {
            setRefreshHint(mPullToRefreshListView);
            setLoadHints(mPullToRefreshListView);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.error_textview:
                onRefresh();
                break;
        }
    }

    @Override
    public void callback(ResponseData data, int tag) {
        // Replies that arrive after the host activity is gone or finishing are dropped before any
        // view is touched.
        if(getActivity()==null||getActivity().isFinishing()){
            return;
        }
        super.callback(data,tag);
        switch (tag) {
            case 0:
                if (data.isErrorCaught()) {
                    isPrepared = true;
                    if (mIndexPage > 1) {
                        mIndexPage--;
                    }
                    bindError(data.getErrorMessage());
                } else {
                    isPrepared = false;
                    bindOrderList(data.getJsonResult());
                }
                break;
        }
    }

    /**
     * 绑定订单列表数据
     *
     * @param jsonResult
     */
    private void bindOrderList(BaseJSONObject jsonResult) {
        // A reply with no JSON body shows a toast and closes the host activity instead of binding.
        if (jsonResult == null) {
            showToast(getString(R.string.yx_str_backdataerror));
            finish();
            return;
        }
        if (mIndexPage <= 1) {
            mOrderlist.clear();
        }
        bindEmpty();
        BaseJSONObject jsonObject= jsonResult.optBaseJSONObject("data");
        BaseJSONArray jsonOrderArray = jsonObject.optBaseJSONArray("dataList");
        for(int i=0;i<jsonOrderArray.length();i++){
            BaseJSONObject json= jsonOrderArray.getJSONObject(i);
            mOrderlist.add(new YXOrderList(json));
        }
        resetList(mOrderlist);
        // totalResult counts all orders; for example 25 gives 25 % 10 = 5, so 2 + 1 = 3 pages, and
        // on page 3 the test 3 > 3 is false, turning off load-more; 20 gives exactly 2 pages.
        int allnum = jsonObject.optInt("totalResult", 0);
        int totalPage = allnum % 10 == 0 ? allnum / 10
                : (allnum / 10 + 1);
        mPullToRefreshListView.setScrollLoadEnabled(totalPage > mIndexPage);
        mPullToRefreshListView.setHasMoreData(totalPage > mIndexPage);
    }

    @Override
    protected Drawable getEmptyDrawable() {
        return getResources().getDrawable(R.drawable.no_data_order);
    }

    @Override
    protected String getEmptyText() {
        return "暂无订单";
    }

    @Override
    protected ListView getListView() {
        ListView listview = mPullToRefreshListView.getRefreshableView();
        listview.setDivider(null);
        return listview;
    }

    @Override
    protected BaseListAdapter<YXOrderList> getListAdapter() {
       // The adapter calls back into onItemClick and onCallPhone through this registration.
       YXOrderAdapter mAdapter= new YXOrderAdapter(mActivity);
        mAdapter.setOnClickSelect(this);
        return mAdapter;
    }

    @Override
    public void onItemClick(String orderId) {
        Intent intent=new Intent(mActivity , YXOrderDetailActivity.class);
        // The order id travels under the intent_orderid extra.
        intent.putExtra("intent_orderid", orderId);
        startActivity(intent);
    }

    @Override
    public void onCallPhone(String PhoneNo) {
        try {
            Intent dialIntent = new Intent();
            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
            dialIntent.setAction(Intent.ACTION_DIAL);
            dialIntent.setData(Uri.parse("tel:" + PhoneNo));
            startActivity(dialIntent);
        } catch (Exception e) {

            // If starting the dialer throws, for example when no app handles the intent, the
            // number is copied to the clipboard and a toast is shown instead.
            ClipboardManager clipMgr=(ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipMgr.setText(PhoneNo);
            showToast(R.string.no_call_phone);

        }
    }

}
