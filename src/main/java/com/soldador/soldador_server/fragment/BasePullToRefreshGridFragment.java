/*
 * Loads a paged grid over HTTP into a pull-to-refresh list. The initial load and pull-down call
 * onRefresh, which resets mPage to 0, while pull-up calls onNextPage, which increments it. Both
 * then send a request built by the subclass to its URL, with this fragment as the callback. On
 * error the callback reverts the page; on success it binds "dataList" from the "data" object,
 * replacing items on page 0 and appending otherwise, and uses "totalResult" to decide whether more
 * pages may load. The first page is cached in preferences and shown at startup before the first
 * request returns.
 */
package com.soldador.soldador_server.fragment;

import android.graphics.drawable.Drawable;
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

public abstract class BasePullToRefreshGridFragment<T> extends BaseGridFragment<T> {
    private String mKeyPreferenceListData;
    private int mPage;
    /**
     * Both flags are applied only in onActivityCreated, so their setters must be called before
     * that point.
     */
    private boolean mPullRefreshEnabled = true;
    private boolean mScrollLoadEnabled = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Must be assigned before super.onActivityCreated, because the superclass calls
        // getListView, which reads this field.
        mPullToRefreshListView = getPullToRefreshListView();
        if (mPullToRefreshListView == null) {
            throw new NullPointerException("the PullToRefreshListView can not be null");
        }
        mPullToRefreshListView.setPullRefreshEnabled(mPullRefreshEnabled);
        mPullToRefreshListView.setScrollLoadEnabled(mScrollLoadEnabled);
        // Image loading pauses during a fling but keeps going during a normal scroll.
        mPullToRefreshListView.setOnScrollListener(new PauseOnScrollListener(ImageLoaderUtil.getImageLoader(), false, true));
        mPullToRefreshListView.setLastUpdatedLabel(YXDateUtils.getRefreshDate());
        super.onActivityCreated(savedInstanceState);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // A pull-down is ignored while isPullRefresh is set, and the flag is set before
                // onRefresh runs.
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
        // 获取数据
        mKeyPreferenceListData = new StringBuilder(
                String.valueOf(YXVersionUtil.getVersionName()))
                .append("key.preference.grid.data-")
                .append(getClass().getName()).toString();
        String data = YXUtils.getPreferenceData(mKeyPreferenceListData,
                "");
        // mPage is still 0 here, so the cached array replaces the adapter contents. Malformed
        // cached JSON is only printed and skipped.
        if (!TextUtils.isEmpty(data)) {
            try {
                bindList(new BaseJSONArray(data));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A network refresh follows whether or not a cached list was shown.
        startProgressDialog();
        onRefresh();
    }

    protected abstract PullToRefreshListView getPullToRefreshListView();

    @Override
    protected ListView getListView() {
        return mPullToRefreshListView.getRefreshableView();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        mPage = 0;
        netWorkRequest();
    }

    @Override
    public void onNextPage() {
        super.onNextPage();
        mPage++;
        netWorkRequest();
    }

    @Override
    public void netWorkRequest() {
        super.netWorkRequest();
        RequestParams params = new RequestParams();
        bindListRequestParams(params, mPage);
        HttpRequestManager.sendRequestTask(getListRequestUrl(), params, 0, this);
    }

    @Override
    public void callback(ResponseData data, int tag) {

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        super.callback(data, tag);
        // On failure, a page that was incremented is reverted, so the next pull-up asks for the
        // same page again. For result code 400403 the list is also cleared before the error is
        // shown.
        if (data.isErrorCaught()) {
            if (mPage > 0) {
                mPage--;
            }
            if (data.getResultCode() == 400403) {
                emptyList();
            }
            bindError(data.getErrorMessage());
        } else {
            bindResponseData(data.getJsonResult());
        }
        stopProgressDialog();
    }

    protected PullToRefreshListView mPullToRefreshListView;

    protected abstract String getListRequestUrl();

    /**
     * 绑定列表的请求参数
     *
     * @param params
     * @param page 当前页
     */
    protected abstract void bindListRequestParams(RequestParams params, int page);

    /**
     * 绑定数据到列表上
     *
     * @param response
     */
    protected void bindList(BaseJSONArray response) {
        List<T> arr = bindListData(response);
        // Page 0 means a fresh load, so the items are replaced; any later page is appended.
        if (mPage == 0) {
            mListAdapter.resetList(arr);
        } else {
            mListAdapter.addList(arr);
        }
    }

    protected void bindResponseData(BaseJSONObject response) {
        BaseJSONObject paginationModel = response.optBaseJSONObject("data");
        int total = paginationModel.optInt("totalResult");

        BaseJSONArray listModel = paginationModel.optBaseJSONArray("dataList");
        bindList(listModel);

        // 判断列表自动加载
        int totalPages = (total - 1) / 10;
        boolean scrollLoad = (totalPages > mPage);
        mPullToRefreshListView.setScrollLoadEnabled(scrollLoad);
        mPullToRefreshListView.setHasMoreData(scrollLoad);
        // Sets the empty view's text and icon, which show only when the adapter is empty, and ends
        // the refresh states.
        bindEmpty();

        // 保存到配置文件
        if (mPage == 0) {
            YXUtils.savePreferenceData(mKeyPreferenceListData,
                    listModel.toString());
        }
    }

    protected abstract List<T> bindListData(BaseJSONArray response);

    /**
     * Shows the error both as a toast and in the empty view with the error icon. setBounds is
     * needed because setCompoundDrawables draws with the drawable's bounds.
     */
    protected void bindError(String errorText) {
        showToast(errorText);
        getEmptyView().setText(errorText);
        Drawable drawable = getErrorDrawable();
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        getEmptyView().setCompoundDrawables(null, drawable, null, null);
        setRefreshHint();
    }

    protected void bindEmpty() {
        getEmptyView().setText(getEmptyText());
        Drawable drawable = getEmptyDrawable();
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        getEmptyView().setCompoundDrawables(null, drawable, null, null);
        setRefreshHint();
    }


    @Override
    protected void setRefreshHint() {
        // super dismisses the progress dialog; the null check skips the header and footer reset
        // when the refresh view is not yet assigned.
        super.setRefreshHint();

        if (mPullToRefreshListView != null) {
            setRefreshHint(mPullToRefreshListView);
            setLoadHints(mPullToRefreshListView);
        }
    }

    protected void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        mPullRefreshEnabled = pullRefreshEnabled;
    }

    protected void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        mScrollLoadEnabled = scrollLoadEnabled;
    }
}
