/*
 * Binds a new phone in two requests that share callback: the code button sends an SMS code (tag
 * 1009) and starts a resend countdown, and the bind button posts the phone and code to reBind (tag
 * 1). On a successful bind, the stored username is replaced by the new phone and the screen
 * closes. Both buttons check the phone format first, and bind also requires a code.
 */
package com.soldador.soldador_server;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.util.MyCountDownTimer;
import com.soldador.soldador_server.util.YXStringUtils;
import com.soldador.soldador_server.util.YXUtils;

/**
 * 绑定新手机：新手机号及其短信验证码，提交 reBind（参数同 YXBundPhoneActivity）。
 */
public class YXUpPhoneEndActivity extends BaseActivity {

    private EditText ed_newphone;
    private EditText ed_code;
    private TextView tv_getCode;
    /**
     * Captured when the bind request goes out, so the saved username is the phone that was sent
     * even if the field changes while waiting.
     */
    private String mNewPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_upphone_end);
        getTopView();
        mCenter.setText("绑定新手机");
        ed_newphone = (EditText) $(R.id.ed_newphone);
        ed_code = (EditText) $(R.id.ed_code);
        tv_getCode = (TextView) $(R.id.sendcode_tv);
        tv_getCode.setOnClickListener(this);
        findViewById(R.id.bt_bound).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Read on every click, including the back arrow, where it is not used.
        String phone = ed_newphone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.sendcode_tv:
                // A malformed number sends nothing.
                if (!YXStringUtils.isMobileNumber(phone)) {
                    showToast("请输入正确的手机号");
                    break;
                }
                // The code is for the new phone (type "30", as in YXBundPhoneActivity); reply tag 1009.
                GetValidatedCode(phone, "30", true);
                break;
            case R.id.bt_bound:
                String code = ed_code.getText().toString().trim();
                if (!YXStringUtils.isMobileNumber(phone)) {
                    showToast("请输入正确的手机号");
                } else if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                } else {
                    mNewPhone = phone;
                    startProgressDialog();
                    RequestParams params = new RequestParams();
                    params.put("phone", phone);
                    params.put("regCode", code);
                    params.put("regType", "0");
                    // Tag 1 marks the bind reply in callback.
                    HttpRequestManager.sendRequestTask("app/user/2.0/reBind", params, 1, this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void callback(ResponseData data, int tag) {
        // super closes the progress dialog before the reply is handled.
        super.callback(data, tag);
        // A failure on either tag shows the server message; a failed send never starts the
        // countdown.
        if (data.isErrorCaught()) {
            showToast(data.getErrorMessage());
            return;
        }
        switch (tag) {
            case 1:
                showToast("绑定成功");
                // The stored username is the bound phone that login and the account screens show.
                YXUtils.savePreferenceData("prefs_key_username", mNewPhone);
                finish();
                break;
            case 1009:
                showToast("发送成功");
                // The countdown runs on the code button, showing the remaining seconds and then
                // the bund_phone_getcode text again.
                new MyCountDownTimer(mContext, tv_getCode, "%s秒后重发",
                        getString(R.string.bund_phone_getcode), false, 0xFFC8C8C8, 0xFFFF463C).start();
                break;
            default:
                break;
        }
    }
}
