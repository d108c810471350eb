/*
 * Runs the first step of password recovery for a user who is not logged in: the phone number and
 * the SMS code. Tapping the code button checks the phone number and asks for a code; a successful
 * reply (tag 1009) disables the button and runs a 60-second countdown on it. When the countdown
 * ends, the button is enabled again. Tapping next sends the phone number and code through
 * ChangeCode. A successful reply (tag 1011) opens YXNoLoginSettingPwdActivity with both values.
 */
package com.soldador.soldador_server;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.util.YXStringUtils;
import com.soldador.soldador_server.util.YXUtils;
import com.soldador.soldador_server.view.YXProgressBar;

/**
 * 未登录--找回密码
 * 
 */
public class YXNoLoginFindPwdActivity extends BaseActivity {
	private EditText mPhoneEt = null;
	private Button mFindNextBtn = null;
	/**
	 * A new counter is created for each successful code request; onDestroy cancels whichever
	 * counter is current.
	 */
	private TimeCounter mTimeCounter = null;
	/**
	 * Written on both taps and read in the 1011 branch, so the next screen gets the number that
	 * was in the field at the last tap.
	 */
	private String phoneNumStr;
	private String regCodeStr;	//短信验证码
	private EditText mRerification;
	private YXProgressBar mProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_new_findpwd);
		initView();
	}

	@SuppressLint("WrongViewCast")
	public void initView() {
		getTopView();
		mRerification = (EditText) findViewById(R.id.rerification_edittext);
		mProgressBar = (YXProgressBar) findViewById(R.id.yx_rerification_btn);
		mProgressBar.setTextProgress(getString(R.string.settingpwd_getcode));
		mProgressBar.setOnClickListener(this);
		mCenter.setText(R.string.findpwd_str);

		mPhoneEt = (EditText) findViewById(R.id.phone_edittext);
		mFindNextBtn = (Button) findViewById(R.id.next_btn);
		mFindNextBtn.setOnClickListener(this);
		// Next starts disabled, and bindEditTextView is called in both directions so each field is
		// paired with the other and the button.
		buttonStatu(mFindNextBtn, false);
		
		bindEditTextView(mRerification, mPhoneEt, mFindNextBtn);		
		bindEditTextView(mPhoneEt, mRerification, mFindNextBtn);
		YXUtils.openKeyboard(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.yx_rerification_btn:
			getCheckCodeData();
			break;
		case R.id.next_btn:
			phoneNumStr = mPhoneEt.getText().toString();
			// The code is trimmed but the phone number is not.
			regCodeStr = mRerification.getText().toString().trim();			
			YXUtils.hindKeyBoard(this);
			ChangeCode(phoneNumStr, regCodeStr);
			break;
		}
	}
	
	private void getCheckCodeData() {
		phoneNumStr = mPhoneEt.getText().toString();
		// Emptiness is checked before the number format, so a blank field gets the "no user" toast
		// instead of the format toast.
		if (TextUtils.isEmpty(phoneNumStr)) {
			showToast(R.string.login_error_nouser);
		} else {
			if (!YXStringUtils.isMobileNumber(phoneNumStr)) {
				showToast(R.string.login_error_phone);
			} else {
				GetValidatedCode(phoneNumStr, "10", true);
			}
		}
	}
	
	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		switch (tag) {
		case 1009:
			if (data.isErrorCaught()) {
				showToast(data.getErrorMessage());
			} else {
				showToast(R.string.settingpwd_send_receive);
				setSendButtonState(0, null);
				// Runs for 60 seconds and ticks about once per second.
				mTimeCounter = new TimeCounter(60 * 1000, 1000);
				mTimeCounter.start();
			}
			break;
		case 1011:
			if (data.isErrorCaught()) {
				showToast(data.getErrorMessage());
            } else {
                Intent intent = new Intent(YXNoLoginFindPwdActivity.this, YXNoLoginSettingPwdActivity.class);
				intent.putExtra("intent_userphone", phoneNumStr);
				intent.putExtra("INTENT_REGCODE", regCodeStr);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	private void setSendButtonState(int flag, String showText) {
		if (flag == 0) {
			mProgressBar.setEnabled(false);
			mProgressBar.setClickable(false);
		} else if (flag == 1) {
			mProgressBar.setEnabled(true);
			mProgressBar.setClickable(true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mTimeCounter != null) {
			mTimeCounter.cancel();
		}
	}

	private class TimeCounter extends CountDownTimer {

		public TimeCounter(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Shows the remaining whole seconds, for example "剩余45秒" when 45000 ms are left.
			mProgressBar.setTextProgress("剩余"+millisUntilFinished / 1000+"秒");
			int countdown = (int) (millisUntilFinished / 1000);
			// Turns seconds left into the share still to wait: 45 s gives 45*100/60 = 75, so the
			// bar shows 25; integer division truncates, so 1 s gives 1 and the bar shows 99.
			int remain = countdown * 100 / 60;
			mProgressBar.setProgress(100 - remain);
		}

		@Override
		public void onFinish() {
			setSendButtonState(1, getString(R.string.settingpwd_sendagain));
			mProgressBar.setTextProgress(getString(R.string.settingpwd_getcode));
			// Fills the bar and restores the label so the button looks as it did before the first
			// request.
			mProgressBar.setProgress(100);
		}
	}
}
