// Stand-in for the Alibaba Cloud Push SDK's CommonCallback: the answer to an asynchronous push call.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
	void onSuccess(String response);

	void onFailed(String errorCode, String errorMessage);
}
