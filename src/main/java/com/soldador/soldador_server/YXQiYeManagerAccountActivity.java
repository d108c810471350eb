/*
 * Shows a shop manager's account page. Each resume requests the shop record with tag 0, and the
 * reply is parsed into one object that fills the shop name, scope, region, agent details, avatar
 * and intro. The intro can be edited in place and is saved through an inherited request answered
 * with tag 22. Avatar uploads follow the inherited flow, whose tag 10 reply is chained into a
 * profile update answered with tag 11. The password screen opens only after the shop record has
 * loaded.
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
import com.soldador.soldador_server.bean.YXGMInfo;
import com.soldador.soldador_server.bean.YXUpImage;
import com.soldador.soldador_server.http.BaseJSONObject;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.toast.YXEditDialog;
import com.soldador.soldador_server.toast.YXUploadDialog;
import com.soldador.soldador_server.util.ImageLoaderUtil;
import com.soldador.soldador_server.util.YXStringUtils;
import com.soldador.soldador_server.util.YXUtils;
import com.soldador.soldador_server.view.RoundImageView;

/**
 * 
 * 类描述：企业管理者账户页面
 *
 */
public class YXQiYeManagerAccountActivity extends BaseUpIconActivity {

	private YXEditDialog yxeditdialog = null;
	
	private YXGMInfo mUserInfo;
	
	private TextView mShopNameText = null;
	private TextView mSynopsisText = null;
	private TextView mAcountText = null;
	private TextView mPhoneText = null;
	private TextView mProvinceText = null;
	private TextView mAreaText = null;
	private TextView mDlNameTv = null;
	private TextView mDlPhoneTv = null;
	private RoundImageView mUserIconIv = null;
	//上传用户头像
	protected  YXUpImage yxUpImage=null;
	private EditText mEdit_des;
	private String mDesStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_qiyemanager);
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refetched on every resume, so changes made on other screens appear when the user
		// returns.
		HttpRequestManager.sendRequestTask(API_METHOD_GETSHOPBYID, new RequestParams(), true, 0, this);
	}
	
	private void initView() {
		getTopView();
		mCenter.setText(R.string.yx_my_accounts);
		mShopNameText = (TextView) findViewById(R.id.yx_shop_name);
		mSynopsisText = (TextView) findViewById(R.id.yx_shop_synopsis_text);
		mAcountText = (TextView) findViewById(R.id.yx_login_account_text);
		mProvinceText = (TextView) findViewById(R.id.yx_register_province_text);
		mAreaText = (TextView) findViewById(R.id.yx_register_area_text);
		mUserIconIv = (RoundImageView) findViewById(R.id.yx_user_icon);
		mDlNameTv = (TextView) findViewById(R.id.dl_name);
		mDlPhoneTv = (TextView) findViewById(R.id.dl_phone);
		
		mEdit_des = (EditText) findViewById(R.id.edit_des);
		
		
		// Works like the technician page's intro field: Done or a released Enter saves the text,
		// empty text only shows a toast, and every action is consumed.
		mEdit_des.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE
						|| (event != null
								&& event.getAction() == KeyEvent.ACTION_UP
								&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					if (TextUtils.isEmpty(v.getText())) {
						showToast("简介内容不能为空");
					}else{
						mDesStr= v.getText().toString();
						updateShopIntro(mDesStr);
					}
				}
				return true;
			}
		});
		
		findViewById(R.id.usericon_layout).setOnClickListener(this);
		findViewById(R.id.yx_reset_password_text).setOnClickListener(this);
		findViewById(R.id.pwd_layout).setOnClickListener(this);
		findViewById(R.id.yx_login_account_ll).setOnClickListener(this);
		
		// The login name from preferences, formatted by getPhoneStr, is shown before any response
		// arrives.
		mAcountText.setText(YXStringUtils.getPhoneStr(YXUtils.getPreferenceData("prefs_key_username", "")));
	}
	
	private void initUserInfoView() {
		mShopNameText.setText(mUserInfo.getShopName());
		// A null or literal "null" scope is shown as empty.
		mSynopsisText.setText((mUserInfo.getServScope()==null||"null".equals(mUserInfo.getServScope()))?"":mUserInfo.getServScope());
		mAcountText.setText(YXStringUtils.getPhoneStr(YXUtils.getPreferenceData("prefs_key_username", "")));
		ImageLoaderUtil.displayImage(mUserInfo.getHeadUrl(),mUserIconIv, R.drawable.img_usericon);
		
		mDlNameTv.setText(mUserInfo.getAgentName());
		mDlPhoneTv.setText("客服热线："+mUserInfo.getAgentPhone());
		
		if (!TextUtils.isEmpty(mUserInfo.getUserBindingPhone())) {
			mUserInfo.getUserBindingPhone().equals("null");
		}
		
		// The area name is a comma-separated list. "A,B,C" shows A and B joined by a tab on the
		// province line and C on the area line; with fewer parts, the area line keeps its previous
		// text.
		String[] areatext = mUserInfo.getAreaName().split(",");
		if (areatext.length>0) {
			String text=areatext[0];
			if (areatext.length>1) {
				text+="\t"+areatext[1];
			}
			mProvinceText.setText(text);
			if (areatext.length>2) {
				mAreaText.setText(areatext[2]);
			}
		}
		
		mEdit_des.setText(mUserInfo.getShopIntro());
	}

	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		if (data.isErrorCaught()) {
			showToast(data.getErrorMessage());
		}else{
			switch (tag) {
			case 0:
				BaseJSONObject jsonObject = data.getJsonResult().optBaseJSONObject("data");
				// Replaces the cached record on each resume before the views are refilled.
				mUserInfo = new YXGMInfo(jsonObject);
				initUserInfoView();
				break;
			case 10:
				yxUpImage=new YXUpImage(data.getJsonResult().optBaseJSONObject("data"));
				// The uploaded image URL is passed as the first argument of the profile update,
				// and the reply returns as tag 11.
				updateUserInfo(yxUpImage.getSourceUrl(), "","", "", 11);
				break;
			case 11:
				mUserIconIv.setImageBitmap(headBmp);
				// Relies on yxUpImage from the tag 10 branch and on the inherited headBmp; the new
				// URL is also saved in preferences.
				mUserInfo.setHeadUrl(yxUpImage.getSourceUrl());
				YXUtils.savePreferenceData("prefs_key_userimg", yxUpImage.getSourceUrl());
				showToast("图像上传成功");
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
		// The reset-password text and the password row share one handler.
		case R.id.yx_reset_password_text:
		case R.id.pwd_layout:
			onResetPwdClick();
			break;
		case R.id.usericon_layout:
			YXUploadDialog.showSheet(0,this,this,this);
			break;
		case R.id.yx_login_account_ll:
			// The phone screen is started without a request code, so no result comes back to this
			// page.
			Intent intent = new Intent(this,YXUpPhoneStartActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		} 
	}
	
	private void onResetPwdClick() {
		// Ignored until the tag 0 response has set mUserInfo.
		if (mUserInfo != null) {
			Intent intent = new Intent(this, YXUpdatePwdActivity.class);
			intent.putExtra("intent_userphone", getPhone());
			startActivity(intent);
		}
	}
	
	public String getPhone() {
		// Prefers the bound phone and falls back to the saved login name when the phone is null,
		// the literal "null" or empty, or when no record has loaded.
		return mUserInfo != null ? ((mUserInfo.getUserBindingPhone()==null ||mUserInfo.getUserBindingPhone().equals("null") || TextUtils.isEmpty(mUserInfo.getUserBindingPhone()))? 
				YXUtils.getPreferenceData("prefs_key_username", "") : mUserInfo.getUserBindingPhone()) :
				YXUtils.getPreferenceData("prefs_key_username", "");
	}
}
