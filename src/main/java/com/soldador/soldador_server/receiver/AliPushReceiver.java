/*
 * Receives push messages from the push SDK and turns each non-empty JSON payload into UI actions.
 * onMessage parses the content and reads the code "c" (default "A001") and the object "d". It then
 * clears every activity except the main technician screen and acts by code. For "A003" it opens
 * order detail with "oid"; for "A001" it plays a sound, shows a toast with the title and
 * broadcasts the raw payload; for any other code it opens the dialog activity with the payload.
 * The notification callbacks only defer to the superclass.
 */
package com.soldador.soldador_server.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.soldador.soldador_server.R;
import com.soldador.soldador_server.YXGeTuiDialogActivity;
import com.soldador.soldador_server.YXMianTechnicianActivity;
import com.soldador.soldador_server.YXOrderDetailActivity;
import com.soldador.soldador_server.application.YXExitApplication;
import com.soldador.soldador_server.http.BaseJSONObject;
import com.soldador.soldador_server.util.MediaUtils;
import com.soldador.soldador_server.util.YXLog;

import java.util.Map;

/**
 * 阿里推送的消息接收类
 *
 */
public class AliPushReceiver extends MessageReceiver {

	@Override
	protected void onMessage(Context context, CPushMessage cPushMessage) {
		super.onMessage(context, cPushMessage);
		YXLog.i(cPushMessage.getContent());
		String content =cPushMessage.getContent();
		// Null or empty content is skipped entirely. Below, any exception ends handling silently,
		// whether from JSON parsing or from an "A003" payload without "d".
		if (!TextUtils.isEmpty(content)) {
			YXLog.d("GetuiSdkDemo receiver payload : " + content);
			try {
				   BaseJSONObject jsonobject = new BaseJSONObject(content);
				   String code = jsonobject.optString("c", "A001");
				   BaseJSONObject contentObject = jsonobject.optBaseJSONObject("d");
				   // This runs before any branch, so the back stack is cut down to the main
				   // technician screen before the new screen starts.
				   YXExitApplication.getInstance().clearOtherActivities(YXMianTechnicianActivity.class.getName());
				   // "A003" also fails the "A001" test below and reaches its else branch, so it
				   // starts both the order detail screen and the dialog activity.
				   if(code.equals("A003")){ 
					   Intent intentd = new Intent(context, YXOrderDetailActivity.class);
					   intentd.putExtra("intent_orderid", contentObject.optString("oid", "0"));
					   // A receiver context has no activity task of its own, so starting an
					   // activity from it needs FLAG_ACTIVITY_NEW_TASK.
					   intentd.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					   context.startActivity(intentd);
				   }
				   if(code.equals("A001")){ 
					   // This check stops a burst of pushes from starting a second playback while
					   // one is still running.
					   if(!MediaUtils.isPlaying()){
							MediaUtils.playLocalAudio_UsingDescriptor(context, R.raw.music_file);
					   }
					   String title = jsonobject.optString("t", "消息提示");
					   Toast.makeText(context, title, Toast.LENGTH_LONG).show();
					   // Receivers registered for this action get the full JSON string plus push
					   // type 1, and can refresh their own views.
					   final Intent Bintent = new Intent();
					   Bintent.setAction("INTENT_PUSH_BROADCAST_ACTION");
					   Bintent.putExtra("intent_pushdata", content);
					   Bintent.putExtra("intent_pushtype", 1);
					   context.sendBroadcast(Bintent);
				   }else{
					   Intent intents = new Intent(context, YXGeTuiDialogActivity.class);
					   intents.putExtra("intent_pushdata", content);
					   intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					   context.startActivity(intents);
				   }
			} catch (Exception e) { 
			}
		 
		}
	 
	}

	@Override
	protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
		super.onNotification(context, title, summary, extraMap);
	}

	@Override
	protected void onNotificationOpened(Context context, String title, String summary, String extraMap){
		super.onNotificationOpened(context, title, summary, extraMap);
	}

	@Override
	protected void onNotificationRemoved(Context context, String msgIds){
		super.onNotificationRemoved(context, msgIds);
	}
}
