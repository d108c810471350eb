/*
 * Order tab whose getSort sets isYiQiang, sort 10 and status "40,60". It fetches page mIndexPage
 * of getArtificerRobForToday, ten rows at a time, and binds YXArtificerMatch rows, keeping scroll
 * loading on while pages remain.
 */
package com.soldador.soldador_server.fragment;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.R;
import com.soldador.soldador_server.bean.YXArtificerMatch;
import com.soldador.soldador_server.http.BaseJSONArray;
import com.soldador.soldador_server.http.BaseJSONObject;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.util.YXUtils;

public class YXOrderYqFragment extends YXBaseOrderFragment {

	@Override
	public void getSort() {
		isYiQiang = true ;
		sort = 10;
		demandNoticeStatus = "40,60";
	}
	
	@Override
	public void getHttpData() {
		// Schedules a refresh 100 ms later instead of requesting at once.
		refreshCurFragmentDelay(100);
	}
	
	@Override
	public void netWorkRequest() {
		if (!YXUtils.isNetworkAvailable()) {
			bindError(getString(R.string.no_available_network));
		} else {
			RequestParams param = new RequestParams();
			param.put("sort", String.valueOf(sort));
			param.put("dateType", "10");
			param.put("page", String.valueOf(mIndexPage));
			param.put("pageSize", "10");
			HttpRequestManager.sendRequestTask(
					"app/qt/qtOrder/getArtificerRobForToday",
					param, 0, this);
		}
	}
	@Override
	public void bindOrderList(BaseJSONObject jsonResult) {
		// A null result shows a toast and calls finish before any row is touched.
		if (jsonResult == null) {
			showToast(getString(R.string.yx_str_backdataerror));
			finish();
			return;
		}
		// Page 1 replaces the list, and later pages append to it.
		if (mIndexPage <= 1) {
			mOrderlist.clear();
		}
		// 显示列表为空数据
		bindEmpty();

		BaseJSONArray dataList = jsonResult.optBaseJSONArray("dataList");
		for (int i = 0; i < dataList.length(); i++) {
			mOrderlist.add(new YXArtificerMatch(dataList.getJSONObject(i)));
		}

		resetList(mOrderlist);
		// Here totalResult sits at the top level of the result; ceiling division by 10 turns 41
		// into 5 pages.
		int allnum = jsonResult.optInt("totalResult", 0);
		int totalPage = 0;
		if (allnum % 10 == 0) {
			totalPage = allnum / 10;
		} else {
			totalPage = allnum / 10 + 1;
		}

		// 设置是否还有更多数据
		mPullToRefreshListView.setScrollLoadEnabled(totalPage > mIndexPage);
		mPullToRefreshListView.setHasMoreData(totalPage > mIndexPage ? true
				: false);
	}
	
	
}
