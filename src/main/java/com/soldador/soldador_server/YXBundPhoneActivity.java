/*
 * Walks the user through changing the bound phone number in steps, shown one at a time inside a
 * ViewSwitcher. Every step lives in the same inflated layout. next and prev take the switcher's
 * other view, show only the child for the target step, rebind the step widgets through
 * initChidView and then flip. The phone typed in the second step is kept in Str_bundphone. It is
 * used to request a code and to call reBind with the entered code, and it is saved locally when
 * the reBind response (request code 1) succeeds.
 */
package com.soldador.soldador_server;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.util.YXUtils;

/**
 * Marked deprecated. screenNo counts the steps already shown, so the visible child index is
 * screenNo - 1.
 */
@Deprecated
public class YXBundPhoneActivity extends BaseActivity implements View.OnClickListener {
	private TextView bund_bt1, bund_bt2, bund_bt3, tips_t1,tips_t3, tv_getCode;
	private EditText bund_phone, ed_code;
	private ViewSwitcher viewSwitcher;
	private int screenNo = 0;
	private ViewGroup ChidViewGroup;
	/**
	 * Child count of the step layout, set by the factory when the switcher inflates its views.
	 */
	private int screenCount;
	private LayoutInflater inflater;
	private String Str_bundphone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(this);
		setContentView(R.layout.bundphone_switcher);
		getTopView();
		initView();
	}

	public void initView() {
		mCenter.setText("绑定手机");
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		// ViewSwitcher.setFactory calls makeView twice, so two copies of the step layout exist and
		// each flip alternates between them; screenCount is the same for both.
		viewSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				ChidViewGroup = (ViewGroup) inflater.inflate(R.layout.bundphone,
						null);
				screenCount = ChidViewGroup.getChildCount();
				return ChidViewGroup;
			}
		});
		// Shows the first step at once, moving screenNo from 0 to 1.
		next(null);
	}

	/**
	 * Must run after ChidViewGroup points at the view about to be shown, because every field is
	 * re-read from that copy.
	 */
	public void initChidView() {
		bund_bt1 = (TextView) ChidViewGroup.findViewById(R.id.bund_bt1);
		bund_bt2 = (TextView) ChidViewGroup.findViewById(R.id.bund_bt2);
		bund_bt3 = (TextView) ChidViewGroup.findViewById(R.id.bund_bt3);
		bund_phone = (EditText) ChidViewGroup.findViewById(R.id.bund_phone);
		ed_code = (EditText) ChidViewGroup.findViewById(R.id.ed_code);
		tv_getCode = (TextView) ChidViewGroup.findViewById(R.id.send_code);
		tips_t3 = (TextView) ChidViewGroup.findViewById(R.id.tips_t3);
		tips_t1 = (TextView) ChidViewGroup.findViewById(R.id.tips_t1);

		bund_bt1.setOnClickListener(this);
		bund_bt2.setOnClickListener(this);
		bund_bt3.setOnClickListener(this);
		tv_getCode.setOnClickListener(this);
		
		buttonStatu(bund_bt2, false);
		buttonStatu(bund_bt3, false);
		bindEditTextView(bund_phone, null, bund_bt2);
		bindEditTextView(ed_code, null, bund_bt3);

		
	   // Both tips are reformatted on every step change, so tips_t3 shows the phone once
	   // Str_bundphone has been set before the following next call.
	   tips_t1.setText(String.format(getString(R.string.bund_phone_tips1),YXUtils.getPreferenceData("prefs_key_username", "")));
	   tips_t3.setText(String.format(getString(R.string.bund_phone_tips2),Str_bundphone));
	}

	public void next(View v) {
		// Stops at the last step; with a three-child layout, calls after screenNo reaches 3 do
		// nothing.
		if (screenNo < screenCount) {  

			viewSwitcher.setInAnimation(this, R.anim.slide_in_right);
			viewSwitcher.setOutAnimation(this, R.anim.slide_out_left);

			ChidViewGroup = (ViewGroup) viewSwitcher.getNextView();
			for (int i = 0; i < screenCount; i++) {
				if (i == screenNo) {
					ChidViewGroup.getChildAt(i).setVisibility(View.VISIBLE);
				} else {
					ChidViewGroup.getChildAt(i).setVisibility(View.GONE);
				}
			}

			initChidView();
			viewSwitcher.showNext();
			screenNo++;
		}
	}

	public void prev(View v) {
		if (screenNo > 0) {
			viewSwitcher.setInAnimation(this, android.R.anim.slide_in_left);
			viewSwitcher.setOutAnimation(this, android.R.anim.slide_out_right);
			ChidViewGroup = (ViewGroup) viewSwitcher.getNextView();
			for (int i = 0; i < screenCount; i++) {
				// screenNo - 1 is the step on screen, so screenNo - 2 is the one before it. For
				// example, screenNo 3 showing child 2 brings back child 1 and leaves screenNo at
				// 2.
				if (i == screenNo - 2) {
					ChidViewGroup.getChildAt(i).setVisibility(View.VISIBLE);
				} else {
					ChidViewGroup.getChildAt(i).setVisibility(View.GONE);
				}
			}
			initChidView();
			viewSwitcher.showPrevious();
			screenNo--;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bund_bt1:
			 next(null);
			 mCenter.setText("修改绑定手机");
			break;
		case R.id.bund_bt2:
			mCenter.setText("修改绑定手机");
			try {
				// The phone is captured before next so the following step's tip can include it.
				Str_bundphone = bund_phone.getText().toString();
				next(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.send_code:
			// Uses the phone captured in the second step, not the current text box.
			GetValidatedCode(Str_bundphone, "30", true);
			break;
		case R.id.bund_bt3:
			String str_code = ed_code.getText().toString();
			// An empty code is refused before any request is sent.
			if ( TextUtils.isEmpty(str_code)) {
				showToast("请输入验证码");
				return;
			} 
			reBind(Str_bundphone, str_code);
			break;
		}
	}

	@Override
	public void callback(ResponseData responseData, int requestCode) {
		super.callback(responseData,requestCode);
		if(responseData.isErrorCaught()){
			showToast(responseData.getErrorMessage());
		}else{
			switch (requestCode) {
			// Request code 1 belongs to reBind: the new phone replaces the stored username
			// preference.
			case 1:
				showToast("绑定成功");
				YXUtils.savePreferenceData("prefs_key_username",
						Str_bundphone);
				finish();
				break;
			case 1009:
				showToast("发送成功");
				// 60000 ms in 1000 ms ticks gives about sixty label updates.
				new ICountDownTimer(60000, 1000).start();
				break;
			}
		}
	}
/**
 * 
 * @功能说明：重新绑定手机
 * @参数说明：
 *@param phone
 *@param code
 */
	public void reBind(String phone, String code) {
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("regCode", code);
		params.put("regType", "0");
		HttpRequestManager.sendRequestTask("app/user/2.0/reBind",
				params, false, 1, this);

	}

	/**
	 * Makes the send-code label unclickable from construction until onFinish. Each tick shows
	 * whole seconds left; for example, 42500 ms remaining shows 42.
	 */
	public class ICountDownTimer extends CountDownTimer {

		public ICountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			tv_getCode.setClickable(false);
		}

		@Override
		public void onFinish() {
			tv_getCode.setText(R.string.bund_phone_getcode);
			tv_getCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			tv_getCode.setText(String.valueOf(millisUntilFinished / 1000));
		}
	}
}
