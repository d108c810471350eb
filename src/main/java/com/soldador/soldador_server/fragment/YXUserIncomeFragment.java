/*
 * Shows one artificer's income per project, ten rows per page, from the listArtificerIncomeForProj
 * endpoint. The hosting activity reports the selected tab through onSelect, and that position
 * picks the queryDateType. Position 2 instead opens a date picker, whose confirmed range is sent
 * with every later request. Pull-down and each visibility change reload page 1, and scroll loading
 * asks for the next page. callback clears or appends the adapter's data and works out from
 * totalResult whether more pages exist.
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
import com.soldador.soldador_server.YXUserIncomeActivity;
import com.soldador.soldador_server.adapter.YXNewIncomeAdapter;
import com.soldador.soldador_server.bean.YXArtificerIncomeForProjInfo;
import com.soldador.soldador_server.http.BaseJSONArray;
import com.soldador.soldador_server.http.BaseJSONObject;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.IRequestCallback;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.poplayout.YXDatePickPop;
import com.soldador.soldador_server.poplayout.YXPoper;
import com.soldador.soldador_server.pullrefresh.PullToRefreshBase;
import com.soldador.soldador_server.pullrefresh.PullToRefreshListView;
import com.soldador.soldador_server.util.YXDateUtils;
import com.soldador.soldador_server.util.YXListHelper;
import com.soldador.soldador_server.util.YXUtils;

import java.util.ArrayList;
import java.util.List;

public class YXUserIncomeFragment extends Fragment implements YXListHelper.ListCallBack<YXArtificerIncomeForProjInfo>,
		IRequestCallback, YXDatePickPop.YXTimePickCallBack, YXUserIncomeActivity.OnViewPagerItemSelect {
	private View mFragmentView;
	protected PullToRefreshListView mPullToRefreshListView;
	private ListView mListView;
	private YXNewIncomeAdapter mAdapter;
	protected YXListHelper mListHelper;
	
	private boolean isPullRefresh = false;
	/**
	 * The 1-based page sent as "page". It goes up before a next-page request and comes back down
	 * when that request fails.
	 */
	private int indexPage = 1;
	protected boolean isLoadMore = false;

	/**
	 * The start and end times stay null until the date picker is confirmed in end(), and they are
	 * sent unchanged on every request after that.
	 */
	private String mStartTime;
	private String mEndTime;
	
	private YXPoper mPoper;
	private YXDatePickPop mDataPickPop;
	private int mType;
	private double mTotalIncome;
	/**
	 * Set only by onSelect and starting at 0. It decides what a visibility reload does and which
	 * queryDateType is sent.
	 */
	private int mPosition;
	private String mRtificerId = "";

	private boolean isPrepared = true;

	/**
	 * Used only to delay the visibility-triggered reload.
	 */
	private Handler mHandler = new Handler();

	/** Used by the system when it recreates the fragment; the artificer id comes back in the arguments. */
	public YXUserIncomeFragment() {
	}

	/**
	 * Putting the id in the arguments rather than a field lets it come back through getArguments
	 * when the no-arg constructor is used for recreation.
	 */
	public YXUserIncomeFragment(String artificerId){
		Bundle args = new Bundle();
		args.putString("artificerId", artificerId);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Requires arguments to be set. The id is read again on every view creation.
		mRtificerId = getArguments().getString("artificerId");
		mFragmentView = inflater.inflate(R.layout.yx_expandablelistview, null);
		// The popup host is bound to this fragment's root view, and showDatePickPop reuses it.
		mPoper = new YXPoper(mFragmentView);
		initView();
		return mFragmentView;
	}

	private void initView() {

		mAdapter = new YXNewIncomeAdapter(getActivity());
		mPullToRefreshListView = (PullToRefreshListView) mFragmentView.findViewById(R.id.pullToRefreshListView);
		// The pull-up gesture is off and scroll loading is on. setHasMoreData(true) lets the first
		// scroll to the end request page 2.
		mPullToRefreshListView.setPullLoadEnabled(false);
		mPullToRefreshListView.setScrollLoadEnabled(true);
		mPullToRefreshListView.setHasMoreData(true);
		mPullToRefreshListView.setLastUpdatedLabel(YXDateUtils.getRefreshDate());
		mPullToRefreshListView.setVerticalScrollBarEnabled(false);
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Offline, both headers are closed and a toast is shown. No request is sent and
				// indexPage is left alone.
				if (!YXUtils.isNetworkAvailable()) {
					YXUtils.showToast(getString(R.string.no_available_network));
					setRefreshHint(mPullToRefreshListView);
					setLoadHints(mPullToRefreshListView);
				} else {
					// Loading is turned back on because the last page of an earlier list may have
					// switched it off.
					mPullToRefreshListView.setScrollLoadEnabled(true);
					mPullToRefreshListView.setHasMoreData(true);
					isPullRefresh = true;
					indexPage = 1;
					onRefresh();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (!YXUtils.isNetworkAvailable()) {
					YXUtils.showToast(getString(R.string.no_available_network));
					setRefreshHint(mPullToRefreshListView);
					setLoadHints(mPullToRefreshListView);
				} else {
					isLoadMore = true;
					// The page number goes up before the request; callback steps it back if that
					// request fails.
					indexPage = indexPage + 1;
					onRefresh();
				}
			}
		});

		mListView = mPullToRefreshListView.getRefreshableView();
		// The helper takes mListView, so the list view must already be assigned at this point.
		initListHelper();
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setAdapter(mAdapter);

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// Every time the fragment becomes visible it reloads from page 1, or reopens the date
			// picker on position 2.
			refreshCurFragmentDelay(100);
		}
	}

	public void refreshCurFragmentDelay(long delay) {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// On position 2 nothing loads here. The picker's end() callback starts the reload
				// once a range is chosen.
				if (mPosition == 2) {
					showDatePickPop(true);
				} else {
					indexPage = 1;
					onRefresh();
				}
			}
		}, delay);
	}

	protected void setRefreshHint(PullToRefreshBase<?> pullToRefresh) {
		pullToRefresh.onPullDownRefreshComplete();
		pullToRefresh.setLastUpdatedLabel(YXDateUtils.getRefreshDate());
	}

	protected void setLoadHints(PullToRefreshBase<?> pullToRefresh) {
		pullToRefresh.onPullUpRefreshComplete();
	}

	protected void onRefresh() {
		// Offline, the error is shown through the list helper and no request is made.
		if (!YXUtils.isNetworkAvailable()) {
			bindError(getString(R.string.no_available_network));
		} else {
			netWorkRequest();
		}
	}

	protected void bindError(String errorText) {
		mListHelper.bindError(errorText);
		setRefreshHint(mPullToRefreshListView);
	}

	protected void initListHelper() {
		mListHelper = new YXListHelper<YXArtificerIncomeForProjInfo>(getActivity(), mListView, mAdapter);
		mListHelper.setListCallBack(this);
		mListHelper.setEmptyDrawable(getEmptyDrawable());
		mListHelper.setEmptyText(getEmptyText());
		mListHelper.setErrorDrawable(getErrorDrawable());
	}

	public void netWorkRequest() {
		RequestParams requestParams = new RequestParams();

		// Position 0 gives 0, position 1 gives 20 and position 2 gives 0. Any other position keeps
		// the previous mType.
		switch (mPosition) {
		case 0:
			mType = 0;
			break;
		case 1:
			mType = 20;
			break;
		case 2:
			mType = 0;
			break;
		}

		// A type of 0 or less sends an empty queryDateType, so position 1 sends "20" and positions
		// 0 and 2 send "".
		if (mType <= 0) {
			requestParams.put("queryDateType", "");
		} else {
			requestParams.put("queryDateType", String.valueOf(mType));
		}
		requestParams.put("startTime", mStartTime);
		requestParams.put("endTime", mEndTime);
		requestParams.put("pageSize", "10");
		requestParams.put("page", String.valueOf(indexPage));
		requestParams.put("artificerId", String.valueOf(mRtificerId));

		// Tag 0 is the only tag callback handles.
		HttpRequestManager.sendRequestTask("app/account/1.0/listArtificerIncomeForProj", requestParams, true, 0,
				this);
	}

	@Override
	public void onItemClick(YXArtificerIncomeForProjInfo data, int position) {

	}

	@Override
	public void onItemLongClick(YXArtificerIncomeForProjInfo data, int position) {

	}

	@Override
	public void onEmptyClick() {
		onRefresh();
	}

	protected String getEmptyText() {
		return getString(R.string.yx_str_default_list_no_data);
	}

	protected Drawable getEmptyDrawable() {
		return getResources().getDrawable(R.drawable.error);
	}

	protected Drawable getErrorDrawable() {
		return getResources().getDrawable(R.drawable.error);
	}

	@Override
	public void callback(ResponseData data, int tag_id) {
		// The progress view is hidden for any response, before the tag is checked.
		mFragmentView.findViewById(R.id.yx_content_progress).setVisibility(View.GONE);
		switch (tag_id) {
		case 0:
			// Both refresh headers are closed whether the request succeeded or failed.
			setRefreshHint(mPullToRefreshListView);
			setLoadHints(mPullToRefreshListView);
			if (data.isErrorCaught()) {
				isPrepared = true;
				// Stepping back means the next scroll asks for the failed page again.
				if (indexPage > 1) indexPage--;
				bindEmpty();
				YXUtils.showToast(data.getErrorMessage());
			} else {
				BaseJSONObject jsonResult = data.getJsonResult();
				bindData(jsonResult);
				isPrepared = false;
			}
			break;
		}
	}

	private void bindData(BaseJSONObject jsonResult) {
		try {
			if (jsonResult == null) {
				YXUtils.showToast(getString(R.string.yx_str_backdataerror));
			}
			// Page 1 empties the adapter's data source, and later pages append through addList.
			if (this.indexPage <= 1) {
				mAdapter.getDataSource().clear();
			}
			bindEmpty();
			BaseJSONObject dataObj = jsonResult.optBaseJSONObject("data");

			mTotalIncome = dataObj.getDouble("totalIncome");

			BaseJSONArray dataList = dataObj.optBaseJSONArray("incomeListFroProj");

			List<YXArtificerIncomeForProjInfo> list = new ArrayList<YXArtificerIncomeForProjInfo>();
			for (int i = 0; i < dataList.length(); i++) {
				list.add(new YXArtificerIncomeForProjInfo(dataList.getJSONObject(i)));
			}
			
			// The total income is set again with each page, before the rows are added.
			mAdapter.setTotalIncome(mTotalIncome);
			mAdapter.addList(list);
			
			// A missing totalResult counts as 0, which gives 0 pages and turns loading off.
			int allnum = dataObj.optInt("totalResult", 0);
			int totalPage = 0;
			// Rounds up by the page size of 10: 25 gives 25 / 10 = 2 plus 1 = 3 pages, and 20
			// gives exactly 2.
			if (allnum % 10 == 0) {
				totalPage = allnum / 10;
			} else {
				totalPage = (allnum / 10) + 1;
			}
			// For example, after page 3 of 3 the comparison 3 > 3 is false, so scroll loading
			// stops until a pull-down turns it back on.
			mPullToRefreshListView.setScrollLoadEnabled(totalPage > indexPage);
			mPullToRefreshListView.setHasMoreData(totalPage > indexPage);
		} catch (Exception e) {
			// Any exception while parsing only shows its message. By then, page 1 may already have
			// cleared the adapter.
			YXUtils.showToast(e.getMessage());
		}

	}

	protected void bindEmpty() {
		mListHelper.bindEmpty();
	}

	protected void bindEmpty(String emptyText) {
		mListHelper.bindEmpty(emptyText);
	}

	/**
	 * 确定(选择)按钮回调
	 */
	@Override
	public void end() {
		// Confirming the date picker stores the range for every later request and starts a reload
		// from page 1.
		mStartTime = mDataPickPop.getStartTime();
		mEndTime = mDataPickPop.getEndTime();
		indexPage = 1;
		onRefresh();
	}

	public void showDatePickPop(boolean bShow) {
		// A new picker is built each time it is shown. Passing false does nothing.
		if (bShow) {
			mDataPickPop = new YXDatePickPop(getActivity(), mPoper);
			mDataPickPop.setCallBack(this);
			mPoper.init(mDataPickPop, R.style.PopupAnimation);
			mPoper.show();
		}
	}

	@Override
	public void onSelect(int position) {
		// Only the position is stored here. It takes effect on the next visibility reload or
		// request.
		mPosition = position;
	}

}
