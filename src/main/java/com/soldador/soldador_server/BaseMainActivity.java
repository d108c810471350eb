/*
 * Base for the main screen with a right-side DrawerLayout menu: initAllView binds the menu views
 * and may request version data, onResume shows or hides entries by the signed-in user's type and
 * registers click handling, and onClick routes each entry to its screen. The user type found in
 * onResume is kept in a field and later picks the account and income screens in onClick.
 * initAllView must run before the first onResume, and clicks follow the type from the latest
 * resume. The back key closes an open drawer first and exits only on a second press within three
 * seconds.
 */
package com.soldador.soldador_server;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.application.YXApplication;
import com.soldador.soldador_server.application.YXExitApplication;
import com.soldador.soldador_server.bean.YXLoginInfo;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.toast.YXExitToast;
import com.soldador.soldador_server.util.DisplayUtil;
import com.soldador.soldador_server.util.ImageLoaderUtil;
import com.soldador.soldador_server.util.YXUtils;

public abstract class BaseMainActivity extends BaseActivity {

	/**
	 * Time of the last back press that showed the exit toast; it starts at 0, so the first press
	 * never exits.
	 */
	private long exitTime = 0; 
	/** 滑动菜单 */
	public DrawerLayout mSlidingMenu;
	private RelativeLayout mUserInfoLayout = null ;
	public ImageView mUserIconIv = null ;
	private TextView mUserNickTv = null ;
	private TextView mUserPhoneTv = null ;
	private LinearLayout mFristPagelayout = null ;
	protected LinearLayout mMoneylayout = null ;
	private LinearLayout mShouyilayout = null ;
	private LinearLayout mServerlayout = null ;
	private LinearLayout mZhanghulayout = null ;
	private LinearLayout mSettinglayout = null ;
	private RelativeLayout mMessageLayout = null ;
	private LinearLayout mShopManagerLayout = null ;
	protected TextView mMsgNumTv = null ;  
	/**
	 * Type code from YXUtils.getUserType, refreshed on each resume while a user is signed in; it
	 * stays 0 until then.
	 */
	private int userType = 0 ;
	private LocationClient mLocationClient = null ; 
	
	public void initAllView(){
		mSlidingMenu = (DrawerLayout) findViewById(R.id.drawer_layout);
		mUserInfoLayout = (RelativeLayout) findViewById(R.id.userinfo_layout);
		mUserIconIv = (ImageView) findViewById(R.id.usericon_iv);
		mUserNickTv = (TextView) findViewById(R.id.nickname_tv);
		mUserPhoneTv = (TextView) findViewById(R.id.phone_tv);
		mFristPagelayout = (LinearLayout) findViewById(R.id.fristpage_layout); 
		mMoneylayout = (LinearLayout) findViewById(R.id.mymoney_layout); 
		mShouyilayout = (LinearLayout) findViewById(R.id.shouyi_layout); 
		mServerlayout = (LinearLayout) findViewById(R.id.server_layout); 
		mZhanghulayout = (LinearLayout) findViewById(R.id.zhanghu_layout); 
		mSettinglayout = (LinearLayout) findViewById(R.id.setting_layout);
		mShopManagerLayout = (LinearLayout) $(R.id.ll_shopmanager_layout);
		mMessageLayout = (RelativeLayout) findViewById(R.id.message_layout);
		mMsgNumTv = (TextView) findViewById(R.id.msgnum_tv);
		DisplayUtil.setRelativeResizeUI(mContext, mMsgNumTv, 50, 50);
		// Sizes the drawer panel to 46/64 of the screen width, multiplying before dividing so
		// integer division loses little: a 1080 px screen gives 49680 / 64 = 776 px.
		findViewById(R.id.ll_right).getLayoutParams().width = DisplayUtil.getDisplayPxWidth(mContext) * 46 / 64;
		// Because true is the default passed in, the version request is sent unless the stored
		// flag reads false.
		boolean isNewVersion = (Boolean) YXUtils.getPreferenceData("PREFS_KEY_VERSION", true);
		if(isNewVersion){
			httpRequestVersion();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		getShopStatus();
		// With no signed-in user the whole block is skipped: menu visibility, profile text,
		// listeners and the bind request all keep their previous state.
		YXLoginInfo yxuserinfo = YXApplication.getInstance().getYxuserinfo() ; 
		if(yxuserinfo != null){
			userType = YXUtils.getUserType(yxuserinfo.getTypeList());
			// Type 0 shows every entry. Type 1 hides the account, money, service and shop-manager
			// entries. Type 2 shows all but the account entry. Other values leave visibility as it
			// was. The message entry is visible for all three types.
			if(userType == 0){
				mZhanghulayout.setVisibility(View.VISIBLE); 
				mMessageLayout.setVisibility(View.VISIBLE);
				mMoneylayout.setVisibility(View.VISIBLE); 
				mServerlayout.setVisibility(View.VISIBLE); 
				mShopManagerLayout.setVisibility(View.VISIBLE);
			}else if(userType == 1){
				mZhanghulayout.setVisibility(View.GONE); 
				mMessageLayout.setVisibility(View.VISIBLE);
				mMoneylayout.setVisibility(View.GONE); 
				mServerlayout.setVisibility(View.GONE); 
				mShopManagerLayout.setVisibility(View.GONE);
			}else if(userType == 2){
				mZhanghulayout.setVisibility(View.GONE); 
				mMessageLayout.setVisibility(View.VISIBLE);
				mMoneylayout.setVisibility(View.VISIBLE); 
				mServerlayout.setVisibility(View.VISIBLE); 
				mShopManagerLayout.setVisibility(View.VISIBLE);
			}
			String userImg = YXUtils.getPreferenceData("prefs_key_userimg", "") ; 
			ImageLoaderUtil.displayImage(userImg, mUserIconIv, R.drawable.img_usericon);
			mUserNickTv.setText(YXUtils.getPreferenceData("prefs_key_nickname", ""));
			mUserPhoneTv.setText(YXUtils.getPreferenceData("prefs_key_username", ""));
			// Runs on every resume, so the listeners are set again each time; setting the same
			// listener again only replaces it with itself.
			initListener();
			// Binds the stored push client id to the account (tag 11), as BaseMainOldActivity does.
			RequestParams param = new RequestParams();
			param.put("clientId", YXUtils.getPreferenceData("clientId", ""));
			param.put("cidType", "20");
			HttpRequestManager.sendRequestTask("msg/push/bindDevice", param, 11, this);
		}
	}

	/**
	 * Passes every reply, including the tag 11 bind reply, straight to BaseActivity.
	 */
	@Override
	public void callback(ResponseData responseData, int requestTag) {
		super.callback(responseData, requestTag);
	}
	
	public void initListener(){
		mUserInfoLayout.setOnClickListener(this);
		mFristPagelayout.setOnClickListener(this);
		mMoneylayout.setOnClickListener(this);
		mShouyilayout.setOnClickListener(this);
		mServerlayout.setOnClickListener(this);
		mZhanghulayout.setOnClickListener(this);
		mSettinglayout.setOnClickListener(this);
		mMessageLayout.setOnClickListener(this);
		mShopManagerLayout.setOnClickListener(this);
	}
	
	@Override 
	public void onClick(View v) { 
		super.onClick(v);
		Intent intent = new Intent() ; 
		switch (v.getId()) {
		case R.id.userinfo_layout:
			// The account screen is chosen from the type saved at the last resume.
			if(userType == 0){
				intent.setClass(this, YXQiYeManagerAccountActivity.class) ; 
			}else if(userType == 1){
				intent.setClass(this, YXQiYeJiShiAccountActivity.class) ; 
			}else if(userType == 2){
				intent.setClass(this, YXGerenJiShiAccountActivity.class) ; 
			}
			startActivity(intent);
			break; 
		case R.id.fristpage_layout:
			if(mSlidingMenu.isDrawerVisible(Gravity.END)){
				mSlidingMenu.closeDrawers();
			}else{
				mSlidingMenu.openDrawer(Gravity.END);
			}
			break;
		case R.id.filter_textView:
			if(mSlidingMenu.isDrawerVisible(Gravity.END)){
				mSlidingMenu.closeDrawers();
			}else{
				mSlidingMenu.openDrawer(Gravity.END); 
			}
			break;
		case R.id.mymoney_layout:
			intent.setClass(this, YXMyTreasureActivity.class) ; 
			startActivity(intent);
			break;
		case R.id.shouyi_layout:
			// Type 0 gets the manager income screen; types 1, 2 and any other value get the
			// technician one.
			if(userType == 0){
				intent.setClass(this, YXManagerActivityIncome.class) ; 
			}else{
				intent.setClass(this, YXTechnicianprofitActivity.class) ; 
			}
			startActivity(intent);
			break; 
		case R.id.server_layout:
			intent.setClass(this, YXServerProjectActivity.class) ; 
			startActivity(intent);
			break; 
		case R.id.zhanghu_layout:
			// Shop status 40 or 10 blocks the account manager screen and shows a tip instead;
			// mShopStatus is inherited from BaseActivity.
			if(mShopStatus == 40 || mShopStatus == 10){
				showToast(R.string.shop_status_tips) ; 
			}else{
				intent.setClass(this, YXAccountManagerActivity.class) ; 
				startActivity(intent);
				
			}
			break;
		case R.id.message_layout:
			//消息清除已读
			ReadMessage("");
			intent.setClass(this, YXMessageActivtity.class) ; 
			startActivity(intent);
			break;
		case R.id.setting_layout:
			//检测左滑菜单
			if(mSlidingMenu.isDrawerVisible(Gravity.END)){
				mSlidingMenu.closeDrawers();
			}else{
				mSlidingMenu.openDrawer(Gravity.END); 
			}
			// The drawer was toggled just above, so an open drawer closes and a closed one opens
			// before the settings screen starts.
			intent.setClass(this, YXSettingAtivity.class) ; 
			startActivity(intent);
			break;
		case R.id.ll_shopmanager_layout:
			if(mSlidingMenu.isDrawerVisible(Gravity.END)){
				mSlidingMenu.closeDrawers();
			}else{
				mSlidingMenu.openDrawer(Gravity.END); 
			}
			//店面管理;
			intent.setClass(this, YXShopManagerActivity.class) ; 
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
        if (keyCode == KeyEvent.KEYCODE_BACK) {   //确定按下退出键  
        	// A null drawer means initAllView never ran, so the back key exits at once.
        	if(mSlidingMenu == null){
        		YXExitApplication.getInstance().exitApp(0);
        	}else if(mSlidingMenu.isDrawerVisible(Gravity.END)){
        		mSlidingMenu.closeDrawers();
        	}else if(System.currentTimeMillis() - exitTime < 3000){
        		YXExitApplication.getInstance().exitApp(0);
        	}else{
        			exitTime = System.currentTimeMillis();
                	YXExitToast.makeText_2(mContext, "再按一次退出程序", 0).show();
        	}
            // Returning true consumes the back key so BaseActivity never sees it; other keys fall
            // through to the base handling.
            return true;  
        }  
        return super.onKeyDown(keyCode, event);  
    } 
	
}
