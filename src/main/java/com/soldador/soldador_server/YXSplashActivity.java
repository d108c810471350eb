/*
 * Runs the app's start-up screen full screen without a title. A saved crash report lives in
 * preferences as a flag plus a stored object; the flag gates reading the object, its fields and
 * the current login ticket are posted with tag 404, and callback removes both keys only when that
 * response has no error, so a failed upload leaves the report to be sent on a later start.
 */
package com.soldador.soldador_server;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.application.YXApplication;
import com.soldador.soldador_server.bean.ErrorLogInfo;
import com.soldador.soldador_server.bean.YXLoginInfo;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.util.YXLog;
import com.soldador.soldador_server.util.YXUtils;

/**
 * Splash screen. It sends any saved crash log once, then opens the main pages (on a first start the
 * guide) after 2 seconds,
 * whether or not the upload has finished.
 */
public class YXSplashActivity extends BaseActivity {


	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature above must run before content is set; Android rejects it
        // afterwards.
        setContentView(R.layout.yx_activity_splash);
        //初始化地区集合
        YXApplication.getInstance().initAllAreaBean(false);
        //读取本地保存的日志
        boolean haserror = (boolean)YXUtils.getPreferenceData("PREFS_KEY_HAS_CRASH_LOG", false);
        // The flag defaults to false, so nothing is read when no crash has been saved.
        if(haserror){
            ErrorLogInfo mEInfo = (ErrorLogInfo)YXUtils.getPreferenceObjData("PREFS_KEY_CRASH_LOG");
            // If the flag is set but no object can be read, nothing is sent and both keys stay.
            if(mEInfo != null){
                RequestParams requestParams= new RequestParams();
                
                //Crash信息
                requestParams.put("appMdf", mEInfo.getAppMdf());
                requestParams.put("appType", "10");//App的标识
                requestParams.put("appVersion", mEInfo.getAppVersion());//app版本
                requestParams.put("devName", mEInfo.getDevName());//设备名称
                requestParams.put("osName", mEInfo.getOsName());//系统名称
                requestParams.put("osVersion", mEInfo.getOsVersion());//系统版本
                
                //日志信息
                requestParams.put("logLevel", mEInfo.getLogLevel());//错误等级
                requestParams.put("DEBUG", mEInfo.getDEBUG());//调试
                requestParams.put("INFO", mEInfo.getINFO());//信息
                requestParams.put("WARN", mEInfo.getWARN());//警告
                requestParams.put("ERROR", mEInfo.getERROR());//错误
                requestParams.put("logTitle", mEInfo.getLogTitle());//错误标题
                requestParams.put("logStack", mEInfo.getLogStack());//栈信息
                requestParams.put("netType", mEInfo.getNetType());//当前网络环境

                //App用户标识
                YXLoginInfo userInfo = YXApplication.getInstance().getYxuserinfo();
                // Sends an empty ticket when no user is logged in.
                requestParams.put("loginTicket", userInfo==null?"":userInfo.getTicket());

                HttpRequestManager.sendRequestTask("app/log/logAppDebug",requestParams, false, 404, this);
            }
        }
        // Starts the 2000 ms timer without waiting for the log response.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            	// Until the guide has been left (it saves first_enter "false" and opens the main pages itself).
            	if ("false".equals(YXUtils.getPreferenceData("first_enter", ""))) {
            		YXUtils.gotoMainPages(mContext);
            	} else {
            		startActivity(new Intent(mContext, YXGuiDeActivity.class));
            	}
                // Finishing the splash keeps Back from returning to it.
                finish();
            }
        }, 2000);
    }

	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		switch (tag) {
		case 404:
			// Only an error-free response clears the saved report.
			if(!data.isErrorCaught()){
                YXLog.i("日志上传成功返回了");
                YXUtils.removePreferenceData("PREFS_KEY_HAS_CRASH_LOG");
                YXUtils.removePreferenceData("PREFS_KEY_CRASH_LOG");
            }
			break;

		default:
			break;
		}
	}

}
