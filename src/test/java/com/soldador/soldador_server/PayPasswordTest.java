/*
 * Exercises the manager's pay password through the wallet's pay-setting row: setting one, changing
 * it once the old one is checked, and resetting it after an SMS code. Each flow ends on
 * YXPaySettingPassWordActivity, driven by enterTwice. Success means the digest Store.md5 gives for
 * the new password is stored on the user. openPaySetting seeds a known password first, so the row
 * leads to the YXPaySetting menu rather than straight to the set screen.
 */
package com.soldador.soldador_server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soldador.soldador_server.util.YXUtils;
import com.soldador.stubserver.Store;

import org.junit.Test;

/** The pay password: set it, change it, recover it by SMS. */
public class PayPasswordTest extends BackendTestCase {

	/** Opens the wallet's pay-setting row once the wallet has loaded. */
	private static void tapPaySetting() {
		YXMyTreasureActivity wallet = WalletTest.openWallet();
		// Waits for the balance to read 100, so the row is tapped only after the wallet's data has
		// loaded.
		idleUntil(() -> text(wallet, R.id.tv_UB).equals("100"));
		click(wallet, R.id.yx_pay_setting_layout);
	}

	private static void enterTwice(YXPaySettingPassWordActivity screen, String first, String second) {
		type(screen, R.id.gridpasswordview1, first);
		type(screen, R.id.gridpasswordview2, second);
		click(screen, R.id.yx_commit);
	}

	private static YXPaySetting openPaySetting() {
		// Seeding the digest before the wallet opens makes the manager count as having a pay
		// password, which routes the row to YXPaySetting.
		server.user(MANAGER).payPwd = Store.md5("123456");
		tapPaySetting();
		return next(YXPaySetting.class);
	}

	@Test
	public void setThePayPasswordTheFirstTime() {
		tapPaySetting();
		YXPaySettingPassWordActivity set = next(YXPaySettingPassWordActivity.class);
		// Empty entries are refused at once with a toast. The mismatched pair that follows goes
		// through waitForToast instead.
		enterTwice(set, "", "");
		assertEquals("密码不能为空", toast());
		enterTwice(set, "123456", "654321");
		waitForToast("两次输入的密码不一致");
		enterTwice(set, "123456", "123456");
		waitForToast("支付密码设置成功");
		assertTrue(set.isFinishing());
		assertEquals(Store.md5("123456"), server.user(MANAGER).payPwd);
		assertTrue((Boolean) YXUtils.getPreferenceData("prefs_key_paysetting", false));
	}

	@Test
	public void changeThePayPasswordRefusesAWrongOldOne() {
		click(openPaySetting(), R.id.yx_paysetting_resetpaypass);
		YXUpdatePayPassActivity old = next(YXUpdatePayPassActivity.class);
		type(old, R.id.gridpasswordview1, "111111");
		waitForToast("支付密码错误");
		// A wrong old password clears the field so the next entry starts fresh. A correct one
		// moves straight to the set screen without any button press.
		assertEquals("", text(old, R.id.gridpasswordview1));
		type(old, R.id.gridpasswordview1, "123456");
		YXPaySettingPassWordActivity set = next(YXPaySettingPassWordActivity.class);
		enterTwice(set, "222222", "222222");
		waitForToast("支付密码修改成功");
		assertTrue(set.isFinishing());
		assertEquals(Store.md5("222222"), server.user(MANAGER).payPwd);
	}

	@Test
	public void recoverThePayPasswordBySms() {
		click(openPaySetting(), R.id.yx_paysetting_findpaypass);
		YXFindPayPassActivity find = next(YXFindPayPassActivity.class);
		click(find, R.id.send_code);
		// the code's reply first: a later one would follow the check's toast
		answered();
		String code = server.lastCode(MANAGER);
		// Chooses a code sure to differ from the real one: 111111 when the sent code happens to be
		// 000000, otherwise 000000.
		type(find, R.id.ed_code, code.equals("000000") ? "111111" : "000000");
		click(find, R.id.yx_bottom_bt);
		waitForToast("验证码错误");
		type(find, R.id.ed_code, code);
		click(find, R.id.yx_bottom_bt);
		YXPaySettingPassWordActivity set = next(YXPaySettingPassWordActivity.class);
		enterTwice(set, "333333", "444444");
		// This mismatch is refused with an immediate toast, and the stored digest is still the
		// seeded one for 123456.
		assertEquals(string(R.string.settingpwd_error_pwd_again), toast());
		assertEquals(Store.md5("123456"), server.user(MANAGER).payPwd);
		enterTwice(set, "333333", "333333");
		waitForToast("支付密码设置成功");
		assertEquals(Store.md5("333333"), server.user(MANAGER).payPwd);
	}
}
