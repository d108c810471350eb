/*
 * Tests the technician's order-taking settings screen against the stub server. The tests cover the
 * checks made before starting work (an area must be chosen and at least one service must be on),
 * toggling service items, starting work either at the device's own fix or at an area found by
 * address search, and stopping work. The device fix comes from Robolectric's LocationManager
 * shadow, which the stub LocationClient reads. Results are checked in two places: the server's
 * live user record and the local "prefs_key_works" preference.
 */
package com.soldador.soldador_server;

import static com.soldador.soldador_server.StaffTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.soldador.soldador_server.util.YXUtils;
import com.soldador.stubserver.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Order-taking settings (接单设置): service areas, service items, start and stop work. */
public class WorkSettingTest extends BackendTestCase {

	/**
	 * Logs in as the technician and opens the settings screen from the home screen's left button.
	 * It then waits until the button reads 开工 and both lists have loaded: exactly two service rows
	 * and at least one area row. Tests must not touch the rows before that.
	 */
	private static YXJieDanSettingActivity openSettings() {
		logIn(TECHNICIAN, PASSWORD);
		YXMianTechnicianActivity home = next(YXMianTechnicianActivity.class);
		settle();
		click(home, R.id.left_tv);
		// Builds the screen from the intent that the home tap started.
		YXJieDanSettingActivity set = open(YXJieDanSettingActivity.class, started(YXJieDanSettingActivity.class));
		idleUntil(() -> text(set, R.id.kaigong_btn).equals("开工") && list(set, R.id.serpro_listview).getAdapter().getCount() == 2
				&& list(set, R.id.serqy_list).getAdapter().getCount() > 0);
		return set;
	}

	/**
	 * Returns the server's live record, so reads made after an action see what the screen sent.
	 */
	private static Store.User tech() {
		return server.user(TECHNICIAN);
	}

	@Test
	public void startsWorkAtTheDeviceLocation() {
		// Without these permissions the stub LocationClient catches the SecurityException and
		// reports a failed fix at (0, 0).
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(30.25);
		here.setLongitude(120.16);
		// The stub picks the newest last-known location across all providers by time, so this fix
		// has to carry a current time.
		here.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		YXJieDanSettingActivity set = openSettings();
		ListView areas = list(set, R.id.serqy_list), services = list(set, R.id.serpro_listview);
		// Row 0 of the areas list is always the entry for locating the current area.
		assertEquals("定位当前区域", ((TextView) row(areas, 0).findViewById(R.id.quyu_tv)).getText().toString());

		click(set, R.id.kaigong_btn);
		// No area has been chosen yet, so starting is refused.
		assertEquals("请选择您的服务区域", toast());

		// Both service items off: work can't start; one on again.
		row(services, 0).findViewById(R.id.button).performClick();
		answered();
		row(services, 1).findViewById(R.id.button).performClick();
		answered();
		// With both items switched off, the server keeps no service on.
		assertTrue(tech().servicesOn.isEmpty());
		click(set, R.id.kaigong_btn);
		assertEquals("至少要选择一个服务内容", toast());
		row(services, 1).findViewById(R.id.button).performClick();
		answered();
		// Service row 1 corresponds to service id 2.
		assertTrue(tech().servicesOn.contains(2));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the next fix reports the device's location
		row(areas, 0).findViewById(R.id.area_layout).performClick();
		click(set, R.id.kaigong_btn);
		waitForToast("已开工");
		assertTrue(set.isFinishing());
		// RESULT_OK tells the opener that work has started.
		assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
		// The default is false here, so a pass proves the preference was actually written as true.
		assertTrue((Boolean) YXUtils.getPreferenceData("prefs_key_works", false));
		assertTrue(tech().working);
		// workX holds the longitude and workY holds the latitude.
		assertEquals(120.16, tech().workX, 1e-6);
		assertEquals(30.25, tech().workY, 1e-6);

		// Opened again while working, the screen stops work.
		YXJieDanSettingActivity again = open(YXJieDanSettingActivity.class);
		idleUntil(() -> text(again, R.id.kaigong_btn).equals("收工"));
		click(again, R.id.kaigong_btn);
		waitForToast("已收工");
		assertFalse(tech().working);
		// The default is true here, so a pass proves the preference was written as false and is
		// not simply missing.
		assertFalse((Boolean) YXUtils.getPreferenceData("prefs_key_works", true));
	}

	@Test
	public void anAreaFoundByAddressSearchIsKeptAndWorkStartsThere() {
		YXJieDanSettingActivity set = openSettings();
		click(set, R.id.search_view);
		Intent searchIntent = started(YXSeachActivity.class);
		YXSeachActivity search = open(YXSeachActivity.class, searchIntent);
		TextView key = search.findViewById(R.id.search_edit);
		// An empty key is rejected with a toast before any search runs.
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle();
		assertEquals("请输入要搜索的地址", toast());
		key.setText("不存在的地方");
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitForToast("未找到结果");
		key.setText("西湖");
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView places = list(search, R.id.pull_refresh_list);
		idleUntil(() -> places.getAdapter().getCount() == 3);
		places.performItemClick(row(places, 0), 0, 0);
		assertTrue(search.isFinishing());
		// Robolectric does not deliver the search screen's result, so the test hands its code and
		// intent to the settings screen.
		shadowOf(set).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

		ListView areas = list(set, R.id.serqy_list);
		// The kept place is added after the locate entry, as row 1.
		idleUntil(() -> areas.getAdapter().getCount() == 2);
		assertEquals("西湖文化广场", ((TextView) row(areas, 1).findViewById(R.id.quyu_tv)).getText().toString());
		// The chosen place is saved as the technician's first position, with x = longitude
		// 120.1706.
		Store.Position kept = tech().positions.get(0);
		assertEquals("西湖文化广场", kept.address);
		assertEquals(120.1706, kept.x, 1e-6);

		row(areas, 1).findViewById(R.id.area_layout).performClick();
		click(set, R.id.kaigong_btn);
		waitForToast("已开工");
		assertTrue(tech().working);
		// Starting work here marks that position with status 1 and takes its latitude, 30.2769, as
		// workY.
		assertEquals(1, kept.status);
		assertEquals(30.2769, tech().workY, 1e-6);
	}
}
