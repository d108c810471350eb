// Stand-in for the Alibaba Cloud Push SDK's PushServiceFactory: holds the one CloudPushService.
// Registering gives the device a fresh id and answers at once; there is no push server to reach.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public class PushServiceFactory {
	private static CloudPushService sService;

	public static void init(Context context) {
		sService = new CloudPushService() {
			@Override
			public void register(Context ctx, final CommonCallback callback) {
				final String deviceId = UUID.randomUUID().toString().replace("-", "");
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						callback.onSuccess(deviceId);
					}
				});
			}
		};
	}

	/** Null before init. */
	public static CloudPushService getCloudPushService() {
		return sService;
	}
}
