/*
 * Static wrappers over android.util.Log that forward a message only when the stage constant equals
 * 0; any other stage value drops it. The i, w, d, e and v methods all log under one fixed tag,
 * while info tags with a class's simple name and first discards a null class or a null or empty
 * message. Because currentStage is set to RELEASE (3), none of these methods writes anything as
 * the code stands.
 */
package com.soldador.soldador_server.util;

import android.util.Log;

public final class YXLog {
	/**
	 * Not instantiable; every member is static.
	 */
	private YXLog() {

	}

	/**
	 * These stage values are the ones the switch case labels test, and only DEVELOP's value 0
	 * leads to a Log call.
	 */
	private final static int DEVELOP = 0;
	private final static int DEBUG = 1;
	private final static int BATE = 2;
	private final static int RELEASE = 3;

	private final static String TAG = "SOLDADOR_SERVER";

	/**
	 * Setting this to DEVELOP (0) is the only way any method here logs; 1, 2, 3 and any other
	 * value land in empty cases.
	 */
	private final static int currentStage = RELEASE;

	public static void i(String msg) {
		switch (currentStage) {
		case 0:
			Log.i(TAG, msg);
			break;
		case 1:

			break;
		case 2:

			break;
		case 3:

			break;
		default:

			break;
		}
	}

	public static void i(String msg, Throwable tr) {
		switch (currentStage) {
		case 0:
			Log.i(TAG, msg, tr);
			break;
		case 1:

			break;
		case 2:

			break;
		case 3:

			break;
		default:

			break;
		}
	}

	public static void w(String msg) {
		switch (currentStage) {
		case 0:
			Log.w(TAG, msg);
			break;
		case 1:

			break;
		case 2:

			break;
		case 3:

			break;
		default:

			break;
		}
	}

	public static void w(String msg, Throwable tr) {
		switch (currentStage) {
		case 0:
			Log.w(TAG, msg, tr);
			break;
		case 1:

			break;
		case 2:

			break;
		case 3:

			break;
		default:

			break;
		}
	}

	public static void d(String msg) {
		switch (currentStage) {
		case 0:
			Log.d(TAG, msg);
			break;
		case 1:

			break;
		case 2:

			break;
		case 3:

			break;
		default:

			break;
		}
	}

	public static void d(String msg, Throwable tr) {
		switch (currentStage) {
		case 0:
			Log.d(TAG, msg, tr);
			break;
		case 1:

			break;
		case 2:

			break;
		case 3:

			break;
		default:

			break;
		}
	}

	public static void e(String msg) {
		switch (currentStage) {
		case 0:
			Log.e(TAG, msg);
			break;
		case 1:

			break;
		case 2:

			break;
		case 3:

			break;
		default:

			break;
		}
	}

	public static void e(String msg, Throwable tr) {
		switch (currentStage) {
		case 0:
			Log.e(TAG, msg, tr);
			break;
		case 1:

			break;
		case 2:

			break;
		case 3:

			break;
		default:

			break;
		}
	}

	public static void v(String msg) {
		switch (currentStage) {
		case 0:
			Log.v(TAG, msg);
			break;
		case 1:

			break;
		case 2:

			break;
		case 3:

			break;
		default:

			break;
		}
	}

	public static void v(String msg, Throwable tr) {
		switch (currentStage) {
		case 0:
			Log.v(TAG, msg, tr);
			break;
		case 1:

			break;
		case 2:

			break;
		case 3:

			break;
		default:

			break;
		}
	}

	public static void info(String msg) {
		// Tags with YXLog's own simple name, so every message sent through this overload appears
		// under "YXLog" rather than TAG.
		info(YXLog.class, msg);
	}

	public static void info(Class<?> clazz, String msg) {
		// This guard runs before the stage check, so null or empty input is dropped even in
		// DEVELOP.
		if (clazz == null || msg == null || "".equals(msg)) {
			return;
		}
		switch (currentStage) {
		case 0:
			Log.i(clazz.getSimpleName(), msg);
			break;
		case 1:

			break;
		case 2:

			break;
		case 3:

			break;
		default:

			break;
		}
	}

}
