/*
 * Covers the manager's wallet: the overview, the balance summary and history, and top-up. It also
 * covers the U-coin summary, history and search, and buying U-coins from the balance or through a
 * third-party payment. Expected figures are taken from the backend Store before the screens act
 * and compared with it again after. Some tests add records under the store's lock before opening
 * any screen. The helpers read lists as plain text: rows renders every adapter row, fragmentRows
 * finds a pager's fragment of a class, and scrollToEnd and showPage drive the paging and the
 * delayed loads that the screens wait on.
 */
package com.soldador.soldador_server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.soldador.soldador_server.fragment.YXUBDetailExpenditureFragment;
import com.soldador.soldador_server.fragment.YXUBDetailIncomeFragment;
import com.soldador.soldador_server.gridpasswordview.GridPasswordView;
import com.soldador.soldador_server.pullrefresh.PullToRefreshListView;
import com.soldador.soldador_server.toast.YXEditDialog;
import com.soldador.soldador_server.util.YXStringUtils;
import com.soldador.stubserver.Store;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The wallet: overview, balance, its history, top-up, U-coins and buying them. */
public class WalletTest extends BackendTestCase {

	/** Logs the manager in and opens the wallet from the home screen's drawer. */
	static YXMyTreasureActivity openWallet() {
		logIn(MANAGER, PASSWORD);
		YXMianManagerActivity home = next(YXMianManagerActivity.class);
		click(home, R.id.mymoney_layout);
		return next(YXMyTreasureActivity.class);
	}

	/** The texts of a list's rows, one line per row, its TextViews joined by " ". */
	static String rows(ListView list) {
		Adapter a = list.getAdapter();
		if (a instanceof HeaderViewListAdapter) {
			// Headers and footers wrap the adapter; unwrapping it keeps those rows out of the
			// text.
			a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		}
		StringBuilder b = new StringBuilder();
		// A null adapter and an empty one both give an empty string, which the no-match search
		// relies on.
		for (int i = 0; a != null && i < a.getCount(); i++) {
			// Each row is built fresh by the adapter rather than read from the screen, so rows
			// scrolled out of view are included too.
			texts(a.getView(i, null, list), b);
			b.append('\n');
		}
		return b.toString();
	}

	private static void texts(View v, StringBuilder b) {
		// Only visible TextViews count, so hidden labels stay out; each text is followed by a
		// space, which is why an amount reads as "购买U币 -50.0".
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
			b.append(((TextView) v).getText()).append(' ');
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), b);
			}
		}
	}

	/** The rows of the pull-to-refresh list (id order_base_listview, else listId) in the activity's fragment of the class. */
	static String fragmentRows(FragmentActivity a, Class<? extends Fragment> cls, int... listId) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			// A fragment without a view yet is skipped; if none matches, the empty string is
			// returned, so an idleUntil around this keeps waiting.
			if (cls.isInstance(f) && f.getView() != null) {
				// listId is optional, and its first value replaces the default
				// order_base_listview.
				int id = listId.length > 0 ? listId[0] : R.id.order_base_listview;
				return rows(((PullToRefreshListView) f.getView().findViewById(id)).getRefreshableView());
			}
		}
		return "";
	}

	/** Scrolls the list to its last row and lets it come to rest, as a user's fling does. */
	static void scrollToEnd(PullToRefreshListView pull) {
		ListView list = pull.getRefreshableView();
		for (int i = 0; i < list.getCount(); i++) {
			// Scrolling half a height once per row is more than enough to reach the last row.
			list.scrollListBy(list.getHeight() / 2);
		}
		// The idle scroll state is sent to the pull list directly, and the search test relies on
		// this to load its next page.
		pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Lets a pager's newly shown fragment start its delayed load. */
	static void showPage() {
		// 100 ms of looper time covers the fragment's delayed start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	@Test
	public void walletShowsBalanceAndUcoinsAndBalanceSummary() {
		Store.User u = server.user(MANAGER);
		// Formatted to two decimals as the screen shows it; for example, 123.4 becomes "123.40".
		String balance = String.format("%.2f", u.balance);
		YXMyTreasureActivity wallet = openWallet();
		// The U-coin count arrives with the load, so it is awaited; the seeded count is 100.
		idleUntil(() -> text(wallet, R.id.tv_UB).equals("100"));
		assertEquals(balance, text(wallet, R.id.tv_balance));

		click(wallet, R.id.yx_balance_layout);
		YXMyBalanceActivity summary = next(YXMyBalanceActivity.class);
		idleUntil(() -> balance.equals(text(summary, R.id.tv_balance_count)));
		assertEquals(String.format("%.2f", u.balance - 500), text(summary, R.id.tv_balance_income));
		assertEquals("0.00", text(summary, R.id.tv_balance_expenditure));
	}

	@Test
	public void balanceHistoryShowsIncomeAndExpenditureTabs() {
		// The store is locked while the record is added, since the backend may read it at the same
		// time; the record is a 50 U-coin purchase.
		synchronized (server.store()) {
			server.store().record(server.user(MANAGER), 2, "购买U币", 50, "50U币", "");
		}
		YXMyTreasureActivity wallet = openWallet();
		click(wallet, R.id.yx_balance_layout);
		YXMyBalanceActivity summary = next(YXMyBalanceActivity.class);
		click(summary, R.id.bt_balance_detailed);
		YXMenuViewPagerActivity history = next(YXMenuViewPagerActivity.class);
		assertEquals("收支明细", text(history, R.id.center_textview));
		// The balance history has no search entry, unlike the U-coin history below.
		assertEquals(View.GONE, history.findViewById(R.id.filter_textView).getVisibility());
		showPage();
		idleUntil(() -> fragmentRows(history, com.soldador.soldador_server.fragment.YXBalanceDetailIncomeFragment.class).contains("服务收入"));
		// The purchase is spending, so it must not appear on the income tab.
		assertTrue(!fragmentRows(history, com.soldador.soldador_server.fragment.YXBalanceDetailIncomeFragment.class).contains("购买U币"));

		((ViewGroup) history.findViewById(R.id.radioGroup)).getChildAt(1).performClick();
		showPage();
		idleUntil(() -> fragmentRows(history, com.soldador.soldador_server.fragment.YXBalanceDetailExpenditureFragment.class).contains("购买U币 -50.0"));
	}

	@Test
	public void topUpChecksTheAmountAndAnUnpaidPaymentChangesNothing() {
		double balance = server.user(MANAGER).balance;
		YXMyTreasureActivity wallet = openWallet();
		click(wallet, R.id.yx_balance_layout);
		click(next(YXMyBalanceActivity.class), R.id.bt_balance_recharge);
		YXAccountCZMoneyActivity topUp = next(YXAccountCZMoneyActivity.class);
		assertEquals("余额充值", text(topUp, R.id.center_textview));
		click(topUp, R.id.button_submit);
		assertEquals("充值金额不能为空", toast());
		type(topUp, R.id.czmoney_editext, "0.5");
		click(topUp, R.id.button_submit);
		// The amount is checked at once: empty, below 1 (0.5) and above 100000 (100001) each give
		// a toast without reaching the server.
		assertEquals("最低充值金额1元", toast());
		type(topUp, R.id.czmoney_editext, "100001");
		click(topUp, R.id.button_submit);
		assertEquals("最高充值金额10W", toast());

		type(topUp, R.id.czmoney_editext, "100");
		click(topUp, R.id.rl_zfb_pay);
		click(topUp, R.id.button_submit);
		// The order reaches the store, which records payWay 10 for rl_zfb_pay here and 20 for
		// rl_weixin_pay below.
		idleUntil(() -> server.lastTopUp(MANAGER) != null);
		Store.Fill fill = server.lastTopUp(MANAGER);
		assertEquals(10, fill.payWay);
		assertEquals(100, fill.money, 0);
		settle();
		// An unpaid order does not show the YXEditDialog whose confirm ends the top-up.
		assertFalse(ShadowDialog.getLatestDialog() instanceof YXEditDialog);

		click(topUp, R.id.rl_weixin_pay);
		click(topUp, R.id.button_submit);
		waitForToast("支付未完成");
		assertEquals(20, server.lastTopUp(MANAGER).payWay);
		assertFalse(ShadowDialog.getLatestDialog() instanceof YXEditDialog);
		// The order keeps status 10 and the balance stays as it was when the payment did not
		// finish.
		assertEquals(10, server.lastTopUp(MANAGER).status);
		assertEquals(balance, server.user(MANAGER).balance, 0);

		// setNextResult gives the next PayTask call the answer that the screen takes as paid, so
		// the dialog appears, and confirming it finishes the screen.
		PayTask.setNextResult("9000");
		click(topUp, R.id.rl_zfb_pay);
		click(topUp, R.id.button_submit);
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof YXEditDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confrim).performClick();
		assertTrue(topUp.isFinishing());
	}

	@Test
	public void ucoinSummaryHistoryAndExpenditureSearch() {
		synchronized (server.store()) {
			Store.User m = server.user(MANAGER);
			server.store().ucoin(m, true, 20, 3, "系统赠送", "", "");
			for (int i = 0; i < 11; i++) {
				// One gift of 20 and eleven spends of 2 give income 20, expenditure 22 and a count
				// of 100 + 20 - 22 = 98. The eleven spends are also one more than the first search
				// page holds.
				server.store().ucoin(m, false, 2, 2, "抢单", "李师傅", "空调清洗");
			}
		}
		YXMyTreasureActivity wallet = openWallet();
		click(wallet, R.id.yx_ub_layout);
		YXMyUBActivity ub = next(YXMyUBActivity.class);
		idleUntil(() -> text(ub, R.id.tv_ub_tips).equals("每抢一次单，将消耗2U币，每月100U币封顶"));
		assertEquals("98", text(ub, R.id.tv_ub_count));
		assertEquals("20", text(ub, R.id.tv_ub_income));
		assertEquals("22", text(ub, R.id.tv_ub_expenditure));

		click(ub, R.id.bt_ub_detailed);
		YXMenuViewPagerActivity history = next(YXMenuViewPagerActivity.class);
		assertEquals("U币明细", text(history, R.id.center_textview));
		showPage();
		// The income tab shows the gift as "系统赠送 +20", because row texts are joined by spaces.
		idleUntil(() -> fragmentRows(history, YXUBDetailIncomeFragment.class).contains("系统赠送 +20"));
		((ViewGroup) history.findViewById(R.id.radioGroup)).getChildAt(1).performClick();
		showPage();
		idleUntil(() -> fragmentRows(history, YXUBDetailExpenditureFragment.class).contains("-2"));
		assertTrue(fragmentRows(history, YXUBDetailExpenditureFragment.class).contains("空调清洗"));

		// The U-coin history, unlike the balance history, shows a search entry.
		assertEquals("搜索", text(history, R.id.filter_textView));
		click(history, R.id.filter_textView);
		YXTitleSearchActivity search = next(YXTitleSearchActivity.class);
		ListView list = ((PullToRefreshListView) search.findViewById(R.id.order_base_listview)).getRefreshableView();
		type(search, R.id.ed_title_search, "空调");
		((TextView) search.findViewById(R.id.ed_title_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// split gives one more piece than matches, because every row ends in a newline: 11 means
		// ten rows on the first page, and after the scroll 12 means all eleven.
		idleUntil(() -> rows(list).split("空调清洗").length == 11);
		scrollToEnd(search.findViewById(R.id.order_base_listview));
		idleUntil(() -> rows(list).split("空调清洗").length == 12);
		type(search, R.id.ed_title_search, "洗衣");
		((TextView) search.findViewById(R.id.ed_title_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// No record matches 洗衣, so the list empties and rows returns an empty string.
		idleUntil(() -> rows(list).isEmpty());
	}

	/** Opens the U-coin purchase of the first denomination (50) from the wallet. */
	private static YXPayMoneyActivity buyFifty(YXMyUBActivity ub) {
		click(ub, R.id.bt_ub_buy);
		GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_ub_buy);
		// The denomination grid is in the dialog that the buy button opens; its three entries are
		// awaited before the first is tapped.
		idleUntil(() -> grid.getAdapter().getCount() == 3);
		grid.performItemClick(null, 0, 0);
		YXPayMoneyActivity pay = next(YXPayMoneyActivity.class);
		// the layout already shows "¥0": wait for the balance the server holds
		String balance = "¥" + YXStringUtils.getDecimal(server.user(MANAGER).balance, 0);
		idleUntil(() -> text(pay, R.id.tv_account_balance).equals(balance));
		return pay;
	}

	@Test
	public void buyUcoinsFromTheBalanceWithThePayPassword() {
		Store.User m = server.user(MANAGER);
		// The pay password is stored through Store.md5, so that the 123456 typed below matches it.
		m.payPwd = Store.md5("123456");
		double balance = m.balance;
		YXMyTreasureActivity wallet = openWallet();
		click(wallet, R.id.yx_ub_layout);
		YXMyUBActivity ub = next(YXMyUBActivity.class);
		YXPayMoneyActivity pay = buyFifty(ub);
		assertEquals("50", text(pay, R.id.tv_ub_icon_money));
		click(pay, R.id.bt_use_blance);
		// Paying wholly from the balance hides the third-party options.
		assertEquals(View.GONE, pay.findViewById(R.id.ll_weixin_zfb_pay).getVisibility());
		click(pay, R.id.bt_pay);
		GridPasswordView password = (GridPasswordView) ShadowDialog.getLatestDialog().findViewById(R.id.gridpasswordview1);
		// The six digits submit on their own. A wrong one gives a toast, and the same dialog then
		// takes the right one.
		password.setText("654321");
		waitForToast("支付密码错误");
		password.setText("123456");
		waitForToast("支付成功");
		assertTrue(pay.isFinishing());
		assertEquals(balance - 50, m.balance, 0.001);
		// 100 seeded U-coins plus the 50 bought gives 150, and the balance drops by 50.
		assertEquals(150, m.ucoins);

		// The U-coin screen refreshes only when it is given the result, which is delivered by
		// hand.
		shadowOf(ub).receiveResult(new Intent(ub, YXPayMoneyActivity.class), Activity.RESULT_OK, null);
		idleUntil(() -> text(ub, R.id.tv_ub_count).equals("150"));
	}

	@Test
	public void aBalanceThatEqualsThePricePaysItAll() {
		server.user(MANAGER).balance = 50;
		YXMyTreasureActivity wallet = openWallet();
		click(wallet, R.id.yx_ub_layout);
		YXPayMoneyActivity pay = buyFifty(next(YXMyUBActivity.class));
		click(pay, R.id.bt_use_blance);
		assertEquals(View.GONE, pay.findViewById(R.id.ll_weixin_zfb_pay).getVisibility());
		// A balance of exactly 50 covers the price, so nothing is left to pay and the other
		// options are hidden.
		assertEquals("0", text(pay, R.id.tv_need_pay_money));
	}

	@Test
	public void buyUcoinsByAThirdPartyPaysOnlyWhenItAnswersPaid() {
		Store.User m = server.user(MANAGER);
		double balance = m.balance;
		YXMyTreasureActivity wallet = openWallet();
		click(wallet, R.id.yx_ub_layout);
		YXPayMoneyActivity pay = buyFifty(next(YXMyUBActivity.class));
		click(pay, R.id.rl_zfb_pay);
		click(pay, R.id.bt_pay);
		// With no paid answer prepared, the payment comes back cancelled and no U-coins are added.
		waitForToast("支付已取消");
		settle();
		assertEquals(100, m.ucoins);

		PayTask.setNextResult("9000");
		click(pay, R.id.bt_pay);
		waitForToast("支付成功");
		assertEquals(150, m.ucoins);
		// A third-party payment adds the U-coins without touching the balance.
		assertEquals(balance, m.balance, 0.001);
	}
}
