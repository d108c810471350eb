/*
 * Checks the user's six-digit pay password before the bound phone number can be changed. The grid
 * input keeps the password once it reaches full length, and the button sends it to the server
 * under tag 1010. A successful reply opens YXUpPhoneEndActivity and closes this screen.
 */
package com.soldador.soldador_server;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.gridpasswordview.GridPasswordView;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;

public class YXUpPhoneChangePayWorldActivity extends BaseActivity {


    private Button bt_change;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_upphone_changepayworld);
        bt_change = (Button) $(R.id.bt_change);
        mGridPasswordView = (GridPasswordView) findViewById(R.id.gridpasswordview1);
        mGridPasswordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onMaxLength(String psw) {
                // Only a full-length entry is stored; onChanged leaves it as it is, so it holds
                // the last full entry.
                mPayPassword = psw;
            }

            @Override
            public void onChanged(String psw) {
            }
        });
        bt_change.setOnClickListener(this);
        getTopView();
        mCenter.setText("修改绑定手机号");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_change:
                // Anything other than exactly 6 characters makes the tap do nothing, with no
                // message.
                if (mPayPassword != null && mPayPassword.length() == 6) {
                    startProgressDialog();
                    RequestParams params = new RequestParams();
                    params.put("payPassword", mPayPassword);
                    // Tag 1010 is the case callback waits for.
                    HttpRequestManager.sendRequestTask("app/PayPassword/chackPayPassword", params, 1010, this);
                }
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
            case 1010:
                // Finishing here keeps Back on the next screen from returning to the password
                // step.
                startActivity(new Intent(this, YXUpPhoneEndActivity.class));
                finish();
        }
    }
}
