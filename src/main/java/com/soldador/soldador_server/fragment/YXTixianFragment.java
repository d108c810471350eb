/*
 * Shows a paged list of YXAccountExtractMoneyInfo records from listAccountExtractMoney inside a
 * BaseListFragment. A pull-down or a tap on the error text restarts at page 1, and a pull-up
 * advances one page. Becoming visible while isPrepared schedules a delayed refresh with a progress
 * dialog. callback drops responses once the activity is gone. On success, bindOrderList replaces
 * or appends rows and uses the server's totalPage to decide whether scroll loading stays on; on
 * error it binds the error and leaves isPrepared true so the next showing retries.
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
import com.soldador.soldador_server.adapter.YXExtractMoneyAdapter;
import com.soldador.soldador_server.bean.YXAccountExtractMoneyInfo;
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

public class YXTixianFragment extends BaseListFragment<YXAccountExtractMoneyInfo> {

	private PullToRefreshListView mPullToRefreshListView;
	/**
	 * Holds every page loaded so far: created in initView, cleared when page 1 arrives, and passed
	 * whole to resetList after each bind.
	 */
	protected List<YXAccountExtractMoneyInfo> mOrderlist = null;
	/**
	 * Moves in steps of 10 alongside mIndexPage (page 3 gives offset 20) but is not sent with the
	 * request.
	 */
	protected int mOffset  = 0;
	protected int mIndexPage = 1;
	protected boolean isPrepared = true;
	
	
	/**
	 * The int is stored under accountType in the arguments, which Android keeps when the fragment
	 * is re-created.
	 */
	public static YXTixianFragment newInstance(int title) {
		YXTixianFragment fragment = new YXTixianFragment();
        Bundle args = new Bundle();
        args.putInt("accountType", title);
        fragment.setArguments(args);

        return fragment;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.yx_fragment_serproject, null);
		initView(view);
		return view;
	}

	/**
	 * 初始化界面
	 */
	public void initView(View v) {
		
		// Tapping the error text goes through onClick to onRefresh.
		v.findViewById(R.id.error_textview).setOnClickListener(this);
		
		mPullToRefreshListView = (PullToRefreshListView)v.findViewById(R.id.serpro_listview);
		mPullToRefreshListView.setScrollLoadEnabled(true);
		mPullToRefreshListView.setLastUpdatedLabel(YXDateUtils
				.getRefreshDate());
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						onRefresh();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						onNextPage();
					}
				});

		// The backing list must exist before any response reaches bindOrderList.
		mOrderlist = new ArrayList<YXAccountExtractMoneyInfo>();
	}

	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
        
        if(isVisibleToUser && isPrepared){
        	refreshCurFragmentDelay(100);
        }
	}
	
	public void refreshCurFragmentDelay(long delayMillis) {
		// Page state is reset before the delay, and the delayed task shows a progress dialog
		// before refreshing.
		mOffset = 0;
		mIndexPage = 1;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startProgressDialog();
				onRefresh();
			}
		}, delayMillis);
	}
	/**
	 * 初始化下拉刷新
	 */
	@Override
	public void onRefresh() {
		super.onRefresh();
		// super.onRefresh runs first, then paging restarts at page 1 so bindOrderList clears the
		// old rows.
		mOffset = 0;
		mIndexPage = 1;
		netWorkRequest();
	}

	/**
	 * 加载下一页
	 */
	@Override
	public void onNextPage() {
		super.onNextPage();
		// From page 2 with offset 10, this asks for page 3 with offset 20.
		mOffset += 10;
		mIndexPage += 1;
		netWorkRequest();
	}

	@Override
	public void netWorkRequest(){
		if (!YXUtils.isNetworkAvailable()) {
			bindError(getString(R.string.no_available_network));
		} else {
			RequestParams param = new RequestParams();
			// Only page and a fixed pageSize of 10 are sent, and flag 0 marks the response for
			// callback.
			param.put("page", Integer.valueOf(mIndexPage));
			param.put("pageSize",Integer.valueOf(10));
			HttpRequestManager.sendRequestTask(
					"app/account/1.0/listAccountExtractMoney",
					param, true, 0, this);

		}
	}
	
	@Override
	protected ListView getListView() {
		ListView listView = mPullToRefreshListView.getRefreshableView();
		// The divider is removed every time the base class asks for the list.
		listView.setDivider(null);
		return listView;
	}

	@Override
	protected BaseListAdapter<YXAccountExtractMoneyInfo> getListAdapter() {
		YXExtractMoneyAdapter listAdapter = new YXExtractMoneyAdapter(mActivity);
		return listAdapter;
	}

	@Override
	protected Drawable getEmptyDrawable() {
		return getResources().getDrawable(R.drawable.no_data_order);
	}

	@Override
	protected String getEmptyText() {
		return "暂无提现记录";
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
		// References are dropped on destroy; setRefreshHint checks for null, so late calls skip
		// the indicators.
		mPullToRefreshListView = null;
		mListHelper = null;
	}
	
	@Override
	protected void setRefreshHint() {
		super.setRefreshHint();
		if(mPullToRefreshListView != null){
			setRefreshHint(mPullToRefreshListView);
			setLoadHints(mPullToRefreshListView);
		}
	}
	@Override
	public void callback(ResponseData data, int flag){
		// A response that arrives after the activity is gone or finishing is dropped before the
		// base class sees it.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		super.callback(data, flag);
		switch (flag) {
		case 0:

			if (data.isErrorCaught()) {
				// A failure keeps isPrepared true, so the next time the tab becomes visible it
				// retries.
				isPrepared = true;
				bindError(data.getErrorMessage());
			} else {
				isPrepared = false;
				bindOrderList(data.getJsonResult());
			}
			break;

		}
	}

	 private void bindOrderList(BaseJSONObject jsonResult) {
		
		if (jsonResult == null) {
			showToast(getString(R.string.yx_str_backdataerror));
			// A null result shows a toast and calls finish without touching the list.
			finish();
			return;
		}
		if (mIndexPage <= 1) {
			mOrderlist.clear();
		}
		// 显示列表为空数据
		bindEmpty();

		BaseJSONObject  data = jsonResult.optBaseJSONObject("data");
		BaseJSONArray array  = data.optBaseJSONArray("dataList");
		if(array.length() > 0){
			for (int i = 0; i < array.length(); i++) {
				mOrderlist.add(new YXAccountExtractMoneyInfo(array.getJSONObject(i)));
			}
		}
		
		resetList(mOrderlist);
		// the server's page count
		int totalPage = data.optInt("totalPage");
		// 设置是否还有更多数据
		mPullToRefreshListView.setScrollLoadEnabled(totalPage > mIndexPage);
		// Scroll loading stays on only while the server's totalPage exceeds mIndexPage: with 3
		// pages it stays on at page 2 and stops at page 3, and a totalPage of 0 turns it off.
		mPullToRefreshListView.setHasMoreData(totalPage > mIndexPage ? true
				: false);
	}	
	 
}
