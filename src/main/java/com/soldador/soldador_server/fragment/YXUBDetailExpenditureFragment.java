/*
 * Lists expenditure records from the expenditureQuery endpoint by overriding the hooks of
 * BasePullToRefreshListFragment. It supplies the pull-to-refresh view, the URL, the page
 * parameter, the parsing of each JSON array through YXUBDetailExpenditureBean.fillList and the
 * adapter. Paging and request handling are left to the base class.
 */
package com.soldador.soldador_server.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.R;
import com.soldador.soldador_server.adapter.BaseListAdapter;
import com.soldador.soldador_server.adapter.YXUBDetailExpenditureAdapter;
import com.soldador.soldador_server.bean.YXUBDetailExpenditureBean;
import com.soldador.soldador_server.http.BaseJSONArray;
import com.soldador.soldador_server.pullrefresh.PullToRefreshListView;

import java.util.List;

public class YXUBDetailExpenditureFragment extends BasePullToRefreshListFragment<YXUBDetailExpenditureBean> {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.yx_basefragment_pullrefresh, null);
		initView(view);
		return view;
	}

	public void initView(View view) {
		// mPullToRefreshListView is assigned only here, so getPullToRefreshListView returns it
		// only after onCreateView has run.
		mPullToRefreshListView = $(view, R.id.order_base_listview);
		mPullToRefreshListView.getRefreshableView().setDivider(null);
	}

	@Override
	protected PullToRefreshListView getPullToRefreshListView() {
		return mPullToRefreshListView;
	}

	@Override
	protected String getListRequestUrl() {
		return "app/ucoin/1.0/expenditureQuery";
	}

	@Override
	protected void bindListRequestParams(RequestParams params, String page) {
		// Only the page number is added, already converted to a string by the caller.
		params.put("page", page);
	}

	@Override
	protected List<YXUBDetailExpenditureBean> bindListData(BaseJSONArray model) {
		// Turning JSON rows into beans is left entirely to the bean class.
		return YXUBDetailExpenditureBean.fillList(model);
	}

	@Override
	protected BaseListAdapter<YXUBDetailExpenditureBean> getListAdapter() {
		return new YXUBDetailExpenditureAdapter(mActivity);
	}

}
