/*
 * Wraps a Baidu LocationClient: the constructor creates the client, and onStart registers the
 * caller's listener, then runs a background task that sets the options, starts the client and asks
 * for a fix. Results are delivered to the listeners registered through onStart.
 */
package com.soldador.soldador_server.core.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.soldador.soldador_server.core.IYXLocationStatusManager;

public class YXLocationStatusManager implements IYXLocationStatusManager {
	private Context mContext;
	public LocationClient mLocationClient;// 定位初始化

	public YXLocationStatusManager(Context context) {
		mContext = context;
		initLoctionSDK();
	}

	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("gcj02");// 返回的定位结果坐标系为gcj02
		int span = 1000;
		option.setScanSpan(span);// 设置发起定位请求的间隔时间为1000ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		mLocationClient.setLocOption(option);
	}

	private void initLoctionSDK() {
		mLocationClient = new LocationClient(mContext);
	} 

	@Override
	public void onStart(BDLocationListener mBDLocationListener) {
		// Registering before the task runs puts the listener in place before start() can deliver a
		// result; each call adds one more listener and launches a new task.
		mLocationClient.registerLocationListener(mBDLocationListener); // 注册监听函数
		new LocationBackgroudAsyncTask(mContext).execute();
	}
	
	class LocationBackgroudAsyncTask extends AsyncTask<String, Integer, String> {

		public LocationBackgroudAsyncTask(Context context) {
		}

		@Override
		protected String doInBackground(String... params) {
			// Options are applied before start() so the first request already uses them.
			initLocation();
			mLocationClient.start();
			mLocationClient.requestLocation();
			return null;
		}
	}
	
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {			}
	}

}
