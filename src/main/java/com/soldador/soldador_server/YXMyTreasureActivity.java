/*
 * Shows the balance and the U-coin amount, and opens the balance, U-coin and payment-setting
 * screens. onResume reads the cached pay-password flag from preferences. netWorkRequest then shows
 * a progress dialog and sends myUcoinAndAccount with tag 0. callback builds a MyAccountBean, and
 * initAccountInfoView fills the labels and stores isSetPayPwd under prefs_key_paysetting. The
 * payment-setting tap uses that flag to choose between the settings screen and the password setup
 * screen.
 */
package com.soldador.soldador_server;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.bean.MyAccountBean;
import com.soldador.soldador_server.http.BaseJSONObject;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.util.YXStringUtils;
import com.soldador.soldador_server.util.YXUtils;

public class YXMyTreasureActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout yx_balance_layout, yx_ub_layout,
			yx_pay_setting_layout;
	private TextView tv_UB, tv_balance;

	private MyAccountBean mAccountInfo ;
	private boolean is_pay_setting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_mytreasure);
		 mAccountInfo = null ;
		initView();
	}

	@Override
	public void onResume() {
		// The stored flag is read before the response arrives, so a tap meanwhile uses the value
		// from the last load, or false if none was ever saved.
		is_pay_setting = (Boolean) YXUtils.getPreferenceData("prefs_key_paysetting", false) ;
		netWorkRequest() ;
		super.onResume();
	}

	public void initView() {
		getTopView();
		mCenter.setText(getString(R.string.yx_my_treasure));

		yx_balance_layout = $(R.id.yx_balance_layout);
		tv_balance = $(R.id.tv_balance);
		tv_UB = $(R.id.tv_UB);
		yx_pay_setting_layout = $(R.id.yx_pay_setting_layout);//支付设置
		yx_ub_layout = $(R.id.yx_ub_layout);

		yx_pay_setting_layout.setOnClickListener(this);
		yx_balance_layout.setOnClickListener(this);
		yx_ub_layout.setOnClickListener(this);
	}

	@Override
	protected void netWorkRequest() {
		super.netWorkRequest();
		if (YXUtils.isNetworkAvailable()) {
			// The dialog only starts when online, matching getAccountInfo, which sends nothing
			// offline.
			startProgressDialog() ;
		}
		getAccountInfo() ;
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.yx_balance_layout:
			intent.setClass(YXMyTreasureActivity.this,
					YXMyBalanceActivity.class);
			startActivity(intent);
			break;
		case R.id.yx_ub_layout:
			intent.setClass(YXMyTreasureActivity.this,
					YXMyUBActivity.class);
			startActivity(intent);
			break;
		case R.id.yx_pay_setting_layout:
			// Until an account response has arrived the flag may be out of date, so the tap only
			// retries the request.
			if(mAccountInfo == null){
				netWorkRequest();//如果为空，重新请求网络获取
				break;
			}
			// True means a pay password already exists, so the settings screen opens; otherwise
			// the user goes to the screen for setting one.
			if (is_pay_setting) {//支付设置
				intent = new Intent(this, YXPaySetting.class);
				startActivity(intent);
			} else {
				intent = new Intent(this,YXPaySettingPassWordActivity.class);//支付密码
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	public void getAccountInfo() {
		if (YXUtils.isNetworkAvailable()) {
			// Tag 0 ties the response to the matching case in callback.
			HttpRequestManager.sendRequestTask(
					"app/ucoin/1.0/myUcoinAndAccount", new RequestParams(), 0, this) ;	
		}
	}

	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		if (data.isErrorCaught()) {
			showToast(data.getErrorMessage());
		} else {
			switch (tag) {
			case 0: //我的余额
				BaseJSONObject jsonObject = data.getJsonResult().optBaseJSONObject("data");
				mAccountInfo = MyAccountBean.fill(jsonObject);
				initAccountInfoView();
				break;
			}
		}
	}

	public void initAccountInfoView() {
		if (mAccountInfo != null ) {
			tv_balance.setText(YXStringUtils.getDecimal(mAccountInfo.getAccountMoney(), 2));
			tv_UB.setText(String.valueOf(mAccountInfo.getUcoinAccountAmount()));
			// The flag is written to preferences and read straight back, so the field and the
			// stored value match for the next tap and the next onResume.
			YXUtils.savePreferenceData("prefs_key_paysetting", mAccountInfo.isSetPayPwd());//设置是否存在支付密码
			is_pay_setting = (Boolean) YXUtils.getPreferenceData("prefs_key_paysetting", false) ;
		} 
	}
}
