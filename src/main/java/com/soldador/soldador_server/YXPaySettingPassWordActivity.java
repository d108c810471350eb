/*
 * Collects a payment password twice and sends it to one of three endpoints chosen by the "page"
 * extra. Page 1 changes the password using oldPassword, page 2 resets it with phoneCode, and any
 * other value sets it for the first time. The commit button checks that both entries are
 * non-empty, then dispatches. callback uses the request tag (0, 1 or 2) to show the server message
 * and close the screen. Only the first-time set path records the preference and returns RESULT_OK.
 */
package com.soldador.soldador_server;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.gridpasswordview.GridPasswordView;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.util.MD5Util;
import com.soldador.soldador_server.util.YXUtils;

public class YXPaySettingPassWordActivity extends BaseActivity implements View.OnClickListener {

    private GridPasswordView gridpasswordview1;
    private GridPasswordView gridpasswordview2;
    private TextView password_text1;
    private TextView password_text2;
    /**
     * Read from the intent; it is 0 when the extra is absent, which selects the first-time set
     * path.
     */
    private int page = 0;
    private String oldPassword = "";
    private String phoneCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_paysetting_pass);
        initView();
        // Read after initView. Nothing is sent before a click, so the extras are in place by then.
        page = this.getIntent().getIntExtra("page", 0);
        // getStringExtra returns null when the extra is missing.
        oldPassword = this.getIntent().getStringExtra("oldPassword");
        phoneCode = this.getIntent().getStringExtra("phoneCode");
    }

    private void initView() {
        getTopView();
        mCenter.setText("支付密码");
        gridpasswordview1 = (GridPasswordView) findViewById(R.id.gridpasswordview1);
        gridpasswordview2 = (GridPasswordView) findViewById(R.id.gridpasswordview2);
        password_text1 = (TextView) findViewById(R.id.password_text1);
        password_text2 = (TextView) findViewById(R.id.password_text2);
        findViewById(R.id.yx_commit).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.yx_commit:
                // Empty entries are rejected here before any request. The two entries are compared
                // with each other only on the phone-code path.
                if (gridpasswordview1.getPassWord().equals("")) {
                    showToast("密码不能为空");
                    break;
                } else if (gridpasswordview2.getPassWord().equals("")) {
                    showToast("重复密码不能为空");
                    break;
                } else {
                    if (page == 1) {
                        UpdataPayPass();
                    } else if (page == 2) {
                        PhoneCodeUpdataPayPass();
                    } else {
                        SettingPayPass();
                    }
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
        } else {
            switch (tag) {
                // Records that a password now exists, under the same preference key
                // YXPayMoneyActivity writes, then reports RESULT_OK to the caller.
                case 0:// 设置支付密码
                    showToast(data.getErrorMessage());
                    YXUtils.savePreferenceData("prefs_key_paysetting", true);
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 1: // 修改支付密码
                    showToast(data.getErrorMessage());
                    finish();
                    break;

                case 2:// 找回支付密码
                    showToast(data.getErrorMessage());
                    finish();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Sends both entries unchanged.
     */
    public void SettingPayPass() {
        startProgressDialog();
        RequestParams params = new RequestParams();
        params.put("word", gridpasswordview1.getPassWord());
        params.put("reEnterWord", gridpasswordview2.getPassWord());
        HttpRequestManager.sendRequestTask("app/PayPassword/savePayPassword", params, 0, this);
    }

    public void UpdataPayPass() {
        startProgressDialog();
        RequestParams params = new RequestParams();
        params.put("oldWord", oldPassword);
        params.put("word", gridpasswordview1.getPassWord());
        params.put("reEnterWord", gridpasswordview2.getPassWord());
        HttpRequestManager.sendRequestTask("app/PayPassword/updatePayPassword", params, 1, this);
    }

    public void PhoneCodeUpdataPayPass() {
        // For example, "123456" and "123455" stop here with a toast and send no request.
        if (!gridpasswordview1.getPassWord().equals(gridpasswordview2.getPassWord())) {
            showToast(R.string.settingpwd_error_pwd_again);
            return;
        }
        startProgressDialog();
        RequestParams params = new RequestParams();
        params.put("phoneCode", phoneCode);
        // The new password is sent as MD5 text made by MD5Util. Only the second entry is used,
        // since both were just found equal.
        params.put("newPassword", MD5Util.string2MD5(gridpasswordview2.getPassWord()));
        HttpRequestManager.sendRequestTask("app/PayPassword/setPaypwByCode", params, 2, this);
    }

}
