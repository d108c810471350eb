// Expects action "com.alibaba.sdk.android.push.RECEIVE", extras: "type" = message | notification | opened | removed; "content" (message body), "title", "summary", "extraMap" (Bundle of Strings for notification, String for opened), "msgIds" (removed).
// Stand-in for the Alibaba Cloud Push SDK's MessageReceiver: a BroadcastReceiver (named in the
// manifest) that hands each push broadcast to the callback its "type" extra names.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.HashMap;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String type = intent.getStringExtra("type");
		String title = intent.getStringExtra("title");
		String summary = intent.getStringExtra("summary");
		if ("message".equals(type)) {
			onMessage(context, new CPushMessage(intent.getStringExtra("content")));
		} else if ("notification".equals(type)) {
			Map<String, String> extraMap = new HashMap<String, String>();
			Bundle extras = intent.getBundleExtra("extraMap");
			if (extras != null) {
				for (String key : extras.keySet()) {
					extraMap.put(key, extras.getString(key));
				}
			}
			onNotification(context, title, summary, extraMap);
		} else if ("opened".equals(type)) {
			onNotificationOpened(context, title, summary, intent.getStringExtra("extraMap"));
		} else if ("removed".equals(type)) {
			onNotificationRemoved(context, intent.getStringExtra("msgIds"));
		}
	}

	protected void onMessage(Context context, CPushMessage message) {
	}

	protected void onNotification(Context context, String title, String summary,
			Map<String, String> extraMap) {
	}

	protected void onNotificationOpened(Context context, String title, String summary,
			String extraMap) {
	}

	protected void onNotificationRemoved(Context context, String msgIds) {
	}
}
