/*
 * Drives a form for creating a shop or, when an existing shop record was left in the transfer
 * cache under "shopmanager_info", editing it. Sub-screens for images, area, map address, intro
 * text and trade category are started for a result and write their picks into the shared YXUtils
 * transfer cache, which onActivityResult reads back. saveShopInfo runs CheckInfo to validate and
 * fill the request, then posts it; the trade list and save reply return through callback.
 * clearCach empties the cache on each exit path.
 */
package com.soldador.soldador_server;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.application.YXApplication;
import com.soldador.soldador_server.bean.AreaBean;
import com.soldador.soldador_server.bean.ListTradeBean;
import com.soldador.soldador_server.bean.ShopInfoManagerBean;
import com.soldador.soldador_server.bean.YXItemKeyValueData;
import com.soldador.soldador_server.bean.YXUpImage;
import com.soldador.soldador_server.http.BaseJSONArray;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.selectdata.YXSelectAreaDataActivity;
import com.soldador.soldador_server.selectdata.YXSelectDataActivity;
import com.soldador.soldador_server.util.YXIDCard;
import com.soldador.soldador_server.util.YXStringUtils;
import com.soldador.soldador_server.util.YXUtils;

import java.util.ArrayList;
import java.util.List;

public class YXAddShopActivity extends BaseActivity {

	private LinearLayout ll_shop_header;
	private LinearLayout ll_shop_Industry_categories;
	private LinearLayout ll_shop_area;
	private LinearLayout ll_shop_contact_address;
	private LinearLayout ll_shop_cover;
	private LinearLayout ll_shop_des;
	private LinearLayout ll_shop_contact_persion_id_just;
	private LinearLayout ll_shop_contact_persion_id_back;
	private LinearLayout ll_shop_Business_license;

	private TextView tv_shop_header;
	private TextView tv_shop_Industry_categories;
	private TextView tv_shop_area;
	private TextView tv_shop_contact_address;
	private TextView tv_shop_cover;
	private TextView tv_shop_des;
	private TextView tv_shop_contact_persion_id_just;
	private TextView tv_shop_contact_persion_id_back;
	private TextView tv_shop_Business_license;

	private EditText et_shop_name;
	private EditText et_shop_customer_service_phone;
	private EditText et_shop_detail_address;
	private EditText et_shop_contact_persion_name;
	private EditText et_shop_contact_persion_idCode;

	/**
	 * Makes CheckInfo send shopType "20" instead of "10" and drop the business-license check and
	 * parameter. It starts from the cached "applyservices_status" Boolean, false when absent, and
	 * in edit mode SetChangeInfo resets it from whether the shop has a business license.
	 */
	private boolean isSingleShop;

	/**
	 * Province rows from the area DAO; an empty result means area data is not loaded yet, so
	 * loading is started and the area picker is refused until rows exist.
	 */
	private List<AreaBean> mList_areabean_p;

	/**
	 * Trade list from the last 1003 reply, turned into id/name pairs for the selection screen.
	 */
	private List<ListTradeBean> mListTradeBeans;
	
	
	/**
	 * Non-null only in edit mode; it switches the title, locks name, area and trade, relaxes the
	 * area, trade and map-address checks, and adds the shop id to the save request.
	 */
	private ShopInfoManagerBean mShopInfoManagerBean;
	
	Button yx_ok;
	/**
	 * isSingleShop and the edit record are read before initView, which hides the license row and
	 * fills the form from them. The province query afterwards only starts area loading when the
	 * table is empty; onClick repeats the check before opening the area picker.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isSingleShop = YXUtils.getTransferCache("applyservices_status") != null?(Boolean)YXUtils.getTransferCache("applyservices_status"):false;
		setContentView(R.layout.yx_activity_create_shop);
		mShopInfoManagerBean = (ShopInfoManagerBean)YXUtils.getTransferCache("shopmanager_info");
		initView();
		 
		mList_areabean_p =YXApplication.getInstance()
				.GetAreaBeanDao().queryAllProvince();
		if (mList_areabean_p == null || mList_areabean_p.size() == 0) {
			YXApplication.getInstance().initAllAreaBean(true);
		 
		}
	}

	/**
	 * Binds the views and routes every row click and the OK button to onClick, then applies the
	 * single-shop and edit-mode adjustments.
	 */
	public void initView() {
		getTopView();
		mCenter.setText("创建店铺");
		if(mShopInfoManagerBean != null){
			mCenter.setText("修改店铺信息");
		 
		}
		ll_shop_header = (LinearLayout) $(R.id.ll_shop_header);
		ll_shop_Industry_categories = (LinearLayout) $(R.id.ll_shop_Industry_categories);
		ll_shop_area = (LinearLayout) $(R.id.ll_shop_area);
		ll_shop_contact_address = (LinearLayout) $(R.id.ll_shop_contact_address);
		ll_shop_cover = (LinearLayout) $(R.id.ll_shop_cover);
		ll_shop_des = (LinearLayout) $(R.id.ll_shop_des);
		ll_shop_contact_persion_id_just = (LinearLayout) $(R.id.ll_shop_contact_persion_id_just);
		ll_shop_contact_persion_id_back = (LinearLayout) $(R.id.ll_shop_contact_persion_id_back);
		ll_shop_Business_license = (LinearLayout) $(R.id.ll_shop_Business_license);

		
		ll_shop_header.setOnClickListener(this);
		ll_shop_Industry_categories.setOnClickListener(this);
		ll_shop_area.setOnClickListener(this);
		ll_shop_contact_address.setOnClickListener(this);
		ll_shop_cover.setOnClickListener(this);
		ll_shop_des.setOnClickListener(this);
		ll_shop_contact_persion_id_just.setOnClickListener(this);
		ll_shop_contact_persion_id_back.setOnClickListener(this);
		ll_shop_Business_license.setOnClickListener(this);

		et_shop_name = (EditText) $(R.id.et_shop_name);
		et_shop_customer_service_phone = (EditText) $(R.id.et_shop_customer_service_phone);
		et_shop_detail_address = (EditText) $(R.id.et_shop_detail_address);
		et_shop_contact_persion_name = (EditText) $(R.id.et_shop_contact_persion_name);
		et_shop_contact_persion_idCode = (EditText) $(R.id.et_shop_contact_persion_idCode);

		tv_shop_header = (TextView) $(R.id.tv_shop_header);
		tv_shop_Industry_categories = (TextView) $(R.id.tv_shop_Industry_categories);
		tv_shop_area = (TextView) $(R.id.tv_shop_area);
		tv_shop_contact_address = (TextView) $(R.id.tv_shop_contact_address);
		tv_shop_cover = (TextView) $(R.id.tv_shop_cover);
		tv_shop_des = (TextView) $(R.id.tv_shop_des);
		tv_shop_contact_persion_id_just = (TextView) $(R.id.tv_shop_contact_persion_id_just);
		tv_shop_contact_persion_id_back = (TextView) $(R.id.tv_shop_contact_persion_id_back);
		tv_shop_Business_license = (TextView) $(R.id.tv_shop_Business_license);

		yx_ok = (Button) $(R.id.yx_ok);
		yx_ok.setOnClickListener(this);
		
		// A new single shop has no license row; in edit mode SetChangeInfo decides visibility
		// again from the stored license.
		if(isSingleShop) {
			ll_shop_Business_license.setVisibility(View.GONE);
		}
		
		if(mShopInfoManagerBean != null){
			SetChangeInfo();
		}
		
	}
	
	
	
	
	
	
	/**
	 * Fills the form from the edit record and seeds the same cache keys the upload screens write,
	 * so CheckInfo passes without re-uploading. Name, area and trade are made non-clickable and
	 * their arrow icons removed; because the area and trade cache entries stay empty, CheckInfo
	 * falls back to the record's areaCode and tradeId. The map-address entry is never seeded, so
	 * saving reuses the record's gps values.
	 */
	public void SetChangeInfo(){
		YXUtils.removePreferenceData("applyservices_userphone");
		YXUtils.removePreferenceData("applyservices_userpass");
		ShopInfoManagerBean.Shop mShop = mShopInfoManagerBean.getShop();
		et_shop_name.setFocusable(false);
		et_shop_name.setClickable(false);
		ll_shop_area.setClickable(false);
		tv_shop_area.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		tv_shop_Industry_categories.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		ll_shop_Industry_categories.setClickable(false);
		et_shop_name.setText(mShop.getShopName());
		
		tv_shop_Industry_categories.setText(mShopInfoManagerBean.getTradeName());
		tv_shop_area.setText(mShopInfoManagerBean.getAreaName());
		et_shop_customer_service_phone.setText(mShop.getServerPhone());
		SetSelection(et_shop_customer_service_phone);
		// stored address is "<picked address>,<detail address>"
		String[] address = mShopInfoManagerBean.getAddress().getAddress().split(",", 2);
		// The split with limit 2 cuts only at the first comma: "Mall A,Room 3,Floor 2" gives "Mall
		// A" and "Room 3,Floor 2". A string without a comma yields one element, which fills the
		// picked address and leaves the detail field empty.
		if(address != null && address.length > 1){
			tv_shop_contact_address.setText(address[0]);
			et_shop_detail_address.setText(address[1]);
		}else{
			tv_shop_contact_address.setText(address[0]);
			et_shop_detail_address.setText("");
		}
		SetSelection(et_shop_detail_address);
		tv_shop_des.setText(mShop.getShopIntro());
		et_shop_contact_persion_name.setText(mShopInfoManagerBean.getName());
		et_shop_contact_persion_idCode.setText(mShopInfoManagerBean.getIdCard());
		SetSelection(et_shop_contact_persion_name);
		SetSelection(et_shop_contact_persion_idCode);
		
		ShopInfoManagerBean.FrontCard fc = mShopInfoManagerBean.getFrontCard();
		// A missing front card still stores an image with id 0 and an empty url, so the cache
		// entry exists and CheckInfo's presence check passes; the row text changes only when a url
		// is present. The back card below follows the same rule.
		YXUpImage yxUpImage_just = new YXUpImage(fc == null?0:fc.getId(), fc == null?"":fc.getSource_url());
		YXUtils.saveTransferCache("applyservices_shop_sfz_just",yxUpImage_just);
		if(fc != null && !TextUtils.isEmpty(fc.getSource_url())){
			tv_shop_contact_persion_id_just.setText("已上传");
		}
		ShopInfoManagerBean.ReverseCard rc = mShopInfoManagerBean.getReverseCard();
		YXUpImage yxUpImage_back = new YXUpImage(rc == null?0:rc.getId(), rc == null?"":rc.getSource_url());
		YXUtils.saveTransferCache("applyservices_shop_sfz_back",yxUpImage_back);
		if(rc != null && !TextUtils.isEmpty(rc.getSource_url())){
			tv_shop_contact_persion_id_back.setText("已上传");
		}
		

		 
		// The record decides the shop type: no license sets isSingleShop and hides the row,
		// otherwise the license image is cached and the row shown, overriding the value read in
		// onCreate.
		ShopInfoManagerBean.BusinessLicense mBusinessLicense =  mShopInfoManagerBean.getBusinessLicense();
		if(mBusinessLicense == null){
			ll_shop_Business_license.setVisibility(View.GONE);
			isSingleShop = true;
		}else{
			isSingleShop = false;
			YXUpImage yxUpImage_yyzz = new YXUpImage(mShopInfoManagerBean.getBusinessLicense().getId(),mShopInfoManagerBean.getBusinessLicense().getSource_url());
			YXUtils.saveTransferCache("applyservices_shop_yyzz",yxUpImage_yyzz);
			if(!TextUtils.isEmpty(mShopInfoManagerBean.getBusinessLicense().getSource_url())){
				tv_shop_Business_license.setText("已上传");
			}
			ll_shop_Business_license.setVisibility(View.VISIBLE);
		}
		
		
		// The head image is stored with id -1; only its url is sent later, as headUrl.
		YXUpImage yxUpImage_header = new YXUpImage(-1,mShopInfoManagerBean.getHeadUrl());
		YXUtils.saveTransferCache("applyservices_shop_header",yxUpImage_header);
		if(!TextUtils.isEmpty(mShopInfoManagerBean.getHeadUrl())){
			tv_shop_header.setText("已上传");
		}
		
		// The four parallel lists hold one entry per existing image, with empty file name and
		// local path since each image is only on the server; they are cached for the multi-image
		// screen. The id list is also stored as the cover list, so an unchanged edit submits these
		// ids as images.
		ArrayList<String>  imageIDs = new ArrayList<String>();
		ArrayList<String>  imageUrlPaths = new ArrayList<String>();
		List<ShopInfoManagerBean.Images> mImages = mShopInfoManagerBean.getImages();
		if(mImages != null && mImages.size()>0){
			tv_shop_cover.setText("已上传");
			ArrayList<String> mFileNameArray = new ArrayList<String>();
			ArrayList<String> mChoicePathArray = new ArrayList<String>();
			for(ShopInfoManagerBean.Images image:mImages){
				imageIDs.add(String.valueOf(image.getId()));
				imageUrlPaths.add(String.valueOf(image.getSource_url()));
				mFileNameArray.add("");
				mChoicePathArray.add("");
			}
			 YXUtils.saveTransferCache("mFileNameArray",mFileNameArray);
			 YXUtils.saveTransferCache("mChoicePathArray",mChoicePathArray);
			 YXUtils.saveTransferCache("mHttpUrlPathArray",imageUrlPaths);
			 YXUtils.saveTransferCache("mHttpIdArray",imageIDs);
			 
			 YXUtils.saveTransferCache("applyservices_shop_cover",imageIDs) ;
			
		}
	 
		 
		
		// Cached because CheckInfo and onActivityResult case 1002 read the intro from the cache,
		// not from tv_shop_des.
		YXUtils.saveTransferCache("applyservices_shop_detail",mShopInfoManagerBean.getShop().getShopIntro()) ;
		
	}


	/**
	 * Removes the cache keys this screen and its sub-screens use, including the edit record, so
	 * the next entry starts as a new shop. It leaves "applyservices_status",
	 * "applyservices_userpass", "applyservices_userphone", "applyservices_invitecode",
	 * "data_array" and "TITLE" in place.
	 */
	public void clearCach() {
		YXUtils.removeTransferCache("shopmanager_info") ;
		YXUtils.removeTransferCache("mFileNameArray") ;
		YXUtils.removeTransferCache("mChoicePathArray") ;
		YXUtils.removeTransferCache("mHttpUrlPathArray") ;
		YXUtils.removeTransferCache("mHttpIdArray") ;
		
		YXUtils.removeTransferCache("is_reload") ;
		
		YXUtils.hindKeyBoard(this);
		
		YXUtils.removeTransferCache("applyservices_shop_sfz_just");
		YXUtils.removeTransferCache("applyservices_shop_sfz_back");
		YXUtils.removeTransferCache("applyservices_shop_header");
		YXUtils.removeTransferCache("applyservices_shop_yyzz");

		// 城市数据

		YXUtils.removeTransferCache("applyservices_p_c_a");
		YXUtils.removeTransferCache("applyservices_pointaddress");
		YXUtils.removeTransferCache("applyservices_shop_cover");
		YXUtils.removeTransferCache("applyservices_shop_detail") ;
		YXUtils.removeTransferCache("curName") ;
	}

	/**
	 * Request codes started here must match onActivityResult: 1-5 for image tags, 1000 map
	 * address, 1001 area, 1002 intro text. The trade picker uses 1003 but is started from callback
	 * once the trade list arrives.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yx_ok:
			saveShopInfo();
			break;
		// The back arrow clears the cache, opens the login screen only for a new shop, and
		// finishes in both cases.
		case R.id.arrow_layout:
			YXUtils.hindKeyBoard(YXAddShopActivity.this);
			clearCach();
			
			if(mShopInfoManagerBean == null){
				Intent intent=new Intent(mContext,YXLoginActivity.class);
				startActivity(intent);
			}
			
			finish();
			break;
		case R.id.ll_shop_header:
			GoToUpSingleImage(4);
			break;
		// Re-queries provinces because loading started in onCreate may have finished since; while
		// still empty the picker is not opened and loading is retried.
		case R.id.ll_shop_area:
			mList_areabean_p = YXApplication.getInstance()
					.GetAreaBeanDao().queryAllProvince();
			if (mList_areabean_p == null || mList_areabean_p.size() == 0) {
				show("地区初始化失败，请稍后重试");
				YXApplication.getInstance().initAllAreaBean(true);
			} else {
				Intent intent = new Intent(this,
						YXSelectAreaDataActivity.class);
				startActivityForResult(intent, 1001);
			}
			break;
		// Trades are listed per area, so an area must be picked first; curName is removed so an
		// earlier trade pick does not survive a new lookup. In edit mode this row was made
		// non-clickable.
		case R.id.ll_shop_Industry_categories:
			YXUtils.removeTransferCache("curName") ;
			YXItemKeyValueData kv = (YXItemKeyValueData) YXUtils.getTransferCache("applyservices_p_c_a");
			if(kv == null){
				showToast("请先选择所在地区");
				return;
			}
			getlistTrade(kv.getCode()) ;
			break;
		case R.id.ll_shop_contact_address:
			Intent intent=new Intent(this,YXMapSelectAddressActivity.class);
			startActivityForResult(intent, 1000);
			
			break;
			
		case R.id.ll_shop_cover:
			GoToUpMoreImage(5);
			break;
			
		case R.id.ll_shop_des:
			Intent intent2=new Intent(this,YXMoreEditTextActivity.class);
			intent2.putExtra("TITLE", "店铺简介");
			intent2.putExtra("EDIT_HINT", "请输入店铺简介！（限100字以内）");
			// The entered text comes back through the "applyservices_shop_detail" cache entry,
			// read in onActivityResult case 1002.
			intent2.putExtra("EDIT_MAXLENGTH", 100);
			
			startActivityForResult(intent2, 1002);
			
			break;
			
			
		case R.id.ll_shop_contact_persion_id_just:
			GoToUpSingleImage(1);
			break;
		case R.id.ll_shop_contact_persion_id_back:
			GoToUpSingleImage(2);
			break;
		case R.id.ll_shop_Business_license:
			GoToUpSingleImage(3);
			break;
		}
	}
	
	/**
	 * Posts the area code with tag 1003; the reply arrives in callback, which opens the trade
	 * selection screen.
	 */
	public void getlistTrade(String code) {
		startProgressDialog();
		RequestParams params = new RequestParams();
		params.put("areaCode", code);
		HttpRequestManager.sendRequestTask("app/qt/trade/listTrade",
				params, 1003, this);
	}

	/**
	 * The back key does the same cleanup as the back arrow but leaves finishing to the default
	 * back handling in super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(mShopInfoManagerBean == null){
				Intent intent=new Intent(mContext,YXLoginActivity.class);
				startActivity(intent);
			}
			clearCach();
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	

	/**
	 * The tag serves both as the extra the upload screen reads and as the request code, so
	 * onActivityResult knows which cache key to check; tags 1-4 are used for single images.
	 */
	public void GoToUpSingleImage(int tag) {
		Intent intent = new Intent(this, YXUpSingleImageActivity.class);
		intent.putExtra("single_upimage_tag", tag);
		startActivityForResult(intent, tag);
	}
	/**
	 * Same pattern for the multi-image screen, used with tag 5 for the covers.
	 */
	public void GoToUpMoreImage(int tag) {
		Intent intent = new Intent(this, YXUpMoreImageActivity.class);
		intent.putExtra("single_upimage_tag", tag);
		startActivityForResult(intent, tag);
	}

	/**
	 * Each case reads the transfer cache instead of the result Intent and ignores resultCode, so a
	 * cancelled sub-screen still shows whatever was cached earlier.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// request codes 1-5 are the tags passed to the image upload screens
		 switch (requestCode) {
		case 1:
			YXUpImage upimage_sfz_just = (YXUpImage)YXUtils.getTransferCache("applyservices_shop_sfz_just");
			if(upimage_sfz_just !=null){
				tv_shop_contact_persion_id_just.setText("已上传");
			}
			break;
			
		case 2:
			YXUpImage upimage_sfz_back = (YXUpImage)YXUtils.getTransferCache("applyservices_shop_sfz_back");
			if(upimage_sfz_back !=null){
				tv_shop_contact_persion_id_back.setText("已上传");
			}
			break;
			
		case 3:
			YXUpImage upimage_yyzz = (YXUpImage)YXUtils.getTransferCache("applyservices_shop_yyzz");
			if(upimage_yyzz !=null){
				tv_shop_Business_license.setText("已上传");
			}
			break;
			
		case 4:
			YXUpImage upimage_shop_head = (YXUpImage)YXUtils.getTransferCache("applyservices_shop_header");
			if(upimage_shop_head !=null){
				tv_shop_header.setText("已上传");
			}
			break;
			
		case 5:
			@SuppressWarnings("unchecked")
			ArrayList<String> shop_cover = (ArrayList<String>)YXUtils.getTransferCache("applyservices_shop_cover");
			
			if(shop_cover !=null && shop_cover.size()>0){
				tv_shop_cover.setText("已上传");
			}
			break;
			
		// Shows POI address and name joined with no separator; CheckInfo builds the same prefix
		// and appends "," plus the detail address.
		case 1000:
			PoiInfo poiinfo = (PoiInfo)YXUtils.getTransferCache("applyservices_pointaddress");
			if( poiinfo!= null){
				tv_shop_contact_address.setText(new StringBuilder().append(poiinfo.address).append(poiinfo.name).toString());
			}
			
			
			break;
			
			
		// A new area invalidates the trade choice, since trades are listed per area code, so the
		// picked trade and its text are cleared.
		case 1001:
			YXItemKeyValueData kv = (YXItemKeyValueData) YXUtils.getTransferCache("applyservices_p_c_a");
			if(kv != null){
				tv_shop_area.setText(kv.getName());
			}
			YXUtils.removeTransferCache("curName") ;
			tv_shop_Industry_categories.setText("");
			break;
			
		// Sets the intro text unconditionally; a null cache entry leaves the row empty.
		case 1002:
			String detail = (String) YXUtils.getTransferCache("applyservices_shop_detail");
			tv_shop_des.setText(detail);
			break;
			
		// Result of the trade picker that callback started after the trade list arrived.
		case 1003:
			YXItemKeyValueData selectData = (YXItemKeyValueData) YXUtils.getTransferCache("curName");
			if(selectData != null){
				tv_shop_Industry_categories.setText(selectData.getName());
			}
			break;
			
	}
}

	/**
	 * Tag 1002 is the save reply and 1003 the trade list; a caught error shows its message for
	 * either. These tags are separate from the onActivityResult request codes even where the
	 * numbers match.
	 */
	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		if (data.isErrorCaught()) {
			showToast(data.getErrorMessage());
		} else {
			switch (tag) {
			case 1002:
				int status = data.getJsonResult().optInt("status");	
				
				 // Only status 1 ends the screen; any other status leaves the form as it is. On
				 // success a new shop goes to login, the caller gets RESULT_OK, and the cache is
				 // cleared before finishing.
				 if(status ==1 ){
					 	showToast(R.string.addshop_success_tips);
					 	if(mShopInfoManagerBean == null){
					 		Intent intent=new Intent(mContext,YXLoginActivity.class);
							startActivity(intent);
					 		
					 	}
						setResult(RESULT_OK);
						clearCach();
						
						finish();
						
						
				 }
			 
				break;
				
			case 1003:
			 
				BaseJSONArray dataobj = data.getJsonResult().optBaseJSONArray(
						"data");
				if(dataobj != null){
					mListTradeBeans = ListTradeBean.fillList(dataobj);
					 
					if(mListTradeBeans != null && mListTradeBeans.size() > 0){
						// Each trade becomes an id string and name pair; the list and title reach
						// the selection screen through the cache, and its pick is read from
						// "curName" in onActivityResult case 1003.
						ArrayList<YXItemKeyValueData> sexList = new ArrayList<YXItemKeyValueData>();
						for(int i =0;i<mListTradeBeans.size();i++){
							sexList.add(new YXItemKeyValueData(String.valueOf(mListTradeBeans.get(i).getId()), mListTradeBeans.get(i).getTradeName()));
						}
						YXUtils.saveTransferCache("data_array", sexList);
						YXUtils.saveTransferCache("TITLE", "行业类别");
						Intent intentsex=new Intent(this,YXSelectDataActivity.class);
						startActivityForResult(intentsex, 1003);
					}else{
						showToast("当前区域下没有可选行业");
					}
				}else{
					showToast("当前区域下没有可选行业");
				}
				
				break;
			}
		}
	}

	/**
	 * The progress dialog starts only for a valid form, so a rejected form shows just the toast
	 * from CheckInfo.
	 */
	public void saveShopInfo() {
		RequestParams params = new RequestParams();
		if (CheckInfo(params)) {
			startProgressDialog();
			HttpRequestManager.sendRequestTask("app/qt/shop/saveShop", params, true,
					1002, this);
		}
	}
	
	/**
	 * Validates in a fixed order and stops at the first failure, showing one toast, then fills
	 * params only when every check passed. In edit mode the area, trade and map-address checks are
	 * skipped and those values are taken from mShopInfoManagerBean.
	 */
	public boolean CheckInfo(RequestParams params){
		
		YXUpImage upimage_sfz_just = (YXUpImage)YXUtils.getTransferCache("applyservices_shop_sfz_just");
		YXUpImage upimage_sfz_back = (YXUpImage)YXUtils.getTransferCache("applyservices_shop_sfz_back");
		YXUpImage upimage_shop_head = (YXUpImage)YXUtils.getTransferCache("applyservices_shop_header");
		YXUpImage upimage_yyzz = (YXUpImage)YXUtils.getTransferCache("applyservices_shop_yyzz");
		YXItemKeyValueData  pca_area =(YXItemKeyValueData)YXUtils.getTransferCache("applyservices_p_c_a");
		PoiInfo poiinfo = (PoiInfo)YXUtils.getTransferCache("applyservices_pointaddress");
		@SuppressWarnings("unchecked")
		ArrayList<String> shop_cover = (ArrayList<String>)YXUtils.getTransferCache("applyservices_shop_cover");
		YXItemKeyValueData selectData = (YXItemKeyValueData) YXUtils.getTransferCache("curName");

		
		String address = et_shop_detail_address.getText().toString();
		String idCard = et_shop_contact_persion_idCode.getText().toString();
		String name = et_shop_contact_persion_name.getText().toString();
		String password = (String)YXUtils.getTransferCache("applyservices_userpass");
		String invitecode = (String)YXUtils.getTransferCache("applyservices_invitecode");
		String serverPhone = et_shop_customer_service_phone.getText().toString();
		String shopIntro =(String) YXUtils.getTransferCache("applyservices_shop_detail");
		String shopName = et_shop_name.getText().toString();
		String shopType = isSingleShop?"20":"10";
		String username = (String)YXUtils.getTransferCache("applyservices_userphone");
		
		// Returns "1" for a valid number; any other value is shown as the toast below.
		String IDCardValidate = YXIDCard.IDCardValidate(idCard);
		
		boolean result = true;
		
		if (TextUtils.isEmpty(shopName)) {
			showToast("请输入店铺名称");
			result = false;
		} else if (upimage_shop_head == null) {
			showToast("请选择店铺头像");
			result = false;
		} else if (pca_area == null && mShopInfoManagerBean == null) {
			showToast("请选择所在地区");
			result = false;
		} else if (selectData == null && mShopInfoManagerBean == null) {
			showToast("请选择行业类别");
			result = false;
		} else if (TextUtils.isEmpty(serverPhone)) {
			showToast("请输入客服电话");
			result = false;
		} else if (!(YXStringUtils.isPhoneNumber(serverPhone)||YXStringUtils.isMobileNumber(serverPhone))) {
			showToast("客服电话格式不正确");
			result = false;
		}else if (poiinfo == null && mShopInfoManagerBean == null) {
			showToast("请选择联系地址");
			result = false;
		} else if (TextUtils.isEmpty(address)) {
			showToast("请输入详细地址");
			result = false;
		}else if (shop_cover == null || shop_cover.size() <= 0 ) {
			showToast("请选择店铺封面");
			result = false;
		} else if (TextUtils.isEmpty(shopIntro)) {
			showToast("请输入店铺简介");
			result = false;
		}else if (TextUtils.isEmpty(name)) {
			showToast("请输入联系人姓名");
			result = false;
		} else if (TextUtils.isEmpty(idCard)) {
			showToast("请输入身份证号");
			result = false;
		} else if (!"1".equals(IDCardValidate)) {
			showToast(IDCardValidate);
			result = false;
		}else if (upimage_sfz_just == null) {
			showToast("请选择身份证正面");
			result = false;
		} else if (upimage_sfz_back == null) {
			showToast("请选择身份证背面");
			result = false;
		}else if (upimage_yyzz == null && !isSingleShop) {
			showToast("请选择营业执照");
			result = false;
		}
		
		// When result is true the chain guarantees shop_cover is non-empty, both ID images and the
		// head image are non-null, and the license image is non-null unless isSingleShop.
		if(result){
			
			// Joins the cover entries with commas and no trailing comma: ["11","12","13"] becomes
			// "11,12,13".
			String imageUrl = "";
			for(int i = 0;i<shop_cover.size();i++){
				if(i == shop_cover.size()-1){
					imageUrl = new StringBuilder().append(imageUrl).append(shop_cover.get(i)).toString();
				}else{
					imageUrl = new StringBuilder().append(imageUrl).append(shop_cover.get(i)).append(",").toString();
				}
				
			}
			
			// poiinfo can be null here only in edit mode, since a new shop fails the map-address
			// check; the shown address text and the record's gps values are then reused. gpsX
			// takes the longitude and gpsY the latitude.
			if(poiinfo == null){
				params.put("address", new StringBuilder().append(tv_shop_contact_address.getText()).append(",").append(address).toString());
				params.put("gpsX", String.valueOf(mShopInfoManagerBean.getAddress().getGpsX()));
				params.put("gpsY", String.valueOf(mShopInfoManagerBean.getAddress().getGpsY()));
			}else{
				params.put("address", new StringBuilder().append(poiinfo.address).append(poiinfo.name).append(",").append(address).toString());
				params.put("gpsX", String.valueOf(poiinfo.location.longitude));
				params.put("gpsY", String.valueOf(poiinfo.location.latitude));
			}
			if(mShopInfoManagerBean != null){
				params.put("id", String.valueOf(mShopInfoManagerBean.getShop().getId()));
			}
			
			// As with the address, a null area pick means edit mode, so the record's areaCode is
			// sent; the trade id below follows the same rule.
			if(pca_area == null){
				params.put("areaCode", mShopInfoManagerBean.getShop().getAreaCode());
			}else{
				params.put("areaCode", pca_area.getCode());
			}
			// Only shop type "10" sends a license id; the check above ensured upimage_yyzz is set
			// in that case.
			if(!isSingleShop){
				params.put("businessLicense", String.valueOf(upimage_yyzz.getId()));
			}
			
			params.put("frontCard", String.valueOf(upimage_sfz_just.getId()));
			params.put("headUrl", upimage_shop_head.getSourceUrl());
			params.put("idCard", idCard);
			params.put("images", imageUrl);
			params.put("name", name);
			// Password, invite code and username are sent as other screens left them in the
			// transfer cache; none of them is validated here.
			params.put("password", password);
			params.put("inviterCode", invitecode);
			
			params.put("reverseCard", String.valueOf(upimage_sfz_back.getId()));
			params.put("serverPhone", serverPhone);
			params.put("shopIntro", shopIntro);
			params.put("shopName", shopName);
			params.put("shopType", shopType);
			if(selectData == null){
				params.put("tradeId", String.valueOf(mShopInfoManagerBean.getShop().getTradeId()));
			}else{
				params.put("tradeId", selectData.getCode());
			}
			
			params.put("username", username);
			
		}
		return result;
	}

	
}
