/*
 * Lets the user recover the payment password by proving control of a phone number. A code is
 * requested for the phone in the field, and the code the user types is checked by the server
 * before the password-setting screen opens. The phone field is pre-filled with the display form of
 * the stored username, and onClick compares against that form to decide which number to send.
 * Server replies arrive in callback, keyed by the tag given with each request, and a tag 1009
 * reply starts a 60-second lockout on the send-code text.
 */
package com.soldador.soldador_server;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.util.YXStringUtils;
import com.soldador.soldador_server.util.YXUtils;

import java.io.IOException;

public class YXFindPayPassActivity extends BaseActivity {
	
	private TextView tv_code;
	private EditText ed_phone,ed_code;
	private Button yx_bottom_bt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_findpaypass);
		
		initView();
	}
	
	private void initView(){
		getTopView();
		mCenter.setText("找回支付密码");
		tv_code = (TextView) $(R.id.send_code);
		ed_phone = (EditText) $(R.id.ed_phone);
		ed_code = (EditText) $(R.id.ed_code);
		yx_bottom_bt = (Button) $(R.id.yx_bottom_bt);
		
		
		// The stored login phone is shown through YXStringUtils.getPhoneStr, so the field may not
		// hold the raw number.
		String phone = YXUtils.getPreferenceData("prefs_key_username", "");
		ed_phone.setText(YXStringUtils.getPhoneStr(phone));
		
		yx_bottom_bt.setOnClickListener(this);
		tv_code.setOnClickListener(this);
	}
	
	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		
		if(data.isErrorCaught()){
			showToast(data.getErrorMessage());
		}else{
			switch (tag) {
			case 1:
				this.finish();
				Intent intent = new Intent(this, YXPaySettingPassWordActivity.class);
				intent.putExtra("page", 2);
				intent.putExtra("phoneCode", Str_code);
				startActivity(intent);
				break;
			case 1009:
				showToast(data.getErrorMessage());
				new ICountDownTimer(60 * 1000, 1 * 1000).start();// 获取验证码后，在转动60S后，发出重获验证码
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * Holds the code entered at submit time, so that the tag 1 success can pass it on as the
	 * phoneCode extra.
	 */
	String Str_code;
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.send_code:
			String Str_bundphone = ed_phone.getText().toString();
			String phone = YXUtils.getPreferenceData("prefs_key_username", "");
			if (TextUtils.isEmpty(Str_bundphone)) {
				showToast("请输入手机号");
			} else {
				try {
					// An unchanged field still equals the formatted stored phone, so the raw
					// stored number is sent instead of the field text; only edited input is
					// checked as a mobile number.
					if (Str_bundphone.equals(YXStringUtils.getPhoneStr(phone))) {
						GetValidatedCode(phone);
					}else if (!YXStringUtils.isMobileNumber(Str_bundphone)) {
						showToast("请输入正确的手机号");
						ed_phone.setText("");
						ed_phone.requestFocus();
					} else {
						GetValidatedCode(Str_bundphone);// 去获取验证码
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			break;
			
		case R.id.yx_bottom_bt:
			Str_code = ed_code.getText().toString();
			if (TextUtils.isEmpty(Str_code)) {
				showToast("请输入验证码");
			}else {
				startProgressDialog();
				RequestParams params = new RequestParams();
				params.put("regCode", Str_code);
				// Tag 1 routes the reply to the case that opens the password screen with page 2.
				HttpRequestManager.sendRequestTask("app/PayPassword/checkRegCode", params, 1, this);
			}
			
			break;
		default:
			break;
		}
	}
	
	public void GetValidatedCode(String phoneNumber) throws IOException {
		// Delegates to the inherited three-argument overload, passing "10" and true.
		GetValidatedCode(phoneNumber,"10",true);
	}
	
	public class ICountDownTimer extends CountDownTimer {
		public ICountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			// The send-code text stays unclickable from construction until onFinish restores its
			// label.
			tv_code.setClickable(false);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			// Shows whole seconds left, truncated: 59500 ms remaining displays 59.
			tv_code.setText(String.valueOf(millisUntilFinished / 1000));
		}
		@Override
		public void onFinish() {
			tv_code.setText(R.string.bund_phone_getcode);
			tv_code.setClickable(true);
		}
	}
}
