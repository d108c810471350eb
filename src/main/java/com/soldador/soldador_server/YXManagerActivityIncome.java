/*
 * Shows an income summary and a paged list of income rows for one of four date ranges: yesterday,
 * this week, this month or a range picked by the user. Picking a tab calls setTab, which
 * highlights it and starts a pull refresh. onRefresh or onNextPage sets the page and calls
 * netWorkRequest, which turns the tab into a query type and sends the request with tag 0. callback
 * then hands the JSON to bindOrderList, which fills the header and the list and decides whether
 * scroll loading stays on. The custom range is applied only after the date popup calls end(),
 * which stores both times before switching tabs.
 */
package com.soldador.soldador_server;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.adapter.YXIncomeInfoAdapter;
import com.soldador.soldador_server.bean.YXIncomeInfo;
import com.soldador.soldador_server.bean.YXIncomeResumeInfo;
import com.soldador.soldador_server.http.BaseJSONArray;
import com.soldador.soldador_server.http.BaseJSONObject;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.poplayout.YXDatePickPop;
import com.soldador.soldador_server.poplayout.YXPoper;
import com.soldador.soldador_server.pullrefresh.PullToRefreshBase;
import com.soldador.soldador_server.pullrefresh.PullToRefreshListView;
import com.soldador.soldador_server.util.YXDateUtils;
import com.soldador.soldador_server.util.YXListHelper;
import com.soldador.soldador_server.util.YXStringUtils;
import com.soldador.soldador_server.util.YXUtils;
import com.soldador.soldador_server.view.YXUnderlinePageIndicator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YXManagerActivityIncome extends BaseActivity implements YXListHelper.ListCallBack<YXIncomeInfo>,YXDatePickPop.YXTimePickCallBack{

	private YXListHelper mListHelper;

	/**
	 * Holds rows from every page loaded so far; it is cleared only when a page-1 response arrives.
	 */
	protected List<YXIncomeInfo> mOrderlist = new ArrayList<YXIncomeInfo>();

	/**
	 * Sent as the "page" parameter. onRefresh resets it, onNextPage raises it, and a failed or
	 * unsent request above page 1 steps it back.
	 */
	protected int mIndexPage = 1;// 页面从1开始

	private YXIncomeInfoAdapter mListAdapter;// 适配器

	private YXDatePickPop mDataPickPop;
	private PullToRefreshListView mPullToRefreshListView;

	private View mListViewHeader;
	
	private TextView mMoneyText;
	private TextView mOrderPayCountText;
	private TextView mOrderText;
	private TextView mCancelText;
	private TextView mTousulText;
	
	private LinearLayout mPoint_ll;
	/**
	 * Index order is the tab position used by setTab and netWorkRequest, and it must match the
	 * child order of mPoint_ll.
	 */
	private int[] mTextIds = {
		R.id.yx_yestreday,
		R.id.yx_week,
		R.id.yx_month,
		R.id.yx_user_define
	};
	
	public int mTab; // 当前页的选项卡
	/**
	 * Keeps its last value if netWorkRequest gets a position outside 0 to 3.
	 */
	public int mType; // 请求接口时，对应的参数查询类型
	public static final int TYPE_YESTERDAY = 20;	//昨天
	public static final int TYPE_WEEK = 30; //本周
	public static final int TYPE_MONTH = 40;//本月
	public static final int TYPE_DIFINE = -1; //自定义
	private YXPoper mPoper;
	
	private YXUnderlinePageIndicator mTiteleIndicator;
	/**
	 * 起始时间
	 */
	private String mStartTime;
	/**
	 * 结束时间
	 */
	private String mEndTime;
	private YXIncomeResumeInfo mInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.yx_activity_income);
		initListViewHeader();
		initView();
		// mTab starts at 0, so the first tab is selected and its pull refresh makes the first
		// request.
		setTab(mTab);
	}

	public void initListViewHeader() {
		mListViewHeader = View.inflate(mContext, R.layout.yx_view_incomeheader, null);
		for (int id : mTextIds) {
			mListViewHeader.findViewById(id).setOnClickListener(this);
		}
		mMoneyText = (TextView) mListViewHeader.findViewById(R.id.money_income);
		mOrderPayCountText = (TextView) mListViewHeader.findViewById(R.id.yx_server_num);
		mOrderText = (TextView) mListViewHeader.findViewById(R.id.yx_balance_text);
		
		mCancelText = (TextView) mListViewHeader.findViewById(R.id.yx_cancel_order_num);
		mTousulText = (TextView) mListViewHeader.findViewById(R.id.yx_tousu_order_num);
		
		mPoint_ll = (LinearLayout) mListViewHeader.findViewById(R.id.point_ll);
	}

	private void initView() {
		getTopView();
		mCenter.setText(getString(R.string.yx_my_income));
		this.findViewById(R.id.arrow_layout).setOnClickListener(this);
		this.findViewById(R.id.yx_search_layout).setOnClickListener(this);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.income_listview);

		// The header carries the summary figures and the tab buttons, so they scroll along with
		// the rows.
		mPullToRefreshListView.getRefreshableView().addHeaderView(mListViewHeader);
		mPullToRefreshListView.setScrollLoadEnabled(true);
		mPullToRefreshListView.setLastUpdatedLabel(YXDateUtils.getRefreshDate());

		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down always reloads the current tab from page 1.
				onRefresh(mTab);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				onNextPage();
			}
		});
		mListAdapter = new YXIncomeInfoAdapter(mContext);
		ListView listView = mPullToRefreshListView.getRefreshableView();
		listView.setDivider(null);
		mListHelper = new YXListHelper<YXIncomeInfo>(mContext, listView,
				mListAdapter);
		mListHelper.setListCallBack(this);
		mListHelper.setEmptyDrawable(getEmptyDrawable());
		mListHelper.setEmptyText(getEmptyText());
		mListHelper.setErrorDrawable(getErrorDrawable());
		mPoper = new YXPoper(findViewById(R.id.content));
	}

	/**
	 * 开始刷新
	 */
	public void onRefresh(int position) {
		// Page 1 makes bindOrderList replace the rows rather than append to them.
		mIndexPage = 1;
		netWorkRequest(position);
	}



	/**
	 * 开始加载下一页的方法
	 */
	public void onNextPage() {
		// The page number is raised before the request, so the response is treated as a later page
		// and appended; a failed request steps it back.
		mIndexPage++;
		netWorkRequest(mTab);
	}


	protected Drawable getEmptyDrawable() {
		return getResources().getDrawable(
				R.drawable.error);
	}

	protected String getEmptyText() {
		return getString(R.string.yx_str_default_list_no_data);
	}


	protected Drawable getErrorDrawable() {
		return getResources().getDrawable(
				R.drawable.error);
	}

	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		setRefreshHint(mPullToRefreshListView);
		switch (tag) {
		case 0:
			// Only tag 0, the income request, is handled here; a failed response leaves the
			// current list unchanged and steps a raised page back.
			if (!data.isErrorCaught()) {
				bindOrderList(data.getJsonResult());
			} else if (mIndexPage > 1) {
				mIndexPage--;
			}
			break;
		default:
			break;
		}
	}


	/**
	 * A null result shows an error toast and closes the screen, so nothing below it runs.
	 */
	private void bindOrderList(BaseJSONObject jsonResult) {
		if (jsonResult == null) {
			showToast(getString(R.string.yx_str_backdataerror));
			this.finish();
			return;
		}
		// On page 1 the old rows are dropped; on later pages new rows are added after them.
		if (mIndexPage <= 1) {
			mOrderlist.clear();
		}
		
		BaseJSONObject dataObject = jsonResult.optBaseJSONObject("data");

		// The summary is rebuilt from each response, so header figures follow the latest page.
		mInfo = new YXIncomeResumeInfo(dataObject.optBaseJSONObject("incomeResume"));
		SetHeadViewData(mInfo);
		
		BaseJSONObject incomeListObject = dataObject.optBaseJSONObject("incomeList");
		BaseJSONArray jsonArray = incomeListObject.optBaseJSONArray("dataList");

		if(jsonArray.length()>0){
			for (int i = 0; i < jsonArray.length(); i++) {
				mOrderlist.add(new YXIncomeInfo(jsonArray.getJSONObject(i)));
			}
		}
		
		// The whole list is passed again each time, not just the new page.
		mListHelper.resetList(mOrderlist);
		// Example: totalPage 3 with mIndexPage 2 keeps scroll loading on; at mIndexPage 3 it turns
		// off, and a missing totalPage (0) turns it off at once.
		int totalPage = incomeListObject.optInt("totalPage",0);
		mPullToRefreshListView.setScrollLoadEnabled(totalPage > mIndexPage);// 设置是否支持滚动加载更多
		mPullToRefreshListView.setHasMoreData(totalPage > mIndexPage); //设置是否还有更多数据。。
	}

	/**
	 * @param position 选项卡下标
	 */
	public void netWorkRequest(int position) {
		if (YXUtils.isNetworkAvailable()) {
			// Example: position 1 sets mType to 30, sent as queryDateType "30".
			switch (position) {
				case 0:
					mType = TYPE_YESTERDAY;
					break;
				case 1:
					mType  = TYPE_WEEK;
					break;
				case 2:
					mType = TYPE_MONTH;
					break;
				case 3:
					mType = TYPE_DIFINE;
					break;
				default:
				break;
			}
			
			RequestParams requestParams = new RequestParams();
			
			requestParams.put("page", String.valueOf(mIndexPage));
			// Ten rows per page is fixed here.
			requestParams.put("pageSize", String.valueOf(10));
			// For the custom range, queryDateType is sent empty and the range comes from the times
			// that end() last stored.
			if(mType == TYPE_DIFINE){
				requestParams.put("queryDateType", "");
				requestParams.put("startTime",mStartTime);
				requestParams.put("endTime",mEndTime);
			}else{
				requestParams.put("queryDateType",String.valueOf(mType));
			}
			
			Log.i("test","mStartTime : " + mStartTime);
			Log.i("test","mEndTime : " + mEndTime);
			// Tag 0 is how callback recognises this response.
			HttpRequestManager.sendRequestTask(
					"app/account/1.0/enterpriseIncome", requestParams,
					true, 0, this);
		} else if (mIndexPage > 1) {
			mIndexPage--;
		}
	}

	/**
	 * 设置tab
	 * @param position
	 */
	private void setTab(int position) {
		// Only the chosen tab is drawn red and shows its marker; the others are drawn grey and
		// their markers are hidden but keep their space.
		for (int index = 0; index < mTextIds.length; index++) {
			TextView tv = (TextView) findViewById(mTextIds[index]);
			if (position == index) {
				mPoint_ll.getChildAt(index).setVisibility(View.VISIBLE);
				tv.setTextColor(getResources().getColor(R.color.red));
				
			} else {
				tv.setTextColor(Color.parseColor("#333333"));
				mPoint_ll.getChildAt(index).setVisibility(View.INVISIBLE);
			}
		}
		// mTab must be set before the refresh starts, because the pull-down listener reads it to
		// choose the query.
		mTab = position;
		mPullToRefreshListView.doPullRefreshing(true, 100);
	}

	private void SetHeadViewData(YXIncomeResumeInfo info) {
		if(info != null){
			mOrderPayCountText.setText(String.valueOf(info.getOrderPayCount()));
			mOrderText.setText(String.valueOf(info.getOrderTotalCount()));
			DecimalFormat df = new DecimalFormat("0.00");
			// A NaN total shows as 0.00; 12.5 shows as "12.50".
			mMoneyText.setText(df.format(Double.isNaN( info.getTotalMoney())? 0 : info.getTotalMoney()));
			mCancelText.setText(String.format(getString(R.string.yx_order_cancel_num) , info.getOrderCancelCount()));
			
			String showData = String.format(getString(R.string.yx_order_complaint_num) , info.getComplainCount());
			List<Integer> ls = new ArrayList<Integer>();
			ls.add(mContext.getResources().getColor(R.color.red));
			Map<Integer,Integer> mapindex = new HashMap<Integer, Integer>();
			// Text after the first colon is coloured red. Example: "Complaints:3" has its colon at
			// 10, so the map holds 11 to 12. With no colon, indexOf gives -1, so the whole string
			// is coloured.
			int startindex = showData.indexOf(":");
			int endindex = showData.length();
			mapindex.put(startindex+1, endindex);
			mTousulText.setText(YXStringUtils.setTextColor(showData , ls , mapindex));
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.yx_yestreday:
				setTab(0);
				break;
			case R.id.yx_week:
				setTab(1);
				break;
			case R.id.yx_month:
				setTab(2);
				break;
			// The custom tab is not selected here; it switches only once the date popup reports a
			// range through end().
			case R.id.yx_user_define:
				showDatePickPop();
				break;
			case R.id.yx_search_layout:
				goSearchActivity();
				break;
			default:
				break;
		}
	}
	
	private void goSearchActivity() {
		Intent intent = new Intent();
		intent.setClass(this, YXSeachJishiActivity.class);
		startActivity(intent);
	}

	@Override
	public void onEmptyClick() {
		onRefresh();
	}

	@Override
	public void onItemClick(YXIncomeInfo data, int position) {
		Intent intent = new Intent();
		intent.setClass(mContext, YXUserIncomeActivity.class);
		Bundle b = new Bundle();
		// The row's id goes to the detail screen as a string extra named "artificerId".
		b.putString("artificerId",String.valueOf(data.getArtificerId()));
		intent.putExtras(b);
		this.startActivity(intent);
	}

	@Override
	public void onItemLongClick(YXIncomeInfo data, int position) {
		
	}
	
	public void showDatePickPop() {
		// The popup is built and tied to mPoper once, then shown again on later taps.
		if (mDataPickPop == null){
			mDataPickPop = new YXDatePickPop(this,mPoper);
			mDataPickPop.setCallBack(this);
			mPoper.init(mDataPickPop, R.style.PopupAnimation);
		}
		mPoper.show();
	}

	/**
	 * 选中日期回调
	 */
	@Override
	public void end() {
		// Both times are read before setTab(3), because the refresh it starts puts them in the
		// request.
		mStartTime = mDataPickPop.getStartTime();
		mEndTime = mDataPickPop.getEndTime();
		setTab(3);
	}
}
