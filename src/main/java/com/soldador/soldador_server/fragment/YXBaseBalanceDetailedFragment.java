/*
 * Shows paged account balance records for a single incomeType, which each subclass picks through
 * getTagId. onCreateView calls getTagId before inflating, so mTag is set before the request
 * parameters and the adapter read it. initView finds the pull-to-refresh list, and the base class
 * then gets it through getPullToRefreshListView. Each request posts page and incomeType to the
 * account-record endpoint, and the returned array becomes YXAccountIncomeInfo items.
 */
package com.soldador.soldador_server.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.R;
import com.soldador.soldador_server.adapter.BaseListAdapter;
import com.soldador.soldador_server.adapter.YXBalanceDetailAdapter;
import com.soldador.soldador_server.bean.YXAccountIncomeInfo;
import com.soldador.soldador_server.http.BaseJSONArray;
import com.soldador.soldador_server.pullrefresh.PullToRefreshListView;

import java.util.List;

/**
 * @description 账户余额明细基类fragment
 */
public abstract class YXBaseBalanceDetailedFragment extends
        BasePullToRefreshListFragment<YXAccountIncomeInfo> {

    protected int mTag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getTagId();
        View view = inflater.inflate(R.layout.yx_basefragment_pullrefresh,
                null);
        initView(view);
        return view;
    }

    public void initView(View view) {
        // Assigned here so getPullToRefreshListView can return it to onActivityCreated; the
        // divider is removed from the inner ListView.
        mPullToRefreshListView = (PullToRefreshListView) $(view, R.id.order_base_listview);
        mPullToRefreshListView.getRefreshableView().setDivider(null);
    }

    @Override
    protected PullToRefreshListView getPullToRefreshListView() {
        return mPullToRefreshListView;
    }

    @Override
    protected String getListRequestUrl() {
        return "app/account/1.0/listAccountRecord";
    }

    @Override
    protected void bindListRequestParams(RequestParams params, String page) {
        params.put("page", page);
        // mTag is sent as incomeType: 0 from the expenditure subclass and 1 from the income
        // subclass.
        params.put("incomeType", String.valueOf(mTag));
    }

    @Override
    protected List<YXAccountIncomeInfo> bindListData(BaseJSONArray model) {
        return YXAccountIncomeInfo.fillList(model);
    }

    @Override
    protected BaseListAdapter<YXAccountIncomeInfo> getListAdapter() {
        return new YXBalanceDetailAdapter(mActivity, mTag);
    }

    public abstract void getTagId();
}
