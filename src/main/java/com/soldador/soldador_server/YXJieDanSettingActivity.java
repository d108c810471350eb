/*
 * Lets a worker choose service areas and service items and then start or stop work. Loading sends
 * two requests, the worker info (work state and saved positions) and the service-item list, and
 * both answers come back through callback keyed by the TAG constants. Toggling an item, adding a
 * searched place and starting or stopping work each send a request whose answer is also handled in
 * callback. The position and service lists are shared state that the adapters redraw after each
 * change. The "prefs_key_works" preference holds the current work state and decides whether the
 * button starts or stops work.
 */
package com.soldador.soldador_server;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.search.core.PoiInfo;
import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.adapter.YXPositionAdapter;
import com.soldador.soldador_server.adapter.YXServerAdapter;
import com.soldador.soldador_server.bean.YXPositions;
import com.soldador.soldador_server.bean.YXServer;
import com.soldador.soldador_server.http.BaseJSONArray;
import com.soldador.soldador_server.http.BaseJSONObject;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.util.YXUtils;
import com.soldador.soldador_server.view.YXListViewForScrollView;
import com.soldador.soldador_server.view.YXSwitchButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** 接单设置 */
public class YXJieDanSettingActivity extends BaseActivity implements
		View.OnClickListener, YXServerAdapter.OnCheckedChange,
		YXPositionAdapter.OnclickItemListener {

	/**
	 * Request tags passed to HttpRequestManager; callback switches on them to tell which answer
	 * arrived.
	 */
	public final static int TAG_GET_ADDRESS = 0;
	public final static int TAG_OPEN_CLOSE_SERVER = 1;
	public final static int TAG_ADDPOSITION = 2;
	public final static int TAG_KAIGONG = 3;
	public final static int TAG_SHOUGONG = 4;
	public final static int TAG_GET_SERVER_PROJ = 5;

	private YXListViewForScrollView serQuListview = null;
	private YXListViewForScrollView serProListview = null;
	private YXSwitchButton qyBtn = null;
	private List<YXPositions> positionsList = null;
	private List<YXServer> serverList = null;
	private YXPositionAdapter positionAdapter = null;
	private YXServerAdapter serverAdapter = null;
	private LinearLayout mAddressLayout = null;
	private TextView mAddressTv = null;
	private Button mKgBtn = null;
	/**
	 * Id of the service item whose toggle request is in flight; callback matches it against
	 * serverList when the answer arrives.
	 */
	private String serid = "";
	/**
	 * Switch state of that pending toggle; callback turns true into local status 0 and false into
	 * status 1.
	 */
	private boolean check = false;
	/**
	 * Longitude and latitude of the chosen area; -1 means none chosen, and the start-work check
	 * rejects negative values.
	 */
	private double Xdu = -1;
	private double Ydu = -1;
	// 定位 选择列表时的 ID
	private int myId = 0;
	// 地址选择 选择后的 对象
	PoiInfo mResultPoiinfo;
	// 定位的 对象
	private YXPositions mLocationYXPositions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_order_setting);
		initView();
	}

	private void initView() {
		getTopView();
		mCenter.setText(R.string.order_setting);
		serQuListview = (YXListViewForScrollView) findViewById(R.id.serqy_list);
		serProListview = (YXListViewForScrollView) findViewById(R.id.serpro_listview);
		mAddressLayout = (LinearLayout) findViewById(R.id.address_layout);
		mAddressTv = (TextView) findViewById(R.id.address_tv);
		mKgBtn = (Button) findViewById(R.id.kaigong_btn);
		mKgBtn.setOnClickListener(this);
		findViewById(R.id.search_view).setOnClickListener(this);
		mKgBtn.setVisibility(View.GONE);
		qyBtn = (YXSwitchButton) findViewById(R.id.button);
		qyBtn.setChecked(false);
		positionsList = new ArrayList<YXPositions>();
		serverList = new ArrayList<YXServer>();
		positionAdapter = new YXPositionAdapter(this, positionsList);
		serQuListview.setAdapter(positionAdapter);
		positionAdapter.setOnclickItemListener(this);
		serverAdapter = new YXServerAdapter(this, serverList);
		serProListview.setAdapter(serverAdapter);
		serverAdapter.setOnCheckedChange(this);
		mLocationYXPositions = new YXPositions(-1, 0, "", "", "定位当前区域", 0.0,
				0.0, 0);
		getHttpData();
	}

	private void getHttpData() {
		if (!YXUtils.isNetworkAvailable()) {
			showToast(getString(R.string.no_available_network));
		} else {
			startProgressDialog();
			// Sent before the service-item request; the two answers arrive separately in callback
			// under different tags.
			HttpRequestManager.sendRequestTask("app/qt/artificer/getTbArtificerInfo",
					new RequestParams(), true, TAG_GET_ADDRESS, this);
			getTbartificerServers(TAG_GET_SERVER_PROJ);
		}
	}

	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);

		if (data.isErrorCaught()) {
			showToast(data.getErrorMessage());
			switch (tag) {
			case TAG_OPEN_CLOSE_SERVER:
				// On a failed toggle serverList is still unchanged, so redrawing from it puts the
				// switch back to its old state.
				serverAdapter.isInitData(serverList);
				break;
			default:
				break;
			}
		} else {
			switch (tag) {
			// 获取位置项目列表
			case TAG_GET_ADDRESS:
				BaseJSONObject baseJSONObject = data.getJsonResult()
						.optBaseJSONObject("data");
				// 获取开工状态
				int isopen = baseJSONObject.optInt("isOpen", 0);
				// 1已开工，0 未开工
				if (isopen == 1) {
					YXUtils.savePreferenceData(
							"prefs_key_works", true);
					Drawable btnDrawable = getResources().getDrawable(
							R.drawable.red_btn_states);
					mKgBtn.setBackgroundDrawable(btnDrawable);
					mKgBtn.setText("收工");
				} else {
					YXUtils.savePreferenceData(
							"prefs_key_works", false);
					Drawable btnDrawable = getResources().getDrawable(
							R.drawable.blue_btn_states);
					mKgBtn.setBackgroundDrawable(btnDrawable);
					mKgBtn.setText("开工");
				}
				mKgBtn.setVisibility(View.VISIBLE);
				// 获取位置 列表
				BaseJSONArray positions = baseJSONObject
						.optBaseJSONArray("positions");

				// 添加定位项
				positionsList.add(mLocationYXPositions);

				for (int i = 0; i < positions.length(); i++) {
					positionsList.add(new YXPositions(positions
							.getJSONObject(i)));
				}

				positionAdapter.isInitData(positionsList);
				break;
			// 选中的项目
			case TAG_OPEN_CLOSE_SERVER:
				// Only the item whose id equals serid changes; a checked switch gives status 0,
				// which onClick counts as an enabled service.
				for (int i = 0; i < serverList.size(); i++) {

					if (String.valueOf(serverList.get(i).getId()).equals(serid)) {
						if (check) {
							serverList.get(i).setStatus(0);
						} else {
							serverList.get(i).setStatus(1);
						}
					}
				}
				serverAdapter.isInitData(serverList);
				break;
			case TAG_ADDPOSITION:
				// The new position uses the server id together with mResultPoiinfo, which
				// onActivityResult set before it sent this request.
				myId = data.getJsonResult().optBaseJSONObject("data").optInt("id");
				positionsList.add(new YXPositions(myId, 0,
						"", "", mResultPoiinfo.name,
						mResultPoiinfo.location.longitude,
						mResultPoiinfo.location.latitude, 0));
				positionAdapter.isInitData(positionsList);
				break;
			// 提交开工
			case TAG_KAIGONG:
				YXUtils.savePreferenceData(
						"prefs_key_works", true);
				showToast("已开工");
				setResult(RESULT_OK);
				finish();
				break;
			// 提交收工
			case TAG_SHOUGONG:
				YXUtils.savePreferenceData(
						"prefs_key_works", false);
				showToast("已收工");
				setResult(RESULT_OK);
				finish();
				break;
			// 获取技工服务项目列表
			case TAG_GET_SERVER_PROJ:
				// Items are appended, so a repeated load would add them to serverList a second
				// time.
				BaseJSONArray serversbaseJSONArray = data.getJsonResult()
						.optBaseJSONArray("data");
				for (int i = 0; i < serversbaseJSONArray.length(); i++) {
					YXServer yxServer = new YXServer(
							serversbaseJSONArray.getJSONObject(i));
					serverList.add(yxServer);
				}
				serverAdapter.isInitData(serverList);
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
		case R.id.search_view:
			startActivityForResult(new Intent(this, YXSeachActivity.class), 0);
			break;
		case R.id.kaigong_btn:
			// A stored false means not working yet, so the button starts work; true means it stops
			// work.
			boolean isok = (Boolean) YXUtils.getPreferenceData(
					"prefs_key_works", false);
			// 根据 当前是开工还是要收工操作
			if (!isok) {
				boolean isOpenYes = false;
				// At least one item with status 0 (switched on) is needed before work can start.
				for (int i = 0; i < serverList.size(); i++) {
					if (serverList.get(i).getStatus() == 0) {
						isOpenYes = true;
					}
				}
				if (!isOpenYes) {
					showToast("至少要选择一个服务内容");
					break;
				}
				// 根据选中的位置
				int positionId = -1;
				// Takes the coordinates of the position marked with status 1; if several are
				// marked, the last one wins. If none is marked, Xdu and Ydu keep their previous
				// values, -1 at first, so the next check shows the "choose area" prompt.
				for (int i = 0; i < positionsList.size(); i++) {
					if (positionsList.get(i).getStatus() == 1) {
						Xdu = positionsList.get(i).getGps_x();
						Ydu = positionsList.get(i).getGps_y();
						positionId = positionsList.get(i).getId();
					}
				}

				if (Xdu < 0 || Ydu < 0) {
					showToast("请选择您的服务区域");
					break;
				}

				startProgressDialog();
				RequestParams params = new RequestParams();
				params.put("gpsx", String.valueOf(Xdu));
				params.put("gpsy", String.valueOf(Ydu));
				// The locate item has id -1, so positionId is only sent for positions stored on
				// the server.
				if (positionId > 0) {
					params.put("positionId", String.valueOf(positionId));
				}
				HttpRequestManager.sendRequestTask(
						"app/qt/artificer/openArtificerPosition", params, true,
						TAG_KAIGONG, this);
			} else {
				startProgressDialog();
				CloseWorks(TAG_SHOUGONG);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChange(boolean isCheck, String id) {
		serid = id;
		check = isCheck;
		startProgressDialog();
		RequestParams params = new RequestParams();

		// The server gets "1" for switched on and "2" for switched off.
		if (isCheck) {
			params.put("status", "1");
		} else {
			params.put("status", "2");
		}
		params.put("serverId", id);
		HttpRequestManager.sendRequestTask(
				"app/qt/artificer/addArtificerServer", params,
				true,
				TAG_OPEN_CLOSE_SERVER, this);

	}

	@Override
	public void onClickSelectPosition(final int id) {
		// 不是定位额
		if (id != -1) {
			for (int i = 0; i < positionsList.size(); i++) {

				if (positionsList.get(i).getId() == id) {
					positionsList.get(i).setStatus(1);
				} else {
					positionsList.get(i).setStatus(0);
				}
			}
			positionAdapter.isInitData(positionsList);
		} else {
			// The locate item needs coordinates; a cached fix is used at once, otherwise a fresh
			// fix is requested and the list is updated in the listener.
			BDLocation location = YXUtils.getLocation();
			if (location != null) {
				// gps_x holds longitude and gps_y latitude, the same order sent as gpsx/gpsy.
				Xdu = location.getLongitude();
				Ydu = location.getLatitude();
				for (int i = 0; i < positionsList.size(); i++) {
					if (positionsList.get(i).getId() == id) {
						positionsList.get(i).setStatus(1);
						positionsList.get(i).setServer_address(
								location.getAddrStr());
						positionsList.get(i).setGps_x(Xdu);
						positionsList.get(i).setGps_y(Ydu);
					} else {
						positionsList.get(i).setStatus(0);
					}
				}
				positionAdapter.isInitData(positionsList);
			} else {
				startProgressDialog();
				YXUtils.getLocationManager().onStart(
						new BDLocationListener() {

							@Override
							public void onReceiveLocation(BDLocation location) {
								stopProgressDialog();
								Xdu = location.getLongitude();
								Ydu = location.getLatitude();
								for (int i = 0; i < positionsList.size(); i++) {
									if (positionsList.get(i).getId() == id) {
										positionsList.get(i).setStatus(1);
										positionsList.get(i).setServer_address(
												location.getAddrStr());
										positionsList.get(i).setGps_x(Xdu);
										positionsList.get(i).setGps_y(Ydu);
									} else {
										positionsList.get(i).setStatus(0);
									}
								}
								positionAdapter.isInitData(positionsList);
							}

						});
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK is handled whatever the requestCode; the search screen, started with code
		// 0, is the only one launched for a result. It returns the chosen place as the "PoiInfo"
		// parcelable, which is kept in mResultPoiinfo for the TAG_ADDPOSITION answer.
		switch (resultCode) {
		case RESULT_OK:
			mResultPoiinfo = data.getExtras().getParcelable("PoiInfo");
			double latitude = mResultPoiinfo.location.latitude;
			double longitude = mResultPoiinfo.location.longitude;
			startProgressDialog();
			RequestParams params = new RequestParams();
			params.put("gpsx", String.valueOf(longitude));
			params.put("gpsy", String.valueOf(latitude));
			params.put("address", mResultPoiinfo.name);
			HttpRequestManager.sendRequestTask(
					"app/qt/artificer/addPositionHistory", params, false,
					TAG_ADDPOSITION, this);
			break;
		default:
			break;
		}
	}

}
