/*
 * Searches for places with the Baidu map SDK: as the user types, keyword suggestions for the
 * current city fill the drop-down, and a keyboard search, pull or page request runs a paged POI
 * search in that city. Pages are selected by loadIndex: pull-down and keyboard search reset it to
 * 0, and pull-up increments it while isLoadMore holds. Results build up in infos across pages, and
 * tapping an item returns its PoiInfo to the caller as the activity result. The city comes from
 * the last known location, with a string-resource default.
 */
package com.soldador.soldador_server;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.soldador.soldador_server.adapter.BaseListAdapter;
import com.soldador.soldador_server.adapter.YXSearchAdressAdapter;
import com.soldador.soldador_server.bean.YXAdressInfo;
import com.soldador.soldador_server.pullrefresh.PullToRefreshBase;
import com.soldador.soldador_server.pullrefresh.PullToRefreshListView;
import com.soldador.soldador_server.util.YXDateUtils;
import com.soldador.soldador_server.util.YXUtils;

import java.util.ArrayList;
import java.util.List;

public class YXSeachActivity extends BaseListActivity<PoiInfo> implements
		OnGetPoiSearchResultListener, OnGetSuggestionResultListener {
	private PullToRefreshListView mPullToRefreshListView;
	private ListView mListView;
	private YXSearchAdressAdapter mAdapter;

	protected List<YXAdressInfo> mOrderlist = null;

	private PoiSearch mPoiSearch = null;
	private SuggestionSearch mSuggestionSearch = null;
	private AutoCompleteTextView keyWorldsView = null;
	private String mCity;
	/**
	 * Zero-based page number passed to the POI search; 0 also tells bindData to discard the
	 * previous results.
	 */
	private int loadIndex = 0;
	private ArrayAdapter<String> sugAdapter = null;
	/**
	 * All results loaded so far across pages; this is what the list shows.
	 */
	private List<PoiInfo> infos = null;
	private List<String> suggest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_search);
		initView();
		initBaiduApi();
	}

	private void initView() {
		infos = new ArrayList<PoiInfo>();
		mAdapter = new YXSearchAdressAdapter(this);
		findViewById(R.id.cancel).setOnClickListener(this);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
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
						if (!YXUtils.isNetworkAvailable()) {
							showToast(getString(R.string.no_available_network));
							setRefreshHint(mPullToRefreshListView);
							setLoadHints(mPullToRefreshListView);
						} else {
							// Starting again from page 0 makes bindData clear the old results
							// instead of appending to them.
							loadIndex = 0;
							onRefresh();
						}

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (!YXUtils.isNetworkAvailable()) {
							showToast(getString(R.string.no_available_network));
							setRefreshHint(mPullToRefreshListView);
							setLoadHints(mPullToRefreshListView);
						} else if (isLoadMore) {
							loadIndex++;
							onRefresh();
						}
					}
				});
		mListView = mPullToRefreshListView.getRefreshableView();
		initListHelper();
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("PoiInfo", (Parcelable) mAdapter.getDataSource()
						.get(position));
				// -1 is Activity.RESULT_OK; the caller reads the chosen place from the "PoiInfo"
				// extra.
				setResult(-1, intent);
				finish();
			}
		});
		// A null or empty city falls back to the yx_hangzhou string, so searches always have a
		// city.
		if (YXUtils.getLocation().getCity() != null
				&& !YXUtils.getLocation().getCity().equals("")) {
			mCity = YXUtils.getLocation().getCity();
		} else {
			mCity = getString(R.string.yx_hangzhou);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.cancel) {
			finish();
		}

	}

	private void initBaiduApi() {
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(this);
		// 初始化建議搜索模塊，注冊建議搜索事件监听
		mSuggestionSearch = SuggestionSearch.newInstance();
		mSuggestionSearch.setOnGetSuggestionResultListener(this);
		keyWorldsView = (AutoCompleteTextView) findViewById(R.id.search_edit);
		sugAdapter = new ArrayAdapter<String>(this,
				R.layout.yx_item_search_sug);
		keyWorldsView.setAdapter(sugAdapter);
		// 點擊鍵盤搜索鍵時開始搜索
		keyWorldsView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean isSearch = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					YXUtils.hindKeyBoard(YXSeachActivity.this);
					loadIndex = 0;
					startProgressDialog();
					searchButtonProcess();
					isSearch = true;
				}
				return isSearch;
			}
		});
		// 當輸入關鍵字變化時，動態更新建議列表
		keyWorldsView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Clearing the field sends no request, so the old suggestions stay in the adapter.
				if (s.length() > 0) {
					mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
							.keyword(s.toString()).city(mCity));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	/**
	 * 按關鍵字在當前城市搜索POI
	 */
	public void searchButtonProcess() {
		try {
			startProgressDialog();
			String s = keyWorldsView.getText().toString();
			if (TextUtils.isEmpty(s)) {
				showToast("请输入要搜索的地址");
				stopProgressDialog();
				setRefreshHint(mPullToRefreshListView);
				setLoadHints(mPullToRefreshListView);
			} else {
				// Searches the current loadIndex page; the reply arrives asynchronously in
				// onGetPoiResult.
				mPoiSearch.searchInCity((new PoiCitySearchOption()).city(mCity)
						.keyword(s).pageNum(loadIndex));
			}
		} catch (Exception e) {
			showToast(e.getMessage());
		}
	}

	@Override
	protected ListView getListView() {
		return mListView;
	}

	@Override
	protected BaseListAdapter<PoiInfo> getListAdapter() {
		return mAdapter;
	}

	@Override
	protected void onNextPage() {
		// Runs the search again with the current loadIndex, which this method does not change.
		searchButtonProcess();
	}

	/**
	 * 獲取POI搜索結果，搜索返回POI搜索結果
	 */
	@Override
	public void onGetPoiResult(PoiResult result) {
		// The dialog and the refresh and load hints are reset before any outcome, so a failed
		// search does not leave the list spinning.
		stopProgressDialog();
		setRefreshHint(mPullToRefreshListView);
		setLoadHints(mPullToRefreshListView);
		if (result == null) {
			showToast("未找到结果");
			return;
		} else {
			// Errors other than RESULT_NOT_FOUND still go to bindData; if getAllPoi gives null
			// there, bindData shows the failure toast.
			if (result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
				List<PoiInfo> infos = result.getAllPoi();
				bindData(infos);
			} else {
				showToast("未找到结果");
				return;
			}
		}

	}

	private void bindData(List<PoiInfo> infos1) {
		if (infos1 != null) {
			// Page 0 replaces the results, and later pages append. For example, 10 items on page 0
			// and 4 on page 1 leave 14 in the list.
			if (loadIndex <= 0) {
				infos.clear();
			}
			bindEmpty();
			for (int i = 0; i < infos1.size(); i++) {
				infos.add(infos1.get(i));
			}
			resetList(infos);
			// Only a first page with fewer than 10 items turns off further loading. Seven items on
			// page 0 stop loading, but any later page keeps it on, even an empty one.
			if (loadIndex == 0 && infos1.size() < 10) {
				isLoadMore = false;
			} else {
				isLoadMore = true;
			}
			mPullToRefreshListView.setScrollLoadEnabled(isLoadMore);
			mPullToRefreshListView.setHasMoreData(isLoadMore);
		} else {
			showToast("搜索失败");
		}
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			showToast("抱歉，未找到结果");
		} else {
			showToast(result.getName() + ": " + result.getAddress());
		}
	}

	@Override
	public void onGetSuggestionResult(SuggestionResult res) {
		if (res == null || res.getAllSuggestions() == null) {
			return;
		}
		suggest = new ArrayList<String>();
		// Suggestions without a key are skipped. A new adapter with the built-in drop-down layout
		// replaces the previous one on each reply.
		for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
			if (info.key != null)
				suggest.add(info.key);
		}
		sugAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, suggest);
		keyWorldsView.setAdapter(sugAdapter);
		sugAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onRefresh() {
		super.onRefresh();
		// With no network the list shows an error and no search is sent; otherwise the current
		// loadIndex page is searched.
		if (!YXUtils.isNetworkAvailable()) {
			stopProgressDialog();
			bindError(getString(R.string.no_available_network));
		} else {
			searchButtonProcess();
		}
	}

	@Override
	public void onItemLongClick(final PoiInfo data, int position) {

	}
}
