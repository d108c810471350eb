/*
 * Stores the backend address under the preference key http_url_methon and starts the splash
 * screen. It lets two seconds pass so the splash can move on, then builds whatever activity the
 * splash started and prints that screen's visible texts. Nothing is asserted; the printed tree is
 * the result.
 */
package com.soldador.soldador_server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldador.soldador_server.util.YXUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Runs the app from its launcher against a backend already running (-Dbackend.url, default
 * http://127.0.0.1:8080/) and prints the screen it reaches. Started by hand (README), not by the
 * test run.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void launch() {
		// Falls back to the local address when the system property is absent.
		YXUtils.savePreferenceData("http_url_methon", System.getProperty("backend.url", "http://127.0.0.1:8080/"));
		Activity screen = Robolectric.buildActivity(YXSplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// If the splash started nothing, the splash itself is printed.
		if (next != null) {
			screen = Robolectric.buildActivity(classOf(next), next).setup().get();
		}
		System.out.println("Screen reached: " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView(), "  ");
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Depth-first walk that skips an invisible view along with its whole subtree. It prints a text
	 * view's text, or its hint in brackets when the text is empty. The indent never grows, so the
	 * output is flat.
	 */
	private static void print(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && (((TextView) v).length() > 0 || ((TextView) v).getHint() != null)) {
			TextView t = (TextView) v;
			System.out.println(indent + v.getClass().getSimpleName() + ": " + (t.length() > 0 ? t.getText() : "[" + t.getHint() + "]"));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i), indent);
			}
		}
	}
}
