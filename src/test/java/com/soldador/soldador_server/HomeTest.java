/*
 * Checks what each home screen shows after login, using data placed in the stub server's store,
 * and where the drawer entries lead. home() builds the activity from the intent that login started
 * and keeps its controller, so a test can pause and resume the screen. leadsTo clicks an entry and
 * reads the next started intent, and values reads the first data set of a line chart. Direct edits
 * to the store are made inside blocks synchronized on the store.
 */
package com.soldador.soldador_server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.soldador.soldador_server.toast.YXEditDialog;
import com.soldador.stubserver.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

/** Both homes and the side drawer. */
public class HomeTest extends BackendTestCase {

	/** Logs in and builds the home the app starts, keeping its controller to pause and resume it. */
	private static <A extends Activity> ActivityController<A> home(String phone, Class<A> cls) {
		logIn(phone, PASSWORD);
		// Building from the intent login started keeps whatever extras it carried.
		return Robolectric.buildActivity(cls, started(cls)).setup();
	}

	/** Clicks the entry and checks the screen it starts. */
	private static void leadsTo(Activity a, int id, Class<?> cls) {
		click(a, id);
		// Takes the next started intent off the queue, so each call checks only the screen its own
		// click opened.
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
	}

	private static float[] values(Activity a, int chartId) {
		// Expects the chart to have data with at least one set, and returns its y values in entry
		// order.
		List<Entry> ys = ((LineChart) a.findViewById(chartId)).getData().getDataSetByIndex(0).getYVals();
		float[] v = new float[ys.size()];
		for (int i = 0; i < v.length; i++)
			v[i] = ys.get(i).getVal();
		return v;
	}

	@Test
	public void managerHomeShowsTodayFiguresChartsAndUnreadCount() {
		synchronized (server.store()) {
			server.store().setStatus(server.order(1), 50, "服务完成");
		}
		server.payOrder(1); // 120 paid today; order 2 (90) was paid 3 days ago
		server.sendMessage(MANAGER, "通知", "欢迎");
		YXMianManagerActivity home = home(MANAGER, YXMianManagerActivity.class).get();
		// Idles past the home's delayed loads before polling for today's figure.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		idleUntil(() -> text(home, R.id.todaymoney_tv).equals("120.00"));

		assertEquals("710.00", text(home, R.id.tixian_tv)); // 500 seeded + 90 + 120
		assertEquals("1", text(home, R.id.todayallorder_tv));
		// The server's stored balance agrees with the figure shown.
		assertEquals(710.0, server.user(MANAGER).balance, 0.001);
		// Seven daily points with today last: index 6 holds today's 120, index 3 the 90 paid three
		// days back, and index 5 has nothing.
		float[] income = values(home, R.id.chart1), orders = values(home, R.id.chart2);
		assertEquals(7, income.length);
		assertEquals(120f, income[6], 0);
		assertEquals(90f, income[3], 0);
		assertEquals(0f, income[5], 0);
		assertEquals(1f, orders[6], 0);
		assertEquals(1f, orders[3], 0);
		// The seventh label of the first chart starts with today's two-digit day, for example 07
		// on the seventh of a month.
		String today = ((TextView) ((LinearLayout) home.findViewById(R.id.chart_lable1)).getChildAt(6)).getText().toString();
		assertTrue(today, today.startsWith(String.format("%02d", LocalDate.now().getDayOfMonth())));
		// The unread badge appears once the message count arrives, and it counts the one message
		// sent above.
		idleUntil(() -> home.findViewById(R.id.msgnum_tv).getVisibility() == View.VISIBLE);
		assertEquals("1", text(home, R.id.msgnum_tv));
	}

	@Test
	public void drawerEntriesLeadToTheirScreensAndStaffIsBlockedWhileShopIsRejected() {
		ActivityController<YXMianManagerActivity> c = home(MANAGER, YXMianManagerActivity.class);
		YXMianManagerActivity home = c.get();
		settle();
		leadsTo(home, R.id.shouyi_layout, YXManagerActivityIncome.class);
		leadsTo(home, R.id.mymoney_layout, YXMyTreasureActivity.class);
		leadsTo(home, R.id.server_layout, YXServerProjectActivity.class);
		leadsTo(home, R.id.zhanghu_layout, YXAccountManagerActivity.class);
		leadsTo(home, R.id.ll_shopmanager_layout, YXShopManagerActivity.class);
		leadsTo(home, R.id.userinfo_layout, YXQiYeManagerAccountActivity.class);
		leadsTo(home, R.id.message_layout, YXMessageActivtity.class);
		leadsTo(home, R.id.setting_layout, YXSettingAtivity.class);

		// The shop is rejected after the home has loaded; pausing and resuming brings the new
		// status in. The account entry then only shows the tips toast and starts nothing.
		server.rejectShop(1, "营业执照不清晰");
		c.pause().resume();
		waitForShopStatus(Store.SHOP_REJECTED);
		click(home, R.id.zhanghu_layout);
		assertEquals(string(R.string.shop_status_tips), toast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void technicianHomeShowsCountersTabsDrawerAndStartsAndStopsWork() {
		// Marks the technician's first notice as grabbed now (status 30) and gives him a saved
		// position, which the order settings later list as the second area.
		synchronized (server.store()) {
			Store s = server.store();
			Store.User tech = s.byPhone(TECHNICIAN);
			Store.Notice n = s.noticesFor(tech).get(0);
			n.status = 30;
			n.robTime = Store.now();
			Store.Position p = new Store.Position();
			p.id = s.nextId();
			p.address = "文三路100号";
			p.x = 120.13;
			p.y = 30.28;
			tech.positions.add(p);
		}
		ActivityController<YXMianTechnicianActivity> c = home(TECHNICIAN, YXMianTechnicianActivity.class);
		YXMianTechnicianActivity home = c.get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the tabs load 100 ms on
		idleUntil(() -> text(home, R.id.qiang_num).equals("今日已抢1单"));
		// The grabbed notice makes the day's count 1.
		assertEquals("1个订单进行中", text(home, R.id.jxz_num)); // order 1 is ready to serve
		idleUntil(() -> home.findViewById(R.id.msgnum_tv).getVisibility() == View.VISIBLE);
		assertEquals(String.valueOf(server.messages(TECHNICIAN).size()), text(home, R.id.msgnum_tv));

		click(home, R.id.timeorder_tv);
		// The appointment-time tab is the pager's second page.
		assertEquals(1, ((ViewPager) home.findViewById(R.id.order_pager)).getCurrentItem());
		assertTrue(home.findViewById(R.id.timeorder_tv).isSelected());
		leadsTo(home, R.id.todayqang_layout, YXOrderYxActivity.class);
		leadsTo(home, R.id.hxz_layout, YXOrderManagerActivity.class);
		// Entries that belong to the manager are hidden for a technician.
		assertEquals(View.GONE, home.findViewById(R.id.zhanghu_layout).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.mymoney_layout).getVisibility());
		leadsTo(home, R.id.shouyi_layout, YXTechnicianprofitActivity.class);
		leadsTo(home, R.id.userinfo_layout, YXQiYeJiShiAccountActivity.class);

		// start work: order settings, pick the saved area, start
		click(home, R.id.left_tv);
		// The home is paused while the settings screen is in front, and the resume below is what
		// lets it show the new working state on its left button.
		c.pause();
		YXJieDanSettingActivity setting = next(YXJieDanSettingActivity.class);
		ListView areas = (ListView) setting.findViewById(R.id.serqy_list);
		ListView services = (ListView) setting.findViewById(R.id.serpro_listview);
		// Waits for both lists to load: two areas, where index 1 is the position added above, and
		// at least one service.
		idleUntil(() -> areas.getAdapter().getCount() == 2 && services.getAdapter().getCount() > 0);
		areas.getAdapter().getView(1, null, areas).findViewById(R.id.area_layout).performClick();
		click(setting, R.id.kaigong_btn);
		waitForToast("已开工");
		assertTrue(server.user(TECHNICIAN).working);
		c.resume();
		assertEquals("收工", text(home, R.id.left_tv));

		// stop work from the home
		click(home, R.id.left_tv);
		// Stopping asks for confirmation in a YXEditDialog. Only a dialog still showing is
		// confirmed, since earlier dialogs stay in the shown list.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof YXEditDialog && d.isShowing()) d.findViewById(R.id.btn_confrim).performClick();
		waitForToast("已收工");
		assertFalse(server.user(TECHNICIAN).working);
		assertEquals("接单设置", text(home, R.id.left_tv));
	}
}
