/*
 * Shows the technician's income statistics. One request, sent once during view setup with no
 * parameters, returns a statistics object whose total income and four of today's counts are
 * written into text views. The detail button opens the income list only after that load has
 * succeeded.
 */
package com.soldador.soldador_server;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.bean.YXArtiIncomeStatistics;
import com.soldador.soldador_server.http.BaseJSONObject;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.util.YXUtils;

/**
 * 技师个人
 * 收益统计
 * 
 */
public class YXTechnicianprofitActivity extends BaseActivity {

	/**
	 * Null until a tag 0 response arrives; the detail button checks it.
	 */
	private YXArtiIncomeStatistics mInfo = null;
	private TextView mPayMoney_tv = null;// 总收益
	private TextView mTdAllNum_tv = null;// 今日订单数
	private TextView mTdServiceNum_tv = null;// 今日已接单
	private TextView mTdCancelNum_tv = null;// 取消订单数
	private TextView mTdTsNum_tv = null;// 投诉订单数
	private Button mLookBtn = null;// 查看明细

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_technicianprofit);
		getInitView();
	}

	/**
	 * initView
	 */
	public void getInitView() {
		getTopView();
		mCenter.setText("收益统计");
		mPayMoney_tv = (TextView) findViewById(R.id.shouyi_tv);
		mTdAllNum_tv = (TextView) findViewById(R.id.td_allordernum_tv);
		mTdServiceNum_tv = (TextView) findViewById(R.id.td_serviceorder_num_tv);
		mTdCancelNum_tv = (TextView) findViewById(R.id.td_quxiaoordernum_tv);
		mTdTsNum_tv = (TextView) findViewById(R.id.td_tousuorder_tv);
		mLookBtn = (Button) findViewById(R.id.lookdetail_btn);
		mLookBtn.setOnClickListener(this);
		// Loaded once here, not on resume, so the figures don't refresh when the screen returns.
		getHttpData();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.lookdetail_btn:// 查看明细
			// Before the statistics arrive, or after a failed load, the click does nothing.
			if (mInfo == null) {

			} else {
				Intent intent = new Intent();
				intent.setClass(this, YXUserIncomeActivity.class);
				Bundle bundle = new Bundle();
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		}

	}

	/**
	 * 请求http
	 */
	public void getHttpData() {
		if (!YXUtils.isNetworkAvailable()) {
			showToast(getString(R.string.no_available_network));
			return;
		}
		startProgressDialog();
		// No parameters are added to the request.
		RequestParams requestparams = new RequestParams();
		HttpRequestManager.sendRequestTask(
				"app/account/1.0/getArtiIncomeStatistics", requestparams,
				true, 0, this);
	}

	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		if (data.isErrorCaught()) {
			showToast(data.getErrorMessage());
		} else {
			switch (tag) {
			case 0:
				BaseJSONObject object = data.getJsonResult()
						.optBaseJSONObject("data");
				mInfo = new YXArtiIncomeStatistics(object);
				initData(mInfo);
				break;
			}
		}
	}

	/**
	 * 初始化view根据统计的数据
	 * @param mUserInfo
	 */
	public void initData(YXArtiIncomeStatistics mUserInfo) {
		// The ternary mixes int 0 with a double, so both branches become double: NaN shows "0.0"
		// and 12.5 shows "12.5".
		mPayMoney_tv.setText(String.valueOf(Double.isNaN(mUserInfo
				.getPayMoney()) ? 0 : mUserInfo.getPayMoney()));
		mTdAllNum_tv
				.setText(String.valueOf(mUserInfo.getTodayOrderCount()));
		mTdServiceNum_tv.setText(String.valueOf(mUserInfo
				.getTodayServerCount()));// 今日已接单
		mTdCancelNum_tv.setText(String.valueOf(mUserInfo
				.getTodayCancelCount()));// 取消订单
		mTdTsNum_tv.setText(String.valueOf(mUserInfo
				.getTodayComplainCount()));// 投诉订单
	}

}
