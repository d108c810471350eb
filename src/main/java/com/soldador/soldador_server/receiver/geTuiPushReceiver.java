/*
 * Handles push broadcasts from the push SDK, keyed by the integer extra "action". Action 10001
 * first acknowledges the message with feedback code 90001. It then decodes the byte payload as a
 * JSON string and clears activities down to the main technician screen. Next it opens order detail
 * for code "A003", and then always opens the dialog activity with the raw payload. Action 10002
 * stores the client id in preferences under "clientId". Any exception inside the switch opens the
 * dialog activity with the value of data at that moment.
 */
package com.soldador.soldador_server.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.igexin.sdk.PushManager;
import com.soldador.soldador_server.YXGeTuiDialogActivity;
import com.soldador.soldador_server.YXMianTechnicianActivity;
import com.soldador.soldador_server.YXOrderDetailActivity;
import com.soldador.soldador_server.application.YXExitApplication;
import com.soldador.soldador_server.http.BaseJSONObject;
import com.soldador.soldador_server.util.YXLog;
import com.soldador.soldador_server.util.YXUtils;

public class geTuiPushReceiver extends BroadcastReceiver{

	/**
	 * This is a field rather than a local so the catch block can still pass the payload to the
	 * dialog. If the failure comes before decoding, it holds whatever was assigned earlier on this
	 * instance, or null on a new one.
	 */
	private String data;
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		YXLog.d("GetuiSdkDemo onReceive() action=" + bundle.getInt("action"));
		try {
		switch (bundle.getInt("action")) {
		case 10001:
			// 获取透传数据
			byte[] payload = bundle.getByteArray("payload");
			String taskid = bundle.getString("taskid");
			String messageid = bundle.getString("messageid");

			// 第三方回执调用接口
			boolean result=PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
			System.out.println("第三方回执接口调用"+(result?"成功":"失败"));

			if (payload != null) {
				// The bytes are decoded with the platform default charset.
				data = new String(payload);
				YXLog.d("GetuiSdkDemo receiver payload : " + data);
				BaseJSONObject jsonobject = new BaseJSONObject(data);
				String code = jsonobject.optString("c", "A001");
				BaseJSONObject contentObject = jsonobject.optBaseJSONObject("d");
				YXExitApplication
						.getInstance()
						.clearOtherActivities(
								YXMianTechnicianActivity.class.getName());
				// Here the dialog below is not in an else branch, so "A003" opens order detail and
				// then the dialog on top of it.
				if (code.equals("A003")) {
					Intent intentd = new Intent(context,
							YXOrderDetailActivity.class);
					intentd.putExtra("intent_orderid",
							contentObject.optString("oid", "0"));
					intentd.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intentd);
				}

				Intent intents = new Intent(context,
						YXGeTuiDialogActivity.class);
				intents.putExtra("intent_pushdata", data);
				intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intents);

			}
			break;

		case 10002:
			// 获取ClientID(CID)
			String cid = bundle.getString("clientid");
			YXLog.i("PREFS_KEY_CLIENTID : " + cid);
			 YXUtils.savePreferenceData("clientId", cid);
			break;

		default:
			break;
		}
		}catch(Exception e){
			// The dialog is shown even when parsing fails, and it gets the raw text if decoding
			// got that far.
			Intent intents = new Intent(context,
					YXGeTuiDialogActivity.class);
			intents.putExtra("intent_pushdata", data);
			intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intents);
		}

	}
}
