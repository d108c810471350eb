/*
 * Changes the login password. The submit button checks the three fields in order and stops at the
 * first failing check, so a tap shows at most one toast. A valid form sends username, old and new
 * password with tag 0, and a successful reply logs the user out.
 */
package com.soldador.soldador_server;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;

/**
 * 修改登录密码：原密码、新密码两遍。
 */
public class YXUpdatePwdActivity extends BaseActivity {

    private EditText mOldPwd;
    private EditText mNewPwd;
    private EditText mNewPwdAgain;
    /**
     * Phone number taken from the intent extra intent_userphone and sent as username. It is null
     * if the extra was not given.
     */
    private String mPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_updatepwd);
        mPhone = getIntent().getStringExtra("intent_userphone");
        getTopView();
        mCenter.setText("修改密码");
        mOldPwd = (EditText) $(R.id.oldpwd_edittext);
        mNewPwd = (EditText) $(R.id.newpwd_edittext);
        mNewPwdAgain = (EditText) $(R.id.ed_pwd_again);
        findViewById(R.id.submit_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.submit_btn) {
            // Both fields are trimmed, so input of only spaces counts as empty and surrounding
            // spaces are never sent.
            String oldPwd = mOldPwd.getText().toString().trim();
            String newPwd = mNewPwd.getText().toString().trim();
            if (TextUtils.isEmpty(oldPwd)) {
                showToast("请输入原密码");
            } else if (TextUtils.isEmpty(newPwd)) {
                showToast("请输入新密码");
            } else if (!newPwd.equals(mNewPwdAgain.getText().toString().trim())) {
                showToast("两次输入的新密码不一致");
            } else {
                startProgressDialog();
                RequestParams params = new RequestParams();
                params.put("username", mPhone);
                params.put("oldPassword", oldPwd);
                params.put("password", newPwd);
                HttpRequestManager.sendRequestTask("app/user/2.0/updatePwd", params, 0, this);
            }
        }
    }

    @Override
    public void callback(ResponseData data, int tag) {
        super.callback(data, tag);
        // Errors of any tag are shown as a toast, not only those of the updatePwd request.
        if (data.isErrorCaught()) {
            showToast(data.getErrorMessage());
        } else if (tag == 0) {
            // As after setting a new password elsewhere, the user signs in again with it.
            showToast("密码修改成功，请重新登录");
            // LogOut is BaseActivity's method. It runs right after the success toast is queued.
            LogOut();
        }
    }
}
