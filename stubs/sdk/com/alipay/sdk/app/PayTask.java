// Stand-in for the Alipay SDK's PayTask, which takes an order to Alipay and answers with the
// outcome as "resultStatus={CODE};memo={...};result={...}". There is no Alipay here: the answer is
// "6001" (the user cancelled, nothing paid) unless a test has set another with setNextResult.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static String sNextResultStatus;

	public PayTask(Activity activity) {
	}

	/** For tests: the resultStatus of the next pay() only, e.g. "9000" for paid. */
	public static synchronized void setNextResult(String resultStatus) {
		sNextResultStatus = resultStatus;
	}

	private static synchronized String takeResultStatus() {
		String status = sNextResultStatus != null ? sNextResultStatus : "6001";
		sNextResultStatus = null;
		return status;
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		String status = takeResultStatus();
		String result = "9000".equals(status) ? orderInfo + "&success=\"true\"" : "";
		return "resultStatus={" + status + "};memo={};result={" + result + "}";
	}
}
