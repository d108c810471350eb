/*
 * Shows the account balance, total income and total expenditure, and leads to the recharge,
 * withdrawal, withdrawal-account and income-and-expense detail screens. On each onResume the
 * screen sends the myAccountAddUp request with tag 1002 when the network is up. callback turns the
 * returned data object into a YXAccountInfo and fills the three labels. The withdrawal button
 * depends on that result: it passes the loaded balance on as the withdrawal maximum and does
 * nothing until a response has arrived.
 */
package com.soldador.soldador_server;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.bean.YXAccountInfo;
import com.soldador.soldador_server.http.BaseJSONObject;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.util.YXUtils;

import java.text.DecimalFormat;

public class YXMyBalanceActivity extends BaseActivity {

	private Button bt_balance_recharge, bt_balance_withdrawals,
			bt_balance_detailed;
	private TextView tv_balance_income, tv_balance_count, tv_balance_expenditure;

	private YXAccountInfo mAccountInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_mybalance);
		initView();
	}

	public void initView() {
		getTopView();
		mCenter.setText("我的余额");
		// The top bar's filter text view opens the withdrawal account screen, and clearing its
		// background makes it look like plain text.
		mFilterTv.setText(getString(R.string.yx_tixian_text));
		mFilterTv.setVisibility(View.VISIBLE);
		mFilterTv.setBackgroundResource(0);
		mFilterTv.setOnClickListener(this);

		tv_balance_income = $(R.id.tv_balance_income);
		tv_balance_count = $(R.id.tv_balance_count);
		tv_balance_expenditure = $(R.id.tv_balance_expenditure);

		bt_balance_withdrawals = $(R.id.bt_balance_withdrawals);
		bt_balance_recharge = $(R.id.bt_balance_recharge);
		bt_balance_detailed = $(R.id.bt_balance_detailed);

		bt_balance_recharge.setOnClickListener(this);
		bt_balance_detailed.setOnClickListener(this);
		bt_balance_withdrawals.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.filter_textView://提现账户的跳转
			goAddWithDrawalsActivity();
			break;
		case R.id.bt_balance_recharge:
			Intent intent1 = new Intent(YXMyBalanceActivity.this,
					YXAccountCZMoneyActivity.class);
			intent1.putExtra("TITLE", "余额充值");
			startActivity(intent1);
			break;
		case R.id.bt_balance_withdrawals:
			// Before the first account response mAccountInfo is null, so the tap is ignored rather
			// than opening withdrawal without a balance.
			if (mAccountInfo == null) {
				return;
			}
			gowithDrawalsActivity();
			break;
		case R.id.bt_balance_detailed:
			Intent intent = new Intent(YXMyBalanceActivity.this,
					YXMenuViewPagerActivity.class);
			intent.putExtra("TITLE", "收支明细");
			intent.putExtra("menuviewpager_type", "type_balance");
			startActivity(intent);
			break;
		}
	}

	//提现账户的跳转
	private void goAddWithDrawalsActivity() {
		Intent intent = new Intent();
		intent.setClass(YXMyBalanceActivity.this,
				YXWithdrawalsAccountActivity.class);
		// Coming back from that screen runs onResume, which reloads the account figures.
		startActivityForResult(intent, 0);
	}

	//提现跳转
	private void gowithDrawalsActivity() {
		Intent intent = new Intent();
		intent.setClass(YXMyBalanceActivity.this, YXWithdrawalsActivity.class);
		intent.putExtra("maxMoney", mAccountInfo.getAccountMoney());
		startActivity(intent);
	}
	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		// Errors from any request are shown as a toast, and on success only tag 1002 is handled.
		if (data.isErrorCaught()) {
			showToast(data.getErrorMessage());
		} else {
			switch (tag) {
			case 1002:

				BaseJSONObject jsonObject = data.getJsonResult()
						.optBaseJSONObject("data");

				// Each successful response replaces the held account info that later withdrawal
				// taps read.
				mAccountInfo = new YXAccountInfo(jsonObject);
				initAccountInfoView();
				break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume brings in changes made on the recharge or withdrawal screens.
		getAccountInfo();
	}

	private void initAccountInfoView() {
		if (mAccountInfo != null) {
			// The pattern 0.00 always shows two decimals and a leading zero, so 5.5 becomes 5.50
			// and 0.5 becomes 0.50.
			DecimalFormat df = new DecimalFormat("0.00");
			tv_balance_count.setText(df.format(mAccountInfo.getAccountMoney()));
			tv_balance_income
					.setText(df.format(mAccountInfo.getTotalIncome()));
			tv_balance_expenditure.setText(df.format(mAccountInfo
					.getTotalExpenditure()));
		}
	}

	public void getAccountInfo() {
		// When offline, no request is sent and the labels keep what they last showed.
		if (YXUtils.isNetworkAvailable()) {
			HttpRequestManager.sendRequestTask(
					"app/account/1.0/myAccountAddUp", new RequestParams(), true,
					1002, this);
		}
	}
}
