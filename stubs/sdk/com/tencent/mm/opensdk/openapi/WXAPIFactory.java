// Stand-in for the WeChat Open SDK's WXAPIFactory and the WeChat app behind it. There is no WeChat
// here: a request is answered "cancelled" (errCode -2, nothing paid) unless a test has set another
// answer with setNextErrCode. The answer comes back, a moment later on the main thread, as a
// broadcast to the app's own package with action ACTION_RESP, which IWXAPI.handleIntent reads.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXAPIFactory {
	public static final String ACTION_RESP = "com.tencent.mm.opensdk.ACTION_RESP";

	private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";

	private static Integer sNextErrCode;

	/** For tests: the errCode of the answer to the next request only, e.g. 0 for paid. */
	public static synchronized void setNextErrCode(int errCode) {
		sNextErrCode = errCode;
	}

	private static synchronized int takeErrCode() {
		int errCode = sNextErrCode != null ? sNextErrCode : BaseResp.ErrCode.ERR_USER_CANCEL;
		sNextErrCode = null;
		return errCode;
	}

	/**
	 * appId is ignored; the SDK's API is bound to it, and sendReq here neither reads the request
	 * nor needs WeChat installed.
	 */
	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean sendReq(BaseReq req) {
				final Intent answer = new Intent(ACTION_RESP);
				answer.setPackage(context.getPackageName());
				answer.putExtra(EXTRA_ERR_CODE, takeErrCode());
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						context.sendBroadcast(answer);
					}
				});
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !ACTION_RESP.equals(intent.getAction())) {
					return false;
				}
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
