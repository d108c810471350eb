/*
 * Once installed as the handler for uncaught exceptions, it writes a crash record to preferences.
 * It then passes the exception on to the handler that was the default when the singleton was first
 * created. The record captures device, app version, message, stack, login ticket and network type
 * at the moment of the crash. getInstance builds the single instance lazily under a lock.
 */
package com.soldador.soldador_server.application;

import android.os.Build;

import com.soldador.soldador_server.bean.ErrorLogInfo;
import com.soldador.soldador_server.core.IYXNetStatusManager;
import com.soldador.soldador_server.core.impl.IYXConstants;
import com.soldador.soldador_server.util.YXUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Uncaught-exception handler: keeps the crash as an ErrorLogInfo under PREFS_KEY_CRASH_LOG with
 * PREFS_KEY_HAS_CRASH_LOG true (the splash screen uploads it on the next start), then hands the
 * exception on to the default handler that was in place before this one.
 */
public class YXCrashHandler implements Thread.UncaughtExceptionHandler {

	private static YXCrashHandler sInstance;
	private final Thread.UncaughtExceptionHandler mDefaultHandler;

	private YXCrashHandler() {
		// Read at the first getInstance. If this handler were already the default by then, the
		// check in uncaughtException keeps it from calling itself.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	public static synchronized YXCrashHandler getInstance() {
		if (sInstance == null) {
			sInstance = new YXCrashHandler();
		}
		return sInstance;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Any failure while saving is swallowed, so the exception still reaches the earlier
		// handler.
		try {
			saveCrashLog(ex);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// Skipping self avoids endless recursion. With no earlier handler, nothing more is done
		// here.
		if (mDefaultHandler != null && mDefaultHandler != this) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	private void saveCrashLog(Throwable ex) {
		YXApplication app = YXApplication.getInstance();
		StringWriter stack = new StringWriter();
		ex.printStackTrace(new PrintWriter(stack));

		ErrorLogInfo info = new ErrorLogInfo();
		info.setAppMdf(Build.MANUFACTURER);
		info.setAppType("10");
		info.setAppVersion(YXUtils.getVersionName(app));
		info.setDevName(Build.MODEL);
		info.setOsName("Android");
		info.setOsVersion(Build.VERSION.RELEASE);
		info.setLogLevel("ERROR");
		// String.valueOf turns a null message into the text "null" rather than leaving the field
		// null.
		info.setERROR(String.valueOf(ex.getMessage()));
		info.setLogTitle(ex.toString());
		info.setLogStack(stack.toString());
		info.setLoginTicket(YXUtils.getTicket());
		IYXNetStatusManager net = app.getNetStatusManager();
		// Network type is set only when the manager reports a connection with a known status;
		// otherwise the field keeps ErrorLogInfo's default.
		if (net.isNetAvailable() && net.getNetStatu() != null) {
			info.setNetType(net.getNetStatu());
		}

		// Two separate writes: first the record itself, then the flag that marks it as waiting for
		// upload.
		YXUtils.savePreferenceData(IYXConstants.PREFS_KEY_CRASH_LOG, info);
		YXUtils.savePreferenceData(IYXConstants.PREFS_KEY_HAS_CRASH_LOG, true);
	}
}
