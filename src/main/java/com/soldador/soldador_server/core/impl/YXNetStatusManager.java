/*
 * Reports connectivity through Android's ConnectivityManager and WifiManager. WiFi counts only
 * when it is both enabled and connected. isNetAvailable tries WiFi first, then the active network,
 * then the mobile network state, and saves a type label in mNetstatu. getNetStatu returns that
 * label or a fixed unavailable message.
 */
package com.soldador.soldador_server.core.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.soldador.soldador_server.core.IYXNetStatusManager;

public class YXNetStatusManager implements IYXNetStatusManager {

	String mNetstatu;
	private Context mContext;
	public YXNetStatusManager(Context context) {
		mContext = context;
	}
	
	@Override
	public boolean isWifiAvailable() {
		WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return wifi.isWifiEnabled() && wifiInfo != null && wifiInfo.isConnected();
	}
	
	@Override
	public boolean isNetAvailable() {
		// flag starts true and is cleared only by the checks below; if an exception is caught
		// partway, flag keeps the value it had at that point.
		boolean flag = true;
		try {
			ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			//WiFi优先
			if(isWifiAvailable()){
				mNetstatu = "WIFI";
			}else{
				if (cm == null) {
					flag = false;
				} else {
					NetworkInfo netinfo = cm.getActiveNetworkInfo();
					if (netinfo != null) {
						// When netinfo is null, the label keeps whatever an earlier call set, and
						// it starts as null.
						mNetstatu = netinfo.getTypeName();
					}
					if(netinfo == null || !netinfo.isConnected()){
						NetworkInfo.State mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();   
						if (mobile!=NetworkInfo.State.CONNECTED) {
							flag = false;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	@Override
	public String getNetStatu() {
		if(!isNetAvailable()){
			mNetstatu = "当前网络不可用";
		}
		return mNetstatu;
	}
}
