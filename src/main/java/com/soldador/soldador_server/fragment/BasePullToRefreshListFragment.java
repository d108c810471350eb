/*
 * Loads a list page by page into a pull-to-refresh list view. Subclasses supply the view, the
 * request URL, the request parameters and the item parsing, and this class drives paging and
 * binding. A pull-down or refresh sets mPage to 1 and calls netWorkRequest, while a pull-up or
 * scroll-to-end raises mPage first. Each response comes back through callback, which either binds
 * the JSON page or reports the error and rolls mPage back. The first page is cached in preferences
 * under a key built from the app version and the class, and is rebound on creation; the fragment
 * also reloads itself when it becomes visible, until a request succeeds.
 */
package com.soldador.soldador_server.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.soldador.soldador_server.http.BaseJSONArray;
import com.soldador.soldador_server.http.BaseJSONObject;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.pullrefresh.PullToRefreshBase;
import com.soldador.soldador_server.pullrefresh.PullToRefreshListView;
import com.soldador.soldador_server.util.ImageLoaderUtil;
import com.soldador.soldador_server.util.YXDateUtils;
import com.soldador.soldador_server.util.YXUtils;
import com.soldador.soldador_server.util.YXVersionUtil;

import java.util.List;

import org.json.JSONException;

/**
 * @description 支持下拉刷新，上拉加载更多数据的列表
 * @description 设计模式参考模板方法
 */
public abstract class BasePullToRefreshListFragment<T> extends BaseListFragment<T> {


    /**
     * 下拉刷新的支持的ListView控件
     */
    protected PullToRefreshListView mPullToRefreshListView;

    /**
     * 分页的内部变量，当前页数
     */
    private int mPage;

    /**
     * 是否支持拖动刷新
     */
    private boolean mPullRefreshEnabled = true;

    /**
     * 是否支持拖动加载更多，默认不支持
     */
    private boolean mPullLoadEnabled = false;

    /**
     * 是否支持滚动加载更多，默认支持
     */
    private boolean mScrollLoadEnabled = true;

    /**
     * 关键字，首页数据在SharedsPrefrences中的存储
     */
    private String mKeyPreferenceListData;

    /**
     * Starts true so the first time the fragment becomes visible it loads; callback sets it false
     * after a successful response and back to true after a failed one.
     */
    protected boolean isPrepared = true;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // getListView dereferences this field, so it is fetched and null-checked before the
        // superclass setup runs and before anything can call getListView.
        mPullToRefreshListView = getPullToRefreshListView();
        if (mPullToRefreshListView == null) {
            throw new NullPointerException(
                    "the PullToRefreshListView can not be null");
        }
        super.onActivityCreated(savedInstanceState);

        // The three flags are read only here, so their setters must be called before this method
        // to take effect; bindResponseData later overrides the scroll-load flag on each response.
        mPullToRefreshListView.setPullRefreshEnabled(mPullRefreshEnabled);
        mPullToRefreshListView.setPullLoadEnabled(mPullLoadEnabled);
        mPullToRefreshListView.setScrollLoadEnabled(mScrollLoadEnabled);
        // With pauseOnScroll false and pauseOnFling true, image loading pauses only while the list
        // is flung, not during a normal scroll.
        mPullToRefreshListView.setOnScrollListener(new PauseOnScrollListener(
                ImageLoaderUtil.getImageLoader(), false, true));
        mPullToRefreshListView.setLastUpdatedLabel(YXDateUtils
                .getRefreshDate());
        // set listener
        mPullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // A pull-down starts a refresh only when isPullRefresh is not already set,
                        // so pulling again while the flag is set starts nothing.
                        if (!isPullRefresh) {
                            isPullRefresh = true;
                            onRefresh();
                        }
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        onNextPage();
                    }
                });

        // The key joins the version name, the fixed text and the subclass's class name, so each
        // subclass and each app version reads and writes its own cached first page.
        mKeyPreferenceListData = new StringBuilder().append(
                YXVersionUtil.getVersionName()).append(
                "key.preference.list.data-").append(this.getClass().getName())
                .toString();

        String listData = YXUtils.getPreferenceData(mKeyPreferenceListData, "");


        // mPage is still 0 here, so bindList appends the cached items through addList rather than
        // resetList, with the array length passed as the total; a parse failure is only logged and
        // no cached items are shown.
        if (!TextUtils.isEmpty(listData)) {
            try {
                // 获取本地存储的json数据
                BaseJSONArray bj = new BaseJSONArray(listData);
                bindList(bj.length(), bj);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected ListView getListView() {
        return mPullToRefreshListView.getRefreshableView();
    }

    /**
     * 设置PullRefreshListView
     *
     * @return 需要设置属性的PullToRefreshListView
     */
    protected abstract PullToRefreshListView getPullToRefreshListView();

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        // Page 1 makes bindList replace the current items and makes bindResponseData cache the
        // result.
        mPage = 1;
        netWorkRequest();
    }

    /**
     * 上滑加载更多
     */
    @Override
    public void onNextPage() {
        super.onNextPage();
        // The page count goes up before the request and goes back down in callback if the
        // request fails.
        mPage++;
        netWorkRequest();
    }

    @Override
    public void netWorkRequest() {
        super.netWorkRequest();

        // The subclass adds its own parameters, including the page number; the fixed pageSize of
        // 10 must match the divisor used in bindResponseData.
        RequestParams params = new RequestParams();
        bindListRequestParams(params, String.valueOf(mPage));
        params.put("pageSize", String.valueOf(10));

        HttpRequestManager.sendRequestTask(getListRequestUrl(), params, 0, this);
    }

    /**
     * 设置首页接口
     *
     * @return 列表请求接口地址
     */
    protected abstract String getListRequestUrl();

    /**
     * 设置首页请求接口的参数
     */
    protected abstract void bindListRequestParams(RequestParams params,
                                                  String page);

    @Override
    public void callback(ResponseData data, int tag) {
        // Returns before any binding if the hosting activity is gone or finishing, so a late
        // response touches no views and leaves isPrepared and mPage unchanged.
        if(getActivity() ==null || getActivity().isFinishing()){
            return;
        }

        super.callback(data, tag);
        // pull refresh hint
        setRefreshHint();
        if (data.isErrorCaught()) {
            // 请求失败，下次显示时重新加载
            isPrepared = true;
            // Page 1 is never rolled back, so a failed refresh leaves mPage at 1.
            if (mPage > 1) {
                mPage--;
            }
            bindError(data.getErrorMessage());
        } else {
            // 请求成功，显示时不再自动刷新
            isPrepared = false;
            bindResponseData(data.getJsonResult());
        }
    }


    /**
     * fragment的自动刷新数据
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads after 100 ms, only while no request has succeeded yet.
        if (isVisibleToUser && isPrepared) {
            // 可见且数据尚未加载成功时延时刷新
            refreshCurFragmentDelay(100);
        }
    }


    /**
     * 延时刷新当前fragment
     */
    public void refreshCurFragmentDelay(long delayMillis) {
        // mPage is set at once, before the delay, and set again by onRefresh when the runnable
        // runs on mHandler.
        mPage = 1;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startProgressDialog();
                onRefresh();
            }
        }, delayMillis);
    }

    /**
     * 设置数据
     *
     * @param response
     */
    protected void bindResponseData(BaseJSONObject response) {
        // Expects the page under data, with the total count under totalResult and the items under
        // dataList.
        BaseJSONObject jsonObject = response.optBaseJSONObject("data");
        int totalRecord = jsonObject.optInt("totalResult");
        BaseJSONArray model = jsonObject.optBaseJSONArray("dataList");

        bindList(totalRecord, model);

        // 设置滚动加载是否有更多数据：总页数大于当前页
        boolean hasMoreData = (totalRecord - 1) / 10 + 1 > mPage;

        mPullToRefreshListView.setScrollLoadEnabled(hasMoreData);
        mPullToRefreshListView.setHasMoreData(hasMoreData);

        // 存储首页数据
        if (mPage == 1) {
            // Only page 1 is cached, as the raw dataList array that onActivityCreated reads back
            // on the next creation.
            YXUtils.savePreferenceData(mKeyPreferenceListData, model.toString());
        }
    }

    /**
     * 设置显示列表数据
     *
     * @param totalRecord
     *            总数
     * @param model
     *            数据
     */
    protected void bindList(int totalRecord, BaseJSONArray model) {
        List<T> list = bindListData(model);

        // Page 1 replaces the list or shows the empty state; later pages append, and an empty
        // later page leaves the list as it is.
        if (mPage == 1) {
            if (list != null && list.size() > 0) {
                resetList(list);
            } else {
                bindEmpty();
            }
        } else {
            if (list != null && list.size() > 0) {
                addList(list);
            }
        }
    }

    /**
     * 设置显示列表数据 获取显示列表的元素
     *
     * @param model
     * @return 数据 List<T>
     */
    protected abstract List<T> bindListData(BaseJSONArray model);

    /**
     * 设置刷新提示：最近一次更新时间
     */
    @Override
    protected void setRefreshHint() {
        super.setRefreshHint();
        // pull refresh hint
        if (mPullToRefreshListView != null) {
            // Skipped while the list view is not yet assigned; otherwise both the refresh label
            // and the load-more hints are updated.
            setRefreshHint(mPullToRefreshListView);

            setLoadHints(mPullToRefreshListView);
        }
    }

    /**
     * 是否支持拖动刷新
     *
     * @param pullRefreshEnabled
     *            是否支持拖动刷新
     */
    protected void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        // Read only in onActivityCreated, so it must be set before that runs.
        this.mPullRefreshEnabled = pullRefreshEnabled;
    }

    /**
     * 是否支持拖动加载更多
     *
     * @param pullLoadEnabled
     *            是否支持拖动加载更多
     */
    protected void setPullLoadEnabled(boolean pullLoadEnabled) {
        this.mPullLoadEnabled = pullLoadEnabled;
    }

    /**
     * 是否支持滚动加载更多
     *
     * @param scrollLoadEnabled
     *            是否支持滚动加载更多
     */
    protected void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        // Like the other flags it takes effect only before onActivityCreated, and bindResponseData
        // then overrides it after each response.
        this.mScrollLoadEnabled = scrollLoadEnabled;
    }
}
