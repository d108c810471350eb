/*
 * Shows a paged list of income records for one reporting period and sends a summary of that period
 * to a sticky header through mCallBack. The period comes from the "accountType" argument: the
 * yesterday, week and month types are sent as the query date type, while type 0 opens a date-range
 * pop-up whose end() stores the start and end times before loading. Pull-down, the error text and
 * end() all go through onRefresh, which restarts at page 1, and pull-up goes through onNextPage;
 * both call netWorkRequest, whose reply reaches callback with id 0 and then bindOrderList.
 * mIndexPage is shared by these steps and is stepped back when a page fails, so the next attempt
 * asks for the same page again.
 */
package com.soldador.soldador_server.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.R;
import com.soldador.soldador_server.YXUserIncomeActivity;
import com.soldador.soldador_server.adapter.BaseListAdapter;
import com.soldador.soldador_server.adapter.YXIncomeInfoAdapter;
import com.soldador.soldador_server.bean.YXIncomeInfo;
import com.soldador.soldador_server.bean.YXIncomeResumeInfo;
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
import com.soldador.soldador_server.util.YXUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @detail 收入管理数据统计
 */
public class YXIncomeEarningFragment extends BaseListFragment<YXIncomeInfo>
		implements IRequestCallback, YXDatePickPop.YXTimePickCallBack
	{

	/**
	 * Values for mType; every type except 0 is sent as the query date type string, so TYPE_WEEK
	 * goes out as "30".
	 */
	public static final int TYPE_DIFINE = 0;
	public static final int TYPE_YESTERDAY = 20;
	public static final int TYPE_WEEK = 30;
	public static final int TYPE_MONTH = 40;

	public int mType;
	private PullToRefreshListView mPullToRefreshListView;
	/**
	 * Holds the records of every page loaded so far; it is cleared only when page 1 is bound.
	 */
	protected List<YXIncomeInfo> mOrderlist = null;
	/**
	 * Item offset: 0 on page 1, then raised by the page size of 10 for each further page.
	 */
	protected int mOffset = 0;
	protected int mIndexPage = 1;
	/**
	 * True while data still has to be loaded: a successful page sets it false and a failed one
	 * sets it back to true, so setUserVisibleHint reloads only after a failure or before the first
	 * success.
	 */
	protected boolean isPrepared = true;
	private YXUtils.StickHeadCallBack mCallBack;
	/**
	 * Last summary received, replayed to the header each time this fragment becomes visible.
	 */
	private YXIncomeResumeInfo mInfo;
	private YXDatePickPop mDataPickPop;
	private YXPoper mPoper;
	/**
	 * Range chosen in the date pop-up, sent only in type 0 requests.
	 */
	private Object mStartTime;
	private String mEndTime;

	/**
	 * Stores the int under "accountType", which onCreateView reads back as mType.
	 */
	public static YXIncomeEarningFragment newInstance(int nTitle)
		{
		YXIncomeEarningFragment fragment = new YXIncomeEarningFragment();
		Bundle b = new Bundle();
		b.putInt("accountType", nTitle);
		fragment.setArguments(b);
		return fragment;
		}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState)
		{
		mType = getArguments().getInt("accountType", 0);
		View v = inflater.inflate(R.layout.yx_fragment_serproject, null);
		// The pop-up host is built on the root view here, before showDatePickPop can use it.
		mPoper = new YXPoper(v);
		initView(v);
		return v;
		}

	public void initView(View v)
		{
		v.findViewById(R.id.error_textview).setOnClickListener(this);
		mPullToRefreshListView = (PullToRefreshListView) v
				.findViewById(R.id.serpro_listview);
		mPullToRefreshListView.setScrollLoadEnabled(true);
		mPullToRefreshListView
				.setLastUpdatedLabel(YXDateUtils.getRefreshDate());
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
					{
						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase<ListView> refreshView)
							{
							onRefresh();
							}

						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase<ListView> refreshView)
							{
							onNextPage();
							}
					});
		// Created here so bindOrderList has a list to clear and append to.
		mOrderlist = new ArrayList<YXIncomeInfo>();
		}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
		{
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && isPrepared)
			{
			// The reload is posted through mHandler to run 100 ms later rather than inside this
			// call.
			refreshCurFragmentDelay(100);
			}
		}

	public void refreshCurFragmentDelay(long delay)
		{
		mHandler.postDelayed(new Runnable()
			{
				@Override
				public void run()
					{
					// Puts this fragment's cached summary back into the header before any new
					// request returns.
					if (mInfo != null && mCallBack != null)
						{
						mCallBack.initHeadViewCallBack(mInfo);
						}
					// In custom-range mode no request is sent here; loading starts only from
					// end(), once dates are chosen.
					if (mType == TYPE_DIFINE)
						{
						//自定义选择起止日期
						showDatePickPop(true);
						}else
						{
						startProgressDialog();
						onRefresh();
						}
					}
			}, delay);
		}

	@Override
	public void onRefresh()
		{
		super.onRefresh();
		// Restarts paging so that bindOrderList replaces the list instead of appending to it.
		mOffset = 0;
		mIndexPage = 1;
		netWorkRequest();
		}

	@Override
	public void onNextPage()
		{
		super.onNextPage();
		// Going from page 1 to page 2 moves the offset from 0 to 10.
		mOffset += 10;
		mIndexPage++;
		netWorkRequest();
		}

	@Override
	public void netWorkRequest()
		{
		if (!YXUtils.isNetworkAvailable())
			{
			// Steps back a page that could not be fetched: if page 3 fails the index returns to 2,
			// so the next pull-up asks for 3 again; page 1 is never lowered.
			if (mIndexPage > 1) mIndexPage--;
			bindError(getString(R.string.no_available_network));

			} else
			{
			RequestParams params = new RequestParams();
			params.put("page", String.valueOf(mIndexPage));
			params.put("pageSize", String.valueOf(10));
			// Custom range sends an empty query type together with the chosen start and end times.
			if (mType == TYPE_DIFINE)
				{
				params.put("queryDateType", "");
				params.put("startTime", mStartTime);
				params.put("endTime", mEndTime);
				}else
				{
				params.put("queryDateType", String.valueOf(mType));
				}
			// Request id 0 is the id that callback handles as income data.
			HttpRequestManager.sendRequestTask("app/account/1.0/enterpriseIncome", params,
					true, 0, this);
			}
		}

	@Override
	protected ListView getListView()
		{
		ListView lv = mPullToRefreshListView.getRefreshableView();
		lv.setDivider(null);
		return lv;
		}

	@Override
	protected BaseListAdapter<YXIncomeInfo> getListAdapter()
		{
		return new YXIncomeInfoAdapter(mActivity);
		}

	@Override
	protected Drawable getEmptyDrawable()
		{
		return getResources().getDrawable(R.drawable.no_data_order);
		}

	@Override
	protected String getEmptyText()
		{
		return "暂无服务项目";
		}

	@Override
	public void onClick(View v)
		{
		super.onClick(v);
		switch (v.getId())
			{
			case R.id.error_textview :
				onRefresh();
				break;
			default :
				break;
			}
		}

	@Override
	public void onDestroy()
		{
		super.onDestroy();
		mPullToRefreshListView = null;
		mListHelper = null;
		}

	@Override
	protected void setRefreshHint()
		{
		super.setRefreshHint();
		if (mPullToRefreshListView != null)
			{
			setRefreshHint(mPullToRefreshListView);
			setLoadHints(mPullToRefreshListView);
			}
		}

	@Override
	public void callback(ResponseData responseData, int id)
		{
		// 此处判断来源activity是否存活
		if (getActivity() == null || getActivity().isFinishing())
			{
			return;
			}
		super.callback(responseData, id);
		switch (id)
			{
			case 0 :// 请求收入数据
				if (responseData.isErrorCaught())
					{
					// Leaves the fragment marked as needing data, so the next time it becomes
					// visible it retries.
					isPrepared = true;
					if (mIndexPage > 1) mIndexPage--;
					bindError(responseData.getErrorMessage());
					} else
					{
					isPrepared = false;
					bindOrderList(responseData.getJsonResult());
					}
				break;
			default :
				break;
			}
		}

	/**
	 * @detail 绑定订单数据
	 * @param baseJSONObject
	 */
	private void bindOrderList(BaseJSONObject baseJSONObject)
		{
		if (baseJSONObject == null)
			{
			showToast(getString(R.string.yx_str_backdataerror));
			finish();
			return;
			}
		// Page 1 replaces the list; every later page is appended to it.
		if (mIndexPage <= 1)
			{
			mOrderlist.clear();
			}
		bindEmpty();

		// The reply is read as data.incomeResume for the header and data.incomeList, holding
		// dataList and totalPage, for the rows.
		baseJSONObject = baseJSONObject.optBaseJSONObject("data");

		mInfo = new YXIncomeResumeInfo(
				baseJSONObject.optBaseJSONObject("incomeResume"));
		mCallBack.initHeadViewCallBack(mInfo);

		// 给ListView填充值
		baseJSONObject = baseJSONObject.optBaseJSONObject("incomeList");

		BaseJSONArray jsonArray = baseJSONObject.optBaseJSONArray("dataList");

		List<YXIncomeInfo> temp = new ArrayList<YXIncomeInfo>();
		if (jsonArray.length() > 0)
			{
			for (int i = 0; i < jsonArray.length(); i++)
				{
				mOrderlist.add(new YXIncomeInfo(jsonArray.getJSONObject(i)));
				}
			}

		// The whole accumulated list is handed over, not just the page that just arrived.
		resetList(mOrderlist);
		// Further loading stays on only while pages remain: with totalPage 3 it is on at page 2
		// and off at page 3; a missing totalPage counts as 0 and turns it off.
		int totalPage = baseJSONObject.optInt("totalPage", 0);
		mPullToRefreshListView.setScrollLoadEnabled(totalPage > mIndexPage);
		mPullToRefreshListView.setHasMoreData(totalPage > mIndexPage);
		}

	@Override
	public void onItemClick(YXIncomeInfo order, int position)
		{
		Intent mIntent = new Intent();
		mIntent.setClass(getActivity(), YXUserIncomeActivity.class);
		Bundle mBundle = new Bundle();
		// The detail screen receives only the record's artificerId.
		mBundle.putInt("artificerId", order.getArtificerId());
		mIntent.putExtras(mBundle);
		startActivity(mIntent);
		}

	@Override
	public void end()
		{
		// Runs when the date pop-up reports a chosen range; it copies the range and then reloads
		// from page 1.
		mStartTime = mDataPickPop.getStartTime();
		mEndTime = mDataPickPop.getEndTime();
		startProgressDialog();
		onRefresh();
		}

	public YXUtils.StickHeadCallBack getCallBack()
		{
		return mCallBack;
		}

	public void setCallBack(YXUtils.StickHeadCallBack mCallBack)
		{
		this.mCallBack = mCallBack;
		}

	/**
	 * Acts only in type 0 with bShow true; the pop-up is built and registered once, then reused on
	 * later calls.
	 */
	public void showDatePickPop(boolean bShow)
		{
		if (mType == TYPE_DIFINE)
			{
			if (bShow)
				{
				if (mDataPickPop == null)
					{
					mDataPickPop = new YXDatePickPop(getActivity(), mPoper);
					mDataPickPop.setCallBack(this);
					mPoper.init(mDataPickPop, R.style.PopupAnimation);
					}
				mPoper.show();
				}
			}
		}
	}
