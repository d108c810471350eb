// Stand-in for the WeChat Open SDK's PayReq: the order the app asks WeChat to pay.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String extData;
}
