// Stand-in for the WeChat Open SDK's BaseResp: WeChat's answer to a request. errCode 0 is success,
// -2 that the user cancelled.
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
	/**
	 * The SDK's ErrCode also names codes such as ERR_COMM (-1) and ERR_AUTH_DENIED (-4); only
	 * these two are defined here.
	 */
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
	}

	public int errCode;
}
