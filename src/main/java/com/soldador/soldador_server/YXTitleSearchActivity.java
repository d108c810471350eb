/*
 * Shows a search box in the title bar over a paged pull-to-refresh list. The "TYPE" intent extra
 * picks the data source, and only "type_ub" has a URL, parameters, parser and adapter; any other
 * value gives an empty URL, a null list and a null adapter. Nothing loads on open and pull-down
 * refresh is off. Pressing search or Enter stores the query, empties the adapter and calls
 * onRefresh, and the overrides below supply the URL, the parameters for each page, the parsed rows
 * and the adapter.
 */
package com.soldador.soldador_server;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.adapter.BaseListAdapter;
import com.soldador.soldador_server.adapter.YXUBDetailExpenditureAdapter;
import com.soldador.soldador_server.bean.YXUBDetailExpenditureBean;
import com.soldador.soldador_server.http.BaseJSONArray;
import com.soldador.soldador_server.pullrefresh.PullToRefreshListView;

import java.util.List;

/**
 * 标题栏有搜索框
 * 试用于各种下拉刷新
 * 
 */
public class YXTitleSearchActivity extends BasePullToRefreshListActivity
		implements TextView.OnEditorActionListener{

	private PullToRefreshListView mPullToRefreshListView;
	private BaseListAdapter mBaseListAdapter;
	/**
	 * Last submitted query; it is sent as searchKey on every page, not only the first.
	 */
	private String mType, mEt_Str = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		mType = intent.getStringExtra("TYPE");
		setContentView(R.layout.yx_activity_base_pulltorefresh);
		initThisView();
	}

	public void initThisView() {
		getTopView();
		mEd_TitleSearch.setVisibility(View.VISIBLE);
		mEd_TitleSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);// 去除图标填充布局
		mEd_TitleSearch.setOnEditorActionListener(this);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mEd_TitleSearch
				.getLayoutParams();// 将搜索框右外边置于取消左边
		lp.addRule(RelativeLayout.LEFT_OF, R.id.filter_textView);

		mArrow.setVisibility(View.GONE);
		mFilterTv.setVisibility(View.VISIBLE);
		mFilterTv.setText("取消");

		mPullToRefreshListView = (PullToRefreshListView) this
				.$(R.id.order_base_listview);

		// Both flags are assigned before the parent's initView below runs: no request on open and
		// no pull-down refresh.
		isInitRequestNet = false;
		mPullRefreshEnabled = false;
		initView();// 调用父类
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);// 必须加此行，否则,父类BasePullToRefreshListActivity的onClick方法中
						// 的方法将会不执行
		switch (v.getId()) {
		case R.id.filter_textView:// 取消
			finish();
			break;
		}
	}

	@Override
	public void onEmptyClick() {

		// Tapping the empty view retries only when a query has already been submitted.
		if (TextUtils.isEmpty(mEt_Str)) {
			showToast(R.string.enter_search);// 请输入搜索条件
		} else {
			super.onEmptyClick();
		}
	}
	/**EditText 编辑监听 :点击键盘搜索或Enter键才发送http请求
	 * 开启下拉刷新
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Accepts the keyboard's search action, or a hardware Enter on key-up; event can be null
		// for keyboard actions, hence the null check.
		if ((actionId == EditorInfo.IME_ACTION_SEARCH)
				|| (event != null && event.getAction() == KeyEvent.ACTION_UP && event
						.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			if (TextUtils.isEmpty(v.getText().toString())) {
				showToast(R.string.enter_search);
			} else {
				mEt_Str = v.getText().toString();
				// Old results are cleared before the new query loads, so they never mix with the
				// new rows.
				mBaseListAdapter.emptyList();// 清空List集合
				onRefresh();// 刷新网络请求
			}
		}
		// Returns true for every editor action, so all of them are consumed, including ones that
		// are not search.
		return true;
	}

	@Override
	protected PullToRefreshListView getPullToRefreshListView() {
		return mPullToRefreshListView;
	}

	@Override
	public void onItemLongClick(Object data, int position) {

	}

	@Override
	protected String getListRequestUrl() {
		String httpUrl = "";
		if ("type_ub".equals(mType)) {
			httpUrl = "app/ucoin/1.0/expenditureQuery";
		}
		return httpUrl;
	}

	@Override
	protected void bindListRequestParams(RequestParams params, int pageIndex) {
		if ("type_ub".equals(mType)) {
			// pageIndex comes from the parent for each page it loads.
			params.put("page", Integer.valueOf(pageIndex));
			params.put("searchKey", mEt_Str);
		}
	}

	@Override
	protected List bindListData(BaseJSONArray model) {
		// Other types get a null list.
		return "type_ub".equals(mType) ? YXUBDetailExpenditureBean
				.fillList(model) : null;
	}

	@Override
	protected BaseListAdapter getListAdapter() {
		// Kept in the field so onEditorAction can empty it; it stays null for any type other than
		// "type_ub".
		if ("type_ub".equals(mType))
			mBaseListAdapter = new YXUBDetailExpenditureAdapter(this);
		return mBaseListAdapter;
	}
}
