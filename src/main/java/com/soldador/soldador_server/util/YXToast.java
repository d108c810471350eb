/*
 * Shows toasts one at a time through a process-wide singleton: every showToast overload resolves
 * its text and duration, then posts a message to a Handler. The Handler's handleMessage cancels
 * the previous toast before showing the new one. init seeds the singleton with a given context;
 * otherwise getInstance builds it on first use from YXApplication.getInstance(). The Handler comes
 * from the no-argument constructor, so it binds to the looper of the thread that first creates the
 * instance, and toasts are shown on that thread.
 */
package com.soldador.soldador_server.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.soldador.soldador_server.application.YXApplication;

import java.text.MessageFormat;

public class YXToast {

	private final Context mContext;
	private final Handler mHandler;
	private Toast mLastToast;

	private static YXToast sInstance = null;

	/**
	 * Does nothing once an instance exists, so calling it after getInstance keeps the context
	 * chosen there.
	 */
	public static void init(Context context) {
		if (sInstance == null) {
			sInstance = new YXToast(context);
		}
	}

	public static YXToast getInstance() {
		if (sInstance == null) {
			synchronized (YXToast.class) {
				if (sInstance == null) {
					sInstance = new YXToast(YXApplication.getInstance());
				}
			}
		}

		return sInstance;
	}

	private YXToast(Context context) {
		mContext = context;
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Cancelling first means that in a rapid burst only the newest text stays on
				// screen.
				if (mLastToast != null) {
					mLastToast.cancel();
					mLastToast = null;
				}

				mLastToast = Toast.makeText(mContext, (String) msg.obj,
						msg.arg1);
				mLastToast.show();
			}

		};
	}

	public void showToast(String text) {
		showToast(text, Toast.LENGTH_SHORT);
	}

	public void showToast(int res) {
		showToast(mContext.getString(res));

	}

	/**
	 * 
	 * @param res
	 *            字符串资源ID
	 * @param duration
	 *            显示时长 {@link Toast#LENGTH_SHORT} 或 {@link Toast#LENGTH_LONG}
	 */
	public void showToast(int res, int duration) {
		showToast(mContext.getString(res), duration);
	}

	/**
	 * @param text
	 *            显示内容
	 * @param duration
	 *            显示时长 {@link Toast#LENGTH_SHORT} 或 {@link Toast#LENGTH_LONG}
	 */
	public void showToast(String text, int duration) {

		Message msg = Message.obtain(mHandler, 0, text);
		// Any duration other than the two Toast constants falls back to LENGTH_SHORT; for example,
		// 5000 becomes short.
		msg.arg1 = (duration == Toast.LENGTH_LONG || duration == Toast.LENGTH_SHORT) ? duration
				: Toast.LENGTH_SHORT;
		msg.sendToTarget();
	}

	/**
	 * 
	 * @param formatRes
	 *            格式化字符串资源ID
	 * @param params
	 *            格式化字符串参数
	 */
	public void showToast(int formatRes, Object[] params) {
		// MessageFormat expects {0}-style placeholders, not %s, and treats single quotes in the
		// resource as escape characters.
		String text = MessageFormat.format(mContext.getString(formatRes),
				params);
		showToast(text);
	}

	/**
	 * @param formatRes
	 *            格式化字符串资源ID
	 * @param params
	 *            格式化字符串参数
	 * @param duration
	 *            显示时长 {@link Toast#LENGTH_SHORT} 或 {@link Toast#LENGTH_LONG}
	 */
	public void showToast(int formatRes, Object[] params, int duration) {
		String text = MessageFormat.format(mContext.getString(formatRes),
				params);
		showToast(text, duration);
	}

}
