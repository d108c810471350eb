/*
 * Shows the shop's account header (shop name, logged-in user name, start date, end date with
 * remaining days, staff count) above a paged list of service staff, fetched ten per page from the
 * artificer list endpoint. onCreate builds the views and sends the first request. Pull-down,
 * load-more, onResume and a successful add all go through onRefresh, then netWorkRequest, and the
 * reply comes back in callback as request 0, where bindData fills the header and the rows. The
 * field indexPage is shared by all of these: it picks the page to request, and in bindData it
 * decides whether the rows are replaced or appended.
 */
package com.soldador.soldador_server;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.adapter.BaseListAdapter;
import com.soldador.soldador_server.adapter.YXJishiListAdapter;
import com.soldador.soldador_server.bean.YXJishiList;
import com.soldador.soldador_server.bean.YXManagerInfo;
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

public class YXAccountManagerActivity extends BaseListActivity<YXJishiList> {
	/**
	 * 1-based page number of the latest request; pull-down and onResume set it back to 1,
	 * load-more raises it, and a failed later page lowers it again.
	 */
	private     int indexPage = 1;
	private ListView mListView;
	protected PullToRefreshListView mPullToRefreshListView;
	private TextView mManagerNameTv = null;
	private TextView mManagerATv = null;
	private TextView mCreateDateTv = null;
	private TextView mEndateTv = null;
	private TextView mSerProTv = null;
	private TextView mSerNumTv = null;
	private LinearLayout mItemLayout = null;
	private Button bt_add_jishi;
	private YXManagerInfo yxmanagerinfo = null;
	/**
	 * Total staff count from the server's page object; it drives both the "服务师(n)" label and the
	 * page count in bindData.
	 */
	private int mTotalResult;
	private int mArtificerLimit;
	/**
	 * The shop's staff limit minus the current total, recomputed after every successful load.
	 */
	private int mSurplus;
	private View mTopView;
	/**
	 * Rows gathered across pages; bindData clears it when page 1 arrives, appends for later pages,
	 * then hands it to resetList.
	 */
	List<YXJishiList> jishilist = new ArrayList<YXJishiList>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_manger);
		
		initView();
		
		
	}

	private void initView() {
		getTopView();
		
		findViewById(R.id.serch_layout).setOnClickListener(this);
		mCenter.setText(getString(R.string.yx_accout_manger));
		
		// The header is inflated without a parent and later added as the list's header view, so
		// every list position is one higher than its row index.
		mTopView = getLayoutInflater().inflate(R.layout.yx_item_manager,
				null);
		
		mManagerNameTv = (TextView) mTopView.findViewById(R.id.item_manger_name);
		mManagerATv = (TextView) mTopView.findViewById(R.id.item_manger_account);
		mCreateDateTv = (TextView) mTopView.findViewById(R.id.createdate_tv);
		mEndateTv = (TextView) mTopView.findViewById(R.id.item_manager_end_text);
		mSerProTv = (TextView) mTopView.findViewById(R.id.item_manager_server_text);
		mSerNumTv = (TextView) mTopView.findViewById(R.id.sernum_tv);
		mItemLayout= (LinearLayout) mTopView.findViewById(R.id.itemlayout);
		{

			mPullToRefreshListView = (PullToRefreshListView) this
					.findViewById(R.id.pullToRefreshListView);
			// More pages come from scroll loading, not pull-up; after each page, bindData switches
			// scroll loading and the has-more flag on or off.
			mPullToRefreshListView.setPullLoadEnabled(false);
			mPullToRefreshListView.setScrollLoadEnabled(true);
			mPullToRefreshListView.setHasMoreData(true);

			mPullToRefreshListView.setLastUpdatedLabel(YXDateUtils
					.getRefreshDate());
			mPullToRefreshListView.setVerticalScrollBarEnabled(false);
			mPullToRefreshListView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							// Without a network no request is sent: the hints are reset and
							// indexPage keeps its value.
							if (!YXUtils
									.isNetworkAvailable()) {
								showToast(getString(R.string.no_available_network));
								setRefreshHint(mPullToRefreshListView);
								setLoadHints(mPullToRefreshListView);
							} else {
								mPullToRefreshListView
										.setScrollLoadEnabled(true);
								mPullToRefreshListView.setHasMoreData(true);
								isPullRefresh = true;
								// A pull-down always restarts from the first page, which makes
								// bindData clear the gathered rows.
								indexPage = 1;
								onRefresh();
							}
						}

						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							if (!YXUtils
									.isNetworkAvailable()) {
								showToast(getString(R.string.no_available_network));
								setRefreshHint(mPullToRefreshListView);
								setLoadHints(mPullToRefreshListView);
							} else {
								isLoadMore = true;
								// The page number advances before the request is sent. A failed
								// request steps it back, so the next load-more asks for that page
								// again.
								indexPage = indexPage + 1;
								onRefresh();
							}
						}
					});

			mListView = mPullToRefreshListView.getRefreshableView();
			mListView.setDivider(null);

			{
				initListHelper();
			}

		}
		mListView.addHeaderView(mTopView);
		
		mListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// This local list, taken from the base class, shadows the field of the
						// same name.
						List<YXJishiList> jishilist = getlistArray();
						// position 0 is the header view
						if (jishilist.size() > 0 && position > 0) {
							// Example: tapping the first staff row gives position 1, which reads
							// index 0.
							YXJishiList yxjishilist = getlistArray().get(position - 1);
							Intent intent = new Intent(YXAccountManagerActivity.this, YXSingleJiShiAccountActivity.class);
							intent.putExtra("intent_id", yxjishilist.getId());
							startActivity(intent);
						}
					}
				});
		
		
		bt_add_jishi = (Button) findViewById(R.id.yx_add_jishi);
		bt_add_jishi.setOnClickListener(this);
		// The progress dialog is opened only for this first load; onRefresh closes it when there
		// is no network.
		startProgressDialog();
		onRefresh();

	}
	
	

	/**
	 * Android calls onResume after onCreate and again on return from another screen, so the first
	 * display sends a second page-1 request and every return reloads from page 1.
	 */
	@Override
	public void onResume() {
		super.onResume();
		//重新从服务器获取数据
		indexPage = 1;
		onRefresh();
	}
	
	/**
	 * Single entry point for loading: it checks the network, then either reports an error through
	 * bindError or requests the current indexPage.
	 */
	@Override
	protected void onRefresh() {
		super.onRefresh();
		if (!YXUtils
				.isNetworkAvailable()) {
			stopProgressDialog();
			bindError(getString(R.string.no_available_network));
		} else {
			netWorkRequest();
		}
	}
	
	@Override
	protected ListView getListView() {
		return mListView;
	}

	@Override
	protected BaseListAdapter<YXJishiList> getListAdapter() {
		YXJishiListAdapter listadapter = new YXJishiListAdapter(this);
		return listadapter;
	}
	
	@Override
	public void onItemLongClick(YXJishiList data, int position) {
	}

	/**
	 * Request id 0 routes the reply to the staff-list branch of callback; the page size of 10
	 * matches the divisor used for the page count in bindData.
	 */
	@Override
	public void netWorkRequest() {
		RequestParams params = new RequestParams();
		params.put("page", String.valueOf(indexPage));
		params.put("pageSize", "10");
		HttpRequestManager.sendRequestTask(
				"app/qt/artificer/listQuery", params, 0, this);
	}

	@Override
	public void callback(ResponseData responseData, int requestId) {
		super.callback(responseData, requestId);
		switch (requestId) {
		case 0:
			// 服务师列表
			setRefreshHint(mPullToRefreshListView);
			setLoadHints(mPullToRefreshListView);
			if (responseData.isErrorCaught()) {
				// Only pages after the first are stepped back, so indexPage never drops below 1.
				if (indexPage > 1) {
					indexPage--;
				}
				showToast(responseData.getErrorMessage());
				return;
			} else {
				// A parse failure in bindData shows a load error and leaves the activity open.
				try {
					bindData(responseData.getJsonResult());
				} catch (Exception e) {
					bindError("加载内容失败");
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Reads "shop", "day" and "page" from the reply's "data" object: it fills the header first,
	 * then the rows, then the has-more state from the total.
	 */
	private void bindData(BaseJSONObject jsonObject) throws Exception {
		BaseJSONObject object = jsonObject.optBaseJSONObject("data");
		yxmanagerinfo = new YXManagerInfo(object.optBaseJSONObject("shop"));
		mManagerNameTv.setText(yxmanagerinfo.getShopName());
		mManagerATv.setText(YXUtils
				.getPreferenceData("prefs_key_username",""));
		mCreateDateTv.setText(yxmanagerinfo.getStartDate());
		// A missing "day" shows as 0.
		int days = object.optInt("day", 0);
		SpannableStringBuilder builder = new SpannableStringBuilder("");
		builder.append(yxmanagerinfo.getEndDate());
		builder.append("（剩余");
		int start = builder.length();
		builder.append(String.valueOf(days));
		// Only the day digits get the colour span, and SPAN_EXCLUSIVE_EXCLUSIVE keeps later
		// appended text uncoloured. Example: the end date followed by "（剩余12天）", with just "12"
		// coloured.
		builder.setSpan(new ForegroundColorSpan(0xfff41c3a), start,
				builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.append("天）");
		mEndateTv.setText(builder);
		
		mArtificerLimit = yxmanagerinfo.getArtificerLimit();
		
		
	
		BaseJSONObject jsonpage = object.optBaseJSONObject("page");
		mTotalResult = jsonpage.optInt("totalResult", 0);
		mSerNumTv.setText("服务师("+ mTotalResult +")");
		

		if (jsonpage == null) {
			showToast(getString(R.string.yx_str_backdataerror));
			finish();
		} else {
			// Page 1 replaces the rows; any later page is added after the rows already shown.
			if(indexPage<=1){
				jishilist.clear();
			}
			BaseJSONArray array = jsonpage.optBaseJSONArray("dataList");
			for (int i = 0; i < array.length(); i++) {
				jishilist.add(new YXJishiList(array.getJSONObject(i)));
			}
			resetList(jishilist);
		}
		
		int pagecount = 0;
		
		// Rounds the page count up: 25 staff give 25 / 10 + 1 = 3 pages, 20 staff give exactly 2,
		// and 0 give 0.
		if (mTotalResult % 10 == 0) {
			pagecount = mTotalResult / 10;
		} else {
			pagecount = mTotalResult / 10 + 1;
		}
		
		
		// More data exists only while the current page is below the page count. With 3 pages, page
		// 2 keeps scroll loading on and page 3 turns it off; a total of 0 turns it off at page 1.
		mPullToRefreshListView.setScrollLoadEnabled(pagecount>indexPage);
		mPullToRefreshListView.setHasMoreData(pagecount>indexPage);
		mSurplus=mArtificerLimit-mTotalResult;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.arrow_layout:
			finish();
			break;
		
		case R.id.serch_layout: {
			Intent intent = new Intent(this,
					YXSeachJishiActivity.class);
			// The search screen is opened with type 1.
			intent.putExtra("type", 1);
			startActivity(intent);
		}
			break;
		case R.id.yx_add_jishi: {	
					Intent intent = new Intent(YXAccountManagerActivity.this, YXAddJishiActivity.class);
					// Request code 100 is matched in onActivityResult; the add screen returns
					// RESULT_OK only after a successful save.
					startActivityForResult(intent, 100);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled add returns a different result code and causes no reload here.
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			case 100:
				onRefresh();
				break;

			default:
				break;
			}
		}
	}
	

}
