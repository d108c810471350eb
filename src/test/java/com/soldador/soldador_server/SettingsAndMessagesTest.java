/*
 * Covers the settings screen, feedback, the message centre and push handling, each reached by
 * logging in and tapping a row on the role's home screen. dialog and confirm wait for the app's
 * YXEditDialog and press its confirm button. settingsOf chooses the manager or technician home by
 * phone, and scrollToEnd drives the message list to its last row and reports the scroll as
 * finished so the next page loads. Push messages are sent as application broadcasts carrying the
 * actions and extras the receivers read, and the results are checked in the stub server's store.
 */
package com.soldador.soldador_server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.soldador.soldador_server.toast.YXEditDialog;
import com.soldador.soldador_server.util.MediaUtils;
import com.soldador.soldador_server.util.YXUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.HashMap;
import java.util.Map;

/** Settings, feedback, the message centre and push messages. */
public class SettingsAndMessagesTest extends BackendTestCase {

	/** The confirm dialog the screen shows (waits for it). */
	private static Dialog dialog() {
		// Polls until the latest dialog is a YXEditDialog that is showing, so another kind of
		// dialog or a closed one is never returned.
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof YXEditDialog && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	private static void confirm() {
		dialog().findViewById(R.id.btn_confrim).performClick();
		// Idling the main looper lets the confirm's work run before the caller continues.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static YXSettingAtivity settingsOf(String phone) {
		logIn(phone, PASSWORD);
		// Only MANAGER gets the manager home; any other phone is treated as a technician.
		Class<? extends BaseMainActivity> cls = MANAGER.equals(phone) ? YXMianManagerActivity.class : YXMianTechnicianActivity.class;
		BaseMainActivity home = next(cls);
		click(home, R.id.setting_layout);
		return next(YXSettingAtivity.class);
	}

	@Test
	public void settingsCheckTheVersionShowAboutClearTheCacheAndLogOut() throws Exception {
		YXSettingAtivity settings = settingsOf(MANAGER);
		click(settings, R.id.yx_version_layout);
		waitForToast("当前已是最新版本");
		synchronized (server.store()) {
			// Raising the store's version makes the next check find an update, shown in a dialog
			// that names 1.1 rather than in a toast.
			server.store().version.put("versionNum", 2).put("versionName", "1.1");
		}
		click(settings, R.id.yx_version_layout);
		assertTrue(((TextView) dialog().findViewById(R.id.showcontnt_tv)).getText().toString().contains("1.1"));
		dialog().findViewById(R.id.btn_cancel).performClick();

		click(settings, R.id.yx_about_layout);
		YXWebViewShowActivity about = next(YXWebViewShowActivity.class);
		assertEquals("关于我们", text(about, R.id.center_textview));

		click(settings, R.id.yx_cache_layout);
		waitForToast(string(R.string.delete_success));
		assertEquals("0.0M", text(settings, R.id.cache_text));

		// The ticket is read before logout so the store can afterwards be checked to have dropped
		// that same ticket.
		String ticket = YXUtils.getTicket();
		click(settings, R.id.outlogin_btn);
		confirm();
		next(YXLoginActivity.class);
		assertFalse(YXUtils.isLogin());
		synchronized (server.store()) {
			assertFalse(server.store().tickets.containsKey(ticket));
		}
	}

	@Test
	public void feedbackIsSentAndEmptyTextRefused() {
		click(settingsOf(TECHNICIAN), R.id.yx_feedback_layout);
		EditFeedbackActivity feedback = next(EditFeedbackActivity.class);
		click(feedback, R.id.btn_report);
		assertEquals(string(R.string.feedback_content),
				((TextView) dialog().findViewById(R.id.showcontnt_tv)).getText().toString());
		// The dialog is dismissed directly. The empty text never reached the store, whose feedback
		// list is still empty.
		dialog().dismiss();
		assertTrue(server.store().feedbacks.isEmpty());

		type(feedback, R.id.bbs_report_cotentET, "接单提醒声音太小");
		type(feedback, R.id.bbs_report_emailET, "13912345678");
		click(feedback, R.id.btn_report);
		waitForToast("反馈提交成功");
		assertTrue(feedback.isFinishing());
		Map<String, String> sent = server.store().feedbacks.get(0);
		assertEquals("接单提醒声音太小", sent.get("content"));
		assertEquals("13912345678", sent.get("contactPhone"));
		// The store keeps every feedback field as a string, so the user id is compared in its
		// string form.
		assertEquals(String.valueOf(server.user(TECHNICIAN).id), sent.get("userId"));
	}

	private static void scrollToEnd(YXMessageActivtity center) {
		ListView list = center.mPullToRefreshListView.getRefreshableView();
		// Scrolls one list height at a time until the last row is visible. The idle scroll state
		// is then passed to the wrapper, which is when it checks whether to load more.
		while (list.getLastVisiblePosition() < list.getCount() - 1) {
			list.scrollListBy(list.getHeight());
		}
		center.mPullToRefreshListView.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void messageCentrePagesMarksReadDeletesAndClearsAndTheUnreadCountFollows() {
		for (int i = 1; i <= 12; i++) {
			server.sendMessage(TECHNICIAN, "通知" + i, "内容" + i);
		}
		// total counts the twelve messages sent above plus any the store already held, and the
		// badge and page counts are checked against it.
		int total = server.messages(TECHNICIAN).size();
		logIn(TECHNICIAN, PASSWORD);
		YXMianTechnicianActivity home = next(YXMianTechnicianActivity.class);
		idleUntil(() -> text(home, R.id.msgnum_tv).equals("" + total)
				&& home.findViewById(R.id.msgnum_tv).getVisibility() == View.VISIBLE);

		click(home, R.id.message_layout);
		YXMessageActivtity center = next(YXMessageActivtity.class);
		// The first page holds ten. Opening the centre marks every message read, which hides the
		// home screen's unread badge.
		idleUntil(() -> center.getCount() == 10 && home.findViewById(R.id.msgnum_tv).getVisibility() == View.GONE);
		assertTrue(server.messages(TECHNICIAN).stream().allMatch(m -> m.read));
		// Newest first: the last message sent heads the list.
		assertEquals("通知12", center.getDataSource().get(0).getTitle());

		// Scrolled to its end, the list loads the next page; a page that failed is asked for again.
		ListView list = center.mPullToRefreshListView.getRefreshableView();
		// Clearing the store's tickets makes the next page request fail as logged out. They are
		// copied first and restored afterwards, so the second scroll retries the same page and
		// succeeds.
		Map<String, Integer> tickets = new HashMap<>(server.store().tickets);
		server.store().tickets.clear();
		scrollToEnd(center);
		waitForToast("登录已失效，请重新登录");
		server.store().tickets.putAll(tickets);
		scrollToEnd(center);
		// The second page raises the count to total, capped at 20 for two pages of ten.
		idleUntil(() -> center.getCount() == Math.min(total, 20));

		// One deleted by its row's delete button, one by a long press.
		String first = center.getDataSource().get(0).getTitle();
		// The row is built from the adapter to reach its delete button.
		View row = center.mListHelper.getListAdapter().getView(0, null, list);
		row.findViewById(R.id.holder).performClick();
		idleUntil(() -> center.getCount() == Math.min(total, 20) - 1);
		assertFalse(server.messages(TECHNICIAN).stream().anyMatch(m -> m.title.equals(first)));
		String second = center.getDataSource().get(1).getTitle();
		// The long-press listener is called directly for position 1. Unlike the delete button, it
		// asks for a confirmation first.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		confirm();
		idleUntil(() -> center.getCount() == Math.min(total, 20) - 2);
		assertFalse(server.messages(TECHNICIAN).stream().anyMatch(m -> m.title.equals(second)));

		// Here the title bar's filter text clears every message, after a confirm dialog.
		click(center, R.id.filter_textView);
		confirm();
		idleUntil(() -> center.getCount() == 0);
		assertTrue(server.messages(TECHNICIAN).isEmpty());
	}

	@Test
	public void pushPlaysTheSoundOpensTheDialogOrOrderAndIgnoringTellsTheServer() {
		// Every media source is reported as 1000 ms long, so the shadow player can prepare and
		// play the alert sound.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// GeTui hands out the device's client id; the home binds it to the account that logs in.
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent("com.igexin.sdk.action.soldador").putExtra("action", 10002).putExtra("clientid", "cid-7"));
		logIn(TECHNICIAN, PASSWORD);
		next(YXMianTechnicianActivity.class);
		idleUntil(() -> "cid-7".equals(server.user(TECHNICIAN).clientId));
		// A notice for demand 1 must exist for this technician before the payload can carry its
		// id.
		idleUntil(() -> server.notice(1, TECHNICIAN) != null);
		int notice = server.notice(1, TECHNICIAN).id;

		// GeTui: a new demand → the dialog, whose "没兴趣" ignores it on the server.
		Intent getui = new Intent("com.igexin.sdk.action.soldador").putExtra("action", 10001)
				.putExtra("payload", ("{\"c\":\"A001\",\"t\":\"新需求\",\"d\":{\"sn\":\"空调清洗\",\"svn\":\"挂机\",\"dnid\":\""
						+ notice + "\"}}").getBytes())
				.putExtra("taskid", "t1").putExtra("messageid", "m1");
		// The payload is the bytes of a JSON string. Its dnid carries the notice id, so the ignore
		// can be traced in the store.
		RuntimeEnvironment.getApplication().sendBroadcast(getui);
		YXGeTuiDialogActivity dialog = next(YXGeTuiDialogActivity.class);
		assertEquals("空调清洗-挂机", text(dialog, R.id.showcontnt_tv));
		// MediaUtils.isPlaying shows that the alert sound started along with the dialog.
		assertTrue(MediaUtils.isPlaying());
		click(dialog, R.id.btn_cancel);
		// Once the dialog has closed, the ignore is expected to have reached the store.
		idleUntil(dialog::isFinishing);
		assertTrue(server.notice(1, TECHNICIAN).ignored);

		// Ali: an order message → the dialog, whose "查看" opens the order.
		Intent ali = new Intent("com.alibaba.sdk.android.push.RECEIVE").putExtra("type", "message")
				.putExtra("content", "{\"c\":\"A008\",\"t\":\"订单提醒\",\"d\":{\"on\":\"YX1\",\"oid\":\"1\"}}");
		// This receiver takes the JSON as a plain string extra. An A008 message carries the order
		// number shown in the dialog and the order id that 查看 opens.
		RuntimeEnvironment.getApplication().sendBroadcast(ali);
		dialog = next(YXGeTuiDialogActivity.class);
		assertEquals("订单编号：YX1", text(dialog, R.id.showcontnt_tv));
		click(dialog, R.id.btn_confrim);
		assertEquals("1", next(YXOrderDetailActivity.class).getIntent().getStringExtra("intent_orderid"));

		// Ali: a new demand → sound, its title, and the open demand list refreshes.
		int demand = server.placeDemand("13700000001", 1, 1, 1, "浙江省杭州市西湖区文三路1号", "");
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.alibaba.sdk.android.push.RECEIVE")
				.putExtra("type", "message").putExtra("content", "{\"c\":\"A001\",\"t\":\"您有新的需求\",\"d\":{}}"));
		waitForToast("您有新的需求");
		idleUntil(() -> server.notice(demand, TECHNICIAN) != null);
	}
}
