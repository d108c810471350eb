package com.soldador.soldador_server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soldador.soldador_server.core.impl.IYXConstants;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.toast.YXToast;
import com.soldador.soldador_server.util.YXUtils;
import com.soldador.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Base of the job tests: the backend replacement runs once per class loader (the app reads its
 * address once), is reset to its seed before each test, and the app is pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestCase {

	protected static final String MANAGER = "13800000001", TECHNICIAN = "13800000002", PASSWORD = "123456";

	protected static BackendServer server;

	@Before
	public void pointAppAtBackend() throws Exception {
		if (server == null) {
			server = BackendServer.start(0);
		} else {
			server.reset();
		}
		YXUtils.savePreferenceData("http_url_methon", server.baseUrl());
	}

	/**
	 * Robolectric makes an Application per test in one class loader, while toast.YXToast may be set
	 * up once per process, and requests still in flight at a test's end would never be answered
	 * (the next test's identical request would wait on them): forget both.
	 */
	@BeforeClass
	public static void forgetProcessState() throws Exception {
		Field toast = YXToast.class.getDeclaredField("sInstance");
		toast.setAccessible(true);
		toast.set(null, null);
		HttpRequestManager.stop();
	}

	@After
	public void forgetProcessStateAfterTest() throws Exception {
		forgetProcessState();
	}

	/** Runs the main looper until the condition holds; replies arrive from the HTTP client's threads. */
	protected static void idleUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting on the app");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets pending requests answer: idles the main looper for about 300 ms. */
	protected static void settle() {
		for (int i = 0; i < 15; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the reply to a request the app sent behind its progress dialog: the dialog is gone. */
	protected static void answered() {
		idleUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	/** Waits until the app keeps the shop status the server answered (the "shopstatus" preference). */
	protected static void waitForShopStatus(int status) {
		idleUntil(() -> (Integer) YXUtils.getPreferenceData(IYXConstants.PREFS_KEY_SHOP_STATUS, 0) == status);
	}

	protected static <A extends Activity> A open(Class<A> cls) {
		return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	protected static <A extends Activity> A open(Class<A> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Waits for the screen the app starts next and checks its class; the intent can be answered with receiveResult. */
	protected static Intent started(Class<?> cls) {
		final Intent[] started = new Intent[1];
		idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertNotNull(started[0].getComponent());
		assertEquals(cls.getName(), started[0].getComponent().getClassName());
		return started[0];
	}

	/** Waits for the screen the app starts next, checks its class and opens it as Android would. */
	protected static <A extends Activity> A next(Class<A> cls) {
		return open(cls, started(cls));
	}

	/** A list's row view as its adapter gives it (headers included). */
	protected static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Logs in through the login screen, as a user does. */
	protected static void logIn(String phone, String password) {
		YXLoginActivity login = open(YXLoginActivity.class);
		type(login, R.id.username_edittext, phone);
		type(login, R.id.password_edittext, password);
		click(login, R.id.login_btn);
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void waitForToast(String text) {
		try {
			idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		} catch (AssertionError e) {
			throw new AssertionError("no toast \"" + text + "\", the latest is \"" + toast() + "\"");
		}
	}

	protected static String string(int resId) {
		return RuntimeEnvironment.getApplication().getString(resId);
	}
}
