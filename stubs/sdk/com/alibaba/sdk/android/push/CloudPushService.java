// Stand-in for the Alibaba Cloud Push SDK's CloudPushService: registers this device with the push
// channel. Messages then arrive as broadcasts to the MessageReceiver the manifest names.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
	/** Answers callback on the main thread with this device's push id. */
	void register(Context context, CommonCallback callback);
}
