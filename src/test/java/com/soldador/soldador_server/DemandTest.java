/*
 * Drives the technician's home through Robolectric against the stub server held by the base class.
 * home() logs in and waits until every tab's delayed load and pull have been answered. The static
 * helpers pull, rows, rowText and rowOf find a tab's list and read its rows, and OrderTest reuses
 * them too. Each test then acts as the technician would, by clicking, pulling, long pressing or
 * filling the price dialog, and checks both the views and the server's stored state. All waiting
 * runs the main looper on the test thread, so steps happen in the order written.
 */
package com.soldador.soldador_server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import com.soldador.soldador_server.fragment.YXOrderNewFragment;
import com.soldador.soldador_server.fragment.YXOrderTimeFragment;
import com.soldador.soldador_server.fragment.YXOrderYqFragment;
import com.soldador.soldador_server.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The technician's demands: the home's lists and counters, grabbing, ignoring, the detail and today's grabbed. */
public class DemandTest extends BackendTestCase {

	/** Seeded demands the technician is offered: 1 (air conditioner, the price is his to set) and 2 (washer, fixed price). */
	private static final String AIRCON = "空调清洗", WASHER = "洗衣机清洗";

	/**
	 * Logs in as the technician and returns the home only after its delayed loads have answered,
	 * so each test starts from settled lists.
	 */
	private static YXMianTechnicianActivity home() {
		logIn(TECHNICIAN, PASSWORD);
		YXMianTechnicianActivity home = next(YXMianTechnicianActivity.class);
		// the tabs load again 100 ms on behind a progress dialog, and on resume by a pull: let those
		// loads answer before a test acts on the lists
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		answered();
		// Only tabs whose view exists and holds the order list are waited on; a tab that has not
		// built its view yet has a null view and is skipped.
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			View list = f.getView() == null ? null : f.getView().findViewById(R.id.order_base_listview);
			if (list != null) refreshed((PullToRefreshListView) list);
		}
		return home;
	}

	/** Waits until the list's pull has been answered (its header's progress bar is gone). */
	static void refreshed(PullToRefreshListView p) {
		// While the header's progress bar is still visible, the pull's request has not answered.
		idleUntil(() -> p.findViewById(R.id.pull_to_refresh_header_progressbar).getVisibility() != View.VISIBLE);
	}

	/**
	 * Finds the tab by fragment class among the fragments the manager holds and throws if none
	 * matches, so the caller must first make that tab exist.
	 */
	static PullToRefreshListView pull(FragmentActivity a, Class<? extends Fragment> tab) {
		for (Fragment f : a.getSupportFragmentManager().getFragments())
			if (tab.isInstance(f)) return (PullToRefreshListView) f.getView().findViewById(R.id.order_base_listview);
		throw new AssertionError("no tab " + tab);
	}

	/** The list's rows once loaded (the loading footer is the list's last item). */
	static ListView rows(PullToRefreshListView p, int count) {
		ListView list = p.getRefreshableView();
		// The count check subtracts one for the footer: with 2 demands the list reports 3 items.
		// Waiting for an exact count also waits out a page that is still loading.
		idleUntil(() -> list.getAdapter() != null && list.getCount() - 1 == count);
		return list;
	}

	/** A finger pulls the list down from its top and lets go. */
	static void pullDown(PullToRefreshListView p) {
		// Down at y 10, moves to 60 and then 600, up at 600, with x fixed at 50: a long downward
		// drag from the top, so that letting go starts the list's refresh.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 60 }, { MotionEvent.ACTION_MOVE, 600 },
				{ MotionEvent.ACTION_UP, 600 } })
			p.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 50, e[1], 0));
		// Runs the work the release posted, such as starting the refresh.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String rowText(ListView list, int i, int id) {
		return ((TextView) row(list, i).findViewById(id)).getText().toString();
	}

	/**
	 * A linear search over the data rows that stops before the footer. It matches by prefix
	 * because titles carry a suffix, for example the washer's kind and count.
	 */
	static int rowOf(ListView list, String title) {
		for (int i = 0; i < list.getCount() - 1; i++)
			if (rowText(list, i, R.id.title_tv).startsWith(title)) return i;
		throw new AssertionError("no row " + title);
	}

	/**
	 * The most recently shown dialog; callers read it right after the tap that opens one.
	 */
	private static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void homeListsOfferedDemandsBySortWithCountersPagingAndPull() {
		YXMianTechnicianActivity home = home();
		// Both seeded demands are offered, and the washer comes first in the newest tab.
		ListView fresh = rows(pull(home, YXOrderNewFragment.class), 2);
		assertEquals(WASHER + "   (滚筒×1)", rowText(fresh, 0, R.id.title_tv));
		assertEquals("滚筒洗衣机有异味", rowText(fresh, 0, R.id.remark_tv));
		assertEquals("抢单", rowText(fresh, 0, R.id.qiang_btn));
		assertEquals("今日已抢0单", text(home, R.id.qiang_num));
		assertEquals("1个订单进行中", text(home, R.id.jxz_num));
		// by appointment time: the air conditioner's is a day sooner
		click(home, R.id.timeorder_tv);
		assertTrue(rowText(rows(pull(home, YXOrderTimeFragment.class), 2), 0, R.id.title_tv).startsWith(AIRCON));

		// new demands arrive: a pull shows them, a page at a time
		for (int i = 0; i < 11; i++)
			server.placeDemand("13700000003", 1, 2, 1, "西湖区文三路" + i + "号", "");
		// The new tab has not seen the 11 new demands until it is pulled.
		PullToRefreshListView p = pull(home, YXOrderNewFragment.class);
		pullDown(p);
		// Only the first page of 10 rows shows, although 13 demands exist, and the newest placed
		// (number 10) leads.
		ListView list = rows(p, 10);
		assertEquals("西湖区文三路10号", rowText(list, 0, R.id.address_tv));
		// Selecting the last data row (count - 2, just above the footer), then reporting the
		// scroll as idle, makes the list ask for its next page; the 100 ms let the selection take
		// effect first.
		list.setSelection(list.getCount() - 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		p.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The second page brings in the rest, 11 new plus 2 seeded = 13.
		rows(p, 13);
	}

	@Test
	public void grabAskingThePriceThenTheListAndCountersUpdate() {
		YXMianTechnicianActivity home = home();
		ListView list = rows(pull(home, YXOrderNewFragment.class), 2);
		row(list, rowOf(list, AIRCON)).findViewById(R.id.qiang_btn).performClick();
		Dialog price = dialog();
		// The price dialog opens filled with a proposed price and unit for the air conditioner,
		// whose price the technician sets.
		assertEquals("80", ((TextView) price.findViewById(R.id.et_price)).getText().toString());
		assertEquals("台", ((TextView) price.findViewById(R.id.et_price_unit)).getText().toString());
		((TextView) price.findViewById(R.id.et_price)).setText("0");
		price.findViewById(R.id.btn_confrim).performClick();
		waitForToast("请填写价格");
		((TextView) price.findViewById(R.id.et_price)).setText("95");
		((TextView) price.findViewById(R.id.et_price_unit)).setText("");
		price.findViewById(R.id.btn_confrim).performClick();
		waitForToast("请填写价格单位");
		((TextView) price.findViewById(R.id.et_price_unit)).setText("台");
		price.findViewById(R.id.btn_confrim).performClick();
		waitForToast("抢单成功");
		assertFalse(price.isShowing());
		// The grab is stored with status 30 and the entered price of 95, and the manager's ucoins
		// read 98 afterwards.
		assertEquals(30, server.notice(1, TECHNICIAN).status);
		assertEquals("95", server.notice(1, TECHNICIAN).customPrice);
		assertEquals(98, server.user(MANAGER).ucoins);
		// The grabbed demand leaves the list, one row remains, and the day's counter rises to one.
		rows(pull(home, YXOrderNewFragment.class), 1);
		idleUntil(() -> text(home, R.id.qiang_num).equals("今日已抢1单"));
	}

	@Test
	public void grabRefusedShowsTheServersReason() {
		YXMianTechnicianActivity home = home();
		ListView list = rows(pull(home, YXOrderNewFragment.class), 2);
		// Cancelled on the server after the list loaded, so the row is stale and the grab reaches
		// a server that refuses it.
		server.cancelDemand(2);
		row(list, rowOf(list, WASHER)).findViewById(R.id.qiang_btn).performClick();
		waitForToast("该需求已失效");
		// The notice keeps status 20, so the refused grab changed nothing stored.
		assertEquals(20, server.notice(2, TECHNICIAN).status);
	}

	@Test
	public void longPressIgnoresADemandWithoutOpeningIt() {
		YXMianTechnicianActivity home = home();
		PullToRefreshListView p = pull(home, YXOrderNewFragment.class);
		ListView list = rows(p, 2);
		int washer = rowOf(list, WASHER);
		// a press held past the long-press time, then let go
		View item = list.getChildAt(washer).findViewById(R.id.item_layout);
		item.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		item.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idle();
		Dialog confirm = dialog();
		assertEquals("确认要忽略此预约吗？", ((TextView) confirm.findViewById(R.id.showcontnt_tv)).getText().toString());
		confirm.findViewById(R.id.btn_confrim).performClick();
		// Confirming leaves one row and marks the notice ignored on the server. No detail screen
		// starts, so the press was not also taken as a click.
		rows(p, 1);
		assertTrue(server.notice(2, TECHNICIAN).ignored);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// A fresh pull still returns one row, so the server keeps the ignore and it does not live
		// only in the list.
		pullDown(p);
		refreshed(p);
		assertEquals(1, rows(p, 1).getCount() - 1);
	}

	@Test
	public void detailShowsTheDemandWithItsAttachmentsAndGrabsIt() {
		// Two pictures and an audio note are attached before login; the last argument, 12 for the
		// audio, reappears as the length shown in the detail.
		server.attachToDemand(2, "a.jpg", new byte[] { 1 }, 0);
		server.attachToDemand(2, "b.jpg", new byte[] { 2 }, 0);
		server.attachToDemand(2, "note.amr", new byte[] { 3 }, 12);
		YXMianTechnicianActivity home = home();
		ListView list = rows(pull(home, YXOrderNewFragment.class), 2);
		row(list, rowOf(list, WASHER)).findViewById(R.id.item_layout).performClick();
		YXDemandDetailActivity detail = next(YXDemandDetailActivity.class);
		// Waiting on the picture count, which counts the two images but not the audio, ensures the
		// detail's data has arrived before the other fields are read.
		idleUntil(() -> text(detail, R.id.img_text_count).equals("共2张"));
		assertEquals("刘先生", text(detail, R.id.tv_usernick));
		assertEquals(WASHER, text(detail, R.id.tv_server));
		assertEquals("滚筒", text(detail, R.id.tv_standValueName));
		assertEquals("浙江省杭州市西湖区天目山路200号", text(detail, R.id.tv_server_address));
		assertEquals("12″", text(detail, R.id.tv_audio_length));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.audio_fl).getVisibility());

		click(detail, R.id.image_fl);
		// The image pager receives both image paths.
		assertEquals(2, next(YXImagePagerActivity.class).getIntent().getStringArrayExtra("intent_images").length);

		click(detail, R.id.button_submit);
		waitForToast("抢单成功");
		// A grab from the detail screen also finishes that screen.
		assertTrue(detail.isFinishing());
		assertEquals(30, server.notice(2, TECHNICIAN).status);
	}

	@Test
	public void todaysGrabbedShowsWhatTheCustomerDecided() {
		YXMianTechnicianActivity home = home();
		ListView list = rows(pull(home, YXOrderNewFragment.class), 2);
		row(list, rowOf(list, WASHER)).findViewById(R.id.qiang_btn).performClick();
		waitForToast("抢单成功");
		// The customer picks this technician after the grab, so today's grabbed list shows the row
		// as chosen.
		server.chooseTechnician(2, TECHNICIAN);
		click(home, R.id.todayqang_layout);
		YXOrderYxActivity today = next(YXOrderYxActivity.class);
		ListView grabbed = rows(pull(today, YXOrderYqFragment.class), 1);
		assertEquals("被选中", rowText(grabbed, 0, R.id.qiang_btn));
	}
}
