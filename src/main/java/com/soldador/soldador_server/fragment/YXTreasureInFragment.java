/*
 * A pull-to-refresh list of account income records, fetched ten per page from the
 * listAccountRecord endpoint and shown through YXTreasureAdapter. Pull-down and the error view
 * reload page 1, and pull-up requests the next page. Every request goes out with tag 0 and this
 * fragment as callback. callback then either steps the page back on failure or hands the JSON to
 * bindOrderList. bindOrderList merges the rows into mOrderlist and enables further loading from
 * the server's totalPage. isPrepared is shared between callback and setUserVisibleHint, so
 * becoming visible only reloads until a load has succeeded.
 */
package com.soldador.soldador_server.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.R;
import com.soldador.soldador_server.adapter.BaseListAdapter;
import com.soldador.soldador_server.adapter.YXTreasureAdapter;
import com.soldador.soldador_server.bean.YXAccountIncomeInfo;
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

public class YXTreasureInFragment extends BaseListFragment<YXAccountIncomeInfo> {
	private PullToRefreshListView mPullToRefreshListView;
	/**
	 * Holds every page loaded so far. It is created in initView before any request can answer, and
	 * it is cleared only when a page-1 result arrives.
	 */
	protected List<YXAccountIncomeInfo> mOrderlist = null;
	/**
	 * Moves by the page size of 10 alongside mIndexPage: after two next pages it is 20 and the
	 * page is 3.
	 */
	protected int mOffset = 0;
	/**
	 * The 1-based page number sent as "page". It is raised before a next-page request and lowered
	 * again if that request cannot be made or fails.
	 */
	protected int mIndexPage = 1;
	/**
	 * Starts true and returns to true after a failed load, so setUserVisibleHint reloads until one
	 * request succeeds.
	 */
	protected boolean isPrepared = true;
	

	/**
	 * The int goes into the arguments bundle under "accountType" rather than a field, so it
	 * travels with the fragment's arguments.
	 */
	public static YXTreasureInFragment newInstance(int title) {
		YXTreasureInFragment treasureInFragment = new YXTreasureInFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("accountType", title);
		treasureInFragment.setArguments(bundle);

		return treasureInFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.yx_fragment_serproject, null);

		initView(view);

		return view;
	}

	public void initView(View v) {
		// A tap on the error text goes to onClick, which reloads from page 1.
		v.findViewById(R.id.error_textview).setOnClickListener(this);
		mPullToRefreshListView = (PullToRefreshListView) v.findViewById(R.id.serpro_listview);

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
		
		mOrderlist = new ArrayList<YXAccountIncomeInfo>();
	}


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Once a load has succeeded, isPrepared is false and showing the fragment again keeps the
		// current list.
		if (isVisibleToUser && isPrepared) {
			refreshCurFragmentDelay(100);
		}
	}

	/**
	 * Paging is reset at once, while the progress dialog and the request wait for the delay on
	 * mHandler.
	 */
	public void refreshCurFragmentDelay(long delay) {
		mOffset = 0;
		mIndexPage = 1;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startProgressDialog();
				onRefresh();
			}
		}, delay);
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		mOffset = 0;
		mIndexPage = 1;
		netWorkRequest();
	}

	@Override
	public void onNextPage() {
		super.onNextPage();
		mOffset += 10;
		mIndexPage++;
		netWorkRequest();
	}

	@Override
	public void netWorkRequest() {
		// When offline, the page is stepped back so a retry asks for the same page: a pull-up from
		// page 2 raises it to 3 and then returns it to 2.
		if (!YXUtils.isNetworkAvailable()) {
			if (mIndexPage > 1) mIndexPage--;
			bindError(getString(R.string.no_available_network));
		} else {
			RequestParams requestParams = new RequestParams();
			requestParams.put("page", String.valueOf(mIndexPage));
			requestParams.put("pageSize", String.valueOf(10));

			// Tag 0 is the value that callback's case 0 handles.
			HttpRequestManager.sendRequestTask("app/account/1.0/listAccountRecord", requestParams, true, 0, this);
		}
	}

	@Override
	protected ListView getListView() {
		ListView listview = mPullToRefreshListView.getRefreshableView();
		// Dividers are removed each time the list view is fetched through this method.
		listview.setDivider(null);
		return listview;
	}

	@Override
	protected BaseListAdapter<YXAccountIncomeInfo> getListAdapter() {
		YXTreasureAdapter listAdapter = new YXTreasureAdapter(mActivity);
		return listAdapter;
	}

	@Override
	protected Drawable getEmptyDrawable() {
		return getResources().getDrawable(R.drawable.no_data_order);
	}

	@Override
	protected String getEmptyText() {
		return "暂无收入记录";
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
	public void onDestroy() {
		super.onDestroy();
		mPullToRefreshListView = null;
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
	public void callback(ResponseData data, int tag_id) {
		// A response that arrives after the activity is gone or finishing is dropped before the
		// base class sees it.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}

		super.callback(data, tag_id);
		switch (tag_id) {
		case 0:
			if (data.isErrorCaught()) {
				isPrepared = true;
				// A failed next page leaves mIndexPage on the last page that loaded, so the next
				// pull-up asks for the same page again.
				if (mIndexPage > 1) mIndexPage--;
				bindError(data.getErrorMessage());
			} else {
				isPrepared = false;
				BaseJSONObject jsonResult = data.getJsonResult();
				bindOrderList(jsonResult);
			}
			break;

		default:
			break;
		}
	}
	
	
	
	private void bindOrderList(BaseJSONObject jsonResult) {
		// A null body shows the data-error toast and calls finish() without touching the list.
		if (jsonResult == null) {
			showToast(getString(R.string.yx_str_backdataerror));
			finish();
			return;
		}
		// Page 1 replaces the list and later pages append to it.
		if (mIndexPage <= 1) {
			mOrderlist.clear();
		}
		bindEmpty();
		BaseJSONObject dataObj = jsonResult.optBaseJSONObject("data");
		BaseJSONArray baseJsonArray = dataObj.optBaseJSONArray("dataList");
		if (baseJsonArray.length() > 0) {
			for (int i = 0; i < baseJsonArray.length(); i++) {
				mOrderlist.add(new YXAccountIncomeInfo(baseJsonArray.getJSONObject(i))); 
			}
		}

		// The whole accumulated list is passed on each time, not just the new page.
		resetList(mOrderlist);

		// Loading more stays enabled while the server's page count exceeds mIndexPage.
		int totalPage = dataObj.optInt("totalPage");
		// For example, with totalPage 3 loading stays on after page 2 (3 > 2) and turns off after
		// page 3.
		mPullToRefreshListView.setScrollLoadEnabled(totalPage > mIndexPage);
		mPullToRefreshListView.setHasMoreData(totalPage > mIndexPage);
	}


	

}
