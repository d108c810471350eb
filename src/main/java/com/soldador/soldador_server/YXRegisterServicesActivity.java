/*
 * Runs a multi-step sign-up flow inside one activity by swapping CountingFragment screens into a
 * single container. Each fragment carries a level (1 phone entry, 2 new account, 3 existing
 * account) and calls back into the activity to build its view. The phone check (request tag 1002)
 * picks level 2 or 3 from the returned status. The verification-code request (tag 1009) starts a
 * countdown on the current screen's send button. The final code and invite check (tag 1011) opens
 * the add-shop screen. Screens share the phone, password and invite code through YXUtils
 * transfer-cache keys, so the phone must be cached on the first screen before later screens read
 * it.
 */
package com.soldador.soldador_server;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.util.EditContentLengthFilter;
import com.soldador.soldador_server.util.MyCountDownTimer;
import com.soldador.soldador_server.util.YXStringUtils;
import com.soldador.soldador_server.util.YXUtils;

public class YXRegisterServicesActivity extends BaseActivity {
	/**
	 * 获取验证码按钮,用于在请求成功的时候倒计时,提供给MyCountDownTimer传递参数使用
	 */
	private TextView GetValidatedCodeTextView;
	/**
	 * Level of the screen most recently shown; it is saved under "level" so it survives
	 * recreation.
	 */
	int mStackLevel = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_register_services);
		initView();
		// Create new fragment and transaction
		if (savedInstanceState == null) {
			Fragment newFragment = new CountingFragment(mStackLevel);
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			transaction.add(R.id.fl_simple_fragment, newFragment).commit();
		} else {
			mStackLevel = savedInstanceState.getInt("level");
		}
	}

	/**
	 * 初始化 title
	 */
	public void initView() {
		getTopView();
		mArrow.setOnClickListener(this);
		mCenter.setText(com.soldador.soldador_server.R.string.verification_phone);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.arrow_layout:
			// The first screen is added without a back-stack entry, so an empty back stack means
			// the user is on it and the base back handling runs; otherwise the arrow returns to
			// the previous screen.
			if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
				super.onClick(v);
			} else {
				getSupportFragmentManager().popBackStack();
			}
		default:
			break;
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("level", mStackLevel);
	}

	/**
	 * 在堆栈添加一个新的界面
	 * 
	 * @param level
	 *            :堆栈级别
	 */
	void addFragmentToStack(int level) {
		mStackLevel = level;
		Fragment newFragment = new CountingFragment(level);
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		// Replace rather than add so only one screen is in the container, and record it on the
		// back stack so the arrow or the back key can pop to the previous screen.
		ft.replace(com.soldador.soldador_server.R.id.fl_simple_fragment,
				newFragment);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.addToBackStack(null);
		ft.commit();
	}

	/**
	 * 检测手机号码
	 * 
	 * @param phoneStr
	 */
	public void ChangePhone(String phoneStr) {
		startProgressDialog();
		// 创建post请求参数的对象和http请求的管理对象
		RequestParams mRequestParams = new RequestParams();
		// 设置请求参数
		mRequestParams.put("username", phoneStr);
		// The reply comes back through callback with tag 1002.
		HttpRequestManager.sendRequestTask("app/qt/shop/checkUsername",
				mRequestParams, true, 1002, this);
	}

	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		// Any transport or server error is shown and stops handling, so the tag branches below
		// only see successful replies.
		if (data.isErrorCaught()) {
			showToast(data.getErrorMessage());
			return;
		}
		switch (tag) {
		// 验证手机是否存在
		case 1002:
			// Status 10 goes to level 2 and status 40 to level 3; any other status leaves the
			// phone screen in place with no message.
			int status = data.getJsonResult().optBaseJSONObject("data")
					.getInt("status");
			if(status == 10){ 
				addFragmentToStack(2);
			}else if(status == 40){
				addFragmentToStack(3);
			}
			break;
		// 发送验证码
		case 1009:
			showToast("发送成功");
			// This needs GetValidatedCodeTextView, which is set only when a level-2 or level-3
			// screen is built; the timer counts down on that view using the "%s秒后重发" text.
			MyCountDownTimer countDownTimer = new MyCountDownTimer(mContext,
					GetValidatedCodeTextView, "%s秒后重发",
					getString(R.string.settingpwd_getcode), false, 0xFFC8C8C8,
					0xFFFF463C);
			countDownTimer.start();
			break;
		case 1011:
			// The add-shop activity is started on top, and this activity is not finished.
			GotoAddShop();
		default:
			break;
		}
	}

	/**
	 * 输入手机号码的界面
	 */
	public View GetRegisterView1(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.yx_layout_register_view1, container,
				false);
		final Button bt = $(v, R.id.bt_register1);
		final EditText ed_phone = $(v, R.id.ed_phone);
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: empty input, then mobile-number format. The phone is cached
				// only when both pass, so later screens read a validated number.
				String phoneStr = ed_phone.getText().toString();
				if (TextUtils.isEmpty(phoneStr)) {
					showToast(R.string.login_username);
				} else if (!YXStringUtils.isMobileNumber(phoneStr)) {
					showToast(R.string.login_error_phone);
				} else {
					YXUtils.saveTransferCache("applyservices_userphone",
							phoneStr);
					ChangePhone(phoneStr);
				}
			}
		});
		bindEditTextView(ed_phone, null, bt);
		buttonStatu(bt, false);
		return v;
	}

	/**
	 * 当成功输入手机号码并且未被注册的时候进入此界面 验证验证码,并且设置登录密码
	 */
	public View GetRegisterViewNoUser(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.yx_layout_register_nouser, container,
				false);
		final EditText ed_code = $(v, R.id.ed_code);
		final EditText et_pass = $(v, R.id.et_pass);
		final EditText ed_Invite_code = $(v, R.id.et_Invite_code);
		InputFilter[] filters = { new EditContentLengthFilter(mContext, false,
				"", 6) };
		// The invite-code field gets an EditContentLengthFilter built with the value 6. The code
		// itself is not validated and may be sent empty.
		ed_Invite_code.setFilters(filters);
		final TextView send_code = $(v, R.id.send_code);
		final Button bt = $(v, R.id.bt_register_nouser);
		// Shared with callback so the countdown after a successful send runs on this screen's
		// button.
		GetValidatedCodeTextView = send_code;
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String codeStr = ed_code.getText().toString();
				final String passStr = et_pass.getText().toString();
				String invitecode = ed_Invite_code.getText().toString();
				// The password is cached before validation, so a rejected password still replaces
				// the cached one.
				YXUtils.saveTransferCache("applyservices_userpass", passStr);
				String phone = (String) YXUtils
						.getTransferCache("applyservices_userphone");
				if (TextUtils.isEmpty(codeStr)) {
					showToast(R.string.settingpwd_error_code);
				} else if (TextUtils.isEmpty(passStr)) {
					showToast(R.string.register_ed_pass);
				} else if (passStr.length() < 6) {
					showToast(R.string.settingpwd_error_pwdlength);
				} else {
					YXUtils.saveTransferCache("applyservices_invitecode",
							invitecode);
					checkInviteCodeAndRegCode(phone, codeStr, invitecode);
				}
			}
		});
		send_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = (String) YXUtils
						.getTransferCache("applyservices_userphone");
				// Sends a code to the phone cached by the first screen; a success reply arrives as
				// tag 1009.
				GetValidatedCode(phone, "", false);
			}
		});
		bindEditTextView(ed_code, et_pass, bt);
		bindEditTextView(et_pass, ed_code, bt);
		buttonStatu(bt, false);
		return v;
	}

	/**
	 * Sends phone, verification code and invite code together; tag 1011 in callback opens the
	 * add-shop screen on success.
	 */
	public void checkInviteCodeAndRegCode(String phoneStr, String code,
			String inviterCode) {
		startProgressDialog();
		RequestParams mRequestParams = new RequestParams();
		mRequestParams.put("username", phoneStr);
		mRequestParams.put("regCode", code);
		mRequestParams.put("inviterCode", inviterCode);
		HttpRequestManager
				.sendRequestTask(
						"app/qt/shop/checkInviteCodeAndRegCode",
						mRequestParams, false,
						1011, this);
	}

	/**
	 * 当账号已存在的时候进入此界面,验证验证码
	 */
	public View GetRegisterViewHasUser(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.yx_layout_register_hasuser,
				container, false);
		final Button bt = $(v, R.id.bt_register_hasuser);
		final EditText ed_code = (EditText) $(v, R.id.ed_code);
		final EditText ed_Invite_code = $(v, R.id.et_Invite_code);
		InputFilter[] filters = { new EditContentLengthFilter(mContext, false,
				"", 6) };
		ed_Invite_code.setFilters(filters);
		TextView send_code = $(v, R.id.send_code);
		GetValidatedCodeTextView = send_code;
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the new-account screen, nothing is checked here, so an empty code is sent
				// as is.
				String codeStr = ed_code.getText().toString();
				String invitecode = ed_Invite_code.getText().toString();
				String phone = (String) YXUtils
						.getTransferCache("applyservices_userphone");
				YXUtils.saveTransferCache("applyservices_invitecode",
						invitecode);
				checkInviteCodeAndRegCode(phone, codeStr, invitecode);
			}
		});
		send_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = (String) YXUtils
						.getTransferCache("applyservices_userphone");
				GetValidatedCode(phone, "", false);
			}
		});
		bindEditTextView(ed_code, null, bt);
		buttonStatu(bt, false);
		return v;
	}

	public void GotoAddShop() {
		startActivity(new Intent(this, YXAddShopActivity.class));
	}

	/**
	 * Shows one step of the flow; the level travels in the arguments bundle, which Android keeps
	 * across recreation, unlike a plain field.
	 */
	public static class CountingFragment extends Fragment {
		int mNum;

		public CountingFragment() {
		}

		/**
		 * Create a new instance of CountingFragment, providing "num" as an
		 * argument.
		 */
		public CountingFragment(int num) {
			Bundle args = new Bundle();
			args.putInt("num", num);
			setArguments(args);
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Without arguments, for example when built through the no-argument constructor, the
			// fragment falls back to the phone screen.
			mNum = getArguments() != null ? getArguments().getInt("num") : 1;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View v = null;
			// The cast ties this fragment to YXRegisterServicesActivity as its host; a level other
			// than 1 to 3 returns a null view.
			YXRegisterServicesActivity a = (YXRegisterServicesActivity) getActivity();
			switch (mNum) {
			case 1:
				v = a.GetRegisterView1(inflater, container, savedInstanceState);
				break;

			case 2:
				v = a.GetRegisterViewNoUser(inflater, container,
						savedInstanceState);
				break;

			case 3:
				v = a.GetRegisterViewHasUser(inflater, container,
						savedInstanceState);
				break;
			}
			return v;
		}
	}
}
