/*
 * Lists income records from the incomeQuery endpoint by filling in the
 * BasePullToRefreshListFragment hooks. It gives the view to refresh, the URL and the page
 * parameter. YXUBDetailIncomeBean.fillList parses the rows and YXUBDetailIncomeAdapter renders
 * them, while the base class does the paging and requests.
 */
package com.soldador.soldador_server.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.R;
import com.soldador.soldador_server.adapter.BaseListAdapter;
import com.soldador.soldador_server.adapter.YXUBDetailIncomeAdapter;
import com.soldador.soldador_server.bean.YXUBDetailIncomeBean;
import com.soldador.soldador_server.http.BaseJSONArray;
import com.soldador.soldador_server.pullrefresh.PullToRefreshListView;

import java.util.List;

public class YXUBDetailIncomeFragment extends BasePullToRefreshListFragment<YXUBDetailIncomeBean> {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.yx_basefragment_pullrefresh, null);
		initView(view);
		return view;
	}

	public void initView(View view) {
		// This is the only assignment of the list view returned by getPullToRefreshListView, so
		// onCreateView must run first.
		mPullToRefreshListView = $(view, R.id.order_base_listview);
		mPullToRefreshListView.getRefreshableView().setDivider(null);
	}

	@Override
	protected PullToRefreshListView getPullToRefreshListView() {
		return mPullToRefreshListView;
	}

	@Override
	protected String getListRequestUrl() {
		return "app/ucoin/1.0/incomeQuery";
	}

	@Override
	protected void bindListRequestParams(RequestParams params, String page) {
		// The request carries nothing but the page number.
		params.put("page", page);
	}

	@Override
	protected List<YXUBDetailIncomeBean> bindListData(BaseJSONArray model) {
		return YXUBDetailIncomeBean.fillList(model);
	}

	@Override
	protected BaseListAdapter<YXUBDetailIncomeBean> getListAdapter() {
		return new YXUBDetailIncomeAdapter(mActivity);
	}

}
