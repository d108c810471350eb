/*
 * Checks the manager's shop income screen, the technician's profit screen and the per-project
 * income detail. The @Before gives two paid orders on different days, so each period selects a
 * known subset: 120 today, 90 yesterday, 210 together. Helpers read adapter rows past the list
 * headers, find the list of the tab the user sees, drive the date-range popup, and scroll to the
 * end to load the next page. Some expected totals depend on the real date, because a week or month
 * may or may not include yesterday.
 */
package com.soldador.soldador_server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soldador.soldador_server.pullrefresh.PullToRefreshListView;
import com.soldador.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.time.LocalDate;

/** The shop manager's income statistics, the technician's profit and the income detail per project. */
public class IncomeTest extends BackendTestCase {

	/** Order 1 (project 1, 120) is served and paid today; order 2 (project 2, 90) was placed and paid yesterday. */
	@Before
	public void incomeTodayAndYesterday() {
		synchronized (server.store()) {
			// Order 1 is set to status 50 with its label inside the lock, then paid through the
			// server outside it.
			server.store().setStatus(server.order(1), 50, "服务完成");
		}
		server.payOrder(1);
		synchronized (server.store()) {
			Store.Order o = server.order(2);
			// The chained assignment gives order 2 the same creation and payment time, 24 hours
			// before now, in the store's format.
			o.createTime = o.payTime = Store.fmt(System.currentTimeMillis() - 24L * 3600 * 1000);
		}
	}

	/** Lets the screens' delayed (100 ms) refreshes start, then waits for the condition. */
	private static void waitFor(java.util.function.BooleanSupplier done) {
		// Idling 200 ms, twice the screens' 100 ms delay, lets the posted refreshes start before
		// idleUntil checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		idleUntil(done);
	}

	private static void logInOnly(String phone) {
		logIn(phone, PASSWORD);
		// getNextStartedActivity also consumes the home that login started, so the test can open
		// the screen it wants itself.
		idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
	}

	/** Text of a view in the list's row (0 = first row below the headers). */
	private static String rowText(ListView list, int row, int id) {
		// Builds a fresh row (convertView null) at the adapter position after the headers, so it
		// reads adapter data rather than whatever rows are laid out.
		View v = list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list);
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static int rows(ListView list) {
		// Counts only data rows; for example, 12 items with 1 header and 1 footer give 10.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The list of the income tab the user sees. */
	private static ListView shownTab(YXUserIncomeActivity a) {
		return shownPull(a).getRefreshableView();
	}

	private static PullToRefreshListView shownPull(YXUserIncomeActivity a) {
		// The pager can hold fragments for several tabs; the one whose user-visible hint is set is
		// the tab on screen.
		for (Fragment f : a.getSupportFragmentManager().getFragments())
			if (f.getUserVisibleHint())
				return (PullToRefreshListView) f.getView().findViewById(R.id.pullToRefreshListView);
		throw new AssertionError("no tab shown");
	}

	/** In the date range picker on top, sets the start to yesterday (the end stays today) and confirms. */
	private static void confirmRangeFromYesterday() {
		// Expects the caller's click to have just opened the range popup, so the latest popup is
		// that one.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.yx_start_time_layout).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		LocalDate yesterday = LocalDate.now().minusDays(1);
		((DatePicker) picker.findViewById(R.id.datepicker)).updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1,
				yesterday.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles so the start date from the picker reaches the popup before its confirm button is
		// pressed.
		shadowOf(Looper.getMainLooper()).idle();
		pop.getContentView().findViewById(R.id.btn_confrim).performClick();
	}

	/** The user scrolls the list to its end, where the next page loads. */
	private static void loadNextPage(PullToRefreshListView pull) {
		ListView list = pull.getRefreshableView();
		// Scrolls by one list height at a time until the last item is visible, at most 20 times,
		// then reports an idle scroll state, which the pull list answers by loading the next page.
		for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getCount() - 1; i++)
			list.scrollListBy(list.getHeight());
		pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void managerSeesIncomeByPeriodAndRangeSearchesAndOpensATechniciansDetail() {
		logInOnly(MANAGER);
		YXManagerActivityIncome a = open(YXManagerActivityIncome.class);
		// Yesterday holds only order 2, so the total is 90.00 from one order.
		waitFor(() -> text(a, R.id.money_income).equals("90.00")); // opens on yesterday
		assertEquals("1", text(a, R.id.yx_server_num));
		assertEquals("1", text(a, R.id.yx_balance_text));
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.income_listview)).getRefreshableView();
		assertEquals("李师傅", rowText(list, 0, R.id.item_income_name));
		assertEquals("90.00", rowText(list, 0, R.id.item_income_money));

		click(a, R.id.yx_month);
		// On the 1st of the month yesterday falls in the previous month, leaving only today's
		// 120.00; otherwise 120 + 90 = 210.00. The week works the same way, with Monday (value 1)
		// as the edge.
		String month = LocalDate.now().getDayOfMonth() > 1 ? "210.00" : "120.00";
		waitFor(() -> text(a, R.id.money_income).equals(month));
		assertEquals(a.getResources().getColor(R.color.red), ((TextView) a.findViewById(R.id.yx_month)).getCurrentTextColor());
		click(a, R.id.yx_week);
		String week = LocalDate.now().getDayOfWeek().getValue() > 1 ? "210.00" : "120.00";
		// The balance text counts orders: 2 when the week holds both, otherwise 1.
		waitFor(() -> text(a, R.id.money_income).equals(week) && text(a, R.id.yx_balance_text).equals(week.equals("210.00") ? "2" : "1"));

		// custom range: from yesterday to today (the picker's default end)
		click(a, R.id.yx_user_define);
		confirmRangeFromYesterday();
		// A range from yesterday to today holds both orders: 210.00 over 2.
		waitFor(() -> text(a, R.id.money_income).equals("210.00") && text(a, R.id.yx_balance_text).equals("2"));

		// Position getHeaderViewsCount() is the first technician row.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		YXUserIncomeActivity detail = next(YXUserIncomeActivity.class);
		waitFor(() -> text(detail, R.id.nickname_tv).equals("李师傅"));
		assertEquals("(JS0001)", text(detail, R.id.jishi_code_tv));
		// The detail shows the all-time total, 210.0, with one decimal, unlike the two decimals of
		// the manager's list.
		assertEquals("210.0", text(detail, R.id.yx_cumulative_revenue_text));

		click(a, R.id.yx_search_layout);
		YXSeachJishiActivity search = next(YXSeachJishiActivity.class);
		type(search, R.id.search_edit, "李");
		((EditText) search.findViewById(R.id.search_edit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView found = ((PullToRefreshListView) search.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		waitFor(() -> rows(found) == 1);
		found.performItemClick(null, found.getHeaderViewsCount(), 0);
		YXUserIncomeActivity searched = next(YXUserIncomeActivity.class);
		waitFor(() -> text(searched, R.id.nickname_tv).equals("李师傅"));
	}

	@Test
	public void managersTechnicianListLoadsItsNextPageAtTheEnd() {
		synchronized (server.store()) {
			// Adds ten technicians to shop 1, so with the seeded one the shop has 11; the first
			// page shows 10, and the scroll loads the eleventh.
			for (int i = 0; i < 10; i++) {
				Store.User t = new Store.User();
				t.id = server.store().nextId();
				t.phone = "1390000000" + i;
				t.name = "技师" + i;
				t.shopId = 1;
				t.types.add("10");
				server.store().users.put(t.id, t);
			}
		}
		logInOnly(MANAGER);
		YXManagerActivityIncome a = open(YXManagerActivityIncome.class);
		PullToRefreshListView pull = (PullToRefreshListView) a.findViewById(R.id.income_listview);
		ListView list = pull.getRefreshableView();
		waitFor(() -> rows(list) == 10);
		loadNextPage(pull);
		waitFor(() -> rows(list) == 11);
		// The test expects the last one added, "技师9", as data row 10.
		assertEquals("技师9", rowText(list, 10, R.id.item_income_name));
	}

	@Test
	public void technicianSeesTodaysProfitAndIncomePerProjectForEachPeriod() {
		logInOnly(TECHNICIAN);
		YXTechnicianprofitActivity a = open(YXTechnicianprofitActivity.class);
		// Today's profit is order 1's 120.
		waitFor(() -> text(a, R.id.shouyi_tv).equals("120.0"));
		assertEquals("1", text(a, R.id.td_allordernum_tv)); // order 1 was placed today
		assertEquals("1", text(a, R.id.td_serviceorder_num_tv));
		assertEquals("0", text(a, R.id.td_quxiaoordernum_tv));

		click(a, R.id.lookdetail_btn);
		YXUserIncomeActivity d = next(YXUserIncomeActivity.class);
		waitFor(() -> text(d, R.id.nickname_tv).equals("李师傅"));
		// All-time revenue, order count and rating come from the server's totals for this
		// technician: 210 over 2 orders.
		assertEquals("210.0", text(d, R.id.yx_cumulative_revenue_text));
		assertEquals("2单", text(d, R.id.phone_tv));
		assertEquals("5.0", String.valueOf(((android.widget.RatingBar) d.findViewById(R.id.comm_one_score_rb)).getRating()));
		// The all tab lists both projects, today's 120 before yesterday's 90.
		waitFor(() -> rows(shownTab(d)) == 2); // all: both projects
		assertEquals("120.0", rowText(shownTab(d), 0, R.id.yx_item_money));
		assertEquals("90.0", rowText(shownTab(d), 1, R.id.yx_item_money));

		click(d, R.id.yx_yestreday);
		// The yesterday tab holds only order 2's project.
		waitFor(() -> rows(shownTab(d)) == 1 && rowText(shownTab(d), 0, R.id.yx_item_money).equals("90.0"));

		// custom: the picker opens on today..today
		click(d, R.id.yx_user_define);
		// The popup shows after the screen's delayed work, so it is awaited. Confirming it
		// unchanged uses today..today, leaving only project 1's 120.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		pop.findViewById(R.id.btn_confrim).performClick();
		waitFor(() -> rows(shownTab(d)) == 1 && rowText(shownTab(d), 0, R.id.yx_item_money).equals("120.0"));
	}

	@Test
	public void incomeDetailReloadsFromItsFirstPageAndKeepsItsTechnicianWhenRecreated() {
		synchronized (server.store()) { // ten more projects today: 12 in all, 11 today, 1 yesterday
			for (int p = 101; p <= 110; p++)
				server.store().newOrder(0, 51, server.user(TECHNICIAN), p, 0, 1, 10, "次", "", 0, 0, "", "", 10);
		}
		logInOnly(MANAGER);
		YXManagerActivityIncome a = open(YXManagerActivityIncome.class);
		ListView technicians = ((PullToRefreshListView) a.findViewById(R.id.income_listview)).getRefreshableView();
		// The manager's list holds only the seeded technician.
		waitFor(() -> rows(technicians) == 1);
		technicians.performItemClick(null, technicians.getHeaderViewsCount(), 0);
		// Rebuilds the detail screen from the intent the click started, through a controller so it
		// can be recreated at the end; setup runs it to resumed.
		ActivityController<YXUserIncomeActivity> c = Robolectric.buildActivity(YXUserIncomeActivity.class,
				started(YXUserIncomeActivity.class)).setup();
		YXUserIncomeActivity d = c.get();
		// 12 projects in all: the first page shows 10, and the next page brings 12.
		waitFor(() -> rows(shownTab(d)) == 10);
		loadNextPage(shownPull(d));
		waitFor(() -> rows(shownTab(d)) == 12);

		// back on a tab after another, it lists its first page again
		click(d, R.id.yx_yestreday);
		// Yesterday has 1 project. Back on all, the list shows 10 rather than the 12 loaded
		// before, so the tab reloaded from its first page.
		waitFor(() -> rows(shownTab(d)) == 1);
		click(d, R.id.yx_all_text);
		waitFor(() -> rows(shownTab(d)) == 10);

		// a new range after a later page of the old one lists the new range's first page
		click(d, R.id.yx_user_define);
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_confrim).performClick();
		// today..today holds 11 projects: 10 on the first page, 11 after the next page.
		waitFor(() -> rows(shownTab(d)) == 10);
		loadNextPage(shownPull(d));
		waitFor(() -> rows(shownTab(d)) == 11);
		click(d, R.id.yx_user_define);
		confirmRangeFromYesterday();
		// Yesterday..today holds all 12, but the new range shows only its first 10.
		waitFor(() -> rows(shownTab(d)) == 10);

		// recreated by the system, its tabs still list the technician's income
		c.recreate();
		waitFor(() -> rows(shownTab(c.get())) == 10);
	}
}
