/*
 * Shows the login form, fills it from stored credentials and checks the input before it calls
 * gotoLogin with tag 0. The answer returns through callback, where tag 0 goes on with the server's
 * "data" object to gotoMainActivity. Other taps open the password-recovery, apply-for-service and
 * environment screens. A second Back press within three seconds exits the app.
 */
package com.soldador.soldador_server;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soldador.soldador_server.application.YXExitApplication;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.toast.YXExitToast;
import com.soldador.soldador_server.util.DisplayUtil;
import com.soldador.soldador_server.util.EditContentLengthFilter;
import com.soldador.soldador_server.util.YXStringUtils;
import com.soldador.soldador_server.util.YXUtils;

/** 登录界面 */
public class YXLoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText mUserNameEt = null;
	private EditText mPwdEt = null;
	private TextView mForgetpwdTv = null;
	private Button mLoginBtn = null;
	private Button tv_applyservice = null;

	private RelativeLayout mLookLayout = null;
	private ImageView mLookIv = null;
	private String userName = "";
	private String pwd = "";
	
	private EditText test_edittext;

	private boolean mlookpwd = false;

	private long exitTime = 0;
	int isLon = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stores a transfer-cache flag, under the key "INTENT_IS_REFRESH_HOME", before the layout
		// loads.
		YXUtils.saveTransferCache("INTENT_IS_REFRESH_HOME",true);
		setContentView(R.layout.yx_activity_login);
		initView();
	}

	public void initView() {
		getTopView();
		test_edittext = $(R.id.test_edittext);
		InputFilter[] filters ={new EditContentLengthFilter(mContext,false,"",15)};
		test_edittext.setFilters(filters);
		mArrow.setVisibility(View.GONE);
		mCenter.setText(R.string.login_str);
		
		mUserNameEt = (EditText) findViewById(R.id.username_edittext);
		mPwdEt = (EditText) findViewById(R.id.password_edittext);
		mForgetpwdTv = (TextView) findViewById(R.id.forgetpwd_tv);
		mLoginBtn = (Button) findViewById(R.id.login_btn);
		mLookLayout = (RelativeLayout) findViewById(R.id.layout_look);
		mLookIv = (ImageView) findViewById(R.id.laogin_lookpwdbtn);
		tv_applyservice = $(R.id.tv_applyservice);
		
		tv_applyservice.setOnClickListener(this);
		mForgetpwdTv.setOnClickListener(this);
		mLoginBtn.setOnClickListener(this);
		mLookLayout.setOnClickListener(this);
		// 绑定手机号
		bindEditTextView(mUserNameEt, mPwdEt, mLoginBtn);
		// 绑定密码
		bindEditTextView(mPwdEt, mUserNameEt, mLoginBtn);
		buttonStatu(mLoginBtn, false);
		// Restores saved credentials; the password is only filled when a user name was also
		// stored.
		userName = (String) YXUtils.getPreferenceData("prefs_key_username", "");
		pwd = (String) YXUtils.getPreferenceData("prefs_key_pwd", "");
		if (!TextUtils.isEmpty(userName)) {
			mUserNameEt.setText(userName);
			mUserNameEt.setSelection(userName.length());
			if (!TextUtils.isEmpty(pwd)) {
				mPwdEt.setText(pwd);
			}
		}

		findViewById(R.id.settinghj_btn).setOnClickListener(this);
		
		// The environment button gets a listener but is hidden, so it cannot be tapped here.
		findViewById(R.id.settinghj_btn).setVisibility(View.GONE);
		
		DisplayUtil.setLinearLayoutResizeUI(mContext, findViewById(R.id.pas_arrow), 16,26);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_look:
			// mlookpwd true means the password is now shown, so this branch hides it again; in
			// both branches the cursor is moved to the end after the input type changes.
			if (mlookpwd) {

				mPwdEt.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				Editable etable = mPwdEt.getText();
				Selection.setSelection(etable, etable.length());

				mLookIv.setBackgroundResource(R.drawable.img_login_nolook);
			} else {
				mPwdEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				Editable etable = mPwdEt.getText();
				Selection.setSelection(etable, etable.length());

				mLookIv.setBackgroundResource(R.drawable.img_login_look);
			}
			mlookpwd = !mlookpwd;
			break;
		case R.id.login_btn:
			YXUtils.hindKeyBoard(this);
			// Checks run in order: empty user name, phone-number format, then empty password; the
			// first failure shows its message and stops the login.
			userName = mUserNameEt.getText().toString().trim();
			pwd = mPwdEt.getText().toString().trim();
			if (TextUtils.isEmpty(userName)) {
				showToast(R.string.login_error_nouser);
				break;
			}
			if (!YXStringUtils.isMobileNumber(userName)) {
				showToast(R.string.login_error_phone);
				break;
			}
			if (TextUtils.isEmpty(pwd)) {
				showToast(R.string.login_error_nopwd);
				break;
			}
			// Tag 0 sends the answer to the tag 0 case in callback.
			gotoLogin(userName, pwd, 0);
			
			break;
		case R.id.settinghj_btn:
			startActivity(new Intent(this, YXHuanjingActivity.class));
			break;
		case R.id.tv_applyservice://申请成为服务人员
			Intent applyServiceIntent = new Intent(YXLoginActivity.this, YXApplyServiceActivity.class);
			startActivity(applyServiceIntent);
			break;
		case R.id.forgetpwd_tv:
			Intent intent = new Intent(this, YXNoLoginFindPwdActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A press within 3000 ms of the last one exits; otherwise the time is recorded and a
			// hint is shown, and Back is always consumed.
			if ((System.currentTimeMillis() - exitTime) < 3000) {
				YXExitApplication.getInstance().exitApp(0);
			} else {
				exitTime = System.currentTimeMillis();
				YXExitToast.makeText_2(mContext, "再按一次退出程序", Toast.LENGTH_SHORT)
						.show();

			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		if (data.isErrorCaught()) {
			showToast(data.getErrorMessage());
		} else {
			switch (tag) {
			case 0:
				// Passes the trimmed user name and password from the form along with the server's
				// "data" object.
				gotoMainActivity(userName, pwd, data.getJsonResult()
						.optBaseJSONObject("data"), true);
				break;
			default:
				break;
			}
		}
	}
}
