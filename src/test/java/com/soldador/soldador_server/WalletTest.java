package com.soldador.soldador_server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soldador.soldador_server.pullrefresh.PullToRefreshListView;
import com.soldador.stubserver.Store;

import java.time.Duration;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The wallet: overview, balance, its history, top-up, U-coins and buying them. */
public class WalletTest extends BackendTestCase {

	/** Robolectric makes an Application per test in one class loader; YXToast may be set up once: forget it. */
	@BeforeClass
	@AfterClass
	public static void forgetToast() throws Exception {
		java.lang.reflect.Field f = com.soldador.soldador_server.toast.YXToast.class.getDeclaredField("sInstance");
		f.setAccessible(true);
		f.set(null, null);
	}

	@After
	public void forgetToastAfterTest() throws Exception {
		forgetToast();
	}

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
			a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		}
		StringBuilder b = new StringBuilder();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			texts(a.getView(i, null, list), b);
			b.append('\n');
		}
		return b.toString();
	}

	private static void texts(View v, StringBuilder b) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
			b.append(((TextView) v).getText()).append(' ');
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), b);
			}
		}
	}

	/** The rows of the pull-to-refresh list in the activity's fragment of the class. */
	static String fragmentRows(FragmentActivity a, Class<? extends Fragment> cls) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (cls.isInstance(f) && f.getView() != null) {
				return rows(((PullToRefreshListView) f.getView().findViewById(R.id.order_base_listview)).getRefreshableView());
			}
		}
		return "";
	}

	@Test
	public void walletShowsBalanceAndUcoinsAndBalanceSummary() {
		Store.User u = server.user(MANAGER);
		String balance = String.format("%.2f", u.balance);
		YXMyTreasureActivity wallet = openWallet();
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
		synchronized (server.store()) {
			server.store().record(server.user(MANAGER), 2, "购买U币", 50, "50U币", "");
		}
		YXMyTreasureActivity wallet = openWallet();
		click(wallet, R.id.yx_balance_layout);
		YXMyBalanceActivity summary = next(YXMyBalanceActivity.class);
		click(summary, R.id.bt_balance_detailed);
		YXMenuViewPagerActivity history = next(YXMenuViewPagerActivity.class);
		assertEquals("收支明细", text(history, R.id.center_textview));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		idleUntil(() -> fragmentRows(history, com.soldador.soldador_server.fragment.YXBalanceDetailIncomeFragment.class).contains("服务收入"));
		assertTrue(!fragmentRows(history, com.soldador.soldador_server.fragment.YXBalanceDetailIncomeFragment.class).contains("购买U币"));

		((ViewGroup) history.findViewById(R.id.radioGroup)).getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		idleUntil(() -> fragmentRows(history, com.soldador.soldador_server.fragment.YXBalanceDetailExpenditureFragment.class).contains("购买U币 -50.0"));
	}
}
