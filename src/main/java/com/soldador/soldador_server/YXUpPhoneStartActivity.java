/*
 * Shows the masked bound phone from preferences and sends the user to check their identity either
 * by SMS code or by pay password, closing itself on either choice.
 */
package com.soldador.soldador_server;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.soldador.soldador_server.util.YXStringUtils;
import com.soldador.soldador_server.util.YXUtils;

/**
 * 修改绑定手机：显示当前手机号，选择用短信验证码或支付密码验证身份，验证后进入 YXUpPhoneEndActivity。
 */
public class YXUpPhoneStartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_upphone_start);
        getTopView();
        mCenter.setText("修改绑定手机");
        ((TextView) $(R.id.tv_phone)).setText(YXStringUtils.getPhoneStr(YXUtils.getPreferenceData("prefs_key_username", "")));
        findViewById(R.id.bt_sms).setOnClickListener(this);
        findViewById(R.id.bt_payworld).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_sms:
                startActivity(new Intent(this, YXUpPhoneChangeSMSActivity.class));
                // Finished so that going back from the check screen does not return here.
                finish();
                break;
            case R.id.bt_payworld:
                startActivity(new Intent(this, YXUpPhoneChangePayWorldActivity.class));
                finish();
                break;
            default:
                break;
        }
    }
}
