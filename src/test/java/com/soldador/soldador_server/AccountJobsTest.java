/*
 * Drives the account flows end to end under Robolectric against the test server held by
 * BackendTestCase. These flows are a first start that has a stored crash log and an empty area
 * table, the guide and the login, login checks for each role, password reset and change, moving
 * the account to another phone, and switching the server environment. Each test moves through
 * screens with the shared helpers and idles the main looper until the server's store or a
 * preference changes. It then checks both the screens and the store. Edits to the store are made
 * while holding its monitor, through synchronized (server.store()).
 */
package com.soldador.soldador_server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import com.soldador.soldador_server.application.YXApplication;
import com.soldador.soldador_server.bean.ErrorLogInfo;
import com.soldador.soldador_server.util.YXUtils;
import com.soldador.stubserver.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

/** Start, log in, passwords, bound phone and the server environment. */
public class AccountJobsTest extends BackendTestCase {

	/**
	 * Advances the main looper's clock by two seconds, so anything the splash posted with a delay
	 * of up to that long runs; the caller then takes the started screen with next.
	 */
	private static void splash() {
		open(YXSplashActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** Waits until the area writes queued before now have run. */
	private static long areaRows() throws Exception {
		// AsyncTask.execute uses the default serial executor, so blocking on get() for this no-op
		// returns only after every task queued before it has run.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... v) {
				return null;
			}
		}.execute().get();
		return YXApplication.getInstance().GetAreaBeanDao().getCount();
	}

	@Test
	public void startUploadsTheCrashLogKeepsTheAreasAndOpensTheStoredLoginsHome() throws Exception {
		// Empties the area table so the start must fill it; the rows > 0 check below shows that
		// areas were fetched and stored.
		YXApplication.getInstance().GetAreaBeanDao().deleteAll();
		ErrorLogInfo log = new ErrorLogInfo();
		log.setLogTitle("java.lang.IllegalStateException: boom");
		// Seeds a crash log and its flag as a previous run would have left them; the splash sends
		// it and then clears both.
		YXUtils.savePreferenceData("PREFS_KEY_CRASH_LOG", log);
		YXUtils.savePreferenceData("PREFS_KEY_HAS_CRASH_LOG", true);

		splash();
		// Waits for both the upload and the removal of the stored log, so the assertions below do
		// not race either one.
		idleUntil(() -> !server.store().logs.isEmpty() && YXUtils.getPreferenceObjData("PREFS_KEY_CRASH_LOG") == null);
		Map<String, String> sent = server.store().logs.get(0);
		assertEquals("java.lang.IllegalStateException: boom", sent.get("logTitle"));
		assertEquals("10", sent.get("appType"));
		assertFalse((Boolean) YXUtils.getPreferenceData("PREFS_KEY_HAS_CRASH_LOG", false));
		// The area version preference reaching "1" marks the first area load as done; only then
		// are rows counted.
		idleUntil(() -> "1".equals(YXUtils.getPreferenceData("areaben_version", "0")));
		long rows = areaRows();
		assertTrue(rows > 0);

		// A first start shows the guide; its last page's button opens the login.
		YXGuiDeActivity guide = next(YXGuiDeActivity.class);
		// Index 3 is the fourth page, the one with the button that opens the login.
		guide.mViewPager.setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		View start = null;
		// The pager can hold several pages, each with a guide_startthree view, so the loop keeps
		// the one that is visible; if none is visible, start stays null and the click throws.
		for (int i = 0; i < guide.mViewPager.getChildCount(); i++) {
			View b = guide.mViewPager.getChildAt(i).findViewById(R.id.guide_startthree);
			if (b.getVisibility() == View.VISIBLE) start = b;
		}
		start.performClick();
		next(YXLoginActivity.class);
		assertTrue(guide.isFinishing());

		// Logged in, the next start goes to the role's home; the areas, already current, stay.
		logIn(MANAGER, PASSWORD);
		next(YXMianManagerActivity.class);
		// A second start with a stored login skips the guide and the login and goes straight to
		// the role's home.
		splash();
		next(YXMianManagerActivity.class);
		// The version moves to "2" while the row count equals the first run's, so this start
		// neither drops nor adds area rows.
		assertEquals("2", YXUtils.getPreferenceData("areaben_version", "0"));
		assertEquals(rows, areaRows());
	}

	@Test
	public void loginRefusesBadInputShowsTheServersMessageAndOpensEachRolesHome() {
		// Each row is phone, password and expected toast: a blank phone, a five-digit phone that
		// fails the format check, a blank password, and a password the server refuses with its own
		// message.
		String[][] refused = { { " ", PASSWORD, string(R.string.login_error_nouser) },
				{ "12345", PASSWORD, string(R.string.login_error_phone) },
				{ MANAGER, " ", string(R.string.login_error_nopwd) }, { MANAGER, "654321", "用户名或密码错误" } };
		for (String[] r : refused) {
			logIn(r[0], r[1]);
			waitForToast(r[2]);
		}
		// None of the refused attempts may start a screen.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// An independent technician (own single shop: types 31 and 10) gets the technician home.
		synchronized (server.store()) {
			// Replaces the technician's role types with 31 and 10, and the login must route this
			// pair to the technician home.
			server.user(TECHNICIAN).types.clear();
			server.user(TECHNICIAN).types.addAll(Arrays.asList("31", "10"));
		}
		logIn(TECHNICIAN, PASSWORD);
		next(YXMianTechnicianActivity.class);
	}

	@Test
	public void forgottenPasswordIsSetBySmsCodeAndLogsIn() {
		YXLoginActivity login = open(YXLoginActivity.class);
		click(login, R.id.forgetpwd_tv);
		YXNoLoginFindPwdActivity find = next(YXNoLoginFindPwdActivity.class);
		type(find, R.id.phone_edittext, "13900000009");
		click(find, R.id.yx_rerification_btn);
		// An unregistered number is refused before any code is sent.
		waitForToast("该手机号未注册");
		type(find, R.id.phone_edittext, TECHNICIAN);
		click(find, R.id.yx_rerification_btn);
		waitForToast(string(R.string.settingpwd_send_receive));
		// Types a code that surely differs from the one sent: 111111 if the server sent 000000,
		// otherwise 000000. This makes the wrong-code toast deterministic.
		type(find, R.id.rerification_edittext, "000000".equals(server.lastCode(TECHNICIAN)) ? "111111" : "000000");
		click(find, R.id.next_btn);
		waitForToast("验证码错误");
		type(find, R.id.rerification_edittext, server.lastCode(TECHNICIAN));
		click(find, R.id.next_btn);

		YXNoLoginSettingPwdActivity set = next(YXNoLoginSettingPwdActivity.class);
		// Checks are met in order. First "abc12" (5 chars) fails the length check. Then "abc123"
		// with the confirmation still "abc12" fails the match check. Finally both set to "abc123"
		// succeed.
		type(set, R.id.ed_pwd, "abc12");
		type(set, R.id.ed_pwd_again, "abc12");
		click(set, R.id.submint_btn);
		waitForToast(string(R.string.settingpwd_error_pwdlength));
		type(set, R.id.ed_pwd, "abc123");
		click(set, R.id.submint_btn);
		waitForToast(string(R.string.settingpwd_error_pwd_again));
		type(set, R.id.ed_pwd_again, "abc123");
		click(set, R.id.submint_btn);
		waitForToast(string(R.string.settingpwd_toast_phone));
		next(YXLoginActivity.class);
		// The store holds the new password exactly as it was submitted.
		assertEquals("abc123", server.user(TECHNICIAN).password);

		logIn(TECHNICIAN, "abc123");
		next(YXMianTechnicianActivity.class);
	}

	@Test
	public void loginPasswordIsChangedFromTheAccountScreen() {
		logIn(TECHNICIAN, PASSWORD);
		click(next(YXMianTechnicianActivity.class), R.id.userinfo_layout);
		YXQiYeJiShiAccountActivity account = next(YXQiYeJiShiAccountActivity.class);
		// Waits for the account screen to show its loaded code before moving on.
		idleUntil(() -> text(account, R.id.yx_code_text).length() > 0);
		click(account, R.id.pwd_layout);
		YXUpdatePwdActivity update = next(YXUpdatePwdActivity.class);
		// "000000" is taken as differing from PASSWORD, so the server refuses the old password;
		// only that field is retyped afterwards.
		type(update, R.id.oldpwd_edittext, "000000");
		type(update, R.id.newpwd_edittext, "newpass1");
		type(update, R.id.ed_pwd_again, "newpass1");
		click(update, R.id.submit_btn);
		waitForToast("原密码错误");
		type(update, R.id.oldpwd_edittext, PASSWORD);
		click(update, R.id.submit_btn);
		next(YXLoginActivity.class);
		assertEquals("newpass1", server.user(TECHNICIAN).password);
		// A successful change returns to the login with the stored ticket emptied, so the user
		// must log in again.
		assertEquals("", YXUtils.getTicket());

		logIn(TECHNICIAN, "newpass1");
		next(YXMianTechnicianActivity.class);
	}

	@Test
	public void boundPhoneIsChangedBySmsCodeOrPayPasswordAndTheNewPhoneLogsIn() {
		logIn(MANAGER, PASSWORD);
		click(next(YXMianManagerActivity.class), R.id.userinfo_layout);
		YXQiYeManagerAccountActivity account = next(YXQiYeManagerAccountActivity.class);
		click(account, R.id.yx_login_account_ll);
		click(next(YXUpPhoneStartActivity.class), R.id.bt_sms);
		YXUpPhoneChangeSMSActivity sms = next(YXUpPhoneChangeSMSActivity.class);
		click(sms, R.id.tv_send_code);
		// The code is read from the server's record of what it sent.
		idleUntil(() -> server.lastCode(MANAGER) != null);
		type(sms, R.id.ed_code, server.lastCode(MANAGER));
		click(sms, R.id.bt_change);
		YXUpPhoneEndActivity end = next(YXUpPhoneEndActivity.class);
		// The technician's number is already registered, so the server refuses to send a code to
		// it.
		type(end, R.id.ed_newphone, TECHNICIAN);
		click(end, R.id.sendcode_tv);
		waitForToast("该手机号已被注册");
		type(end, R.id.ed_newphone, "13900000001");
		click(end, R.id.sendcode_tv);
		waitForToast("发送成功");
		type(end, R.id.ed_code, server.lastCode("13900000001"));
		click(end, R.id.bt_bound);
		waitForToast("绑定成功");
		assertTrue(end.isFinishing());
		// The old number no longer finds a user because the same account moved to the new phone,
		// which still logs in with PASSWORD.
		assertNull(server.user(MANAGER));
		logIn("13900000001", PASSWORD);
		next(YXMianManagerActivity.class);

		// The second way: the pay password instead of an SMS code.
		synchronized (server.store()) {
			// The store keeps the pay password as Store.md5 of the digits, and the plain digits
			// are typed into the grid below.
			server.user("13900000001").payPwd = Store.md5("135790");
		}
		// Still logged in as the new number, the test opens the start screen directly and takes
		// the pay-password path.
		click(open(YXUpPhoneStartActivity.class), R.id.bt_payworld);
		YXUpPhoneChangePayWorldActivity pay = next(YXUpPhoneChangePayWorldActivity.class);
		type(pay, R.id.gridpasswordview1, "135790");
		click(pay, R.id.bt_change);
		end = next(YXUpPhoneEndActivity.class);
		type(end, R.id.ed_newphone, "13900000002");
		click(end, R.id.sendcode_tv);
		waitForToast("发送成功");
		type(end, R.id.ed_code, server.lastCode("13900000002"));
		click(end, R.id.bt_bound);
		waitForToast("绑定成功");
		assertNotNull(server.user("13900000002"));
	}

	@Test
	public void choosingAnotherEnvironmentKeepsItAndLogsOut() {
		logIn(MANAGER, PASSWORD);
		next(YXMianManagerActivity.class);
		// Keeps the ticket so the test can check below that the server dropped it on logout.
		String ticket = YXUtils.getTicket();
		YXSettingAtivity settings = open(YXSettingAtivity.class);
		click(settings, R.id.settinghuanjing_layout);
		YXHuanjingActivity huanjing = next(YXHuanjingActivity.class);
		android.widget.ListView list = huanjing.findViewById(R.id.hj_listview);
		try {
			// Picks the fourth entry of the environment list.
			list.performItemClick(null, 3, 3);
			idleUntil(() -> !YXUtils.isLogin());
			assertEquals("https://app.example/", YXUtils.getPreferenceData("http_url_methon", ""));
		} finally {
			// Puts the URL preference back to the test server's address whether or not the checks
			// above pass.
			YXUtils.savePreferenceData("http_url_methon", server.baseUrl());
		}
		synchronized (server.store()) {
			// Choosing the environment logged out on the server as well, so the old ticket is gone
			// from the store.
			assertFalse(server.store().tickets.containsKey(ticket));
		}
		assertTrue(huanjing.isFinishing());
	}
}
