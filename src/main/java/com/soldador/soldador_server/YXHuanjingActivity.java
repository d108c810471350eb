/*
 * Lets the user pick the server base URL from a fixed list of four entries, marking the one whose
 * URL equals YXuanFieldConstants.BASE_URL. Tapping an entry makes it the only selected one, saves
 * its URL under "http_url_methon" and, when the network is available, sends a logout request with
 * code 0. The callback for that code clears four stored user preferences and exits the app through
 * YXExitApplication.
 */
package com.soldador.soldador_server;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.soldador.soldador_server.adapter.YXHuanJingAdapter;
import com.soldador.soldador_server.application.YXExitApplication;
import com.soldador.soldador_server.bean.YXHuanjing;
import com.soldador.soldador_server.core.impl.YXuanFieldConstants;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.util.YXUtils;

import java.util.ArrayList;
import java.util.List;

public class YXHuanjingActivity extends BaseActivity {
	private ListView mListView = null;

	private List<YXHuanjing> list = null;

	private YXHuanJingAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_huanjing);
		initView();
	}

	void initView() {
		// 顶部标题
		getTopView();
		mCenter.setText("设置环境");

		// Every entry is built unselected; the selection is set by the URL comparison below.
		list = new ArrayList<YXHuanjing>();
		list.add(new YXHuanjing(0, "默认测试环境",
				"http://203.0.113.10:8453/qt360/", false));
		list.add(new YXHuanjing(1, "王明", "http://192.168.18.9:8089/", false));
		list.add(new YXHuanjing(2, "李华", "http://192.168.18.207:8089/", false));
		list.add(new YXHuanjing(3, "正式服务器", "https://app.example/", false));
		String url = YXuanFieldConstants.BASE_URL;
		// An empty or null BASE_URL skips marking, and the match uses exact string equality, so a
		// URL differing only by a trailing slash leaves nothing selected.
		if (!TextUtils.isEmpty(url)) {
			for (int i = 0; i < list.size(); i++) {
				YXHuanjing yxhj = list.get(i);
				if (yxhj.getUrl().equals(url))
					list.get(i).setSelect(true);
			}
		}
		mListView = (ListView) findViewById(R.id.hj_listview);
		adapter = new YXHuanJingAdapter(mContext, list);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				YXHuanjing info = list.get(position);
				// Clearing the others keeps exactly one entry selected.
				for (int i = 0; i < list.size(); i++) {
					if (i == position)
						list.get(i).setSelect(true);
					else
						list.get(i).setSelect(false);

				}
				// Passes the updated flags to the adapter so the list redraws.
				adapter.initData(list);
				// The URL is saved before the logout request, so it stays stored even when no
				// network is available and no logout happens.
				YXUtils.savePreferenceData("http_url_methon", info.getUrl());
				doExit();

			}
		});

	}

	private void doExit() {
		// When this returns false nothing further happens and the activity stays open.
		if (YXUtils.isNetworkAvailable(true)) {
			netWorkRequest();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void netWorkRequest() {
		super.netWorkRequest();
		startProgressDialog();
		// Request code 0 is the value callback matches to trigger exitApp.
		HttpRequestManager.sendRequestTask("app/user/2.0/logout", null, 0, this);
	}

	public void exitApp() {
		YXUtils.removePreferenceData("prefs_key_userinfo");
		YXUtils.removePreferenceData("prefs_key_pwd");
		YXUtils.removePreferenceData("prefs_key_works");
		YXUtils.removePreferenceData("prefs_key_paysetting");
		YXExitApplication.getInstance().exitApp(0);
	}

	@Override
	public void callback(ResponseData resData, int requestCode) {
		super.callback(resData, requestCode);
		// For code 0 exitApp runs whatever the response holds, since resData is not inspected
		// here.
		switch (requestCode) {
		case 0: {
			exitApp();
			break;
		}
		default:
			break;
		}
	};
}
