/*
 * Shows one technician's account, picked by the integer passed in the launching intent under
 * "intent_id", and lets the shop edit its name, avatar and offered services. Each resume sends two
 * requests with the same id: tag 0 fills the shop name, technician code and user info, and tag 1
 * refills serverList, the list the adapter displays. Edits return through callback by tag: a
 * service toggle sends tag 2, a confirmed name sends tag 20, and a tag 10 upload response is saved
 * against the technician with tag 11. The fields serid, check and value hold the pending edit from
 * its request until its response.
 */
package com.soldador.soldador_server;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.adapter.YXServerAdapter;
import com.soldador.soldador_server.bean.YXAccOperation;
import com.soldador.soldador_server.bean.YXServer;
import com.soldador.soldador_server.bean.YXUpImage;
import com.soldador.soldador_server.bean.YXUserInfo;
import com.soldador.soldador_server.http.BaseJSONArray;
import com.soldador.soldador_server.http.BaseJSONObject;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.toast.YXEditDialog;
import com.soldador.soldador_server.toast.YXUploadDialog;
import com.soldador.soldador_server.util.ImageLoaderUtil;
import com.soldador.soldador_server.util.YXUtils;
import com.soldador.soldador_server.view.RoundImageView;
import com.soldador.soldador_server.view.YXListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个服务师账号管理
 * 
 */
public class YXSingleJiShiAccountActivity extends BaseUpIconActivity implements
		YXEditDialog.IOnDialogSelectListener, YXServerAdapter.OnCheckedChange {

	private YXEditDialog yxeditdialog = null;
	private YXEditDialog yxeditdialog1 = null;// 用户名
	private TextView mUsernameText = null;// 用户名
	private TextView mPhoneText = null;// 手机号
	private TextView mCodeText = null;// 技师编号
	private TextView mFwsText = null;// 所属服务商
	private TextView mCreateDateTv = null;// 注册时间
	private RoundImageView mUserIconIv = null;// 用户头像
	private YXUserInfo mUserInfo = null;// 用户信息
	/**
	 * Name last confirmed in the edit dialog, kept until the tag 20 response writes the same text
	 * into mUserInfo and the name view.
	 */
	private String value = "";// 用户编辑的名称
	protected YXUpImage yxUpImage = null;
	private YXListViewForScrollView SerproList = null;
	private YXAccOperation yxaccoperation = null;
	private YXServerAdapter serverAdapter = null;
	private List<YXServer> serverList = null;
	/**
	 * Id of the service whose tag 2 request is pending; the response compares it with
	 * String.valueOf of each server id.
	 */
	private String serid = "";
	/**
	 * Checked state sent with that pending toggle, read again in the tag 2 response to pick the
	 * new status.
	 */
	private boolean check = false;
	/**
	 * Technician id sent as "id" or "artificerId" in every request here; stays 0 when the intent
	 * has no "intent_id".
	 */
	private int jsid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_managetaccount);
		if (getIntent().hasExtra("intent_id")) {
			jsid = getIntent().getIntExtra("intent_id", 0);
		}
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so details and services are fetched again each time the screen
		// returns to the front.
		getHttpData();
	}

	/**
	 * 访问http数据
	 */
	public void getHttpData() {

		if (!YXUtils.isNetworkAvailable()) {
			showToast(getString(R.string.no_available_network));
			return;
		}
		startProgressDialog();

		RequestParams requestparams = new RequestParams();
		// One params object serves both requests, since both take only the technician id.
		requestparams.put("id", String.valueOf(jsid));
		HttpRequestManager.sendRequestTask("app/qt/artificer/getTbArtificerDetailById",
				requestparams, true, 0, this);

		HttpRequestManager.sendRequestTask(
				"app/qt/artificer/getTbArtificerServersById", requestparams, true,
				1, this);
	}

	public void initView() {
		getTopView();
		mCenter.setText("账号管理");
		mUsernameText = (TextView) findViewById(R.id.yx_reset_name_text);
		mPhoneText = (TextView) findViewById(R.id.yx_phone_text);
		mUserIconIv = (RoundImageView) findViewById(R.id.yx_user_icon);
		mCodeText = (TextView) findViewById(R.id.yx_code_text);
		mFwsText = (TextView) findViewById(R.id.yx_fws_text);
		mCreateDateTv = (TextView) findViewById(R.id.yx_createdate_text);
		findViewById(R.id.pwd_layout).setOnClickListener(this);
		findViewById(R.id.name_layout).setOnClickListener(this);
		findViewById(R.id.usericon_layout).setOnClickListener(this);
		SerproList = (YXListViewForScrollView) findViewById(R.id.serpro_list);
		// The adapter is given this same list instance, and after each change the list is handed
		// back through isInitData.
		serverList = new ArrayList<YXServer>();
		serverAdapter = new YXServerAdapter(this, serverList);
		SerproList.setAdapter(serverAdapter);
		// Registering this sends one tag 2 request per toggle through onCheckedChange.
		serverAdapter.setOnCheckedChange(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.usericon_layout:// 设置用户头像
			YXUploadDialog.showSheet(0, this, this, this);
			break;
		case R.id.name_layout:// 设置用户姓名
			// The name dialog opens only after a tag 0 response has parsed the user info.
			if (mUserInfo != null) {
				// The dialog is built once, with the name known at that moment, and reused on
				// later clicks.
				if (yxeditdialog1 == null) {
					yxeditdialog1 = new YXEditDialog(this, "服务师姓名",
							mUserInfo.getName(), 1, -1,
							"输入服务师名称");
				}
				yxeditdialog1.setIOnDialogSelectListener(this);
				yxeditdialog1.show();
			}
			break;
		}
	}

	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		if (data.isErrorCaught()) {
			showToast(data.getErrorMessage());
			// A failed toggle passes the unchanged list back to the adapter so it can redraw from
			// the stored status.
			if (tag == 2) {
				serverAdapter.isInitData(serverList);
			}
		} else {
			switch (tag) {
			case 0:
				yxaccoperation = new YXAccOperation(data.getJsonResult()
						.optBaseJSONObject("data"));
				if (yxaccoperation != null) {
					BaseJSONObject object = data.getJsonResult()
							.optBaseJSONObject("data");
					mFwsText.setText(object.optBaseJSONObject("shop")
							.optString("shopName", ""));
					mCodeText.setText(object.optBaseJSONObject("artificerDetail").optString("artificerCode", ""));
					try {
						// If the user object fails to parse, mUserInfo keeps its earlier value,
						// which is null on the first load; then there is nothing to show.
						mUserInfo = new YXUserInfo(object.optBaseJSONObject("user"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (mUserInfo != null) initUserInfoView(mUserInfo);
				} else {
					showToast("获取数据失败");
				}
				break;

			case 1:
				// Cleared first so repeated loads on resume don't add the same servers twice.
				serverList.clear();
				BaseJSONArray basejsonarray = data.getJsonResult()
						.optBaseJSONArray("data");
				int lengh = basejsonarray.length();
				for (int i = 0; i < lengh; i++) {
					YXServer yxServer = new YXServer(basejsonarray
							.getJSONObject(i));
					serverList.add(yxServer);
				}
				serverAdapter.isInitData(serverList);
				break;
			case 2:

				// Every entry whose id text equals serid gets status 0 if the toggle was checked
				// and 1 if not; for example, checking server 7 sends status "1" and then stores
				// status 0 on that entry.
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
			case 10:
				// The uploaded image's source URL is then saved as the technician's head URL,
				// answered as tag 11.
				yxUpImage = new YXUpImage(data.getJsonResult().optBaseJSONObject("data"));
				startProgressDialog();
				RequestParams requestparams = new RequestParams();
				requestparams.put("headUrl", yxUpImage.getSourceUrl());
				requestparams.put("artificerId", String.valueOf(jsid));
				HttpRequestManager.sendRequestTask("app/user/2.0/editUserInfoByShop", requestparams, true, 11, this);
				break;
			case 11:
				// Shows the bitmap held by the parent class instead of downloading the new URL.
				mUserIconIv.setImageBitmap(headBmp);
				if (mUserInfo != null) mUserInfo.setHeadUrl(yxUpImage.getSourceUrl());
				showToast("图像上传成功");
				break;
			case 20:
				// 设置成功以后,将mUserInfo中对应的字段进行修改
				showToast("姓名修改成功");
				mUserInfo.setName(value);
				mUsernameText.setText(value);
				break;
			}
		}
	}

	/**
	 * The parameter shadows the field of the same name.
	 */
	private void initUserInfoView(YXUserInfo mUserInfo) {
		mPhoneText.setText(mUserInfo.getPhone());
		mUsernameText.setText(mUserInfo.getName());
		mCreateDateTv.setText(mUserInfo.getCreateTime());
		// 用户头像
		ImageLoaderUtil.displayImage(mUserInfo.getHeadUrl(), mUserIconIv,
				R.drawable.img_usericon);
	}

	@Override
	public void selectConfirm(String value, int tag) {
		
		// Stored before the request so the tag 20 response can apply the same text.
		this.value = value;
		switch (tag) {
		case 1:
			startProgressDialog();
			RequestParams requestparams1 = new RequestParams();
			requestparams1.put("name", value);
			requestparams1.put("artificerId", String.valueOf(jsid));
			HttpRequestManager.sendRequestTask("app/user/2.0/editUserInfoByShop",
					requestparams1, true, 20, this);
			break;

		}
		
	}

	@Override
	public void selectCancel(int tag) {
		
	}

	@Override
	public void onCheckedChange(boolean isCheck, String id) {
		// Both values are kept for the tag 2 response; checked sends status "1" and unchecked
		// sends "2".
		serid = id;
		check = isCheck;
		startProgressDialog();
		RequestParams requestparams = new RequestParams();
		if (isCheck) {
			requestparams.put("status", "1");
		} else {
			requestparams.put("status", "2");
		}

		requestparams.put("serverId", id);
		requestparams.put("artificerId", String.valueOf(jsid));
		HttpRequestManager.sendRequestTask("app/qt/artificer/addArtificerServerById",
				requestparams, true, 2, this);
	}

}
