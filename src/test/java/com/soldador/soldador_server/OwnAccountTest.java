/*
 * Drives each role's own account screen end to end against the stub server. Each test logs in,
 * taps the drawer's user header, waits for the screen's fields to load, then edits values and
 * checks both the store and the saved preferences. The helpers borrowed from StaffTest answer
 * dialogs, pick a head image and reach list rows. saveIntro submits an intro edit the way the
 * keyboard's done key would. Every test ends by checking that the password and phone rows start
 * their own screens.
 */
package com.soldador.soldador_server;

import static com.soldador.soldador_server.StaffTest.answerDialog;
import static com.soldador.soldador_server.StaffTest.list;
import static com.soldador.soldador_server.StaffTest.pickHead;
import static com.soldador.soldador_server.StaffTest.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.soldador.soldador_server.util.YXUtils;

import org.junit.Test;

import java.util.List;

/** Each role's own account screen, opened from the drawer's user header. */
public class OwnAccountTest extends BackendTestCase {

	/**
	 * Setting the text alone sends nothing: the done editor action is what makes the screen
	 * submit. settle then lets the request and its toast finish before the caller asserts.
	 */
	private static void saveIntro(TextView intro, String text) {
		intro.setText(text);
		intro.onEditorAction(EditorInfo.IME_ACTION_DONE);
		settle();
	}

	@Test
	public void managerSeesHisShopAndSavesIntroAndHeadImage() {
		logIn(MANAGER, PASSWORD);
		YXMianManagerActivity home = next(YXMianManagerActivity.class);
		click(home, R.id.userinfo_layout);
		YXQiYeManagerAccountActivity me = next(YXQiYeManagerAccountActivity.class);
		// The header fields arrive asynchronously, so the test waits on the shop name. The later
		// assertions rely on the fields loaded with it being in place by then.
		idleUntil(() -> text(me, R.id.yx_shop_name).equals("洁净家电服务店"));
		assertEquals("家电清洗", text(me, R.id.yx_shop_synopsis_text));
		assertEquals("138****0001", text(me, R.id.yx_login_account_text));
		assertEquals("浙江省\t杭州市", text(me, R.id.yx_register_province_text));
		assertEquals("西湖区", text(me, R.id.yx_register_area_text));
		assertEquals("王代理", text(me, R.id.dl_name));
		assertEquals("专业家电清洗", text(me, R.id.edit_des));

		TextView intro = me.findViewById(R.id.edit_des);
		// An empty intro is refused with a toast that toast() reads at once, without waiting. The
		// non-empty save below needs waitForToast because its reply comes from the server.
		saveIntro(intro, "");
		assertEquals("简介内容不能为空", toast());
		saveIntro(intro, "十年老店，上门快");
		waitForToast("简介修改成功");
		assertEquals("十年老店，上门快", server.shopOf(MANAGER).shopIntro);

		// pickHead uploads a picture. The store's new head URL must then equal the value cached
		// under prefs_key_userimg.
		pickHead(me);
		String head = server.user(MANAGER).headUrl;
		assertTrue(head.startsWith("http"));
		assertEquals(head, YXUtils.getPreferenceData("prefs_key_userimg", ""));

		click(me, R.id.pwd_layout);
		// The password screen receives the account's phone as intent_userphone, so the check is
		// against the logged-in phone.
		assertEquals(MANAGER, started(YXUpdatePwdActivity.class).getStringExtra("intent_userphone"));
		click(me, R.id.yx_login_account_ll);
		started(YXUpPhoneStartActivity.class);
	}

	@Test
	public void enterpriseTechnicianSavesNameSexIntroAndServices() {
		logIn(TECHNICIAN, PASSWORD);
		YXMianTechnicianActivity home = next(YXMianTechnicianActivity.class);
		click(home, R.id.userinfo_layout);
		YXQiYeJiShiAccountActivity me = next(YXQiYeJiShiAccountActivity.class);
		ListView services = list(me, R.id.serpro_list);
		// Waits for both the name and a two-row service list, so neither is read half-loaded.
		idleUntil(() -> text(me, R.id.yx_reset_name_text).equals("李师傅") && services.getAdapter().getCount() == 2);
		assertEquals("138****0002", text(me, R.id.yx_phone_text));
		assertEquals("JS0001", text(me, R.id.yx_code_text));
		assertEquals("洁净家电服务店", text(me, R.id.yx_fws_text));
		assertEquals("男", text(me, R.id.yx_sex_text));
		assertEquals("五年空调清洗经验", text(me, R.id.edit_des));

		click(me, R.id.name_layout);
		answerDialog("李大师");
		waitForToast("姓名修改成功");
		assertEquals("李大师", server.user(TECHNICIAN).name);
		assertEquals("李大师", YXUtils.getPreferenceData("prefs_key_nickname", ""));

		click(me, R.id.sex_layout);
		// Tapping the local_photo_album row in this dialog selects the other sex, turning the
		// shown value from 男 to 女 both on screen and in the store.
		tapDialog(R.id.local_photo_album);
		waitForToast("性别修改成功");
		assertEquals("女", text(me, R.id.yx_sex_text));
		assertEquals("女", server.user(TECHNICIAN).sex);

		saveIntro(me.findViewById(R.id.edit_des), "八年经验");
		waitForToast("简介修改成功");
		assertEquals("八年经验", server.user(TECHNICIAN).intro);

		// Row 1 is the second service. Its button switches it off, and answered() waits for the
		// server's reply before servicesOn is checked for id 2.
		row(services, 1).findViewById(R.id.button).performClick();
		answered();
		assertFalse(server.user(TECHNICIAN).servicesOn.contains(2));

		click(me, R.id.pwd_layout);
		assertEquals(TECHNICIAN, started(YXUpdatePwdActivity.class).getStringExtra("intent_userphone"));
		click(me, R.id.phone_layout);
		started(YXUpPhoneStartActivity.class);
	}

	@Test
	public void independentTechnicianSavesHeadImageAndServices() {
		// The user's types are replaced under the store's lock, as other store accesses here are.
		// With the types 31 and 10, the same account's header opens YXGerenJiShiAccountActivity
		// instead of YXQiYeJiShiAccountActivity.
		synchronized (server.store()) {
			server.user(TECHNICIAN).types.clear();
			server.user(TECHNICIAN).types.addAll(List.of("31", "10"));
		}
		logIn(TECHNICIAN, PASSWORD);
		YXMianTechnicianActivity home = next(YXMianTechnicianActivity.class);
		click(home, R.id.userinfo_layout);
		YXGerenJiShiAccountActivity me = next(YXGerenJiShiAccountActivity.class);
		ListView services = list(me, R.id.serpro_list);
		idleUntil(() -> text(me, R.id.yx_reset_code_text).equals("JS0001") && services.getAdapter().getCount() == 2);
		assertEquals("洁净家电服务店", text(me, R.id.yx_shop_name_text));
		assertEquals("家电清洗", text(me, R.id.yx_fanwei_text));

		pickHead(me);
		assertEquals(server.user(TECHNICIAN).headUrl, YXUtils.getPreferenceData("prefs_key_userimg", ""));
		assertTrue(server.user(TECHNICIAN).headUrl.startsWith("http"));

		// The same button is clicked twice. The first reply removes service 1 from servicesOn and
		// the second adds it back, showing that the button toggles.
		row(services, 0).findViewById(R.id.button).performClick();
		answered();
		assertFalse(server.user(TECHNICIAN).servicesOn.contains(1));
		row(services, 0).findViewById(R.id.button).performClick();
		answered();
		assertTrue(server.user(TECHNICIAN).servicesOn.contains(1));

		click(me, R.id.pwd_layout);
		assertEquals(TECHNICIAN, started(YXUpdatePwdActivity.class).getStringExtra("intent_userphone"));
		click(me, R.id.phone_layout);
		started(YXUpPhoneStartActivity.class);
	}
}
