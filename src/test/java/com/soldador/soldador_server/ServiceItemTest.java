/*
 * Tests the manager's service items screen against the stub store. It covers the 全部 tab list, the
 * per-row take-offline, delete, edit and publish actions, creating an item in
 * YXCreateServerActivity, and viewing one read-only. openItems logs in and waits for the three
 * seeded rows. waitForRows, rowOf and state read rows out of the fragment's pull-to-refresh list,
 * and act clicks a row action and confirms its dialog. Status checks read the store under its
 * lock. pick and takePhoto hand the create screen the results its picker and camera would return.
 */
package com.soldador.soldador_server;

import static com.soldador.soldador_server.StaffTest.answerDialog;
import static com.soldador.soldador_server.StaffTest.list;
import static com.soldador.soldador_server.StaffTest.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soldador.soldador_server.bean.YXItemKeyValueData;
import com.soldador.soldador_server.bean.YXSerProject;
import com.soldador.soldador_server.fragment.YXSerProAllFragment;
import com.soldador.soldador_server.util.FileUtils;
import com.soldador.soldador_server.util.YXUtils;
import com.soldador.stubserver.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The shop's service items: the list with its tabs and actions, and creating, editing and viewing one. */
public class ServiceItemTest extends BackendTestCase {

	private static YXServerProjectActivity openItems() {
		logIn(MANAGER, PASSWORD);
		YXMianManagerActivity home = next(YXMianManagerActivity.class);
		settle();
		click(home, R.id.server_layout);
		YXServerProjectActivity items = next(YXServerProjectActivity.class);
		waitForRows(items, 3);
		return items;
	}

	/** The 全部 tab's list, once it shows n items (the list reloads after posted delays). */
	private static ListView waitForRows(YXServerProjectActivity items, int n) {
		// A one-element array lets the lambda pass the found list out, since a lambda cannot
		// assign a local variable.
		ListView[] lv = new ListView[1];
		idleUntil(() -> {
			// Each poll advances the main looper's clock by 300 ms so posted, delayed reloads
			// actually run; plain idling would not reach them.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
			// The fragments are searched again on every poll, and the 全部 fragment that has a view
			// supplies the list.
			for (Fragment f : items.getSupportFragmentManager().getFragments())
				if (f instanceof YXSerProAllFragment && f.getView() != null)
					lv[0] = pullList(f.getView().findViewById(R.id.serpro_listview));
			// The adapter holds one entry more than there are items, so n items means a count of n
			// + 1. For example, three items give 4.
			return lv[0] != null && lv[0].getAdapter() != null && lv[0].getAdapter().getCount() == n + 1;
		});
		return lv[0];
	}

	private static ListView pullList(View v) {
		// The id names the PullToRefreshListView wrapper; the ListView that holds the adapter is
		// its refreshable view.
		return ((com.soldador.soldador_server.pullrefresh.PullToRefreshListView) v).getRefreshableView();
	}

	/** The row of the named item. */
	private static View rowOf(ListView lv, String name) {
		// Only YXSerProject entries are compared by name, so the extra non-item entry is skipped.
		// A name that is not found fails the test with an AssertionError.
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (lv.getAdapter().getItem(i) instanceof YXSerProject && name.equals(((YXSerProject) lv.getAdapter().getItem(i)).getServName()))
				return row(lv, i);
		throw new AssertionError("no row " + name);
	}

	private static String state(ListView lv, String name) {
		return ((TextView) rowOf(lv, name).findViewById(R.id.item_project_state)).getText().toString();
	}

	/** Taps an action of the item's row and confirms its dialog. */
	private static void act(YXServerProjectActivity items, ListView lv, String name, int action) {
		rowOf(lv, name).findViewById(action).performClick();
		answerDialog(null);
	}

	private static int status(int id) {
		synchronized (server.store()) {
			// servs is keyed by item id, so an id with no item would throw a NullPointerException
			// on .status.
			return server.store().servs.get(id).status;
		}
	}

	/** Answers the one-value picker the screen opened, as if the user chose (code, name). */
	private static void pick(Activity a, String code, String name) {
		// The caller's click must already have started the picker. The choice is put in the
		// transfer cache under curName and RESULT_OK is returned with an empty Intent, so the
		// screen reads the choice from the cache, not from the Intent.
		Intent picker = started(com.soldador.soldador_server.selectdata.YXSelectDataActivity.class);
		YXUtils.saveTransferCache("curName", new YXItemKeyValueData(code, name));
		shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent());
		settle();
	}

	/** A photo from the camera into the first free slot, uploaded at once. */
	private static void takePhoto(YXCreateServerActivity a) throws Exception {
		// Shared storage must count as mounted before the camera is used, because Robolectric
		// reports it removed by default.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(a, R.id.yx_add_image1);
		tapDialog(R.id.use_camera);
		Intent camera = shadowOf(a).getNextStartedActivity();
		assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The screen picked the photo's file name and saved it under prefs_key_cameraFileName. The
		// test writes a real 40 by 30 JPEG at that path so the upload has a file to read.
		File photo = new File(FileUtils.getSysPicFile(a), YXUtils.getPreferenceData("prefs_key_cameraFileName", ""));
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		}
		// A null result Intent is enough, because the photo is found through its saved file name.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		waitForToast("图片上传成功");
	}

	@Test
	public void itemsAreTakenOfflineEditedDeletedAndViewed() throws Exception {
		YXServerProjectActivity items = openItems();
		ListView lv = waitForRows(items, 3);
		assertEquals("已上架", state(lv, "空调深度清洗"));

		act(items, lv, "空调深度清洗", R.id.item_project_xj);
		// The store's status is checked first, then the reloaded row, since the row's state
		// changes only after the list reloads.
		idleUntil(() -> status(1) == 60);
		// still three rows: wait for the reloaded row's state
		idleUntil(() -> state(waitForRows(items, 3), "空调深度清洗").equals("已下架"));
		// The list is read again after the reload, so later row lookups use the current one.
		lv = waitForRows(items, 3);

		act(items, lv, "油烟机拆洗", R.id.item_project_del);
		waitForToast("删除成功");
		// Deleting leaves the record in the store with status 70 rather than removing it, and the
		// list then shows two items.
		assertEquals(70, status(3));
		lv = waitForRows(items, 2);

		// Edit the offline item: its fields load, the new name goes to review.
		rowOf(lv, "空调深度清洗").findViewById(R.id.item_project_create).performClick();
		// Robolectric only records the started Intent, so open builds the edit activity from it.
		YXCreateServerActivity edit = open(YXCreateServerActivity.class, started(YXCreateServerActivity.class));
		idleUntil(() -> text(edit, R.id.yx_server_xiangmu).equals("空调深度清洗"));
		assertEquals("空调清洗", text(edit, R.id.yx_server_type));
		assertEquals("台", text(edit, R.id.yxpricedanwei));
		assertEquals(2, list(edit, R.id.yx_server_recycler).getAdapter().getCount());
		type(edit, R.id.yx_server_xiangmu, "空调除菌清洗");
		click(edit, R.id.yx_ok);
		// Saving is refused until a photo is added, even for an existing item that is being
		// edited.
		assertEquals("您还未选择服务图片", toast());
		takePhoto(edit);
		click(edit, R.id.yx_ok);
		answerDialog(null);
		waitForToast("修改成功");
		synchronized (server.store()) {
			Store.Serv v = server.store().servs.get(1);
			// After editing, the item's status is 20, the same status a newly created item gets
			// below, and its two prices are kept.
			assertEquals(20, v.status);
			assertEquals("空调除菌清洗", v.servName);
			assertEquals(2, v.prices.size());
		}

		// Viewing an item shows it read-only.
		rowOf(lv, "洗衣机除垢").performClick();
		YXCreateServerActivity view = open(YXCreateServerActivity.class, started(YXCreateServerActivity.class));
		idleUntil(() -> text(view, R.id.yx_server_xiangmu).equals("洗衣机除垢"));
		assertEquals("先服务后付款", text(view, R.id.tv_pay_type));
		// Opening the item by tapping its row, not the edit button, gives the read-only mode: the
		// name field is disabled and the bottom bar is hidden.
		assertFalse(view.findViewById(R.id.yx_server_xiangmu).isEnabled());
		assertEquals(View.GONE, view.findViewById(R.id.bottom_layout).getVisibility());
	}

	@Test
	public void aNewItemGoesToReviewAndOnlineOnceApproved() throws Exception {
		YXServerProjectActivity items = openItems();
		click(items, R.id.filter_textView);
		Intent createIntent = started(YXCreateServerActivity.class);
		YXCreateServerActivity create = open(YXCreateServerActivity.class, createIntent);
		settle();

		click(create, R.id.selecttype_layout);
		pick(create, "3", "油烟机清洗");
		assertEquals("油烟机清洗", text(create, R.id.yx_server_type));
		click(create, R.id.ll_service_type);
		pick(create, "1", "到家");
		click(create, R.id.ll_pay_type);
		pick(create, "1", "先服务后付款");
		type(create, R.id.yx_server_xiangmu, "油烟机深度清洗");
		type(create, R.id.yxpricedanwei, "台");
		type(create, R.id.yx_server_jj, "拆机清洗");
		click(create, R.id.yx_ok);
		// The form's checks run in a fixed order: a missing spec, an unselected spec, a missing
		// price, then a missing picture, each with its own toast.
		assertEquals("请添加项目规格", toast());

		// Tapping the spec label adds one empty spec row to the list.
		click(create, R.id.yx_guige_text);
		ListView specs = list(create, R.id.yx_server_recycler);
		click(create, R.id.yx_ok);
		assertEquals("项目规格第1项未选择规格", toast());
		row(specs, 0).findViewById(R.id.selectgg_layout).performClick();
		pick(create, "6", "欧式");
		click(create, R.id.yx_ok);
		assertEquals("项目规格第1项金额未输入或输入有误", toast());
		((TextView) row(specs, 0).findViewById(R.id.yx_price_edit)).setText("160");
		click(create, R.id.yx_ok);
		assertEquals("您还未选择服务图片", toast());

		takePhoto(create);

		click(create, R.id.yx_ok);
		answerDialog(null);
		waitForToast("增加成功");
		// The create screen finishes with result code 1, which is later handed to the list screen
		// to make it reload.
		assertEquals(1, shadowOf(create).getResultCode());
		Store.Serv made = null;
		synchronized (server.store()) {
			for (Store.Serv v : server.store().servs.values())
				if (v.servName.equals("油烟机深度清洗")) made = v;
		}
		assertNotNull(made);
		assertEquals(20, made.status);
		assertEquals(3, made.servprojId);
		assertEquals("1", made.servType);
		assertEquals(1, made.images.size());
		// The spec name and the price, as the Double 160.0, are compared in one list so a failure
		// shows both values.
		assertEquals(List.of("欧式", 160.0), new ArrayList<Object>(List.of(made.prices.get(0).standValueName, made.prices.get(0).price)));

		// The approval happens only in the store. The list learns of it when the create screen's
		// result, code 1, is delivered, and it then reloads to four items.
		server.approveServer(made.id);
		shadowOf(items).receiveResult(createIntent, 1, null);
		ListView lv = waitForRows(items, 4);
		assertEquals("审核通过", state(lv, "油烟机深度清洗"));
		act(items, lv, "油烟机深度清洗", R.id.item_project_sj);
		int id = made.id;
		// made is reassigned in the loop, so a lambda cannot use it; its id is copied into a local
		// that can be used.
		idleUntil(() -> status(id) == 50);
	}
}
