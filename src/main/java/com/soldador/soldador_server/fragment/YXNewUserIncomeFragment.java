/*
 * Shows per-project income rows (YXArtificerIncomeForProjInfo) in a pull-to-refresh list, with
 * YXNewIncomeAdapter holding the rows and a YXListHelper drawing the empty and error states.
 * initView wires up the list and fills the adapter with a first batch from LoadData. Any of three
 * events leads to onRefresh, which posts listArtificerIncomeForProj tagged with flag 0: the
 * fragment becoming visible while isPrepared, a pull-down, or a tap on the empty view. callback
 * completes both pull indicators, then either rolls the page back on error or passes the JSON to
 * bindData. indexPage decides clear-versus-append and whether more pages remain, and isPrepared
 * decides whether becoming visible triggers a fetch.
 */
package com.soldador.soldador_server.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.R;
import com.soldador.soldador_server.bean.YXArtificerIncomeForProjInfo;
import com.soldador.soldador_server.http.BaseJSONArray;
import com.soldador.soldador_server.http.BaseJSONObject;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.IRequestCallback;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.pullrefresh.PullToRefreshBase;
import com.soldador.soldador_server.pullrefresh.PullToRefreshListView;
import com.soldador.soldador_server.util.YXDateUtils;
import com.soldador.soldador_server.util.YXListHelper;
import com.soldador.soldador_server.util.YXUtils;

public class YXNewUserIncomeFragment extends Fragment implements YXListHelper.ListCallBack<YXArtificerIncomeForProjInfo>, IRequestCallback {

	private View mFragmentView;
	private boolean isPullRefresh = false;
	/**
	 * 1-based page index: pull-down resets it to 1, pull-up raises it, a failed response lowers it
	 * again, and bindData compares it with the server's page count.
	 */
	private int indexPage = 1;
	protected PullToRefreshListView mPullToRefreshListView;
	private ListView mListView;
	protected boolean isLoadMore = false;
	protected YXListHelper mListHelper;

	private YXNewIncomeAdapter mAdapter = null;
	private int mRtificerId = 0;
	/**
	 * Stays true until a response binds successfully, and while true every time the fragment
	 * becomes visible it schedules a refresh; a failed response sets it back to true so the next
	 * showing retries.
	 */
	private boolean isPrepared = true;
	private Handler mHandler = new Handler();

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mFragmentView = inflater.inflate(R.layout.yx_expandablelistview, null);

		initView();
		return mFragmentView;
	}

	private void initView() {
		
		// The adapter must exist before initListHelper and LoadData, because both use it.
		mAdapter = new YXNewIncomeAdapter(getActivity());
		// -----------------PullToRefreshListView--------------------
		mPullToRefreshListView = (PullToRefreshListView)mFragmentView.findViewById(R.id.pullToRefreshListView);
		// The pull-up gesture is off, so the next page is triggered by scrolling to the bottom;
		// setHasMoreData(true) keeps that enabled until bindData learns the page count.
		mPullToRefreshListView.setPullLoadEnabled(false);
		mPullToRefreshListView.setScrollLoadEnabled(true);
		mPullToRefreshListView.setHasMoreData(true);
		mPullToRefreshListView.setLastUpdatedLabel(YXDateUtils.getRefreshDate());
		mPullToRefreshListView.setVerticalScrollBarEnabled(false);
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// When offline, show a toast and complete both indicators so the spinner stops;
				// the page index is left unchanged.
				if (!YXUtils.isNetworkAvailable()) {
						// 显示提示
						YXUtils.showToast(getString(R.string.no_available_network));

						// 重置
						setRefreshHint(mPullToRefreshListView);
						setLoadHints(mPullToRefreshListView);
				} else {
					// Re-enable scroll loading, which bindData may have turned off on the last
					// page, and restart at page 1 so bindData clears the old rows.
					mPullToRefreshListView.setScrollLoadEnabled(true);
					mPullToRefreshListView.setHasMoreData(true);
					isPullRefresh = true;
					indexPage = 1;
					
					onRefresh();
				}
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (!YXUtils.isNetworkAvailable()) {
						// 显示提示
						YXUtils.showToast(getString(R.string.no_available_network));

						// 重置
						setRefreshHint(mPullToRefreshListView);
						setLoadHints(mPullToRefreshListView);
					
				} else {
					// Advances indexPage, then appends the next batch through LoadData.
					isLoadMore = true;
					indexPage++;
					LoadData();
				}
			}
		});
		// initListHelper needs the inner ListView, so it is fetched first.
		mListView = mPullToRefreshListView.getRefreshableView();
		
		initListHelper();

		mListView.setVerticalScrollBarEnabled(false);
		LoadData();
		mListView.setAdapter(mAdapter);
	}

	/**
	 * Appends ten rows with fixed values to the adapter's data source and redraws; each call grows
	 * the list by ten and nothing here clears it first.
	 */
	private void LoadData(){
		for(int i=0;i<10;i++){
			YXArtificerIncomeForProjInfo info = new YXArtificerIncomeForProjInfo();
			info.setOrderCancelCount(1);
			info.setComplainCount(1);
			info.setOrderTotalCount(30);
			info.setTotalMoney(999.00);
			info.setFinalMoney(100.0);
			info.setOrderPayCount(600);
			info.setServprojName("空调清洗");
			mAdapter.getDataSource().add(info);
		}
		mAdapter.notifyDataSetChanged();
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// Auto-refresh runs only until the first successful load, and the 100 ms delay is posted
		// through mHandler rather than run inline.
		if (isVisibleToUser && isPrepared) {
			refreshCurFragmentDelay(100);
		}
	}

	public void refreshCurFragmentDelay(long delayMillis) {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onRefresh();
			}
		}, delayMillis);
	}

	/**
	 * 设置刷新时间、下拉标题
	 * 
	 * @param pullToRefresh
	 */
	protected void setRefreshHint(PullToRefreshBase<?> pullToRefresh) {
		// Ends the pull-down animation and stamps the header with the current refresh time.
		pullToRefresh.onPullDownRefreshComplete();
		pullToRefresh.setLastUpdatedLabel(YXDateUtils.getRefreshDate());
	}

	/**
	 * 设置加载提示
	 * 
	 * @param pullToRefresh
	 */
	protected void setLoadHints(PullToRefreshBase<?> pullToRefresh) {
		pullToRefresh.onPullUpRefreshComplete();
	}
	/**
	 * 加载初始页
	 */
	protected void onRefresh() {
		// Requests whatever page indexPage currently holds; callers that want the first page, such
		// as pull-down, reset it before calling.
		if (!YXUtils.isNetworkAvailable()) {
			bindError(getString(R.string.no_available_network));
		} else {
			netWorkRequest();
		}
	}

	/**
	 * 绑定网络错误
	 */
	protected void bindError(String errorText) {
		// The list helper shows the error state, then the pull-down animation is ended so it does
		// not keep spinning.
		mListHelper.bindError(errorText);
		setRefreshHint(mPullToRefreshListView);
	}
	
	/**
	 * 初始化ListHelper
	 * 
	 */
	protected void initListHelper() {
		mListHelper = new YXListHelper<YXArtificerIncomeForProjInfo>(getActivity(), mListView, mAdapter);
		// Registering this fragment routes item clicks and empty-view taps back here, so
		// onEmptyClick retries through onRefresh.
		mListHelper.setListCallBack(this);
		mListHelper.setEmptyDrawable(getEmptyDrawable());
		mListHelper.setEmptyText(getEmptyText());
		mListHelper.setErrorDrawable(getErrorDrawable());
	}

	public void netWorkRequest() {
		RequestParams param = new RequestParams();
		// indexPage is sent as the queryDateType value, and the request is tagged with flag 0,
		// which callback matches.
		param.put("queryDateType",String.valueOf(indexPage));
		param.put("startTime","10");
		param.put("endTime","");
		param.put("artificerId",Integer.valueOf(mRtificerId));
		HttpRequestManager.sendRequestTask(
				"app/account/1.0/listArtificerIncomeForProj",
				param, 0, this);
	}

	@Override
	public void onItemClick(YXArtificerIncomeForProjInfo data, int position) {
	}

	@Override
	public void onItemLongClick(YXArtificerIncomeForProjInfo data, int position) {
		// NOOP
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.soldador.soldador_server.util.YXListHelper.ListCallBack#onEmptyClick()
	 */
	@Override
	public void onEmptyClick() {
		onRefresh();
	}

	protected String getEmptyText() {
		return getString(R.string.yx_str_default_list_no_data);
	}

	/**
	 * 加载数据为空时图片
	 * @return
	 */
	protected Drawable getEmptyDrawable() {
		return getResources().getDrawable(R.drawable.error);
	}

	protected Drawable getErrorDrawable() {
		return getResources().getDrawable(R.drawable.error);
	}


	@Override
	public void callback(ResponseData data, int flag) {
		switch (flag) {
			// Only flag 0 is handled; responses with any other flag are ignored.
			case 0:

				// Both indicators are completed before the outcome is checked, so they stop on
				// success and on failure alike.
				setRefreshHint(mPullToRefreshListView);
				setLoadHints(mPullToRefreshListView);
	
				if (data.isErrorCaught()) {
					isPrepared = true;
					// Undo the page advance so the next attempt asks for the same page; page 1 is
					// never lowered.
					if (indexPage > 1) indexPage--;
					YXUtils.showToast(data.getErrorMessage());
				} else {
					bindData(data.getJsonResult());
					// Cleared after a successful bind so later visibility changes no longer
					// auto-refresh.
					isPrepared = false;
				}
				break;
		}
	}
	

	private void bindData(BaseJSONObject jsonResult) {
		// A null result shows a toast and leaves the current rows and indexPage as they are.
		if (jsonResult == null) {
			YXUtils.showToast(getString(R.string.yx_str_backdataerror));
			return;
		}
		// On the first page the new rows replace the old list; on later pages they are appended.
		if (indexPage <= 1) {
			mAdapter.getDataSource().clear();
		}
		// 显示列表为空数据
		bindEmpty();

		BaseJSONObject dataObject = jsonResult.optBaseJSONObject("data");
		// Rows come from data.incomeListFroProj, each wrapped in a YXArtificerIncomeForProjInfo.
		BaseJSONArray dataList = dataObject.optBaseJSONArray("incomeListFroProj");
		for (int i = 0; i < dataList.length(); i++) {
			mAdapter.getDataSource().add(new YXArtificerIncomeForProjInfo(dataList.getJSONObject(i)));
		}
		mAdapter.notifyDataSetChanged();
		int allnum = dataObject.optInt("totalResult", 0);
		int totalPage = 0;
		// Ceiling division by a page size of 10: a totalResult of 25 gives 3 pages, 30 gives 3,
		// and 0 gives 0.
		if (allnum % 10 == 0) {
			totalPage = allnum / 10;
		} else {
			totalPage = allnum / 10 + 1;
		}

		// 设置是否还有更多数据
		mPullToRefreshListView.setScrollLoadEnabled(totalPage > indexPage);
		// More pages remain only while totalPage exceeds indexPage: with 3 pages, page 2 keeps
		// scroll loading on and page 3 turns it off.
		mPullToRefreshListView.setHasMoreData(totalPage > indexPage ? true : false);
	}

	protected void bindEmpty() {
		mListHelper.bindEmpty();
	}

	protected void bindEmpty(String emptyText) {
		mListHelper.bindEmpty(emptyText);
	}
}
