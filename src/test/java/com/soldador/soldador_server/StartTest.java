/*
 * Checks start-up: with the guide flag preset, splash moves to login after two seconds of looper
 * time, and then the seeded manager and technician each log in and reach their own home.
 */
package com.soldador.soldador_server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.soldador.soldador_server.util.YXUtils;

import org.junit.Test;

import java.time.Duration;

/** The program's start: splash to login, and each seeded role's login to its home screen. */
public class StartTest extends BackendTestCase {

	@Test
	public void startsToLoginAndEachRoleReachesItsHome() {
		YXUtils.savePreferenceData("first_enter", "false"); // the guide seen (first start: AccountJobsTest)
		open(YXSplashActivity.class);
		// Two seconds of main-looper time lets splash run its delayed move to login.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		next(YXLoginActivity.class);

		logIn(MANAGER, PASSWORD);
		next(YXMianManagerActivity.class);

		logIn(TECHNICIAN, PASSWORD);
		next(YXMianTechnicianActivity.class);
	}
}
