/*
 * Drives the wallet's balance screens end to end against the stub server that the test base
 * provides. The first test binds an Alipay account and a bank card through the add-account form,
 * checks that both lists show them, then deletes the card. The second seeds the manager's balance,
 * pay password, one account and twenty old withdrawals, then takes one withdrawal through the
 * amount checks, the pay-password dialog and the SMS-code screen. Both reach the balance screen
 * through WalletTest.openWallet and read rows with WalletTest.rows, so they depend on the text
 * format those helpers produce. Assertions read the server's Store objects directly, because the
 * screens write into those same objects.
 */
package com.soldador.soldador_server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import com.soldador.soldador_server.fragment.YXTixianFragment;
import com.soldador.soldador_server.fragment.YXTreasureInFragment;
import com.soldador.soldador_server.gridpasswordview.GridPasswordView;
import com.soldador.stubserver.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Withdrawal accounts and withdrawing the balance. */
public class WithdrawalTest extends BackendTestCase {

	/**
	 * Taps the balance row on the wallet screen and returns the balance activity that the tap
	 * started.
	 */
	private static YXMyBalanceActivity openBalance() {
		click(WalletTest.openWallet(), R.id.yx_balance_layout);
		return next(YXMyBalanceActivity.class);
	}

	/**
	 * Each call starts a new add form. The test reopens the form once per account because a
	 * successful bind finishes it.
	 */
	private static YXAddWithdrawalsAccountActivity openAdd(YXWithdrawalsAccountActivity accounts) {
		click(accounts, R.id.filter_textView);
		return next(YXAddWithdrawalsAccountActivity.class);
	}

	@Test
	public void addAlipayAndBankCardListBothAndDeleteOne() {
		click(openBalance(), R.id.filter_textView);
		YXWithdrawalsAccountActivity accounts = next(YXWithdrawalsAccountActivity.class);
		// The accounts screen starts empty. Waiting for the no-account message also means the
		// first load has finished before anything is added.
		idleUntil(() -> text(accounts, R.id.error_textview).equals("您还没有绑定过支付宝账号或银行卡卡号"));

		YXAddWithdrawalsAccountActivity add = openAdd(accounts);
		// An empty form is rejected on the device with the account hint toast.
		click(add, R.id.yx_ok);
		assertEquals(string(R.string.yx_accout_hint), toast());
		type(add, R.id.yx_account_edit, "zhang@example.com");
		type(add, R.id.yx_name_edit, "张店长");
		click(add, R.id.yx_ok);
		waitForToast("绑定成功");
		assertTrue(add.isFinishing());

		add = openAdd(accounts);
		click(add, R.id.yx_yinlian_text);
		type(add, R.id.yx_upay_name_edit, "张店长");
		type(add, R.id.yx_yinlian_account_edit, "6222020200112233447");
		type(add, R.id.yx_upay_zhihang_edit, "文三路支行");
		type(add, R.id.yx_upay_bank_edit, "工商银行");
		click(add, R.id.yx_ok);
		// The two card numbers differ only in their last digit. …447 is rejected here and …446 is
		// accepted below.
		assertEquals("银行卡账号输入有误！", toast());
		type(add, R.id.yx_yinlian_account_edit, "6222020200112233446");
		click(add, R.id.yx_ok);
		waitForToast("绑定成功");
		// Robolectric does not pass the finished form's result back by itself. Handing RESULT_OK
		// to the accounts screen is what makes it reload both lists.
		shadowOf(accounts).receiveResult(new Intent(accounts, YXAddWithdrawalsAccountActivity.class), Activity.RESULT_OK, null);

		ListView ali = accounts.findViewById(R.id.alipay_list), bank = accounts.findViewById(R.id.uPay_list);
		// The reload is asynchronous, so the test waits for the bank row. The Alipay row is
		// matched by prefix because its text goes on after the account.
		idleUntil(() -> WalletTest.rows(bank).contains("卡号：6222020200112233446 银行：工商银行 户主：张店长"));
		assertTrue(WalletTest.rows(ali).startsWith("姓名：张店长 账号：zhang@example.com "));
		assertEquals(View.VISIBLE, accounts.findViewById(R.id.alipay_layout).getVisibility());
		assertEquals(View.VISIBLE, accounts.findViewById(R.id.yx_upay).getVisibility());

		Adapter a = bank.getAdapter();
		// The row view is built straight from the adapter. Its holder opens a confirm dialog, and
		// that dialog's positive button sends the delete.
		a.getView(0, null, bank).findViewById(R.id.holder).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		waitForToast("删除成功");
		assertEquals("", WalletTest.rows(bank));
		assertEquals(View.GONE, accounts.findViewById(R.id.yx_upay).getVisibility());
		// Only the Alipay account is left, and its type is "10". The second test seeds a card of
		// that same type.
		assertEquals(1, server.store().cards.size());
		assertEquals("10", server.store().cards.get(0).accountType);
	}

	@Test
	public void withdrawChecksTheAmountThenTakesItFromTheBalance() {
		Store.User m = server.user(MANAGER);
		// Locks the store while seeding, so the user, card and extracts change as one block for
		// any other code that locks it.
		synchronized (server.store()) {
			// The pay password is kept as an MD5 hash of the six digits that are typed into the
			// grid dialog later.
			m.payPwd = Store.md5("123456");
			m.balance = 200000;
			Store.Card c = new Store.Card();
			c.id = 77;
			c.userId = m.id;
			c.accountType = "10";
			c.accountName = "张店长";
			c.cardNumber = "zhang@example.com";
			server.store().cards.add(c);
			// Seeds twenty old extracts at indices 0–19. The new withdrawal becomes index 20, and
			// 21 records in all.
			for (int i = 0; i < 20; i++) {
				Store.Extract e = new Store.Extract();
				e.userId = m.id;
				e.cardNumber = c.cardNumber;
				e.money = 60;
				e.status = "50";
				server.store().extracts.add(e);
			}
		}
		YXMyBalanceActivity balance = openBalance();
		idleUntil(() -> text(balance, R.id.tv_balance_count).equals("200000.00"));
		click(balance, R.id.bt_balance_withdrawals);
		YXWithdrawalsActivity withdraw = next(YXWithdrawalsActivity.class);
		idleUntil(() -> WalletTest.rows(withdraw.findViewById(R.id.yx_account_list)).contains("zhang@example.com"));
		// Worked limits: 49 and "." get the minimum message and 100001 gets the cap message.
		// 200000.5 is over both the cap and the balance, yet it gets the balance message, so the
		// balance check runs first.
		type(withdraw, R.id.yx_tixian_edit, "49");
		click(withdraw, R.id.yx_ok);
		assertEquals("最低提现金额50元", toast());
		type(withdraw, R.id.yx_tixian_edit, ".");
		click(withdraw, R.id.yx_ok);
		assertEquals("最低提现金额50元", toast());
		type(withdraw, R.id.yx_tixian_edit, "100001");
		click(withdraw, R.id.yx_ok);
		assertEquals("最高提现金额10W", toast());
		type(withdraw, R.id.yx_tixian_edit, "200000.5");
		click(withdraw, R.id.yx_ok);
		assertEquals("本次最多可提现200000.00元", toast());

		type(withdraw, R.id.yx_tixian_edit, "150");
		click(withdraw, R.id.yx_ok);
		((GridPasswordView) ShadowDialog.getLatestDialog().findViewById(R.id.gridpasswordview1)).setText("123456");
		YXVerificationActivity verify = next(YXVerificationActivity.class);
		click(verify, R.id.send_code);
		// the code's reply first: a later one would follow the check's toast
		answered();
		// The wrong code is always different from the one sent: "111111" if the sent code happens
		// to be "000000".
		type(verify, R.id.ed_code, "000000".equals(server.lastCode(MANAGER)) ? "111111" : "000000");
		click(verify, R.id.bund_bt3);
		waitForToast("验证码错误");
		type(verify, R.id.ed_code, server.lastCode(MANAGER));
		click(verify, R.id.bund_bt3);
		waitForToast("提现成功");
		assertTrue(verify.isFinishing());
		// m is the server's own user object, so its balance drops by exactly 150.
		assertEquals(200000 - 150, m.balance, 0.001);
		Store.Extract e = server.store().extracts.get(20);
		assertEquals(150, e.money, 0.001);
		// The extract points at card 77, the only seeded account.
		assertEquals(77, e.cardId);

		YXTreasureActivity old = open(YXTreasureActivity.class);
		// 200000 − 150 = 199850, shown with two decimals.
		idleUntil(() -> text(old, R.id.yx_balance_text).equals("199850.00"));
		WalletTest.showPage();
		idleUntil(() -> WalletTest.fragmentRows(old, YXTreasureInFragment.class, R.id.serpro_listview).contains("服务收入"));
		click(old, R.id.yx_withdrawals_record_text);
		WalletTest.showPage();
		// The newest record comes first: pending review, shown as −150.00.
		idleUntil(() -> WalletTest.fragmentRows(old, YXTixianFragment.class, R.id.serpro_listview).startsWith("审核中 -150.00"));
		// Each scroll to the end loads more rows. The list reaches 20 rows, then all 21 (twenty
		// seeded plus the new one).
		for (int rows : new int[] { 20, 21 }) {
			// The fragment instance is not held, so its list is looked up afresh on each pass.
			for (Fragment f : old.getSupportFragmentManager().getFragments()) {
				if (f instanceof YXTixianFragment) {
					WalletTest.scrollToEnd(f.getView().findViewById(R.id.serpro_listview));
				}
			}
			idleUntil(() -> WalletTest.fragmentRows(old, YXTixianFragment.class, R.id.serpro_listview).split("\n").length == rows);
		}
	}
}
