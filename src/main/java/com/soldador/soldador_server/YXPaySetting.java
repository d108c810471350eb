/*
 * Payment-password settings menu with two rows. One opens YXUpdatePayPassActivity to change the
 * password, the other opens YXFindPayPassActivity to recover it. Both rows share this activity's
 * onClick, which dispatches on the view id.
 */
package com.soldador.soldador_server;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

public class YXPaySetting extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_paysetting);
        initView();
    }

    public void initView() {


        getTopView();
        mCenter.setText(getString(R.string.mytreasure_paysetting));

        ((RelativeLayout) $(R.id.yx_paysetting_resetpaypass)).setOnClickListener(this);
        ((RelativeLayout) $(R.id.yx_paysetting_findpaypass)).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.yx_paysetting_resetpaypass:
                // A plain explicit intent with no extras and no result expected, so this screen
                // stays on the back stack underneath.
                Intent intent = new Intent(this, YXUpdatePayPassActivity.class);

                startActivity(intent);

                break;

            case R.id.yx_paysetting_findpaypass:
                intent = new Intent(this, YXFindPayPassActivity.class);

                startActivity(intent);
                break;

            default:
                break;
        }
    }

}
