/*
 * Edits an existing shop's details. onCreate takes a ShopInfoManagerBean from the YXUtils transfer
 * cache, fills the views with it, and stores the current header, cover image ids and intro under
 * further cache keys. Taps on the header, contact address, cover and description rows open other
 * activities with request codes 4, 1000, 5 and 1002. onActivityResult then reads the matching
 * cache key back and refreshes the label. The confirm button runs CheckInfo, which validates the
 * values and builds the request parameters, then sends them under tag 1002; a successful response
 * returns RESULT_OK and finishes, and finish clears the cache keys.
 */
package com.soldador.soldador_server;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.bean.ShopInfoManagerBean;
import com.soldador.soldador_server.bean.YXUpImage;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.util.YXStringUtils;
import com.soldador.soldador_server.util.YXUtils;

import java.util.ArrayList;
import java.util.List;

public class YXChangeShopInfoActivity extends BaseActivity{

	private LinearLayout ll_shop_header,ll_shop_Industry_categories,ll_shop_area,ll_shop_contact_address,ll_shop_cover,ll_shop_des;
	private TextView tv_shop_name,tv_shop_header,tv_shop_Industry_categories,tv_shop_area,tv_shop_contact_address,tv_shop_cover,tv_shop_des;
	private EditText et_shop_customer_service_phone ,et_shop_detail_address;
	Button yx_ok;
	/**
	 * Must hold a bean whose shop and address are set when this screen starts, since SetData and
	 * CheckInfo read them directly.
	 */
	private ShopInfoManagerBean mShopInfoManagerBean;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.yx_activity_edit_shopinfo);
		// Must run before initView, because initView ends in SetData, which reads this bean.
		mShopInfoManagerBean = (ShopInfoManagerBean)YXUtils.getTransferCache("shopmanager_info");
		initView();
	}
	
	public void initView() {
		getTopView();
		mCenter.setText("修改店铺信息");
		
		ll_shop_header = (LinearLayout)$(R.id.ll_shop_header);
		ll_shop_Industry_categories = (LinearLayout)$(R.id.ll_shop_Industry_categories);
		ll_shop_area = (LinearLayout)$(R.id.ll_shop_area);
		ll_shop_contact_address = (LinearLayout)$(R.id.ll_shop_contact_address);
		ll_shop_cover = (LinearLayout)$(R.id.ll_shop_cover);
		ll_shop_des = (LinearLayout)$(R.id.ll_shop_des);
		ll_shop_header.setOnClickListener(this);
		ll_shop_contact_address.setOnClickListener(this);
		ll_shop_cover.setOnClickListener(this);
		ll_shop_des.setOnClickListener(this);
		
		tv_shop_name = (TextView)$(R.id.tv_shop_name);
		et_shop_customer_service_phone = (EditText)$(R.id.et_shop_customer_service_phone);
		et_shop_detail_address = (EditText)$(R.id.et_shop_detail_address);
		tv_shop_header = (TextView) $(R.id.tv_shop_header);
		tv_shop_Industry_categories = (TextView) $(R.id.tv_shop_Industry_categories);
		tv_shop_area = (TextView) $(R.id.tv_shop_area);
		tv_shop_contact_address = (TextView) $(R.id.tv_shop_contact_address);
		tv_shop_cover = (TextView) $(R.id.tv_shop_cover);
		tv_shop_des = (TextView) $(R.id.tv_shop_des);
		yx_ok = (Button)$(R.id.yx_ok);
		yx_ok.setOnClickListener(this);
		SetData();
	}
	
	
	public void SetData(){
		ShopInfoManagerBean.Shop mShop = mShopInfoManagerBean.getShop();
		tv_shop_name.setText(mShop.getShopName());
		tv_shop_Industry_categories.setText(mShopInfoManagerBean.getTradeName());
		tv_shop_area.setText(mShopInfoManagerBean.getAreaName());
		et_shop_customer_service_phone.setText(mShop.getServerPhone());
		// stored address is "<contact address>,<detail address>"
		String address[] = mShopInfoManagerBean. getAddress().getAddress().split(",",2);
		// split with limit 2 cuts only at the first comma and returns at least one element. For
		// example, "Road 1,Room 5,Floor 2" gives the contact part "Road 1" and the detail "Room
		// 5,Floor 2". An address with no comma fills only the contact text.
		if(address != null && address.length > 1){
			tv_shop_contact_address.setText(address[0]);
			et_shop_detail_address.setText(address[1]);
		}else{
			tv_shop_contact_address.setText(address[0]);
			et_shop_detail_address.setText("");
		}
		SetSelection(et_shop_customer_service_phone);
		SetSelection(et_shop_detail_address);
		tv_shop_des.setText(mShop.getShopIntro());
		
		// Wraps the current head URL with id -1, so CheckInfo finds a header even if the header
		// screen is never opened. The label changes only when the URL is non-empty.
		YXUpImage yxUpImage = new YXUpImage(-1,mShopInfoManagerBean.getHeadUrl());
		YXUtils.saveTransferCache("applyservices_shop_header", yxUpImage);
		if(!TextUtils.isEmpty(mShopInfoManagerBean.getHeadUrl())){
			tv_shop_header.setText("已上传");
		}
		
		 ArrayList<String> imageIDs = new  ArrayList<String>();
		 ArrayList<String> imageUrlPaths = new  ArrayList<String>();
		 List<ShopInfoManagerBean.Images> mImages = mShopInfoManagerBean.getImages();
		 // Cover keys are seeded only when images exist. The four arrays are index-aligned, one
		 // entry per image, with an empty file name and chosen path for images already on the
		 // server. With no images, the cover key stays unset and CheckInfo asks for a cover.
		 if(mImages != null && mImages.size()>0){
			 tv_shop_cover.setText("已上传");
			 ArrayList<String> mFileNameArray = new ArrayList<String>();
			 ArrayList<String> mChoicePathArray = new ArrayList<String>();
			 for (ShopInfoManagerBean.Images image : mImages) {
				imageIDs.add(String.valueOf(image.getId()));
				imageUrlPaths.add(String.valueOf(image.getSource_url()));
				mFileNameArray.add("");
				mChoicePathArray.add("");
			}
			 
			 YXUtils.saveTransferCache("mFileNameArray", mFileNameArray);
			 YXUtils.saveTransferCache("mChoicePathArray", mChoicePathArray);
			 YXUtils.saveTransferCache("mHttpUrlPathArray", imageUrlPaths);
			 YXUtils.saveTransferCache("mHttpIdArray", imageIDs);
			 // The same id list is stored under the key that CheckInfo and onActivityResult read
			 // as the cover selection.
			 YXUtils.saveTransferCache("applyservices_shop_cover", imageIDs);
		 }
		 
		 
		// Seeds the intro so CheckInfo can send it unchanged if the description screen is never
		// opened.
		YXUtils.saveTransferCache("applyservices_shop_detail", mShop.getShopIntro());
	}
	
	/**
	 * What SetData seeded and the sub-screens left in the transfer cache belongs to this screen only;
	 * the next photo or shop screen must not start with it.
	 */
	@Override
	public void finish() {
		// Also removes the picked map point, so a later visit falls back to the bean's stored
		// coordinates.
		for (String key : new String[] { "mFileNameArray", "mChoicePathArray", "mHttpUrlPathArray", "mHttpIdArray",
				"is_reload", "applyservices_shop_header", "applyservices_shop_cover", "applyservices_shop_detail",
				"applyservices_pointaddress" }) {
			YXUtils.removeTransferCache(key);
		}
		super.finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.yx_ok:
			ChangeShopInfo();
			break;
		case R.id.ll_shop_header:
			// Request codes 4 and 5 are also passed as the single_upimage_tag extra, and they
			// select the case in onActivityResult.
			GoToUpSingleImage(4);
			break;
		case R.id.ll_shop_contact_address:
			Intent intent = new Intent(this, YXMapSelectAddressActivity.class);
			startActivityForResult(intent,1000);
			break;
		case R.id.ll_shop_cover:
			GoToUpMoreImage(5);
			break;
		case R.id.ll_shop_des:
			Intent intent3 = new Intent(this, YXMoreEditTextActivity.class);
			intent3.putExtra("TITLE", "店铺简介");
			startActivityForResult(intent3,1002);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		// On success, only tag 1002 is acted on. On any error, the server's message is shown
		// whatever the tag.
		if(!data.isErrorCaught()) {
			switch (tag) {
			case 1002:
				showToast("修改成功");
				setResult(RESULT_OK);
				finish();
				break;
			default:
				break;
			}
		}else {
			showToast(data.getErrorMessage());
		}
	}
	public void ChangeShopInfo(){
		RequestParams params = new RequestParams();
		if(CheckInfo(params)){
			startProgressDialog();
			// Reached only after CheckInfo has passed and filled params. Tag 1002 routes the
			// response to callback.
			HttpRequestManager.sendRequestTask("app/qt/shop/updateShopPass", params, true, 1002, this);
		}
	}
	
	public boolean CheckInfo(RequestParams params){
		// Checks run in order and stop at the first failure, so only one message shows. params is
		// filled only when every check passes.
		boolean isok = true;
		YXUpImage upimage_shop_head = (YXUpImage)YXUtils.getTransferCache("applyservices_shop_header");
		 PoiInfo poiinfo = (PoiInfo)YXUtils.getTransferCache("applyservices_pointaddress");			 
		 ArrayList<String> shop_cover = (ArrayList<String>)YXUtils.getTransferCache("applyservices_shop_cover");
		String address = et_shop_detail_address.getText().toString();
		String serverPhone = et_shop_customer_service_phone.getText().toString();
		String shopIntro = (String)YXUtils.getTransferCache("applyservices_shop_detail");
		if(upimage_shop_head == null){
			 showToast("请选择店铺头像");
			 isok = false;
		}else if(TextUtils.isEmpty(serverPhone)){
			 showToast("请输入客服电话");
			 isok = false;
		 }else if(!YXStringUtils.isMobileNumber(serverPhone) && !YXStringUtils.isPhoneNumber(serverPhone)){
			 showToast("客服电话格式不正确");
			 isok = false;
		 }else if(TextUtils.isEmpty(address)){
			 showToast("请输入详细地址");
			 isok = false;
		 }else if(shop_cover == null || shop_cover.size()<=0 ){
			 showToast("请选择店铺封面");
			 isok = false;
		 }else if(TextUtils.isEmpty(shopIntro)){
			 showToast("请输入店铺简介");
			 isok = false;
		 }
		 if(isok){
			 // comma-separated cover image ids
			 String imageUrl = "";
			  // shop_cover is non-null and non-empty here because the checks passed. For example,
			  // ids [12, 7, 30] become "12,7,30", with no trailing comma after the last element.
			  for (int i = 0; i < shop_cover.size(); i++) {
				  if(i == shop_cover.size()-1){
					  imageUrl = imageUrl+shop_cover.get(i);
				  }else{
					  imageUrl = imageUrl+shop_cover.get(i)+",";
				  }
			  }
			 // With no newly picked point, the displayed contact address and the bean's
			 // coordinates are reused. Otherwise the point's address plus name forms the contact
			 // part, and its longitude and latitude become gpsX and gpsY. Either way the value is
			 // "contact,detail", the shape SetData splits.
			 if(poiinfo == null){
				 params.put("address", tv_shop_contact_address.getText() + "," +address);
				 params.put("gpsX", String.valueOf(mShopInfoManagerBean.getAddress().getGpsX()));
				 params.put("gpsY", String.valueOf(mShopInfoManagerBean.getAddress().getGpsY()));
			 }else{
				 params.put("address", poiinfo.address + poiinfo.name + "," +address); 
				 params.put("gpsX", String.valueOf(poiinfo.location.longitude));
				 params.put("gpsY", String.valueOf(poiinfo.location.latitude));
			 }

			// Name, trade, area code and shop type are copied from the loaded bean, so this screen
			// sends them unchanged.
			params.put("shopName", mShopInfoManagerBean.getShop().getShopName());
			params.put("tradeId", String.valueOf(mShopInfoManagerBean.getShop().getTradeId()));
			params.put("areaCode", mShopInfoManagerBean.getAddress().getAreaCode());
			params.put("shopType", String.valueOf(mShopInfoManagerBean.getShop().getShopType()));
			params.put("headUrl", upimage_shop_head.getSourceUrl());
			params.put("images", imageUrl);
			params.put("id", String.valueOf(mShopInfoManagerBean.getShop().getId()));
			params.put("serverPhone", serverPhone);
			params.put("shopIntro",shopIntro);
		 }
		return isok;
	}
	
	public void GoToUpSingleImage(int position){
		 Intent intent = new Intent(this,YXUpSingleImageActivity.class);
		 intent.putExtra("single_upimage_tag", position);
		 startActivityForResult(intent, position);
	}
	public void GoToUpMoreImage(int position){
		 Intent intent = new Intent(this,YXUpMoreImageActivity.class);
		 intent.putExtra("single_upimage_tag", position);
		 startActivityForResult(intent, position);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each case reads the current cache value for its request code, whatever resultCode is.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 4:
			YXUpImage upimage_shop_head = (YXUpImage)YXUtils.getTransferCache("applyservices_shop_header");
			if(upimage_shop_head != null){
				tv_shop_header.setText("已上传");
			}
			break;
		case 5:
			ArrayList<String> shop_cover = (ArrayList<String>)YXUtils.getTransferCache("applyservices_shop_cover");
			if(shop_cover != null && shop_cover.size()>0){
				tv_shop_cover.setText("已上传");
			}
			break;
		
		case 1000:
			 PoiInfo poiinfo = (PoiInfo)YXUtils.getTransferCache("applyservices_pointaddress");
			 // Uses the same address-plus-name text that CheckInfo sends as the contact part.
			 if(poiinfo != null)tv_shop_contact_address.setText(poiinfo.address + poiinfo.name);
			 
			break;
		case 1002:
			String detail = (String)YXUtils.getTransferCache("applyservices_shop_detail");
			tv_shop_des.setText(detail);
			break;
		default:
			break;
		}
	}
}
