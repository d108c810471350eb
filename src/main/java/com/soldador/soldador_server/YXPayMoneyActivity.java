/*
 * Checkout screen for a top-up whose price comes from a cached dictionary entry. The price can be
 * paid from the account balance, by a third-party method, or by both. onCreate reads the type,
 * binds the views and the price, then requests the account; that response fills in the balance and
 * resets the balance switch. The switch splits the price into a balance part and mFinalMoney, and
 * the pay button picks mPayWay and starts either a third-party payment or the balance flow. Every
 * successful path ends in HttpRequestPay, whose tag 1003 response closes the screen with
 * RESULT_OK.
 */
package com.soldador.soldador_server;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.bean.YXDictionaryBean;
import com.soldador.soldador_server.bean.YXPayAccountAndSetPassBean;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.util.YXStringUtils;
import com.soldador.soldador_server.util.YXUtils;
import com.soldador.soldador_server.view.YXSwitchButton;

import java.text.SimpleDateFormat;
import java.util.Date;

public class YXPayMoneyActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private Button bt_pay;

    /**
     * Usable balance from the account response. It stays zero until the tag 1002 response arrives.
     */
    private double mBlanceMoney;
    /**
     * Full price, parsed from mUB_P.
     */
    private double mNeedsMoney;
    /**
     * Amount sent to the third-party payment and to completeOrder. It equals mNeedsMoney unless
     * the balance covers only part of the price.
     */
    private double mFinalMoney;

    /**
     * Only value 1 is handled, in both initView and HttpRequestPay.
     */
    private int mType;

    private YXSwitchButton bt_use_blance;

    TextView tv_need_pay_money;
    TextView tv_use_balance_money;

    private TextView tv_account_balance;

    CheckBox cb_weixin_checkbox;
    CheckBox cb_zfv_checkbox;

    /**
     * Index 0 and 1 are scanned by SelectChecked and by the pay button. The pay button maps the
     * checked box whose tag is "0" to mPayWay 20 and any other box to 10.
     */
    private CheckBox[] m_CheckBox = new CheckBox[2];

    private RelativeLayout rl_weixin_pay;
    private RelativeLayout rl_zfb_pay;
    private LinearLayout ll_weixin_zfb_pay;

    private TextView tv_ub_icon_money;

    private TextView tv_ub_money;

    private YXDictionaryBean mUB_P;
    private YXPayAccountAndSetPassBean mPayBean;
    /**
     * Starts at 30. If no box is checked when the third-party section is used, the previous value
     * is kept.
     */
    private int mPayWay = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_pay);
        mType = getIntent().getIntExtra("TYPE", 0);
        initView();
        // Runs after initView because the 1002 response writes into views bound there.
        netWorkRequest();
    }

    @Override
    protected void netWorkRequest() {
        super.netWorkRequest();
        startProgressDialog();
        HttpRequestManager.sendRequestTask("app/qt/qtOrder/getAccountAndIsSetPassword", new RequestParams(), true, 1002, this);
    }

    @Override
    public void callback(ResponseData data, int tag) {
        super.callback(data, tag);
        // An error on any tag only shows a toast, and none of the switch branches run.
        if (data.isErrorCaught()) {
            showToast(data.getErrorMessage());
        } else {
            switch (tag) {
                case 1002:
                    mPayBean = YXPayAccountAndSetPassBean.fill(data.getJsonResult().optBaseJSONObject("data"));
                    initViewData();
                    break;
                case 1003:
                    showToast("支付成功");
                    setResult(RESULT_OK);
                    finish();
                    break;
                // Tag 1010 response: closes the password dialog if it exists, clears the entered
                // password, then submits the order.
                case 1010:
                    if (null != mPaySettingDialog) {
                        mPaySettingDialog.cancel();
                        mGridPasswordView.clearPassword();
                    }
                    HttpRequestPay();
                    break;

                default:
                    break;
            }
        }
    }

    public void initViewData() {
        if (null != mPayBean) {
            // 保存是否已设置支付密码
            YXUtils.savePreferenceData("prefs_key_paysetting", mPayBean.getIsSetPayPassword() == 1);
            // onCheckedChanged reads mBlanceMoney, so the balance split only holds real values
            // after this response.
            mBlanceMoney = mPayBean.getAccount().getUsable();

            double usable = mPayBean.getAccount().getUsable();
            tv_account_balance.setText("¥" + YXStringUtils.getDecimal(usable, 0));
            // The switch always starts unchecked. It is disabled when nothing is usable, for
            // example when usable is 0.
            if (usable <= 0) {
                bt_use_blance.setEnabled(false);
                bt_use_blance.setChecked(false);

            } else {
                bt_use_blance.setEnabled(true);
                bt_use_blance.setChecked(false);
            }
        }
    }

    public void initView() {
        getTopView();
        tv_ub_icon_money = (TextView) $(R.id.tv_ub_icon_money);
        tv_ub_money = (TextView) $(R.id.tv_ub_money);
        bt_use_blance = (YXSwitchButton) $(R.id.bt_use_blance);

        rl_weixin_pay = (RelativeLayout) $(R.id.rl_weixin_pay);
        rl_zfb_pay = (RelativeLayout) $(R.id.rl_zfb_pay);

        cb_weixin_checkbox = (CheckBox) $(R.id.cb_weixin_checkbox);
        cb_zfv_checkbox = (CheckBox) $(R.id.cb_zfv_checkbox);

        tv_need_pay_money = (TextView) $(R.id.tv_need_pay_money);
        tv_use_balance_money = (TextView) $(R.id.tv_use_balance_money);

        bt_pay = (Button) $(R.id.bt_pay);

        ll_weixin_zfb_pay = (LinearLayout) $(R.id.ll_weixin_zfb_pay);

        tv_account_balance = (TextView) $(R.id.tv_account_balance);

        m_CheckBox[0] = cb_weixin_checkbox;
        m_CheckBox[1] = cb_zfv_checkbox;

        bt_pay.setOnClickListener(this);

        rl_weixin_pay.setOnClickListener(this);
        rl_zfb_pay.setOnClickListener(this);

        cb_weixin_checkbox.setOnClickListener(this);
        cb_zfv_checkbox.setOnClickListener(this);

        bt_use_blance.setOnCheckedChangeListener(this);

        switch (mType) {
            case 1:
                // Expects a YXDictionaryBean under "data_data". getDvalue must be numeric text, or
                // Double.valueOf throws NumberFormatException.
                mUB_P = (YXDictionaryBean) YXUtils.getTransferCache("data_data");

                mNeedsMoney = Double.valueOf(mUB_P.getDvalue());
                mFinalMoney = mNeedsMoney;

                tv_need_pay_money.setText("" + mUB_P.getDvalue());

                tv_ub_icon_money.setText(mUB_P.getDvalue());

                tv_ub_money.setText("¥" + mUB_P.getDvalue());

                break;

            default:
                break;
        }
    }

    /**
     * Sends the order with mFinalMoney as both fill and pay amount, plus the chosen mPayWay. Only
     * mType 1 builds a request, and its response arrives as tag 1003.
     */
    public void HttpRequestPay() {
        startProgressDialog();
        switch (mType) {
            case 1:
                RequestParams params = new RequestParams();
                params.put("fillMoney", String.valueOf(mFinalMoney));
                params.put("payMoney", String.valueOf(mFinalMoney));
                params.put("ucoinAmount", mUB_P.getDvalue());
                params.put("payWay", String.valueOf(mPayWay));
                HttpRequestManager.sendRequestTask("app/ucoin/1.0/completeOrder", params, 1003, this);
                break;
        }
    }

    @Override
    public void onPayResult(String resultStatus) {
        super.onPayResult(resultStatus);
        // Only the status "9000" leads to the order request. Any other status leaves the screen
        // open.
        if (TextUtils.equals(resultStatus, "9000")) {
            HttpRequestPay();
        }
    }

    @Override
    protected void onWeiXinPay(boolean payResult) {
        super.onWeiXinPay(payResult);
        if (payResult) {
            HttpRequestPay();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.bt_use_blance:
                // Example: with balance 100 and price 80, the third-party section hides, 80 comes
                // from the balance, mFinalMoney is 80 and the balance shows 20. With balance 50
                // and price 80, the section stays, 50 comes from the balance, mFinalMoney is 30
                // and the balance shows 0.
                if (isChecked) {

                    if (mBlanceMoney >= mNeedsMoney) {
                        ll_weixin_zfb_pay.setVisibility(View.GONE);
                        tv_use_balance_money.setText("¥" + YXStringUtils.getDecimal(mNeedsMoney, 0));
                        tv_need_pay_money.setText("0");
                        mFinalMoney = mNeedsMoney;

                        tv_account_balance.setText("¥" + YXStringUtils.getDecimal(mBlanceMoney - mFinalMoney, 0));

                    } else {
                        ll_weixin_zfb_pay.setVisibility(View.VISIBLE);

                        tv_use_balance_money.setText("¥" + YXStringUtils.getDecimal(mBlanceMoney, 0));

                        tv_need_pay_money.setText(YXStringUtils.getDecimal(mNeedsMoney - mBlanceMoney, 0));

                        mFinalMoney = mNeedsMoney - mBlanceMoney;

                        tv_account_balance.setText("¥0");

                    }
                } else {
                    // Unchecking restores the full price, shows the third-party section and shows
                    // the untouched balance.
                    tv_need_pay_money.setText(YXStringUtils.getDecimal(mNeedsMoney, 0));
                    tv_use_balance_money.setText("¥0");
                    ll_weixin_zfb_pay.setVisibility(View.VISIBLE);
                    mFinalMoney = mNeedsMoney;
                    tv_account_balance.setText("¥" + YXStringUtils.getDecimal(mBlanceMoney, 0));

                }

                break;
        }

    }

    /**
     * pos is parsed as an integer; the matching box is checked and every other box unchecked, so
     * only one method is chosen at a time. A non-numeric tag throws NumberFormatException.
     */
    public void SelectChecked(String pos) {
        for (int i = 0; i < m_CheckBox.length; i++) {
            if (i == Integer.valueOf(pos)) {
                m_CheckBox[i].setChecked(true);
            } else {
                m_CheckBox[i].setChecked(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_weixin_pay:
            case R.id.cb_weixin_checkbox:
            case R.id.rl_zfb_pay:
            case R.id.cb_zfv_checkbox:
                SelectChecked((String) v.getTag());
                break;
            case R.id.bt_pay:
                // In onCheckedChanged the section is hidden only when the switch is on and the
                // balance covers the whole price. While it is visible, the checked box decides the
                // method.
                if (ll_weixin_zfb_pay.getVisibility() == View.VISIBLE) { // 显示第三方支付时按选中项确定支付方式
                    for (int i = 0; i < m_CheckBox.length; i++) {
                        if (m_CheckBox[i].isChecked()) {
                            if (Integer.valueOf((String) m_CheckBox[i].getTag()) == 0) {
                                mPayWay = 20;
                            } else {
                                mPayWay = 10;
                            }
                        }
                    }
                } else {
                    if (bt_use_blance.isChecked()) {// 使用余额支付
                        mPayWay = 30;

                    } else {

                        for (int i = 0; i < m_CheckBox.length; i++) {
                            if (m_CheckBox[i].isChecked()) {
                                if (Integer.valueOf((String) m_CheckBox[i].getTag()) == 0) {
                                    mPayWay = 20;
                                } else {
                                    mPayWay = 10;
                                }
                            }
                        }
                    }
                }

                Date date = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                // The order number is "UC" followed by a 17-digit timestamp, 19 characters in all,
                // and is passed to both third-party payments.
                String ordernum = "UC" + sdf.format(date);
                String subject = "YOU选账户充值";
                String body = "YOU选账户充值" + "-" + ordernum;

                switch (mPayWay) {
                    case 20: // 微信支付
                        mYxWeiXinPayUtils.PayWeiXin(body, API_METHOD_WEIXIN_PAY_NOTOFY_URL, ordernum, String.valueOf(mFinalMoney));
                        break;
                    case 10:// 支付宝
                        mAliPayUtils.pay(subject, body, String.valueOf(mFinalMoney), ordernum);
                        break;

                    case 30: // 余额支付

                        // mPayWay 30 sends no third-party request, and CheckPaySetting takes over
                        // the balance path.
                        CheckPaySetting();
                        break;
                }

                break;

        }
    }

}
