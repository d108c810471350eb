/*
 * Loads a paged list from the server into a pull-to-refresh list view and keeps the page number in
 * step with each request. initView wires pull-down to onRefresh, which resets to page 1, and
 * pull-up to onNextPage, which moves to the next page; both then call netWorkRequest.
 * netWorkRequest sends a request built from the subclass's URL and parameters, with this activity
 * receiving the callback. callback either rolls the page back on error or hands the JSON to
 * bindResponseData, which fills the list and decides whether more pages remain.
 * mPullToRefreshListView is assigned only in initView, so initView must run before any request.
 */
package com.soldador.soldador_server;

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

public abstract class BasePullToRefreshListActivity<T> extends BaseListActivity<T>{
	
	
	private PullToRefreshListView mPullToRefreshListView;
	
	/**
	 * One-based page number; netWorkRequest and callback lower it by one on failure but never
	 * below 1.
	 */
	private int mPage = 1;
	
	/**
	 * These flags are read once in initView, so a subclass must set them before that call;
	 * bindResponseData later overrides scroll loading after each response.
	 */
	public boolean mPullRefreshEnabled = true;
	public boolean mPullLoadEnabled = false;
	public boolean mScrollLoadEnabled = true;
	/** first request for net data flag */
	public boolean isInitRequestNet = true;
	/**
	 * The key joins the version name, a fixed text and the full class name, so each subclass and
	 * each app version gets its own cached first page.
	 */
	private String mKeyPreferenceListData;
	
	@Override
	protected ListView getListView() {
		return mPullToRefreshListView.getRefreshableView();
	}
	
	protected void initView() {
		mPullToRefreshListView = getPullToRefreshListView();
		initListHelper();
		// A subclass that returns null from getPullToRefreshListView makes initView throw here.
		if (mPullToRefreshListView == null) {
			throw new NullPointerException("the PullToRefreshListView can not be null");
		}
		// set the pull to refresh enable or not
		mPullToRefreshListView.setPullRefreshEnabled(mPullRefreshEnabled);
		mPullToRefreshListView.setPullLoadEnabled(mPullLoadEnabled);
		mPullToRefreshListView.setScrollLoadEnabled(mScrollLoadEnabled);
		
		// With these arguments the image loader keeps loading while scrolling and pauses only
		// during a fling.
		mPullToRefreshListView.setOnScrollListener(new PauseOnScrollListener(ImageLoaderUtil.getImageLoader(), false, true));
		mPullToRefreshListView.setLastUpdatedLabel(YXDateUtils.getRefreshDate());
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// isPullRefresh blocks a second refresh while one is running; setRefreshHint
				// clears it.
				if(!isPullRefresh){
					isPullRefresh = true;
					onRefresh();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				onNextPage();
			}
			
		});
		this.mKeyPreferenceListData = new StringBuilder(String.valueOf(YXVersionUtil.getVersionName())).append("key.preference.list.data-").append(getClass().getName()).toString();
		YXUtils.getPreferenceData(mKeyPreferenceListData, "");
		
		// A subclass that sets isInitRequestNet to false before initView stops the first page from
		// loading with a progress dialog.
		if(isInitRequestNet){
			startProgressDialog();
			onRefresh();
		}
	}
	
	@Override
	public void onRefresh() {
		super.onRefresh();
		// Page 1 makes bindList replace the list and makes bindResponseData rewrite the cache.
		mPage = 1;
		netWorkRequest();
	}

	@Override
	public void onNextPage() {
		super.onNextPage();
		// The page is raised before the request is sent. A failed next page lowers it again, so
		// the next pull asks for the same page.
		mPage++;
		netWorkRequest();
	}
	
	@Override
	public void netWorkRequest() {
		super.netWorkRequest();
		if (!YXUtils.isNetworkAvailable()) {
			stopProgressDialog();
			// With no network the increment from onNextPage is undone, so the next pull asks for
			// the same page.
			if (mPage > 1) mPage--;
			bindError(getString(R.string.no_available_network));
		}else{
			RequestParams params = new RequestParams();
			bindListRequestParams(params,mPage);
			// Tag 0 is sent, and callback does not branch on the tag.
			HttpRequestManager.sendRequestTask(getListRequestUrl(), params, 0, this);
		}
		
	}
	
	protected abstract void bindListRequestParams(RequestParams params, int mPage);

	protected abstract String getListRequestUrl();

	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		if(data.isErrorCaught()){
			if (mPage > 1) mPage--;
			bindError(data.getErrorMessage());
		}else{
			bindResponseData(data.getJsonResult());
		}
	}
	
	
	@Override
	protected void  setRefreshHint(){
		super.setRefreshHint();
		if(mPullToRefreshListView != null){
			setLoadHints(mPullToRefreshListView);
			setRefreshHint(mPullToRefreshListView);
		}
		// Clearing the flag here lets the next pull-down start a refresh.
		isPullRefresh = false;
	}
	
	/**
	 * received the service data to bind view. 
	 */
	protected void bindResponseData(BaseJSONObject response) {
		// The response must hold a data object with totalResult and dataList.
		BaseJSONObject jsonObject = response.optBaseJSONObject("data");
		int totalRecord = jsonObject.optInt("totalResult");
		BaseJSONArray model = jsonObject.optBaseJSONArray("dataList");
		bindList(totalRecord, model);
		// Page size is taken as ten. With 25 records, (25-1)/10+1 = 3 pages, so page 1 and 2 report
		// more data and page 3 stops further loading.
		boolean hasMore = (totalRecord-1)/10 + 1 > mPage;
		// Both setters get the same value, so the footer and scroll loading stop together on the
		// last page.
		mPullToRefreshListView.setScrollLoadEnabled(hasMore);
		mPullToRefreshListView.setHasMoreData(hasMore);

		// cache the first page
		if(mPage == 1){
			// Only the first page is cached, and each successful refresh overwrites it.
			YXUtils.savePreferenceData(mKeyPreferenceListData, model.toString());
		}
	}
	
	/**
	 * show net data in the listview. 
	 */
	protected void bindList(int totalRecord, BaseJSONArray model) {
		List<T> list = bindListData(model);

		// An empty or null first page shows the empty state, while an empty later page leaves the
		// list unchanged.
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
	 * A null or empty result counts as no items.
	 */
	protected abstract List<T> bindListData(BaseJSONArray mode);
	
	/**
	 * init the PullToRefreshListView to show data and callback of Network.
	 * @return PullToRefreshListView
	 */
	protected abstract PullToRefreshListView getPullToRefreshListView();
}
