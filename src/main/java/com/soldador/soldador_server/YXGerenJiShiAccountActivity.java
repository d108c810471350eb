/*
 * Shows and edits the technician's account. Each onResume requests the detail record (tag 0) and
 * the service list (tag 4), and callback fills the views and the service adapter from the replies.
 * Edits go out as requests whose tags pick the callback case that applies them locally: 2 for a
 * service switch, 10 and 11 for the avatar upload and save, 20 for the name, 21 for sex and 22 for
 * the intro. Fields such as serid, check, value and mDesStr hold what was sent, because those
 * cases use the stored values rather than the reply.
 */
package com.soldador.soldador_server;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.adapter.YXServerAdapter;
import com.soldador.soldador_server.bean.YXArtificerDetailInfo;
import com.soldador.soldador_server.bean.YXServer;
import com.soldador.soldador_server.bean.YXUpImage;
import com.soldador.soldador_server.bean.YXUserInfo;
import com.soldador.soldador_server.bean.YXUserShopInfo;
import com.soldador.soldador_server.http.BaseJSONArray;
import com.soldador.soldador_server.http.BaseJSONObject;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.toast.YXEditDialog;
import com.soldador.soldador_server.toast.YXUploadDialog;
import com.soldador.soldador_server.util.ImageLoaderUtil;
import com.soldador.soldador_server.util.YXStringUtils;
import com.soldador.soldador_server.util.YXUtils;
import com.soldador.soldador_server.view.RoundImageView;
import com.soldador.soldador_server.view.YXListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class YXGerenJiShiAccountActivity extends BaseUpIconActivity implements YXEditDialog.IOnDialogSelectListener, YXServerAdapter.OnCheckedChange {
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.yx_activity_gerenjishi);
		initView();
		// The dialog is shown before onResume sends the first requests.
		startProgressDialog();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the screen, so the data reloads after edits made on other
		// screens such as the phone or password pages.
		HttpGetUserInfo();
	}

	private YXEditDialog yxeditdialog = null;
	private YXEditDialog yxeditdialog1 = null;

	private TextView mUsernameText = null;
	private TextView mUserSexText = null;
	private TextView mPhoneText = null;
	private TextView mUserCode = null;
	private TextView mCreateTime = null;
	private TextView mServiceFW = null;
	private TextView yx_shop_name_text = null;
	private RoundImageView mUserIconIv = null;
	protected YXUpImage yxUpImage = null;
	
	private YXListViewForScrollView SerproListview;
	private YXServerAdapter serverAdapter;
	private YXUserInfo mUserInfo;
	private YXArtificerDetailInfo mYXArtificerDetailInfo;
	private YXUserShopInfo mUserInfoShop;
	private List<YXServer> serverList;
	private EditText mEdit_des;
	private String mDesStr;
	
	/**
	 * serid and check record the last toggled service, so the tag 2 reply can find it in
	 * serverList.
	 */
	private String serid = "";
	private boolean check = false;
	/**
	 * Holds the last name confirmed in the edit dialog; the tag 20 reply writes it to preferences
	 * and the views.
	 */
	String value = "";
	
	private void initView() {
		getTopView();
		mCenter.setText(R.string.yx_my_accounts);
		mUsernameText = (TextView) findViewById(R.id.yx_reset_name_text);
		mUserSexText = (TextView) findViewById(R.id.yx_sex_text);
		mPhoneText = (TextView) findViewById(R.id.yx_phone_text);
		mUserIconIv = (RoundImageView) findViewById(R.id.yx_user_icon);
		mUserCode = (TextView) findViewById(R.id.yx_reset_code_text);
		mCreateTime = (TextView) findViewById(R.id.yx_createtime_text);
		mServiceFW = (TextView) findViewById(R.id.yx_fanwei_text);
		yx_shop_name_text =(TextView) $(R.id.yx_shop_name_text);
		findViewById(R.id.pwd_layout).setOnClickListener(this);
		findViewById(R.id.name_layout).setOnClickListener(this);
		findViewById(R.id.usericon_layout).setOnClickListener(this);
		findViewById(R.id.phone_layout).setOnClickListener(this);
		findViewById(R.id.sex_layout).setOnClickListener(this);
		
		SerproListview = (YXListViewForScrollView) findViewById(R.id.serpro_list);
		serverList = new ArrayList<YXServer>();
		serverAdapter = new YXServerAdapter(this,serverList);
		SerproListview.setAdapter(serverAdapter);
		serverAdapter.setOnCheckedChange(this);
		
		mEdit_des = (EditText) findViewById(R.id.edit_des);
		mEdit_des.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the keyboard's done action or on release of Enter; the listener returns
                // true in every case, so the event is always consumed.
                if (actionId == EditorInfo.IME_ACTION_DONE
                		|| ( event != null && event.getAction()==KeyEvent.ACTION_UP && event.getKeyCode()==KeyEvent.KEYCODE_ENTER)) {
                	if (TextUtils.isEmpty(v.getText())) {
                		showToast("简介内容不能为空");
					}else {
						mDesStr = v.getText().toString();
	        			//修改简介
	        			updateArtificerIntro(mDesStr);
					}
        		}
				return true;
			}
		});
	}
	
	/** 更新用户显示的信息 */
	private void initUserInfoView(YXUserInfo mUserInfo,YXArtificerDetailInfo mYXArtificerDetailInfo,YXUserShopInfo mShopInfo) {
		
		// The phone is shown through YXStringUtils.getPhoneStr, and an empty sex shows the set
		// prompt instead.
		mPhoneText.setText(YXStringUtils.getPhoneStr(mUserInfo.getPhone()));
		mCreateTime.setText(mUserInfo.getCreateTime());
		mUserSexText.setText(TextUtils.isEmpty(mUserInfo.getSex()) ? "设置" : mUserInfo.getSex());
		mServiceFW.setText(mUserInfoShop.getServScope() != null && !"null".equals(mUserInfoShop.getServScope()) ? mUserInfoShop.getServScope() : "");
		mUserCode.setText(mYXArtificerDetailInfo.getArtificerCode());
		yx_shop_name_text.setText(mShopInfo.getShopName());
		
		ImageLoaderUtil.displayImage(mUserInfo.getHeadUrl(), mUserIconIv, R.drawable.img_usericon);
		
		mUsernameText.setText(mUserInfo.getName());
		mServiceFW.setText(mShopInfo.getServScope());
		mEdit_des.setText(mYXArtificerDetailInfo.getArtificerIntro());
	}

	public void HttpGetUserInfo() {
		if (!YXUtils.isNetworkAvailable()) {
			showToast(getString(R.string.no_available_network));
		} else {
			HttpRequestManager.sendRequestTask("app/qt/artificer/getTbArtificerDetail", new RequestParams(), true, 0, this);
			// The service list request uses tag 4, which callback handles by rebuilding
			// serverList.
			getTbartificerServers(4);//获取服务列表
		}
	}

	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		if (data.isErrorCaught()) {
			showToast(data.getErrorMessage());
		} else {
			switch (tag) {
			case 0:
				// Reads the user, artificerDetail and shop objects from data; an exception while
				// building the user is only printed, leaving mUserInfo as it was.
				BaseJSONObject object = data.getJsonResult().optBaseJSONObject("data");
				try {
					mUserInfo = new YXUserInfo(object.optBaseJSONObject("user"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				mYXArtificerDetailInfo = new YXArtificerDetailInfo(object.optBaseJSONObject("artificerDetail"));
				mUserInfoShop = YXUserShopInfo.fill(object.optBaseJSONObject("shop"));
				initUserInfoView(mUserInfo, mYXArtificerDetailInfo, mUserInfoShop);
				break;
				
			case 2://启用或者禁用该项服务
				for (int i = 0; i < serverList.size(); i++) {
					if (String.valueOf(serverList.get(i).getId()).equals(serid)) {
						// Every entry whose id string equals serid is updated: local status
						// becomes 0 when the switch was turned on and 1 when it was turned off.
						if (check == true) {
							serverList.get(i).setStatus(0);
						}else {
							serverList.get(i).setStatus(1);
						}
					}
				}
				serverAdapter.isInitData(serverList);
				break;
			case 4://获取服务列表
				// Cleared first, so that reloading on each onResume replaces the list rather than
				// appending to it.
				serverList.clear();
				BaseJSONArray serversbaseJSONArray = data.getJsonResult().optBaseJSONArray("data");
				for (int i = 0; i < serversbaseJSONArray.length(); i++) {
					YXServer yxServer = new YXServer(serversbaseJSONArray.getJSONObject(i));
					serverList.add(yxServer);
				}
				serverAdapter.isInitData(serverList);
				break;

			case 10:
				yxUpImage = new YXUpImage(data.getJsonResult().optBaseJSONObject("data"));
				// 修改头像
				updateUserInfo(yxUpImage.getSourceUrl(), "", "","",11);
				break;
			case 11:
				mUserIconIv.setImageBitmap(headBmp);
				mUserInfo.setHeadUrl(yxUpImage.getSourceUrl());
				YXUtils.savePreferenceData("prefs_key_userimg", yxUpImage.getSourceUrl());
				showToast("图像上传成功");
				break;
			case 20:
				showToast("姓名修改成功");
				YXUtils.savePreferenceData("prefs_key_nickname", value);
				mUserInfo.setName(value);
				mUsernameText.setText(value);
				break;
			case 21:
				showToast("性别修改成功");
				// mSexStr is not set in this class; the tag 21 reply copies it into the user and
				// the view.
				mUserInfo.setSex(mSexStr);
				mUserSexText.setText(mSexStr);
				break;
			case 22:
				showToast("简介修改成功");
				mEdit_des.setText(mDesStr);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.usericon_layout: // 选择图像
			YXUploadDialog.showSheet(0, this, this, this);
			break;
		case R.id.pwd_layout: // 修改密码
			if (mUserInfo != null) {
				Intent intent = new Intent(this, YXUpdatePwdActivity.class);
				intent.putExtra("intent_userphone", getPhone());
				startActivity(intent);
			}
			break;
		case R.id.name_layout: // 选择修改姓名
			if (mUserInfo != null) {
				// The dialog is built once with the name current at that moment and is reused on
				// later taps.
				if (yxeditdialog1 == null) {
					yxeditdialog1 = new YXEditDialog(this, "服务师姓名",
							mUserInfo.getName(), 1, -1,"输入服务师名称");
				}
				yxeditdialog1.setIOnDialogSelectListener(this);
				yxeditdialog1.show();
			}
			break;
			
		case R.id.phone_layout: // 选择修改电话
			Intent intent = new Intent(this, YXUpPhoneStartActivity.class);
			startActivity(intent);
			break;
		case R.id.sex_layout: // 选择修改性别
			YXUploadDialog.showSheet(1, this, this, this, "女", "男");
			break;
		default:
			break;
		}
	}

	public String getPhone() {
		// Falls back to the stored username when the user info has not loaded or its phone is
		// null, the text "null" or empty.
		return mUserInfo != null ? ((mUserInfo.getPhone() == null
				|| mUserInfo.getPhone().equals("null") || TextUtils
				.isEmpty(mUserInfo.getPhone())) ? YXUtils
				.getPreferenceData("prefs_key_username", "")
				: mUserInfo.getPhone())
				: YXUtils.getPreferenceData("prefs_key_username", "");
	}

	@Override
	public void selectConfirm(String value, int tag) {
		// Stored before sending, so the tag 20 reply can apply the same name; only tag 1 from the
		// name dialog sends a request.
		this.value = value;
		switch (tag) {
		case 1:// 修改名称
			updateUserInfo("", "", "", value, 20);
			break;
		}
	}

	@Override
	public void selectCancel(int tag) {
	}
	
	@Override
	public void onCheckedChange(boolean isCheck, String id) {
		serid = id;
		check = isCheck;
		startProgressDialog();
		RequestParams params = new RequestParams();
		// The request sends status 1 for a switch turned on and 2 for one turned off, and tag 2
		// routes the reply.
		if (isCheck == true) {
			params.put("status", "1");
		}else {
			params.put("status", "2");
		}
		params.put("serverId", id);
		HttpRequestManager.sendRequestTask("app/qt/artificer/addArtificerServer",
				params, true, 2, this);
	}
}
