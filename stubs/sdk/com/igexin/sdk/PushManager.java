// Stand-in for the GeTui push SDK's PushManager. Messages reach the app as broadcasts to the
// receiver the manifest names (extras "action" 10001 with "payload"/"taskid"/"messageid", or 10002
// with "clientid"); this class only takes the app's receipt for a message.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
	private static final PushManager INSTANCE = new PushManager();

	public static PushManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Reports that message messageid of task taskid got action actionId. There is no push server
	 * to tell, so the receipt is accepted when it names both the task and the message.
	 */
	public boolean sendFeedbackMessage(Context context, String taskid, String messageid,
			int actionId) {
		return taskid != null && taskid.length() > 0 && messageid != null
				&& messageid.length() > 0;
	}
}
