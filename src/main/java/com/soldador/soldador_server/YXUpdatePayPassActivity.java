/*
 * Checks the user's current pay password and, once the server accepts it, moves on to the
 * new-password screen. onCreate wires the password grid so that filling it sends the check with
 * tag 1010, and callback acts only on that tag. mPayPassword carries the entered digits from the
 * request to the next screen, where they go as oldPassword with page 1. Finishing this screen on
 * success means only one step of the flow is ever open.
 */
package com.soldador.soldador_server;

import android.content.Intent;
import android.os.Bundle;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.gridpasswordview.GridPasswordView;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;

/**
 * 修改支付密码第一步：输入原支付密码，校验通过后进入 YXPaySettingPassWordActivity（page 1）设置新密码。
 */
public class YXUpdatePayPassActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_update_paypass);
        getTopView();
        mCenter.setText("修改支付密码");
        mGridPasswordView = (GridPasswordView) $(R.id.gridpasswordview1);
        // The check is sent as soon as all six digits are in.
        mGridPasswordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onMaxLength(String psw) {
                // Kept for the success branch of callback, which passes it on as oldPassword. It
                // is only read there, after a reply for tag 1010.
                mPayPassword = psw;
                startProgressDialog();
                RequestParams params = new RequestParams();
                params.put("payPassword", psw);
                // Tag 1010 is the value callback filters on. The reply comes back to this
                // activity's callback, where super.callback runs first.
                HttpRequestManager.sendRequestTask("app/PayPassword/chackPayPassword", params, 1010,
                        YXUpdatePayPassActivity.this);
            }

            @Override
            public void onChanged(String psw) {
            }
        });
    }

    @Override
    public void callback(ResponseData data, int tag) {
        super.callback(data, tag);
        // Only the pay-password check is handled below. super.callback has already run for every
        // tag, including this one.
        if (tag != 1010) {
            return;
        }
        // BaseActivity clears the digits after a wrong password.
        if (data.isErrorCaught()) {
            showToast(data.getErrorMessage());
        } else {
            Intent intent = new Intent(this, YXPaySettingPassWordActivity.class);
            intent.putExtra("page", 1);
            intent.putExtra("oldPassword", mPayPassword);
            startActivity(intent);
            // Finishing removes this step from the back stack, so going back from the new-password
            // screen does not return to the old-password grid.
            finish();
        }
    }
}
