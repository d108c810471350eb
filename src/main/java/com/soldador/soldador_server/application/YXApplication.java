/*
 * Holds process-wide state for the app. On start it stores itself as the static instance and runs
 * the shared initializer. It then starts the map SDK and a location client whose listener keeps
 * the latest fix, and registers with the cloud push service. The transfer cache, preferences,
 * network and location status managers and the area DAO are each created on first request and then
 * reused. initAllAreaBean syncs area data: it asks the server for changes since a version kept in
 * preferences, replaces the local table on a background task, and stores the version.
 */
package com.soldador.soldador_server.application;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.bean.AreaBean;
import com.soldador.soldador_server.bean.YXLoginInfo;
import com.soldador.soldador_server.core.IYXLocationStatusManager;
import com.soldador.soldador_server.core.IYXNetStatusManager;
import com.soldador.soldador_server.core.IYXParametersProxy;
import com.soldador.soldador_server.core.IYXPreference;
import com.soldador.soldador_server.core.IYXTransferCache;
import com.soldador.soldador_server.core.impl.TYXTransferCache;
import com.soldador.soldador_server.core.impl.YXLocationStatusManager;
import com.soldador.soldador_server.core.impl.YXNetStatusManager;
import com.soldador.soldador_server.core.impl.YXPreference;
import com.soldador.soldador_server.db.AreaBeanDao;
import com.soldador.soldador_server.http.BaseJSONObject;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.IRequestCallback;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.util.YXLog;
import com.soldador.soldador_server.util.YXUtils;

import java.util.List;

public class YXApplication extends Application implements IYXParametersProxy {

	private static YXApplication application;

	private IYXNetStatusManager netStatusManager;
	private IYXLocationStatusManager LocationStatusManager;
	private IYXTransferCache transferCache;

	private IYXPreference preference;
	private AreaBeanDao areabeandao = null;
	private int version;
	private long  starttime;

	public static YXApplication getInstance(){
		return application;
	}



	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so that getInstance returns this object to the initializer and to the code
		// started below.
		application = this;
		YXApplicationInitializer.initialize(application);
		//初始化百度地图
		SDKInitializer.initialize(this);
        // Creates the client and registers the listener before the background task below calls
        // setLocOption, start and requestLocation on mLocationClient.
        initLoctionSDK();
        //自动开启定位
        new LocationBackgroudAsyncTask(this).execute();
		//推送
		initCloudChannel(this);

	}

	/**
	 * Returns null when no user info is stored or when building it from the stored JSON throws.
	 * Otherwise it returns a new YXLoginInfo on each call.
	 */
	public YXLoginInfo getYxuserinfo(){
		String user_info =  YXUtils.getPreferenceData("prefs_key_userinfo", "");
		YXLoginInfo yxLoginInfo = null;
		if (!TextUtils.isEmpty(user_info)){
			try {
				yxLoginInfo = new YXLoginInfo(new BaseJSONObject(user_info));
			}catch (Exception e){
			}
		}
		return yxLoginInfo;
	}


	/**
	 * Configures and starts the location client on a background thread; the context argument is
	 * not used.
	 */
	class LocationBackgroudAsyncTask extends AsyncTask<String, Integer, String> {
		public LocationBackgroudAsyncTask(Context context) {
		}
		@Override
		protected String doInBackground(String... params) {
			initLocation();
			// Starts the client and requests a fix. Results reach MyLocationListener, with the
			// 1000 ms scan span set in initLocation.
			mLocationClient.start();
			mLocationClient.requestLocation();
			return null;
		}
	}

	@Override
	public IYXTransferCache getTransferCache() {
		// Created on first use and then reused; the same lazy pattern backs the preference,
		// network and location managers.
		if (transferCache == null) {
			transferCache = new TYXTransferCache();
		}
		return transferCache;
	}

	@Override
	public IYXPreference getPreference() {
		if (preference == null) {
			preference = new YXPreference(application);
		}
		return preference;
	}

	@Override
	public IYXNetStatusManager getNetStatusManager() {
		if (netStatusManager == null) {
			netStatusManager = new YXNetStatusManager(application);
		}
		return netStatusManager;
	}
	/**
	 * 声明LocationClient类
	 */
	public LocationClient mLocationClient = null;
	/**
	 * Keeps the latest non-null fix and its location description. getLocation returns null until
	 * the first fix arrives.
	 */
	public class MyLocationListener implements BDLocationListener{

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				mlocation = location;
				addstr = location.getLocationDescribe();
			}
		}
	}
	private BDLocation mlocation;

	/**
	 * 配置定位参数
	 */
	private void initLocation(){
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// Asks for coordinates in the GCJ-02 system, with high-accuracy mode and address details
		// included.
		option.setCoorType("gcj02");
		// Interval between location requests, in milliseconds.
		int span=1000;
		option.setScanSpan(span);
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
	}
	private void initLoctionSDK() {
		// 定位初始化
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(new MyLocationListener());
	}

	@Override
	public IYXLocationStatusManager getLocationManager() {
		if (LocationStatusManager == null) {
			LocationStatusManager = new YXLocationStatusManager(application);
		}
		return LocationStatusManager;
	}
	public BDLocation getLocation(){
		return mlocation;
	}
	private String addstr;

	/**
	 * @param is
	 * 	是否重写获取
 	 */
	public void initAllAreaBean(final boolean is){
		// The stored version defaults to "0". Integer.valueOf throws NumberFormatException if the
		// stored text is not a number.
		version = Integer.valueOf(YXUtils.getPreferenceData("areaben_version","0"));
		RequestParams params = new RequestParams();
		//是否获取全量数据 重写读取
		params.put("areaVersion",(is? "0" : String.valueOf(version)));
		HttpRequestManager.sendRequestTask("server/area/listAllAreaStand", params, true, 0, new IRequestCallback() {
			@Override
			public void callback(ResponseData ydcy, int tag) {
				if (!ydcy.isErrorCaught()) {
					try {
						// Only an incremental sync advances the version, so a stored 3 is saved as
						// 4. A full reload saves the stored version unchanged.
						if (!is){
							version = version + 1;
						}
						List<AreaBean>areabeanlist = AreaBean.fillList(ydcy.getJsonResult().optBaseJSONArray("data"));
						// An empty reply means nothing changed: keep the table (saving it would wipe it).
						if (areabeanlist != null) SaveDBAreaBean(areabeanlist);
						// Runs once fillList returns, while the table write started by
						// SaveDBAreaBean may still be in progress. If fillList throws, the catch
						// skips this line and the stored version stays as it was.
						YXUtils.savePreferenceData("areaben_version",String.valueOf(version));
					}catch (Exception e){
					}
				}
			}
		});
	}
	/**
	 * Creates one AreaBeanDao on first call and returns the same one afterwards.
	 */
	public AreaBeanDao GetAreaBeanDao(){
		if (areabeandao == null){
			areabeandao = new AreaBeanDao();
		}
		return areabeandao;
	}
	/**
	 * Replaces the whole area table on a background thread. deleteAll runs before addBatchTask, so
	 * the table is empty between the two calls. The starttime field times the run.
	 */
	public void SaveDBAreaBean(final List<AreaBean> beans){
		try{
			new AsyncTask<Void,Void,Void>(){
				@Override
				protected Void doInBackground(Void... params) {
					starttime  = System.currentTimeMillis();
					YXLog.i("----------------1----------------------"+(beans == null));
					GetAreaBeanDao().deleteAll();
					GetAreaBeanDao().addBatchTask(beans);
					return null;
				}
				@Override
				protected void onPostExecute(Void result) {
					// Logs elapsed whole seconds; integer division turns 2500 ms into 2.
					YXLog.i((System.currentTimeMillis() - starttime)/1000 + "秒  操");
				}
				}.execute();
			}catch (Exception e){
				e.printStackTrace();
			}
		}

	/**
	 * 初始化云推送通道
	 * @param applicationContext
     */
	private void initCloudChannel(Context applicationContext) {
		// init must come before getCloudPushService. The result of registration is only logged.
		PushServiceFactory.init(applicationContext);
		final CloudPushService pushService = PushServiceFactory.getCloudPushService();
		pushService.register(applicationContext, new CommonCallback() {
			@Override
			public void onSuccess(String response) {
				YXLog.d("init cloudchannel success");
			}
			@Override
			public void onFailed(String errorCode, String errorMessage) {
				YXLog.d("init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
			}
		});
	}
}
