// Stand-in for the Alibaba Cloud Push SDK's CPushMessage: one pass-through (data) message.
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {
	private final String mContent;

	public CPushMessage(String content) {
		mContent = content;
	}

	public String getContent() {
		return mContent;
	}
}
