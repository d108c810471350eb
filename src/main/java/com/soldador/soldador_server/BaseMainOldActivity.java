/*
 * Base for the main screen built on a SlidingMenu that opens from the right. initAllView
 * configures the menu, binds the menu views, reads the signed-in user once to pick which entries
 * show, registers click handling and sends the push device bind request under tag 11. The user
 * type stored there later selects the account and income screens in onClick. Unlike the
 * DrawerLayout variant, all of this happens once in initAllView rather than on each resume. The
 * back key closes a showing menu first and exits only on a second press within three seconds.
 */
package com.soldador.soldador_server;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.application.YXApplication;
import com.soldador.soldador_server.application.YXExitApplication;
import com.soldador.soldador_server.bean.YXLoginInfo;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.toast.YXExitToast;
import com.soldador.soldador_server.util.YXUtils;

public abstract class BaseMainOldActivity extends BaseActivity {

	private long exitTime = 0; 
	/** 滑动菜单 */
	public SlidingMenu mSlidingMenu;
	private RelativeLayout mUserInfoLayout = null ;
	public ImageView mUserIconIv = null ;
	private TextView mUserNickTv = null ;
	private TextView mUserPhoneTv = null ;
	private LinearLayout mFristPagelayout = null ;
	private LinearLayout mMoneylayout = null ;
	private LinearLayout mShouyilayout = null ;
	private LinearLayout mServerlayout = null ;
	private LinearLayout mZhanghulayout = null ;
	private LinearLayout mSettinglayout = null ;
	private RelativeLayout mMessageLayout = null ;
	protected TextView mMsgNumTv = null ;  
	private int userType = 0 ;
	private LocationClient mLocationClient = null ; 
	public YXLoginInfo yxuserinfo = null ; 
	
	public void initAllView(){
		mSlidingMenu = (SlidingMenu) findViewById(R.id.main_slidingmenulayout);
		// The menu opens from the right, with its behind offset taken from slidingmenu_offset; the
		// two 0.25 values set how far the menu scrolls relative to the content and how strongly it
		// fades.
		mSlidingMenu.setSlidingEnabled(true);
		mSlidingMenu.setMode(SlidingMenu.RIGHT);
		mSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		mSlidingMenu.setBehindScrollScale(0.25f);
		mSlidingMenu.setFadeDegree(0.25f);
		mSlidingMenu.setTouchModeBehind(SlidingMenu.TOUCHMODE_MARGIN);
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
		mMessageLayout = (RelativeLayout) findViewById(R.id.message_layout);
		mMsgNumTv = (TextView) findViewById(R.id.msgnum_tv);
		// Requires a signed-in user, since getTypeList and getNickname are called on it without a
		// check. The user is read only here, so a later change of user shows only after
		// initAllView runs again.
		yxuserinfo = YXApplication.getInstance().getYxuserinfo() ; 
//		初始化分类
		userType = YXUtils.getUserType(yxuserinfo.getTypeList());
		// Type 0 shows the account, money and service entries but hides messages. Types 1 and 2
		// show messages; type 1 hides the other three and type 2 hides only the account entry.
		// Other values keep the layout defaults.
		if(userType == 0){
			mZhanghulayout.setVisibility(View.VISIBLE); 
			mMessageLayout.setVisibility(View.GONE);
			mMoneylayout.setVisibility(View.VISIBLE); 
			mServerlayout.setVisibility(View.VISIBLE); 
		}else if(userType == 1){
			mZhanghulayout.setVisibility(View.GONE); 
			mMessageLayout.setVisibility(View.VISIBLE);
			mMoneylayout.setVisibility(View.GONE); 
			mServerlayout.setVisibility(View.GONE);   
		}else if(userType == 2){
			mZhanghulayout.setVisibility(View.GONE); 
			mMessageLayout.setVisibility(View.VISIBLE);
			mMoneylayout.setVisibility(View.VISIBLE); 
			mServerlayout.setVisibility(View.VISIBLE); 
		}
		mUserNickTv.setText(yxuserinfo.getNickname());
		mUserPhoneTv.setText(YXUtils.getPreferenceData("prefs_key_username", ""));
		initListener();
		// Sends the stored push client id with cidType 20 under request tag 11; the reply reaches
		// callback below.
		String cid = YXUtils.getPreferenceData("clientId", "");
		RequestParams param = new RequestParams();
		param.put("clientId", cid);
		param.put("cidType", "20");
		HttpRequestManager.sendRequestTask("msg/push/bindDevice", param, 11, this);
	}

	/**
	 * Forwards every reply, the tag 11 bind reply included, to BaseActivity unchanged.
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
	}
	
	@Override 
	public void onClick(View v) { 
		super.onClick(v);
		Intent intent = new Intent() ; 
		switch (v.getId()) {
		case R.id.userinfo_layout:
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
			// toggle opens a hidden menu and hides a showing one. The filter case below does the
			// same, but it closes a showing menu through showContent(true).
			mSlidingMenu.toggle();
			break;
		case R.id.filter_textView:
			if(mSlidingMenu.isMenuShowing()){
				mSlidingMenu.showContent(true);
			}else{
				mSlidingMenu.toggle();
			}
			break;
		case R.id.mymoney_layout:
			intent.setClass(this, YXTreasureActivity.class) ; 
			startActivity(intent);
			break;
		case R.id.shouyi_layout:
			// Type 0 gets the manager income screen, every other type the technician one.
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
			intent.setClass(this, YXAccountManagerActivity.class) ; 
			startActivity(intent);
			break;
		case R.id.message_layout:
			//消息清除已读
			ReadMessage("");
			intent.setClass(this, YXMessageActivtity.class) ; 
			startActivity(intent);
			break;
		case R.id.setting_layout:
			intent.setClass(this, YXSettingAtivity.class) ; 
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
        if (keyCode == KeyEvent.KEYCODE_BACK) {   //确定按下退出键  
        	// A null menu means initAllView never ran, so the back key exits immediately.
        	if(mSlidingMenu == null){
        		YXExitApplication.getInstance().exitApp(0);
        	}else if(mSlidingMenu.isMenuShowing()){
        		mSlidingMenu.showContent(true);
        	}else if(System.currentTimeMillis() - exitTime < 3000){
        		YXExitApplication.getInstance().exitApp(0);
        	}else{
        			exitTime = System.currentTimeMillis();
        			YXExitToast.makeText_2(mContext, "再按一次退出程序", 0).show();
        	}
            // Consumes the back key so the base handling never sees it; other keys go to
            // BaseActivity.
            return true;  
        }  
        return super.onKeyDown(keyCode, event);  
    } 
	
}
