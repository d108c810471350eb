/*
 * Gets device positions from the Baidu location SDK and hands each one to a LoactionCallBack. The
 * constructor creates the LocationClient and registers the listener. startLocation then runs a
 * background task that applies the options, starts the client and requests a fix. Every non-null
 * result is kept in mlocation and passed to the callback, which must not be null.
 */
package com.soldador.soldador_server.util;

import android.content.Context;
import android.os.AsyncTask;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class YXLocationUtil {
    private Context mContext;
    private LoactionCallBack mCallBack;
    private BDLocation mlocation;

    public LocationClient mLocationClient = null;
    public MyLocationListener mMyLocationListener;

    public YXLocationUtil(Context context,LoactionCallBack callBack) {
        mContext = context;
        this.mCallBack = callBack;
        // 初始化百度地图SKD
        initLoctionSDK();
    }
    
    /**
     * Each call runs a new task that applies the options again and calls start and requestLocation
     * again.
     */
    public void startLocation(){
        new LocationBackgroudAsyncTask(mContext).execute();
    }
    
    /**
     * 初始化百度地图SKD
     */
    private void initLoctionSDK() {
        mLocationClient = new LocationClient(mContext); // 声明LocationClient类
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener); // 注册监听函数
    }

    /**
     * 位置设置
     */
    private void initLocation() {
        // Asks for high accuracy with GPS on, a one-second scan span, gcj02 coordinates, an
        // address description and a nearby POI list; doInBackground applies these through
        // setLocOption before start.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 可选，默认Hight_Accuracy，设置定位模式Battery_Saving为低功耗模式，
        // Device_Sensors是仅用设备定位模式

        option.setCoorType("gcj02"); // 可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll

        int span = 1000;// 1000
        option.setScanSpan(span);
        // 可选，默认0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有效的

        option.setOpenGps(true); // 可选，默认false,设置是否使用gps

        option.setLocationNotify(true); // 可选，默认false，设置是否当gps有效时按照1S/1次频率输出GPS结果

        option.setIgnoreKillProcess(true);
        // 可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认杀死

        option.setEnableSimulateGps(false);
        // 可选，默认false，设置是否需要过滤gps仿真结果，默认需要

        option.setIsNeedLocationDescribe(true);// 可选，默认false，设置是否需要地址描述
        // 需将配置好的LocationClientOption对象，通过setLocOption方法传递给LocationClient对象使用

        option.setIsNeedLocationPoiList(true);// 可选，默认false，设置是否需要POI结果，可以在BDLocation
        // 对象中获取POI列表
        mLocationClient.setLocOption(option);
    }

    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Receive Location
            if (location != null){
                // Only the newest fix is kept; each new one replaces the previous one.
                mlocation = location;
                mCallBack.locationCallBack(location);
            }
        }
    }

    class LocationBackgroudAsyncTask extends AsyncTask<String, Integer, String> {
        public LocationBackgroudAsyncTask(Context context) {
            super();

        }

        @Override
        protected String doInBackground(String... arg0) {
            initLocation();
            mLocationClient.start();
            mLocationClient.requestLocation();
            return null;
        }

    }
    
    /**
     * The interface is package-private, so only classes in this package can implement it.
     */
    interface LoactionCallBack{
        void locationCallBack(BDLocation biLocation);
    }
}
