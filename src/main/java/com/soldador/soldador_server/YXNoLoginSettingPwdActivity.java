/*
 * Runs the second step of password recovery: it receives the phone number and SMS code from the
 * previous screen as extras and asks for a new password twice. A tap on the look layout switches
 * the first field between masked and plain text. Submit checks the length and that both entries
 * match, then posts username, password and regCode to findpwd under tag 1; on success it shows a
 * toast and opens the login screen. callback also handles a code request on getcode_btn (tag
 * 1009), which starts or stops a 60-second countdown, and a tag-2 reply that goes to
 * gotoMainActivity.
 */
package com.soldador.soldador_server;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.util.YXUtils;

public class YXNoLoginSettingPwdActivity extends BaseActivity {

	private Button mGetCodeBtn = null;
	private EditText mPwdEt = null;
	private EditText mPwdEtAgain = null;
	private Button mSubmintEt = null;
	private RelativeLayout mLookLayout = null; // 隐藏密码
	private ImageView mLookIv = null; // 显示密码
	/**
	 * True while the first password field shows plain text; flipped on each layout_look tap.
	 */
	private boolean mlookpwd = false;

	/**
	 * Replaced in onCreate by the "intent_userphone" extra, which is null if the intent lacks it.
	 */
	private String mPhone = "";
	private String mPwd = "";
	private String code= "";
	private String mPwdAgain = "";
	/**
	 * Created on the getcode tap before the request is sent, so the 1009 branch can start it on
	 * success or cancel it on failure.
	 */
	private TimeCounter mTimeCounter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_settingpwd);

		mPhone = getIntent().getStringExtra("intent_userphone");
		code = getIntent().getStringExtra("INTENT_REGCODE");
		initView();
	}

	public void initView() {
		getTopView();
		mCenter.setText("找回密码");

		mGetCodeBtn = (Button) findViewById(R.id.getcode_btn);
		mPwdEt = (EditText) findViewById(R.id.ed_pwd);
		mPwdEtAgain = (EditText) findViewById(R.id.ed_pwd_again);
		mSubmintEt = (Button) findViewById(R.id.submint_btn);
		mLookLayout = (RelativeLayout) findViewById(R.id.layout_look);
		mLookIv = (ImageView) findViewById(R.id.laogin_lookpwdbtn);
		
		mLookLayout.setOnClickListener(this);
		mSubmintEt.setOnClickListener(this);
		
		// Called in both directions so each password field is paired with the other and the submit
		// button.
		bindEditTextView(mPwdEt, mPwdEtAgain, mSubmintEt);
		bindEditTextView(mPwdEtAgain, mPwdEt, mSubmintEt);	
		buttonStatu(mSubmintEt, false);
		YXUtils.openKeyboard(this);	
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_look:
			if (mlookpwd) { // 隐藏密码
				mlookpwd = false;
				// Only the first field is toggled; the confirmation field keeps the input type
				// from its layout.
				mPwdEt.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				Editable etable = mPwdEt.getText();
				// Puts the cursor back at the end of the text after the input type changes.
				Selection.setSelection(etable, etable.length());
				mLookIv.setBackgroundResource(R.drawable.img_login_nolook);
			} else { // 显示密码
				mlookpwd = true;
				mPwdEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				Editable etable = mPwdEt.getText();
				Selection.setSelection(etable, etable.length());
				mLookIv.setBackgroundResource(R.drawable.img_login_look);
			}
			break;
		case R.id.getcode_btn:
			// A missing or empty phone stops here, before any timer is created.
			if (TextUtils.isEmpty(mPhone)) {
				showToast(R.string.settingpwd_error_phone);
				return;
			} else {
				mTimeCounter = new TimeCounter(60 * 1000, 1000);
				GetValidatedCode(mPhone, "10", true);
			}
			break;
		case R.id.submint_btn:
			YXUtils.hindKeyBoard(this);
			mPwd = mPwdEt.getText().toString().trim();
			mPwdAgain = mPwdEtAgain.getText().toString().trim();
			// Both values are trimmed first, and length is checked before equality: "12345" gets
			// the length toast even if both entries match.
			if (mPwd.length() < 6) {
				showToast(R.string.settingpwd_error_pwdlength);
				return;
			} else {
				if (!mPwd.equals(mPwdAgain)) {
					showToast(R.string.settingpwd_error_pwd_again);
					return;
				}
				RequestParams param = new RequestParams();
				param.put("username", mPhone);
				param.put("password", mPwd);
				// The code entered on the previous screen is sent unchanged as regCode.
				param.put("regCode", code);
				// Tag 1 routes the reply to the first branch of callback.
				HttpRequestManager.sendRequestTask("app/user/2.0/findpwd",
						param, 1, YXNoLoginSettingPwdActivity.this);
			}
			break;
		}
	}

	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		switch (tag) {
		case 1:
			if (data.isErrorCaught()) {
				showToast(data.getErrorMessage());
			} else {
				showToast(R.string.settingpwd_toast_phone);
				Intent intent = new Intent(mContext, YXLoginActivity.class);
				// Login is opened without finishing this screen.
				startActivity(intent);
			}
			break;
		case 2:
			// Passes the phone number, the password last read on submit and the reply's data
			// object on, with the final flag set to true.
			gotoMainActivity(mPhone, mPwd, data.getJsonResult().optBaseJSONObject("data"), true);
			break;
		case 1009:
			if (data.isErrorCaught()) {
				showToast(data.getErrorMessage());
				// On failure the button is made clickable again with the resend text, and the
				// timer that was never started is cancelled.
				setSendButtonState(1, getString(R.string.settingpwd_sendagain));
				mTimeCounter.cancel();
			} else {
				showToast(R.string.settingpwd_send_receive);
				setSendButtonState(0, null);
				// The countdown starts only after the server confirms the code was sent.
				mTimeCounter.start();
			}
			break;
		default:
			break;
		}
	}

	private void setSendButtonState(int flag, String showText) {
		if (flag == 0) {
			// Flag 0 locks the button and changes its colours; flag 1 sets the given text, unlocks
			// it and restores its colours; any other flag does nothing.
			mGetCodeBtn.setClickable(false);
			mGetCodeBtn.setTextColor(getResources().getColor(R.color.red));
			mGetCodeBtn.setBackgroundColor(getResources().getColor(
					R.color.yx_font_tip));
		} else if (flag == 1) {
			mGetCodeBtn.setText(showText);
			mGetCodeBtn.setClickable(true);
			mGetCodeBtn.setTextColor(getResources().getColor(R.color.yx_font_dark));
			mGetCodeBtn.setBackgroundColor(getResources().getColor(
					R.color.yx_blue));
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
			// For example, 45000 ms left shows "45秒"; integer division drops the partial second.
			mGetCodeBtn.setText(millisUntilFinished / 1000 + "秒");
		}

		@Override
		public void onFinish() {
			// Restores the button with the resend text once the 60 seconds are over.
			setSendButtonState(1, getString(R.string.settingpwd_sendagain));
		}

	}
}
