/*
 * Drives the shop manager's screens under Robolectric against a seeded backend, and checks both
 * what the screens show and what the server's Store holds afterwards. The first test goes from the
 * manager home to the shop view and opens the edit screen. It passes through the intro editor and
 * the cover uploader, saves, and then gives the shop view a RESULT_OK by hand so that it reloads.
 * Album is a ContentProvider registered under MediaStore's authority, so the photo picker reads a
 * fixed list of files. Its static paths list is shared by the provider, the cover test and grid(),
 * and must be filled before the picker opens.
 */
package com.soldador.soldador_server;

import static com.soldador.soldador_server.ShopApplyTest.done;
import static com.soldador.soldador_server.ShopApplyTest.image;
import static com.soldador.soldador_server.ShopApplyTest.sheet;
import static com.soldador.soldador_server.ShopApplyTest.takePhoto;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.soldador.soldador_server.util.YXUtils;
import com.soldador.stubserver.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The shop manager views the shop, edits an approved shop, and manages the shop's cover photos. */
public class ShopManageTest extends BackendTestCase {

	@Test
	public void managerViewsAndEditsTheApprovedShop() throws Exception {
		logIn(MANAGER, PASSWORD);
		click(next(YXMianManagerActivity.class), R.id.ll_shopmanager_layout);
		YXShopManagerActivity view = next(YXShopManagerActivity.class);
		// The screen fills in only after its load, so the test idles until the name shows; reading
		// at once would get the layout's default text.
		idleUntil(() -> "洁净家电服务店".equals(text(view, R.id.tv_shopmanager_name)));
		assertEquals("家电清洗", text(view, R.id.tv_shopmanager_service_type));
		assertEquals("浙江省杭州市西湖区", text(view, R.id.tv_shopmanager_area));
		assertEquals("浙江省杭州市西湖区文三路100号2号楼101室", text(view, R.id.tv_shopmanager_customer_service_address));
		assertEquals("专业家电清洗", text(view, R.id.tv_shopmanager_des));
		// The status bar stays hidden while the shop is approved; the review case near the end
		// makes it visible.
		assertEquals(View.GONE, view.findViewById(R.id.ll_shopmanager_status).getVisibility());
		// One cover photo: the other two cover views are hidden.
		assertEquals(View.VISIBLE, view.findViewById(R.id.img_cover1).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.img_cover2).getVisibility());

		click(view, R.id.gopay_btn);
		YXChangeShopInfoActivity edit = next(YXChangeShopInfoActivity.class);
		assertEquals("13800000001", text(edit, R.id.et_shop_customer_service_phone));
		type(edit, R.id.et_shop_customer_service_phone, "0571-8888");
		click(edit, R.id.yx_ok);
		// The short number is refused at once, since the toast is read without waiting; the full
		// number on the next line passes the format check.
		assertEquals("客服电话格式不正确", toast());
		type(edit, R.id.et_shop_customer_service_phone, "0571-88886666");
		click(edit, R.id.ll_shop_des);
		YXMoreEditTextActivity intro = next(YXMoreEditTextActivity.class);
		assertEquals("专业家电清洗", text(intro, R.id.et_more_edtitext_content));
		type(intro, R.id.et_more_edtitext_content, "");
		click(intro, R.id.bt_save);
		// An empty intro is refused and the editor stays open, so the next lines type into the
		// same screen.
		assertEquals("请输入店铺简介", toast());
		type(intro, R.id.et_more_edtitext_content, "空调、油烟机深度清洗");
		click(intro, R.id.bt_save);
		// Handing the editor's result back to the edit screen is what puts the new intro into
		// tv_shop_des.
		done(edit, intro);
		assertEquals("空调、油烟机深度清洗", text(edit, R.id.tv_shop_des));
		click(edit, R.id.ll_shop_cover);
		YXUpMoreImageActivity covers = next(YXUpMoreImageActivity.class);
		// takePhoto adds a second cover to the seeded one, which is why the server later holds two
		// images.
		takePhoto(covers);
		click(covers, R.id.arrow_layout);
		done(edit, covers);
		click(edit, R.id.yx_ok);
		// Saving goes to the server, so the toast is awaited, unlike the validation toasts above,
		// which appear at once.
		waitForToast("修改成功");
		done(view, edit);
		// Returning to the shop view makes it reload, so the new phone is awaited rather than read
		// directly.
		idleUntil(() -> "0571-88886666".equals(text(view, R.id.tv_shopmanager_customer_service_phone)));
		assertEquals("空调、油烟机深度清洗", text(view, R.id.tv_shopmanager_des));
		// Two covers now: the reloaded screen shows the second again.
		assertEquals(View.VISIBLE, view.findViewById(R.id.img_cover2).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.img_cover3).getVisibility());

		// The store is checked as well, which proves that the edit reached the backend and not
		// only the screens.
		Store.Shop shop = server.shopOf(MANAGER);
		assertEquals("0571-88886666", shop.serverPhone);
		assertEquals("空调、油烟机深度清洗", shop.shopIntro);
		// Editing an approved shop leaves its status at SHOP_OK.
		assertEquals(Store.SHOP_OK, shop.status);
		assertEquals(2, shop.images.size());
		// Taken back under review by the platform: the next reload shows the notice.
		shop.status = Store.SHOP_REVIEW;
		// The status is changed directly in the store, and then a RESULT_OK is delivered as if the
		// edit screen had closed again, so the view reloads and picks up the review state without
		// another edit.
		shadowOf(view).receiveResult(new Intent(view, YXChangeShopInfoActivity.class), Activity.RESULT_OK, null);
		idleUntil(() -> view.findViewById(R.id.ll_shopmanager_status).getVisibility() == View.VISIBLE);
		assertEquals("审核中", text(view, R.id.tv_shopmanager_status_title));
		// The shop's cover photos stay with the shop: a new service item starts without pictures.
		YXCreateServerActivity service = open(YXCreateServerActivity.class);
		// The service screen's upload id list is empty even though shop covers were uploaded
		// earlier in this test.
		assertEquals(List.of(), service.mHttpIdArray);
	}

	/** A failed load is shown in place of the shop; a tap on it loads again. */
	@Test
	public void shopLoadErrorIsShownAndRetriedByTap() {
		// The screen is opened without a login, so its load fails and the session-expired message
		// replaces the shop.
		YXShopManagerActivity view = open(YXShopManagerActivity.class);
		idleUntil(() -> view.findViewById(R.id.error_textview).getVisibility() == View.VISIBLE);
		assertEquals("登录已失效，请重新登录", text(view, R.id.error_textview));
		logIn(MANAGER, PASSWORD);
		// The manager home that login opens is taken with next() before the older shop view is
		// tapped.
		next(YXMianManagerActivity.class);
		// The tap on the error text is what retries; after it the name appears and the error view
		// hides.
		click(view, R.id.error_textview);
		idleUntil(() -> "洁净家电服务店".equals(text(view, R.id.tv_shopmanager_name)));
		assertEquals(View.GONE, view.findViewById(R.id.error_textview).getVisibility());
	}

	/** The device's photo album: the pictures Album.paths lists, newest first. */
	public static class Album extends ContentProvider {
		/**
		 * Static because the picker creates its own queries through the resolver; it outlives each
		 * test, so the test that uses it clears it first.
		 */
		static final List<String> paths = new ArrayList<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// Only the DATA column is offered, holding file paths. Projection, selection and
			// sortOrder are ignored, so the rows always come back in paths order.
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			for (String p : paths)
				c.addRow(new Object[] { p });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Writes are not supported: insert returns null, and delete and update report zero
			// rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Cover photos: take one, pick from the album (previewed, one left out), view them full screen, remove one. */
	@Test
	@SuppressWarnings("unchecked")
	public void coverPhotosAreTakenPickedViewedAndRemoved() throws Exception {
		// paths is cleared before filling, so the album holds exactly a.jpg, b.jpg and c.jpg in
		// that order.
		Album.paths.clear();
		for (String name : new String[] { "a.jpg", "b.jpg", "c.jpg" })
			Album.paths.add(image("DCIM/" + name).getAbsolutePath());
		// Registering under MediaStore.AUTHORITY sends the picker's media queries to this Album.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Album());
		YXUpMoreImageActivity covers = open(YXUpMoreImageActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), YXUpMoreImageActivity.class).putExtra("single_upimage_tag", 5));
		// The counter starts at zero used and three free, so three is the cover limit on this
		// screen.
		assertEquals("已上传0张，还可以再上传3张", text(covers, R.id.tv_img_count));
		takePhoto(covers);
		assertEquals("已上传1张，还可以再上传2张", text(covers, R.id.tv_img_count));

		click(covers, R.id.bt_upimage);
		sheet(R.id.local_photo_album);
		YXSelectPhotoActivity album = next(YXSelectPhotoActivity.class);
		GridView grid = grid(album);
		grid.getChildAt(0).performClick();
		grid.getChildAt(1).performClick();
		// One cover is already taken, so only two more fit: the third tap is refused with a toast
		// and the counter stays at 2/2.
		grid.getChildAt(2).performClick();
		assertEquals("对不起，你已经超过上传上限了", toast());
		// Idling lets the send button's text catch up with the taps.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("发送(2/2)", text(album, R.id.my_photo_send_bt));
		click(album, R.id.my_photo_preview_bt);
		YXImagePagerActivity preview = next(YXImagePagerActivity.class);
		assertEquals("1/2", text(preview, R.id.center_textview));
		click(preview, R.id.search_imageView);
		// search_imageView unticks the photo being previewed, a.jpg, leaving one to send; this is
		// why the upload checked below is b.jpg.
		assertEquals("发送(1)", text(preview, R.id.pager_send_bt));
		// Toasts are cleared so that the earlier limit toast cannot satisfy the wait for the
		// upload's toast.
		ShadowToast.reset();
		click(preview, R.id.pager_send_bt);
		waitForToast("上传成功");
		done(album, preview);
		// The results are handed back in order, first from the preview to the album and then from
		// the album to the uploader.
		done(covers, album);
		assertEquals("已上传2张，还可以再上传1张", text(covers, R.id.tv_img_count));
		// The uploaded ids sit in the transfer cache under this key: index 0 is the camera photo
		// and index 1 the picked one.
		List<String> ids = (List<String>) YXUtils.getTransferCache("applyservices_shop_cover");
		assertEquals(2, ids.size());
		// The store keys uploads by integer id, so the cached string is converted; oldName is the
		// file name that the device sent.
		Store.Upload picked = server.store().uploads.get(Integer.valueOf(ids.get(1)));
		assertEquals("b.jpg", picked.oldName);

		click(covers, R.id.yx_add_image2);
		YXImagePagerActivity pager = next(YXImagePagerActivity.class);
		// The pager opens at the tapped second thumbnail (2/2); moving to page 0 updates the title
		// to 1/2.
		assertEquals("2/2", text(pager, R.id.center_textview));
		((ViewPager) pager.findViewById(R.id.viewpager)).setCurrentItem(0);
		assertEquals("1/2", text(pager, R.id.center_textview));
		// Viewing existing covers hides the send bar, unlike the picker's preview.
		assertEquals(View.GONE, pager.findViewById(R.id.pager_send_layout).getVisibility());

		click(covers, R.id.img_delete1);
		assertEquals("已上传1张，还可以再上传2张", text(covers, R.id.tv_img_count));
		// Deleting the first cover frees a slot and removes its id, which leaves only b.jpg's id
		// in the cache.
		assertEquals(List.of(String.valueOf(picked.id)), YXUtils.getTransferCache("applyservices_shop_cover"));

		click(covers, R.id.bt_upimage);
		sheet(R.id.local_photo_album);
		YXSelectPhotoActivity again = next(YXSelectPhotoActivity.class);
		// Child 2 is c.jpg because Album returns rows in paths order; a single pick is sent
		// straight from the grid.
		grid(again).getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowToast.reset();
		click(again, R.id.my_photo_send_bt);
		waitForToast("上传成功");
		done(covers, again);
		assertEquals("已上传2张，还可以再上传1张", text(covers, R.id.tv_img_count));
		ids = (List<String>) YXUtils.getTransferCache("applyservices_shop_cover");
		// The new upload is appended after the remaining b.jpg id, so it sits at index 1.
		assertEquals("c.jpg", server.store().uploads.get(Integer.valueOf(ids.get(1))).oldName);
	}

	/** The album's grid once its photos are read and laid out. */
	private static GridView grid(YXSelectPhotoActivity album) {
		GridView grid = (GridView) album.findViewById(R.id.my_photo_gv);
		idleUntil(() -> {
			// Each check advances the main looper by 20 ms so the screen's photo read can post its
			// rows; the grid is ready once it has one child per album path.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return grid.getChildCount() == Album.paths.size();
		});
		return grid;
	}
}
