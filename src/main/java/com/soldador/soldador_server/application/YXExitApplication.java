/*
 * A process-wide singleton keeps the open activities in order of creation. The clear and exit
 * methods walk a copy of that list, because each finish can lead to removeActivity changing it.
 * isTopActivity is independent of the list and asks the system which app process is in front.
 */
package com.soldador.soldador_server.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Registry of the open activities (BaseActivity adds itself in onCreate and removes itself in
 * onDestroy), used to close them all or all but one.
 */
public class YXExitApplication {

	private static YXExitApplication sInstance;
	/**
	 * Holds strong references, so an activity stays here until removeActivity is called for it.
	 */
	private final List<Activity> mActivities = new LinkedList<Activity>();

	private YXExitApplication() {
	}

	public static synchronized YXExitApplication getInstance() {
		if (sInstance == null) {
			sInstance = new YXExitApplication();
		}
		return sInstance;
	}

	public void addActivity(Activity activity) {
		mActivities.add(activity);
	}

	public void removeActivity(Activity activity) {
		mActivities.remove(activity);
	}

	/**
	 * Finishes every open activity except those of the named class.
	 */
	public void clearOtherActivities(String className) {
		for (Activity activity : new ArrayList<Activity>(mActivities)) {
			// Compares fully qualified class names, so an exact class match is needed. A subclass
			// of the named class is finished too.
			if (!activity.getClass().getName().equals(className)) {
				activity.finish();
			}
		}
	}

	/**
	 * Finishes every open activity, then ends the app's process. code is the exit status the
	 * caller means (0: a normal exit); the process is ended by signal, which carries none.
	 */
	public void exitApp(int code) {
		for (Activity activity : new ArrayList<Activity>(mActivities)) {
			activity.finish();
		}
		// Cleared directly, because finish returns before onDestroy would remove each entry.
		mActivities.clear();
		// Runs right after finish is requested, so the activities' onDestroy may not get to run.
		Process.killProcess(Process.myPid());
	}

	/**
	 * Whether this app is in the foreground (its process is the one the user sees).
	 */
	public static boolean isTopActivity(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				// Only the process named after the package counts; other processes of the app are
				// not checked.
				if (context.getPackageName().equals(process.processName)) {
					return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		// Also false when the system returns no process list.
		return false;
	}
}
