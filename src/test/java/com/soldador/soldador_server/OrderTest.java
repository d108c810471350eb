/*
 * Exercises the technician's order screens against the stub server. orders() reaches the order
 * manager through the home, tab() waits for a tab's delayed load using DemandTest's list helpers,
 * and detail() opens a row and waits until its customer name is filled. Tests change server state
 * between steps, by cancelling, clearing sessions or grabbing, and then check that the screens
 * react. They also check that the stored status moves from 30 to 40 to 50 only as the service is
 * started and ended.
 */
package com.soldador.soldador_server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.soldador.soldador_server.fragment.YXOrderAllFragment;
import com.soldador.soldador_server.fragment.YXOrderJxzFragment;
import com.soldador.soldador_server.fragment.YXOrderNewFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The technician's orders: the lists by status, the detail, starting and ending the service, the status history. */
public class OrderTest extends BackendTestCase {

	/** Seeded order 1: 刘先生 (13700000002) wants a standing air conditioner cleaned; it is ready for service. */
	private static final String CUSTOMER = "13700000002";

	private static YXOrderManagerActivity orders() {
		logIn(TECHNICIAN, PASSWORD);
		YXMianTechnicianActivity home = next(YXMianTechnicianActivity.class);
		click(home, R.id.hxz_layout);
		return next(YXOrderManagerActivity.class);
	}

	/** A tab's orders; a tab loads 100 ms after it shows. */
	private static ListView tab(YXOrderManagerActivity a, Class<? extends Fragment> tab, int count) {
		// Idling 100 ms first lets the tab's load start before the wait on its row count.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return DemandTest.rows(DemandTest.pull(a, tab), count);
	}

	private static YXOrderDetailActivity detail(ListView list, int row) {
		row(list, row).findViewById(R.id.item_layout).performClick();
		YXOrderDetailActivity d = next(YXOrderDetailActivity.class);
		// A filled name marks the detail's data as loaded.
		idleUntil(() -> text(d, R.id.nickname_tv).length() > 0);
		return d;
	}

	private static void confirm() {
		// Confirms the most recent dialog, the one the previous click opened.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confrim).performClick();
	}

	@Test
	public void listsByStatusAndTheCustomersPhone() {
		YXOrderManagerActivity a = orders();
		ListView going = tab(a, YXOrderJxzFragment.class, 1);
		assertEquals("准备服务", DemandTest.rowText(going, 0, R.id.orderstatu_tv));
		assertEquals("刘先生", DemandTest.rowText(going, 0, R.id.nickname_tv));
		click(a, R.id.all_tv);
		// The all tab also holds a second, already rated order at index 1.
		assertEquals("已评价", DemandTest.rowText(tab(a, YXOrderAllFragment.class, 2), 1, R.id.orderstatu_tv));

		row(going, 0).findViewById(R.id.userinfo_layout).performClick();
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + CUSTOMER, dial.getDataString());
		// a device that cannot dial copies the number
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		row(going, 0).findViewById(R.id.userinfo_layout).performClick();
		waitForToast(string(R.string.no_call_phone));
		ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		// The customer's number lands on the clipboard.
		assertEquals(CUSTOMER, clip.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void detailOfAnOrderFromADemandShowsItsFormPicturesAndPlace() {
		server.attachToDemand(2, "a.jpg", new byte[] { 1 }, 0);
		logIn(TECHNICIAN, PASSWORD);
		YXMianTechnicianActivity home = next(YXMianTechnicianActivity.class);
		ListView demands = DemandTest.rows(DemandTest.pull(home, YXOrderNewFragment.class), 2);
		row(demands, DemandTest.rowOf(demands, "洗衣机清洗")).findViewById(R.id.qiang_btn).performClick();
		waitForToast("抢单成功");
		// Choosing the technician turns the grab into an order and returns its id. The going tab
		// then has 2 rows, with the new order first.
		int id = server.chooseTechnician(2, TECHNICIAN);
		click(home, R.id.hxz_layout);
		YXOrderManagerActivity a = next(YXOrderManagerActivity.class);
		YXOrderDetailActivity d = detail(tab(a, YXOrderJxzFragment.class, 2), 0);
		assertEquals(string(R.string.orderdetail_qrcg), text(d, R.id.orderstatu_tv));
		assertEquals(CUSTOMER, text(d, R.id.phone_tv));
		assertEquals("洗衣机除垢", text(d, R.id.serpro_tv));
		assertEquals("X1", text(d, R.id.num_tv));
		assertEquals("订单编号:\t\t" + server.order(id).number, text(d, R.id.ordernum_tv));
		assertEquals("滚筒洗衣机有异味", text(d, R.id.liuyan_tv_unit));
		idleUntil(() -> text(d, R.id.img_text_count).equals("共1张"));
		assertEquals("开始服务", text(d, R.id.gopay_btn));

		click(d, R.id.look_address);
		// The map screen's text includes the order's coordinates, checked here by latitude.
		assertTrue(text(next(YXMapActivity.class), R.id.bmapView).contains("30.27"));
	}

	/** The device knows where it is; the location service reports it within its second. */
	private static void locate(Context c) {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLongitude(120.10);
		here.setLatitude(30.29);
		shadowOf((LocationManager) c.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		// Two seconds covers the location service's one-second report.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void startNeedsALocationFixThenEndThenTheHistory() {
		YXOrderDetailActivity d = detail(tab(orders(), YXOrderJxzFragment.class, 1), 0);
		click(d, R.id.gopay_btn);
		confirm();
		// With no known position the start is refused, and the order keeps status 30.
		waitForToast("对不起，您定位失败，不能开始服务");
		assertEquals(30, server.order(1).status);

		locate(d);
		click(d, R.id.gopay_btn);
		confirm();
		// Starting moves the order to 40. Each step waits on the server first and then on the
		// button or status text.
		idleUntil(() -> server.order(1).status == 40);
		idleUntil(() -> text(d, R.id.gopay_btn).equals("服务结束"));
		assertEquals("已开始服务", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.showcontnt_tv)).getText().toString());

		click(d, R.id.gopay_btn);
		confirm();
		// Ending moves the order to 50.
		idleUntil(() -> server.order(1).status == 50);
		idleUntil(() -> text(d, R.id.orderstatu_tv).equals("等待支付"));

		click(d, R.id.ll_states);
		YXOrderStatuActivity history = next(YXOrderStatuActivity.class);
		ListView list = history.findViewById(R.id.time_line_listview);
		// The history holds three entries, with the completion entry at index 0.
		idleUntil(() -> list.getAdapter().getCount() == 3);
		assertEquals("服务完成，等待付款", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.order_list_item_tittle)).getText().toString());
	}

	@Test
	public void historyThatFailedToLoadLoadsOnRetry() {
		YXOrderDetailActivity d = detail(tab(orders(), YXOrderJxzFragment.class, 1), 0);
		// Copies the session tickets and clears them, so the history request fails as logged out;
		// restoring the copy before the retry lets the reload succeed.
		Map<String, Integer> sessions = new HashMap<>(server.store().tickets);
		server.store().tickets.clear();
		click(d, R.id.ll_states);
		YXOrderStatuActivity history = next(YXOrderStatuActivity.class);
		waitForToast("登录已失效，请重新登录");
		server.store().tickets.putAll(sessions);
		// Tapping the empty view retries the load.
		click(history, R.id.empty);
		ListView list = history.findViewById(R.id.time_line_listview);
		// One history entry for an order that is ready to serve, and the loading dialog is closed
		// once it arrives.
		idleUntil(() -> list.getAdapter().getCount() == 1);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void startRefusedWhenTheCustomerCancelled() {
		YXOrderDetailActivity d = detail(tab(orders(), YXOrderJxzFragment.class, 1), 0);
		// Cancelled after the detail loaded, so the start reaches a server that refuses it and
		// status 20 is kept.
		server.cancelOrder(1);
		locate(d);
		click(d, R.id.gopay_btn);
		confirm();
		waitForToast("订单状态已改变，请刷新");
		assertEquals(20, server.order(1).status);
	}
}
