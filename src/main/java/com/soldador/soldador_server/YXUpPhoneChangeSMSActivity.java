/*
 * Checks an SMS code sent to the stored phone before the bound phone number can be changed.
 * Sending a code goes through GetValidatedCode and replies under tag 1009, which starts a
 * 60-second resend lock. Submitting the code goes through ChangeCode and replies under tag 1011,
 * which opens YXUpPhoneEndActivity and closes this screen.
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

import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.util.YXStringUtils;
import com.soldador.soldador_server.util.YXUtils;

/** 验证短信 */
public class YXUpPhoneChangeSMSActivity extends BaseActivity {

    private TextView tv_oldphone;
    private EditText ed_code;
    private TextView tv_getCode;
    private Button bt_change;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.yx_activity_upphone_changesms);
        getTopView();
        tv_oldphone = (TextView) $(R.id.tv_oldPhone);
        tv_getCode = (TextView) $(R.id.tv_send_code);
        ed_code = (EditText) $(R.id.ed_code);
        bt_change = (Button) $(R.id.bt_change);
        tv_getCode.setOnClickListener(this);
        bt_change.setOnClickListener(this);
        // The number comes from the "prefs_key_username" preference, with "" as the default,
        // formatted by getPhoneStr.
        tv_oldphone.setText(YXStringUtils.getPhoneStr(YXUtils.getPreferenceData("prefs_key_username", "")));
        mCenter.setText("修改绑定手机");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_send_code:
                // The countdown only starts when the tag-1009 reply arrives, so a failed send
                // leaves the button usable.
                GetValidatedCode(YXUtils.getPreferenceData("prefs_key_username", ""), "10", true);
                break;
            case R.id.bt_change:
                String code = ed_code.getText().toString();
                // An empty code gets a toast and no request is sent.
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    break;
                }else {
                    ChangeCode(YXUtils.getPreferenceData("prefs_key_username", ""),code);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void callback(ResponseData data, int tag) {
        super.callback(data, tag);
        if (data.isErrorCaught()) {
            showToast(data.getErrorMessage());
            return;
        }
        switch (tag) {
            case 1009:
                // Shows the reply's message even though the reply succeeded.
                showToast(data.getErrorMessage());
                // Locks resending for 60000 ms, with the label updated every 1000 ms.
                new ICountDownTimer(60000, 1000).start();
                break;
            case 1011:
                startActivity(new Intent(YXUpPhoneChangeSMSActivity.this, YXUpPhoneEndActivity.class));
                finish();
                break;
        }
    }

    public class ICountDownTimer extends CountDownTimer {

        /**
         * Disables the send view as soon as the timer is created, until onFinish turns it back on.
         */
        public ICountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            tv_getCode.setClickable(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, for example 42500 ms shows "42".
            tv_getCode.setText(String.valueOf(millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Restores the original label and lets the user request a new code.
            tv_getCode.setText(R.string.bund_phone_getcode);
            tv_getCode.setClickable(true);
        }

    }
}
