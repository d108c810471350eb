/*
 * Walks a provider application from the login screen through phone verification to the shop form.
 * It also covers a rejected shop being edited and resubmitted, and checks each outcome in the stub
 * store. The form's sub-screens are driven as Android runs them: a click starts the sub-screen,
 * helpers answer the album, camera or search Intent it launches, and done hands the finished
 * sub-screen's result back to the form. Other tests skip the sub-screens by writing the values
 * they would leave straight into the transfer cache, either to walk the form's checks in order or
 * to fill the form quickly.
 */
package com.soldador.soldador_server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.soldador.soldador_server.application.YXApplication;
import com.soldador.soldador_server.bean.YXItemKeyValueData;
import com.soldador.soldador_server.bean.YXUpImage;
import com.soldador.soldador_server.selectdata.YXSelectAreaDataActivity;
import com.soldador.soldador_server.selectdata.YXSelectDataActivity;
import com.soldador.soldador_server.util.YXUtils;
import com.soldador.stubserver.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Applying as a provider: choose the type, verify the phone, create the shop; and fixing a rejected shop. */
public class ShopApplyTest extends BackendTestCase {

	/**
	 * NEW_PHONE has no account in the store, and the form accepts ID_CARD, unlike the number
	 * createShopRefusesEachMissingField rejects.
	 */
	static final String NEW_PHONE = "13900000123", ID_CARD = "33010619900101123X";

	@Test
	public void enterpriseAppliesAndSeesTheShopInReview() throws Exception {
		YXLoginActivity login = open(YXLoginActivity.class);
		click(login, R.id.tv_applyservice);
		click(next(YXApplyServiceActivity.class), R.id.bt_enterprise_service);
		YXRegisterServicesActivity register = next(YXRegisterServicesActivity.class);
		type(register, R.id.ed_phone, NEW_PHONE);
		click(register, R.id.bt_register1);
		// The password and invite fields appear only after the phone is checked, so the test waits
		// for et_pass to exist.
		idleUntil(() -> register.findViewById(R.id.et_pass) != null);
		click(register, R.id.send_code);
		waitForToast("发送成功");
		// The code is read from the store, which records the last code sent to each phone.
		type(register, R.id.ed_code, server.lastCode(NEW_PHONE));
		type(register, R.id.et_pass, "654321");
		type(register, R.id.et_Invite_code, "888888");
		click(register, R.id.bt_register_nouser);
		YXAddShopActivity add = next(YXAddShopActivity.class);

		type(add, R.id.et_shop_name, "新开家政店");
		pickImage(add, R.id.ll_shop_header);
		// The area table is filled from the server when the screen opens.
		idleUntil(() -> !YXApplication.getInstance().GetAreaBeanDao().queryAllProvince().isEmpty());
		// The area picker opens only once the table has rows to show.
		click(add, R.id.ll_shop_area);
		YXSelectAreaDataActivity area = next(YXSelectAreaDataActivity.class);
		// Clicking test in the picker chooses its entry, which the form then shows as 浙江省杭州市上城区.
		click(area, R.id.test);
		// done delivers the picker's result to the form, which sets its label from it.
		done(add, area);
		assertEquals("浙江省杭州市上城区", text(add, R.id.tv_shop_area));
		click(add, R.id.ll_shop_Industry_categories);
		YXSelectDataActivity trade = next(YXSelectDataActivity.class);
		click(trade, R.id.test);
		done(add, trade);
		assertEquals("家电清洗", text(add, R.id.tv_shop_Industry_categories));
		type(add, R.id.et_shop_customer_service_phone, "0571-88886666");
		// The address comes from place(), and the detail typed next is added after a comma, which
		// gives 西湖文化广场1号,3号楼 in the store.
		pickAddress(add);
		type(add, R.id.et_shop_detail_address, "3号楼");
		click(add, R.id.ll_shop_cover);
		YXUpMoreImageActivity covers = next(YXUpMoreImageActivity.class);
		takePhoto(covers);
		click(covers, R.id.arrow_layout);
		done(add, covers);
		click(add, R.id.ll_shop_des);
		YXMoreEditTextActivity intro = next(YXMoreEditTextActivity.class);
		type(intro, R.id.et_more_edtitext_content, "上门保洁");
		click(intro, R.id.bt_save);
		done(add, intro);
		type(add, R.id.et_shop_contact_persion_name, "赵老板");
		type(add, R.id.et_shop_contact_persion_idCode, ID_CARD);
		pickImage(add, R.id.ll_shop_contact_persion_id_just);
		pickImage(add, R.id.ll_shop_contact_persion_id_back);
		pickImage(add, R.id.ll_shop_Business_license);
		click(add, R.id.yx_ok);
		// On success the app returns to the login screen, and the new account logs in further
		// down.
		waitForToast(string(R.string.addshop_success_tips));
		next(YXLoginActivity.class);

		Store.Shop shop = server.shopOf(NEW_PHONE);
		assertEquals(Store.SHOP_REVIEW, shop.status);
		// The enterprise path records shopType 10; existingAccountAppliesForASingleShop expects
		// 20.
		assertEquals(10, shop.shopType);
		// The area is stored as its code and the trade as id 1.
		assertEquals("330102", shop.areaCode);
		assertEquals(1, shop.tradeId);
		assertEquals("西湖文化广场1号,3号楼", shop.address);
		// gpsX holds place()'s longitude, 120.16.
		assertEquals(120.16, shop.gpsX, 1e-9);
		assertEquals(1, shop.images.size());
		// The two identity images and the licence are stored as positive ids, and the head as a
		// URL.
		assertTrue(shop.frontCard > 0 && shop.reverseCard > 0 && shop.businessLicense > 0 && !shop.headUrl.isEmpty());
		assertEquals("888888", shop.inviterCode);
		// The store keeps the login password exactly as typed.
		assertEquals("654321", server.user(NEW_PHONE).password);

		logIn(NEW_PHONE, "654321");
		YXMianManagerActivity home = next(YXMianManagerActivity.class);
		click(home, R.id.ll_shopmanager_layout);
		YXShopManagerActivity view = next(YXShopManagerActivity.class);
		// The new shop shows 审核中 on the shop manager screen once its status loads.
		idleUntil(() -> "审核中".equals(text(view, R.id.tv_shopmanager_status_title)));
		assertEquals("新开家政店", text(view, R.id.tv_shopmanager_name));
	}

	@Test
	public void rejectedShopIsFixedAndSentForReviewAgain() throws Exception {
		// Rejecting shop 1 with a reason before login makes the manager's shop screen show 审核不通过
		// together with that reason.
		server.rejectShop(1, "门头照片不清晰");
		logIn(MANAGER, PASSWORD);
		click(next(YXMianManagerActivity.class), R.id.ll_shopmanager_layout);
		YXShopManagerActivity view = next(YXShopManagerActivity.class);
		idleUntil(() -> "审核不通过".equals(text(view, R.id.tv_shopmanager_status_title)));
		assertEquals("门头照片不清晰", text(view, R.id.tv_shopmanager_status_reason));
		// In the rejected state, gopay_btn opens the shop form for editing, prefilled from the
		// stored shop.
		click(view, R.id.gopay_btn);
		YXAddShopActivity edit = next(YXAddShopActivity.class);
		assertEquals("修改店铺信息", text(edit, R.id.center_textview));
		assertEquals("洁净家电服务店", text(edit, R.id.et_shop_name));
		pickImage(edit, R.id.ll_shop_header);
		type(edit, R.id.et_shop_customer_service_phone, "0571-87654321");
		click(edit, R.id.yx_ok);
		waitForToast(string(R.string.addshop_success_tips));
		// done returns the form's result to the shop screen, which then shows 审核中.
		done(view, edit);
		idleUntil(() -> "审核中".equals(text(view, R.id.tv_shopmanager_status_title)));

		Store.Shop shop = server.shopOf(MANAGER);
		assertEquals(Store.SHOP_REVIEW, shop.status);
		assertEquals("0571-87654321", shop.serverPhone);
		assertTrue(shop.headUrl.endsWith(".jpg"));
		assertEquals("浙江省杭州市西湖区文三路100号,2号楼101室", shop.address);
		assertEquals(List.of(901), shop.images);
		assertEquals(904, shop.businessLicense);
	}

	/** The phone step: a malformed phone, a phone that already has a shop, a short password, a wrong code or invite code. */
	@Test
	public void registrationRefusesBadInput() {
		YXRegisterServicesActivity r = open(YXRegisterServicesActivity.class);
		// A seven-digit phone is refused with an immediate toast, so toast() reads it without
		// waiting.
		type(r, R.id.ed_phone, "1380000");
		click(r, R.id.bt_register1);
		assertEquals(string(R.string.login_error_phone), toast());
		type(r, R.id.ed_phone, MANAGER);
		click(r, R.id.bt_register1);
		// MANAGER already has a shop, so the server refuses the phone.
		waitForToast("该手机号已开通店铺或已是服务师，请直接登录");
		type(r, R.id.ed_phone, NEW_PHONE);
		click(r, R.id.bt_register1);
		idleUntil(() -> r.findViewById(R.id.et_pass) != null);
		click(r, R.id.send_code);
		waitForToast("发送成功");
		String code = server.lastCode(NEW_PHONE);
		type(r, R.id.ed_code, code);
		// A five-character password is refused for its length with an immediate toast.
		type(r, R.id.et_pass, "12345");
		click(r, R.id.bt_register_nouser);
		assertEquals(string(R.string.settingpwd_error_pwdlength), toast());
		type(r, R.id.et_pass, "123456");
		// Appending 9 makes a code that cannot match the one sent.
		type(r, R.id.ed_code, code + "9");
		click(r, R.id.bt_register_nouser);
		waitForToast("验证码错误");
		type(r, R.id.ed_code, code);
		type(r, R.id.et_Invite_code, "999999");
		click(r, R.id.bt_register_nouser);
		waitForToast("邀请码无效");
		// No screen was started through all the refusals, so the shop form never opened.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** An existing account (a customer) verifies with its code only and opens a single shop. */
	@Test
	public void existingAccountAppliesForASingleShop() {
		// With applyservices_status true, the phone step shows bt_register_hasuser and no password
		// field.
		YXUtils.saveTransferCache("applyservices_status", true);
		YXRegisterServicesActivity r = open(YXRegisterServicesActivity.class);
		type(r, R.id.ed_phone, "13700000001");
		click(r, R.id.bt_register1);
		idleUntil(() -> r.findViewById(R.id.bt_register_hasuser) != null);
		assertNull(r.findViewById(R.id.et_pass));
		click(r, R.id.send_code);
		waitForToast("发送成功");
		type(r, R.id.ed_code, server.lastCode("13700000001"));
		click(r, R.id.bt_register_hasuser);
		YXAddShopActivity add = next(YXAddShopActivity.class);
		// This form hides the business licence row, which is why fillShop sets no licence.
		assertEquals(View.GONE, add.findViewById(R.id.ll_shop_Business_license).getVisibility());
		fillShop(add);
		click(add, R.id.yx_ok);
		waitForToast(string(R.string.addshop_success_tips));

		Store.User u = server.user("13700000001");
		// The customer keeps its password, and its types become 31 and 10, the same list that
		// opens the independent technician screen in OwnAccountTest.
		assertEquals("123456", u.password);
		assertEquals(List.of("31", "10"), u.types);
		assertEquals(20, server.shopOf("13700000001").shopType);
	}

	/** Each missing or malformed field is refused with its message, in the screen's order; nothing is sent before. */
	@Test
	public void createShopRefusesEachMissingField() {
		// With applyservices_status false and a phone that was never verified, the form opens as
		// it does for a new account.
		YXUtils.saveTransferCache("applyservices_status", false);
		YXUtils.saveTransferCache("applyservices_userphone", NEW_PHONE);
		YXAddShopActivity add = open(YXAddShopActivity.class);
		// Each value that clears one error is set before the next submit, so the sequence of
		// messages shows the order of the checks.
		refused(add, "请输入店铺名称");
		type(add, R.id.et_shop_name, "新开家政店");
		refused(add, "请选择店铺头像");
		YXUtils.saveTransferCache("applyservices_shop_header", new YXUpImage(901, "http://127.0.0.1/files/901.png"));
		refused(add, "请选择所在地区");
		YXUtils.saveTransferCache("applyservices_p_c_a", new YXItemKeyValueData("330106", "浙江省杭州市西湖区"));
		refused(add, "请选择行业类别");
		YXUtils.saveTransferCache("curName", new YXItemKeyValueData("1", "家电清洗"));
		refused(add, "请输入客服电话");
		type(add, R.id.et_shop_customer_service_phone, "12345");
		// 12345 is refused as a malformed phone, which is a different message from an empty field.
		refused(add, "客服电话格式不正确");
		type(add, R.id.et_shop_customer_service_phone, "13900000456");
		refused(add, "请选择联系地址");
		YXUtils.saveTransferCache("applyservices_pointaddress", place());
		refused(add, "请输入详细地址");
		type(add, R.id.et_shop_detail_address, "3号楼");
		refused(add, "请选择店铺封面");
		YXUtils.saveTransferCache("applyservices_shop_cover", new ArrayList<>(List.of("901")));
		refused(add, "请输入店铺简介");
		YXUtils.saveTransferCache("applyservices_shop_detail", "上门保洁");
		refused(add, "请输入联系人姓名");
		type(add, R.id.et_shop_contact_persion_name, "赵老板");
		refused(add, "请输入身份证号");
		// A full-length identity number that fails the form's check gets its own message, distinct
		// from the one for an empty field.
		type(add, R.id.et_shop_contact_persion_idCode, "330106199001011234");
		refused(add, "身份证无效，不是合法的身份证号码");
		type(add, R.id.et_shop_contact_persion_idCode, ID_CARD);
		refused(add, "请选择身份证正面");
		YXUtils.saveTransferCache("applyservices_shop_sfz_just", new YXUpImage(902, "http://127.0.0.1/files/902.png"));
		refused(add, "请选择身份证背面");
		YXUtils.saveTransferCache("applyservices_shop_sfz_back", new YXUpImage(903, "http://127.0.0.1/files/903.png"));
		refused(add, "请选择营业执照");
		YXUtils.saveTransferCache("applyservices_shop_yyzz", new YXUpImage(904, "http://127.0.0.1/files/904.png"));
		// All filled in, but the phone was never verified: the server's refusal is shown and the screen stays.
		click(add, R.id.yx_ok);
		waitForToast("请先验证手机号");
		assertFalse(add.isFinishing());
	}

	private static void refused(YXAddShopActivity add, String message) {
		// Resetting first makes toast() return this click's message rather than an earlier one.
		ShadowToast.reset();
		click(add, R.id.yx_ok);
		assertEquals(message, toast());
	}

	/** The shop form's values as its sub-screens leave them (each is driven in enterpriseAppliesAndSeesTheShopInReview). */
	private static void fillShop(YXAddShopActivity add) {
		type(add, R.id.et_shop_name, "小赵维修");
		// Each cache key matches what the corresponding sub-screen leaves, so the form reads the
		// value on submit as if that sub-screen had been visited.
		YXUtils.saveTransferCache("applyservices_shop_header", new YXUpImage(901, "http://127.0.0.1/files/901.png"));
		YXUtils.saveTransferCache("applyservices_p_c_a", new YXItemKeyValueData("330106", "浙江省杭州市西湖区"));
		YXUtils.saveTransferCache("curName", new YXItemKeyValueData("1", "家电清洗"));
		type(add, R.id.et_shop_customer_service_phone, "13700000001");
		YXUtils.saveTransferCache("applyservices_pointaddress", place());
		type(add, R.id.et_shop_detail_address, "3号楼");
		YXUtils.saveTransferCache("applyservices_shop_cover", new ArrayList<>(List.of("901")));
		YXUtils.saveTransferCache("applyservices_shop_detail", "家电维修");
		type(add, R.id.et_shop_contact_persion_name, "陈女士");
		type(add, R.id.et_shop_contact_persion_idCode, ID_CARD);
		YXUtils.saveTransferCache("applyservices_shop_sfz_just", new YXUpImage(902, "http://127.0.0.1/files/902.png"));
		YXUtils.saveTransferCache("applyservices_shop_sfz_back", new YXUpImage(903, "http://127.0.0.1/files/903.png"));
	}

	static PoiInfo place() {
		PoiInfo place = new PoiInfo();
		place.name = "1号";
		place.address = "西湖文化广场";
		// Latitude 30.27, longitude 120.16; the store's gpsX receives the second.
		place.location = new LatLng(30.27, 120.16);
		return place;
	}

	// ---------------------------------------------------------------- sub-screens, as Android runs them

	/** The next Intent the app started (a system screen's, when not one of the app's). */
	static Intent started() {
		final Intent[] i = new Intent[1];
		// Polls until Robolectric records a started activity. Each call takes one Intent from that
		// queue, so calls must match the starts in order.
		idleUntil(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return i[0];
	}

	/** Hands the finished sub-screen's result back to the caller. */
	static void done(Activity caller, Activity sub) {
		// The sub-screen must already have finished. Its own launch Intent, result code and result
		// data are then passed to the caller's activity result.
		assertTrue(sub.isFinishing());
		shadowOf(caller).receiveResult(sub.getIntent(), shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A small real picture in the app's files. */
	static File image(File file) throws IOException {
		file.getParentFile().mkdirs();
		// Writes a real 16 by 12 RGB JPEG, so the app has a genuine image file to upload.
		ImageIO.write(new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB), "jpg", file);
		return file;
	}

	static File image(String name) throws IOException {
		// The file goes in the app's files directory under the caller's name.
		return image(new File(RuntimeEnvironment.getApplication().getFilesDir(), name));
	}

	/** Taps a photo sheet's row: local_photo_album or use_camera. */
	static void sheet(int row) {
		// The latest dialog is taken to be the photo sheet, and the test fails if no dialog was
		// ever shown.
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertNotNull(sheet);
		sheet.findViewById(row).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the single-image row, picks a picture from the album and waits for its upload. */
	static void pickImage(Activity caller, int row) throws IOException {
		ShadowToast.reset();
		click(caller, row);
		YXUpSingleImageActivity single = next(YXUpSingleImageActivity.class);
		// bt_upimage opens the sheet. Choosing the album row then starts an ACTION_PICK Intent.
		click(single, R.id.bt_upimage);
		sheet(R.id.local_photo_album);
		Intent pick = started();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The picture comes back as a file Uri, and the row id in its name keeps the pictures of
		// different rows apart.
		shadowOf(single).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(image("album" + row + ".jpg"))));
		waitForToast("图片上传成功");
		// arrow_layout ends the single-image screen so that done can return the upload.
		click(single, R.id.arrow_layout);
		done(caller, single);
	}

	/** Takes a photo in the multi-image screen and waits for its upload. */
	static void takePhoto(Activity screen) throws IOException {
		// The device's shared storage is there (Robolectric's default says removed).
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowToast.reset();
		click(screen, R.id.bt_upimage);
		sheet(R.id.use_camera);
		Intent camera = started();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The app chose the EXTRA_OUTPUT path for the photo. The test writes a real image there
		// before returning RESULT_OK with no data.
		image(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		waitForToast("图片上传成功");
	}

	/** Picks the contact address: the address search answers with a place, as it does after a tap on a result. */
	static void pickAddress(Activity caller) {
		click(caller, R.id.ll_shop_contact_address);
		YXMapSelectAddressActivity map = next(YXMapSelectAddressActivity.class);
		Intent search = started();
		// The map screen starts the address search at once, so the next started Intent must target
		// YXSeachActivity.
		assertEquals(YXSeachActivity.class.getName(), search.getComponent().getClassName());
		// The search answers with place() under the PoiInfo extra. done then requires the map
		// screen to have finished and returns the place to the form.
		shadowOf(map).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("PoiInfo", place()));
		done(caller, map);
	}
}
