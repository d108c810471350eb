/*
 * Confirms a money withdrawal with an SMS code sent to the stored login phone. onCreate takes the
 * card id, amount and pay password from the intent, and the phone from preferences. The send
 * button requests a code; its success response disables the button and starts a 60-second
 * countdown that relabels it each second and re-enables it at the end. Submit posts the card,
 * amount, phone, code and MD5 of the pay password as request type 4, and success toasts and closes
 * the screen. onDestroy cancels any running countdown.
 */
package com.soldador.soldador_server;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.application.YXApplication;
import com.soldador.soldador_server.bean.YXLoginInfo;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.util.MD5Util;
import com.soldador.soldador_server.util.YXUtils;

public class YXVerificationActivity extends BaseActivity {

	private TextView tips_t3; // 短信验证码提示

	private TextView send_code; // 发送短信验证码按钮

	private TextView bund_bt3 = null; // 提交按钮
	
	private EditText ed_code; // 用户输入的短信验证码文本框

	private String mPhoneNumber;

	private String mPhoneCode;

	private TimeCounter mTimeCounter = null;

	private int mCardId;
	
	private double mMoney;
	
	private int muserType;
	
	private String paypass;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bundphone3);
		Bundle bundle = getIntent().getExtras();
		mCardId = bundle.getInt("CardId", 0);
		mMoney = bundle.getDouble("money", 0);
		// Kept as entered; it is hashed only when the withdrawal request is built.
		paypass = bundle.getString("paypass");
		YXLoginInfo user = YXApplication.getInstance().getYxuserinfo();
		muserType = YXUtils.getUserType(user.getTypeList());
		mPhoneNumber = YXUtils.getPreferenceData("prefs_key_username",
				"");
		initView();
	}
	
	public void initView() {
		getTopView();
		this.findViewById(R.id.title).setVisibility(View.VISIBLE);
		mCenter.setText("手机验证");
		tips_t3 = (TextView) this.findViewById(R.id.tips_t3);
		send_code = (TextView) this.findViewById(R.id.send_code);
		bund_bt3 = (TextView) this.findViewById(R.id.bund_bt3);
		ed_code = (EditText) this.findViewById(R.id.ed_code);

		bund_bt3.setOnClickListener(this);
		
		{
			this.bund_bt3.setText(this.getString(R.string.yx_server_commit));
			bund_bt3.setBackgroundResource(R.drawable.bg_validated_nocode);
			
			this.send_code.setText(R.string.settingpwd_getcode);
			this.send_code.setOnClickListener(this);
			tips_t3.setText(String.format(this.getString(R.string.bund_phone_tips2), mPhoneNumber));
		}
		// Submit starts disabled and is tied to the code field through bindEditTextView.
		buttonStatu(this.bund_bt3, false);
		bindEditTextView(this.ed_code, null, this.bund_bt3);
		YXUtils.openKeyboard(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()) {
		case R.id.send_code:
			this.getCheckCodeData();
			break;
		case R.id.bund_bt3:
			{
				String checkCode = ed_code.getText().toString().trim();
				// Only codes longer than six characters are rejected here; e.g. "1234567" shows
				// the length toast, while any shorter entry, even an empty one, is sent.
				if (checkCode.length() > 6) {
					this.showToast(R.string.settingpwd_error_codelength);
				} else {
					RequestParams params = new RequestParams();
					params.put("cardBindingId", String.valueOf(mCardId));
					params.put("extractMoney", String.valueOf(mMoney));
					params.put("userBindPhone", mPhoneNumber);
					params.put("code", checkCode);
					// The pay password is sent as its MD5 digest, never in the clear.
					params.put("payPassword", MD5Util.string2MD5(paypass));
					postExtraMoney(params);
				}
			}
			break;
		}
	}
	
	/**
	 * Mode 0 disables the send button and mode 1 re-enables it; any other mode leaves it as it is.
	 */
	private void setSendButtonState(final int mode, final String text) {
		if (mode == 0) {
			send_code.setEnabled(false);
			send_code.setClickable(false);
		} else if (mode == 1) {
			send_code.setEnabled(true);
			send_code.setClickable(true);
		}
	}
	
	@Override
	public void callback(ResponseData data, int type) {
		// The dialog is closed before dispatching, so it closes on both errors and successes.
		this.stopProgressDialog();
		super.callback(data, type);
		if (data.isErrorCaught()) {
			this.showToast(data.getErrorMessage());
		} else {
			switch(type) {
			// Type 1009 is handled as confirmation that the code was sent.
			case 1009: {
				this.setSendButtonState(0, null);
				// Counts down 60000 ms in 1000 ms ticks.
				mTimeCounter = new TimeCounter(60000, 1000);
				mTimeCounter.start();
				break;
				}
			// Type 4 matches the id used by postExtraMoney.
			case 4:
				this.showToast("提现成功");
				this.finish();
			break;
			}
		}
	}
	
	public void postExtraMoney(RequestParams params) {
		this.startProgressDialog();
		HttpRequestManager.sendRequestTask("app/account/1.0/accountExtractMoney", params, true, 4, YXVerificationActivity.this);
	}
	
	//点击发送验证码
	private void getCheckCodeData() {
		// Asks the inherited GetValidatedCode for a code to the stored phone, passing "20" and
		// true.
		this.GetValidatedCode(mPhoneNumber, "20", true);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops further ticks from writing to the button after the screen is gone.
		if (mTimeCounter != null)
			mTimeCounter.cancel();
	}
	
	private class TimeCounter extends CountDownTimer {
		/**
		 * 参数一：总时间，参数二：计时的时间间隔
		 */
		public TimeCounter(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates; e.g. 59400 ms left shows "59秒后重发".
			send_code.setText(millisUntilFinished / 1000 + "秒后重发");
		}

		@Override
		public void onFinish() {
			// Re-enables the button and restores its original label once the minute has run out.
			setSendButtonState(1,
					getString(R.string.settingpwd_getcode));
			send_code.setText(getString(R.string.settingpwd_getcode));
		}
	}
}
