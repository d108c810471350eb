/*
 * Builds a WeChat PayReq, listens once for WeChat's reply Intent and lets the IWXAPI route it to
 * onResp, which turns it into a broadcast within the app. The application Context is used
 * throughout, so the receiver is not tied to the calling screen.
 */
package com.soldador.soldador_server.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.soldador.soldador_server.core.impl.IYXConstants;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.UUID;

/**
 * Pays an order with WeChat. WeChat's answer is passed on to the app as the broadcast
 * IYXConstants.BROADCASTRECEIVER_TAG_WEIXINPAY with the boolean extra "pay_result" (true = paid).
 */
public class YXWeiXinPayUtils implements IWXAPIEventHandler {

    private Context mContext;

    private IWXAPI mWxApi;

    public YXWeiXinPayUtils(Context context) {
        mContext = context.getApplicationContext();
        mWxApi = WXAPIFactory.createWXAPI(mContext, null);
    }

    /**
     * @param notifyUrl where WeChat tells the server the order is paid
     * @param price amount in yuan, e.g. "100.0"; sent to WeChat in fen
     */
    public void PayWeiXin(String body, String notifyUrl, String orderNumber, String price) {
        PayReq req = new PayReq();
        // A random UUID with its dashes removed gives 32 hex characters for the nonce.
        req.nonceStr = UUID.randomUUID().toString().replace("-", "");
        // Seconds since the epoch, not milliseconds.
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        req.packageValue = "Sign=WXPay";
        // total_fee is in fen and rounded; e.g. "19.99" times 100 is just below 1999 in double
        // math, and round brings it to 1999. A price that is not a number throws
        // NumberFormatException before any receiver is registered.
        req.extData = "body=" + body + "&notify_url=" + notifyUrl + "&out_trade_no=" + orderNumber
                + "&total_fee=" + Math.round(Double.parseDouble(price) * 100);
        // WeChat answers with an Intent for this app; it is read once, then the receiver goes.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregistered first, so only the first reply is handled.
                mContext.unregisterReceiver(this);
                mWxApi.handleIntent(intent, YXWeiXinPayUtils.this);
            }
        };
        IntentFilter filter = new IntentFilter(WXAPIFactory.ACTION_RESP);
        // API 33 added the exported flag. The reply comes from outside the app, so the receiver is
        // registered as exported.
        if (Build.VERSION.SDK_INT >= 33) {
            mContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(receiver, filter);
        }
        mWxApi.sendReq(req);
    }

    @Override
    public void onResp(BaseResp resp) {
        Intent intent = new Intent(IYXConstants.BROADCASTRECEIVER_TAG_WEIXINPAY);
        // setPackage keeps the result broadcast inside this app.
        intent.setPackage(mContext.getPackageName());
        // Any code other than ERR_OK, user cancel included, is sent as false.
        intent.putExtra("pay_result", resp.errCode == BaseResp.ErrCode.ERR_OK);
        mContext.sendBroadcast(intent);
    }
}
