/*
 * Builds Alipay's order string from the given fields, runs PayTask on a fresh thread and hands the
 * parsed result code back on the main thread. Each pay call starts its own thread and answers
 * once, through the listener given to the constructor.
 */
package com.soldador.soldador_server.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

/**
 * Pays an order with Alipay. The outcome comes to the listener on the main thread as Alipay's
 * resultStatus: "9000" paid, "6001" cancelled by the user, anything else not paid.
 */
public class AliPayUtils {

    public interface PayResultListener {
        void onPayResult(String resultStatus);
    }

    /**
     * A new PayTask is built on this Activity for each pay call.
     */
    private Activity mActivity;

    private PayResultListener mListener;

    public AliPayUtils(Activity activity, PayResultListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    /**
     * @param price amount in yuan, e.g. "100.0"
     */
    public void pay(String subject, String body, String price, String orderNumber) {
        // Values go in as given between double quotes, so callers pass them without quotes of
        // their own.
        final String orderInfo = "out_trade_no=\"" + orderNumber + "\"&subject=\"" + subject
                + "\"&body=\"" + body + "\"&total_fee=\"" + price
                + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
        // PayTask.pay waits for Alipay, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread. Only the parsed code, not the full result string, is
                // passed on.
                final String resultStatus = getResultStatus(new PayTask(mActivity).pay(orderInfo, true));
                // Listeners may touch views, so the answer is posted to the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onPayResult(resultStatus);
                    }
                });
            }
        }).start();
    }

    /**
     * The CODE of "resultStatus={CODE};memo={...};result={...}", "" if missing.
     */
    private static String getResultStatus(String result) {
        // Splits on ';' and takes the part framed as resultStatus={...}. E.g.
        // "resultStatus={6001};memo={};result={}" gives "6001".
        for (String part : result.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                return part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
        return "";
    }
}
