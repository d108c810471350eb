// Stand-in for the WeChat Open SDK's IWXAPI: sends requests to WeChat and reads WeChat's answers.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
	/** Hands the request to WeChat; its answer comes back later as an Intent (see WXAPIFactory). */
	boolean sendReq(BaseReq req);

	/** Reads WeChat's answer Intent and gives it to the handler; false if it is no answer. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
