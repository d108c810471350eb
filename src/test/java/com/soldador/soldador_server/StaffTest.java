/*
 * Tests how a shop manager handles staff: the staff list opened from the manager's home, search,
 * adding a technician, and one technician's account screen. Helpers fill and confirm the edit
 * dialog on top, tap a sheet's button, and find the newest showing dialog that contains a given
 * view. Another helper unwraps a pull-to-refresh list. A further one picks a head image by
 * answering the album and crop intents by hand. Edits are checked both on screen and in the
 * server's store. One test also clears the store's tickets to make a screen's load fail.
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
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.soldador.soldador_server.pullrefresh.PullToRefreshListView;
import com.soldador.stubserver.Store;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The shop's staff: the list from the manager's drawer, search, adding a technician and one technician's account. */
public class StaffTest extends BackendTestCase {

	/** Types into the edit dialog on top (null: leave it) and confirms it. */
	static void answerDialog(String text) {
		Dialog d = dialogWith(R.id.btn_confrim);
		// Null keeps what the field already holds, to confirm it as it is.
		if (text != null) ((TextView) d.findViewById(R.id.editText_nickname)).setText(text);
		d.findViewById(R.id.btn_confrim).performClick();
		settle();
	}

	/** Taps a button of the sheet or dialog on top. */
	static void tapDialog(int id) {
		dialogWith(id).findViewById(id).performClick();
		settle();
	}

	/** The latest dialog showing with the view: a home behind may have shown its progress dialog since. */
	private static Dialog dialogWith(int id) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Walks the shown dialogs from newest to oldest and returns the first one still showing
		// that contains the view. Dismissed dialogs stay in the list, hence the isShowing check.
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
		}
		throw new AssertionError("no dialog shows the view " + id);
	}

	static ListView list(Activity a, int id) {
		View v = a.findViewById(id);
		// Pull-to-refresh layouts wrap their ListView, so the inner one is returned; a plain
		// ListView is returned as is.
		return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
	}

	/** Head image: album, then the cropper's bitmap; the screen uploads it. */
	static void pickHead(Activity a) {
		click(a, R.id.usericon_layout);
		tapDialog(R.id.local_photo_album);
		// Choosing the album starts an ACTION_PICK intent, answered with a media content Uri. The
		// screen then starts a crop, answered with a 100x100 bitmap under "data", and it uploads
		// that bitmap.
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(a).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
		waitForToast("图像上传成功");
	}

	static YXAccountManagerActivity openStaffList() {
		logIn(MANAGER, PASSWORD);
		YXMianManagerActivity home = next(YXMianManagerActivity.class);
		// Lets the home finish its pending work before the drawer item is tapped.
		settle();
		click(home, R.id.zhanghu_layout);
		YXAccountManagerActivity list = next(YXAccountManagerActivity.class);
		// the layout already shows "服务师(0)": wait for the seeded shop's one technician
		idleUntil(() -> staffCount(list).equals("服务师(1)"));
		return list;
	}

	private static String staffCount(YXAccountManagerActivity list) {
		// Row 0 is the shop header, which carries the staff count.
		return ((TextView) row(list(list, R.id.pullToRefreshListView), 0).findViewById(R.id.sernum_tv)).getText().toString();
	}

	@Test
	public void staffListShowsShopAndAnAddedTechnicianCanLogIn() {
		YXAccountManagerActivity list = openStaffList();
		View header = row(list(list, R.id.pullToRefreshListView), 0);
		assertEquals("洁净家电服务店", ((TextView) header.findViewById(R.id.item_manger_name)).getText().toString());
		assertEquals("服务师(1)", staffCount(list));
		assertEquals("李师傅", ((TextView) row(list(list, R.id.pullToRefreshListView), 1).findViewById(R.id.nickname_tv)).getText().toString());

		click(list, R.id.yx_add_jishi);
		// The add screen is opened with the intent the list started, so its result can be handed
		// back to the list below.
		Intent addIntent = started(YXAddJishiActivity.class);
		YXAddJishiActivity add = open(YXAddJishiActivity.class, addIntent);
		ListView projects = list(add, R.id.serpro_listview);
		// Waits for the three service projects to load, so row 0 exists for the later switch.
		idleUntil(() -> projects.getAdapter().getCount() == 3);

		// The save checks run in this order. A missing head comes first. Then the phone format
		// refuses the ten-digit "1380000000" as soon as it is entered. Next a three-character
		// password fails the 6-character minimum. After that, no service switched on is refused.
		// Last comes the server's already-registered check on the technician's number.
		click(add, R.id.yx_ok);
		assertEquals("请设置头像", toast());
		pickHead(add);
		click(add, R.id.rl_pwd);
		answerDialog("123");
		click(add, R.id.rl_name);
		answerDialog("王师傅");
		click(add, R.id.rl_sex);
		// The sex sheet's use_camera button sets the sex text to the value asserted.
		tapDialog(R.id.use_camera);
		assertEquals("男", text(add, R.id.yx_sex_text));
		click(add, R.id.phonelayout);
		answerDialog("1380000000");
		assertEquals("您输入的手机号格式不正确", toast());
		answerDialog(TECHNICIAN);
		click(add, R.id.yx_ok);
		assertEquals("服务师登陆密码不能少于6位", toast());
		click(add, R.id.rl_pwd);
		answerDialog("654321");
		click(add, R.id.yx_ok);
		assertEquals("你还没有开启服务师服务项目", toast());
		row(projects, 0).findViewById(R.id.button).performClick(); // 空调清洗
		click(add, R.id.yx_ok);
		waitForToast("该手机号已被注册");
		click(add, R.id.phonelayout);
		answerDialog("13800000003");
		click(add, R.id.yx_ok);
		idleUntil(add::isFinishing);
		// The screen finishes with RESULT_OK once the server accepts the new technician.
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

		Store.User tech = server.user("13800000003");
		assertEquals("王师傅", tech.name);
		assertEquals("男", tech.sex);
		assertTrue(tech.headUrl.startsWith("http"));
		// Only project 1, from the first row switched on, is stored as on.
		assertEquals(List.of(1), List.copyOf(tech.servicesOn));
		// Delivers the add screen's OK result to the list by hand, and the list then reloads to a
		// count of 2.
		shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
		idleUntil(() -> staffCount(list).equals("服务师(2)"));

		logIn("13800000003", "654321");
		next(YXMianTechnicianActivity.class);
	}

	@Test
	public void staffListIsBlockedWhileTheShopIsRejected() {
		// Shop 1 is rejected with a reason, and the home must learn this before the drawer item is
		// tapped.
		server.rejectShop(1, "营业执照不清晰");
		logIn(MANAGER, PASSWORD);
		YXMianManagerActivity home = next(YXMianManagerActivity.class);
		waitForShopStatus(Store.SHOP_REJECTED);
		click(home, R.id.zhanghu_layout);
		assertEquals(string(R.string.shop_status_tips), toast());
		// Besides the tips toast, no screen is started.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void searchOpensTheTechniciansAccountOrIncome() {
		YXAccountManagerActivity list = openStaffList();
		click(list, R.id.serch_layout);
		YXSeachJishiActivity search = open(YXSeachJishiActivity.class, started(YXSeachJishiActivity.class));
		TextView key = search.findViewById(R.id.search_edit);
		// An empty key is refused with a toast, and no search is made.
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle();
		assertEquals("请输入技师账号/编号/姓名", toast());
		key.setText("JS0001");
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView rows = list(search, R.id.pull_refresh_list);
		idleUntil(() -> rows.getAdapter().getCount() > 1);
		assertEquals("李师傅(13800000002)", ((TextView) row(rows, 0).findViewById(R.id.nickname_tv)).getText().toString());
		// The search started from the staff list opens the technician's account, with id 2 passed
		// as an int.
		rows.performItemClick(row(rows, 0), 0, 0);
		assertEquals(2, started(YXSingleJiShiAccountActivity.class).getIntExtra("intent_id", 0));

		// From the shop's income screen the same search opens the technician's income.
		YXManagerActivityIncome income = open(YXManagerActivityIncome.class);
		click(income, R.id.yx_search_layout);
		search = open(YXSeachJishiActivity.class, started(YXSeachJishiActivity.class));
		key = search.findViewById(R.id.search_edit);
		key.setText("李");
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView rows2 = list(search, R.id.pull_refresh_list);
		idleUntil(() -> rows2.getAdapter().getCount() > 1);
		rows2.performItemClick(row(rows2, 0), 0, 0);
		assertEquals("2", started(YXUserIncomeActivity.class).getStringExtra("artificerId"));
	}

	@Test
	public void technicianAccountShowsDetailAndSavesNameHeadAndServices() {
		YXAccountManagerActivity list = openStaffList();
		ListView rows = list(list, R.id.pullToRefreshListView);
		// Row 1 is the first technician, because row 0 is the shop header.
		rows.performItemClick(row(rows, 1), 1, 0);
		YXSingleJiShiAccountActivity one = open(YXSingleJiShiAccountActivity.class, started(YXSingleJiShiAccountActivity.class));
		ListView services = list(one, R.id.serpro_list);
		// Waits for both the services list and the account details, since they load separately.
		idleUntil(() -> services.getAdapter().getCount() == 2 && text(one, R.id.yx_phone_text).equals(TECHNICIAN));
		assertEquals("李师傅", text(one, R.id.yx_reset_name_text));
		assertEquals("JS0001", text(one, R.id.yx_code_text));
		assertEquals("洁净家电服务店", text(one, R.id.yx_fws_text));
		View first = row(services, 0).findViewById(R.id.button);
		assertTrue(((android.widget.CompoundButton) first).isChecked());

		// The first service starts on. Clicking it and confirming the question switches project 1
		// off in the store.
		first.performClick();
		answered();
		assertFalse(server.user(TECHNICIAN).servicesOn.contains(1));

		click(one, R.id.name_layout);
		answerDialog("李大师");
		waitForToast("姓名修改成功");
		assertEquals("李大师", text(one, R.id.yx_reset_name_text));
		assertEquals("李大师", server.user(TECHNICIAN).name);

		pickHead(one);
		assertTrue(server.user(TECHNICIAN).headUrl.startsWith("http"));

		// A head picked while the account had failed to load is saved all the same.
		Map<String, Integer> tickets = new HashMap<>(server.store().tickets);
		server.store().tickets.clear();
		YXSingleJiShiAccountActivity failed = open(YXSingleJiShiAccountActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), YXSingleJiShiAccountActivity.class).putExtra("intent_id", 2));
		waitForToast("登录已失效，请重新登录");
		// With the tickets restored, the head upload from the screen whose load failed must still
		// reach the store.
		server.store().tickets.putAll(tickets);
		String head = server.user(TECHNICIAN).headUrl;
		pickHead(failed);
		assertFalse(server.user(TECHNICIAN).headUrl.equals(head));
	}
}
