/*
 * Posts toast requests as Messages to a Handler built in the private constructor, so any thread
 * can call showToast while the toast itself is made on the Handler's thread. init must run once,
 * on a thread with a Looper such as the main thread, before getInstance is used. A second init or
 * an early getInstance throws IllegalStateException.
 */
package com.soldador.soldador_server.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.text.MessageFormat;

/**
 * 实现在任意线程都能弹出Toast
 * 
 */
public class YXToast {

	private final Context mContext;
	private static YXToast sInstance;
	private int duration = 0;

	@SuppressLint("HandlerLeak")
	private YXToast(Context context) {

		mContext = context;
		// The no-argument Handler binds to the calling thread's Looper and throws if that thread
		// has none.
		mHandler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				// arg1 为显示时长，未指定时为 0（LENGTH_SHORT）
				Toast.makeText(mContext, (String) msg.obj,
						msg.arg1).show();
			}
		};
	}

	private final Handler mHandler;

	/**
	 * 只需初始化一次
	 */
	public static void init(Context context) {
		if (null != sInstance) {
			throw new IllegalStateException("CMYToast has been inited.");
		}

		sInstance = new YXToast(context);
	}

	public static YXToast getInstance() {
		if (null == sInstance) {
			throw new IllegalStateException("CMYToast has not been inited.");
		}
		return sInstance;
	}

	public void showToast(String message) {

		// arg1 stays 0 here, which equals Toast.LENGTH_SHORT.
		Message msg = Message.obtain(mHandler, 0, message);
		msg.sendToTarget();
	}

	public void showToast(int resId) {

		Message msg = Message.obtain(mHandler, 0, mContext.getString(resId));
		msg.sendToTarget();
	}

	public void showToast(int resId, int duration) {
		Message msg = Message.obtain(mHandler, 0, mContext.getString(resId));
		msg.arg1 = duration;
		msg.sendToTarget();
	}

	public void showToast(String message, int duration) {
		Message msg = Message.obtain(mHandler, 0, message);
		msg.arg1 = duration;
		msg.sendToTarget();
	}

	public void showToast(int formatRes, Object[] params) {

		// MessageFormat fills numbered slots, e.g. the pattern "{0} of {1}" with {2, 5} gives "2
		// of 5".
		Message msg = Message.obtain(mHandler, 0,
				MessageFormat.format(mContext.getString(formatRes), params));
		msg.sendToTarget();
	}
}
