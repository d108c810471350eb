/*
 * Shows and edits a technician's account. Each time the page resumes, it fetches the technician
 * detail (tag 0) and the service list (tag 4, through an inherited helper). callback then fills
 * the text views and the service list from those responses. Avatar uploads, name and sex changes,
 * intro edits and service toggles each send a request whose numeric tag routes the reply back into
 * callback, which updates the cached user object and the views. The inherited upload flow answers
 * with tag 10, and this class chains that into a profile update answered with tag 11.
 */
package com.soldador.soldador_server;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.adapter.YXServerAdapter;
import com.soldador.soldador_server.bean.YXServer;
import com.soldador.soldador_server.bean.YXUpImage;
import com.soldador.soldador_server.bean.YXUserInfo;
import com.soldador.soldador_server.bean.YXUserShopInfo;
import com.soldador.soldador_server.http.BaseJSONArray;
import com.soldador.soldador_server.http.BaseJSONObject;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.toast.YXEditDialog;
import com.soldador.soldador_server.toast.YXUploadDialog;
import com.soldador.soldador_server.util.ImageLoaderUtil;
import com.soldador.soldador_server.util.YXStringUtils;
import com.soldador.soldador_server.util.YXUtils;
import com.soldador.soldador_server.view.RoundImageView;
import com.soldador.soldador_server.view.YXListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类描述：企业技师个人账户页面
 *
 */
public class YXQiYeJiShiAccountActivity extends BaseUpIconActivity implements YXEditDialog.IOnDialogSelectListener, YXServerAdapter.OnCheckedChange {

	private YXEditDialog yxeditdialog = null;
	
	/**
	 * Set only by the tag 0 response and null until then, which is why the password, name and
	 * phone clicks check it first.
	 */
	private YXUserInfo mUserInfo;
	private YXEditDialog yxeditdialog1 = null;
	
	private TextView mUsernameText = null;
	private TextView mUserSexText = null;
	private TextView mPhoneText = null;
	private TextView mCodeText = null;
	private TextView mFwsText = null;
	private TextView mCreateDateTv = null;
	private TextView mSerScop = null;
	private TextView mEditDes = null;
	private RoundImageView mUserIconIv = null;
	
	/**
	 * Last text confirmed in the edit dialog, kept so the tag 20 response can apply the new name
	 * after the server accepts it.
	 */
	private String value="";
	//上传用户头像
	protected  YXUpImage yxUpImage=null;
	
	private YXListViewForScrollView SerproListview;//可用服务
	private YXServerAdapter serverAdapter;//适配器
	private List<YXServer> serverList;//可用服务数据集合
	/**
	 * serid and check hold the service id and checked state of the last toggle, so the tag 2
	 * response knows which list item to update and how.
	 */
	private String serid="";//服务id
	private boolean check=false;//服务是否是选中状态
	/**
	 * Intro text sent to the server, shown again when the tag 22 response confirms it.
	 */
	private String mDesStr="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_qiyejishi);
		initView();
		// Shown before the first fetch, which happens in onResume right after onCreate.
		startProgressDialog();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refetching on every resume also refreshes the page after returning from the password or
		// phone screens.
		gotoGetUserInfo();
	}
	
	private void initView() {
		getTopView();
		mCenter.setText(R.string.yx_my_accounts);
		mUsernameText = (TextView) findViewById(R.id.yx_reset_name_text);
		mUserSexText = (TextView) findViewById(R.id.yx_sex_text);
		mPhoneText = (TextView) findViewById(R.id.yx_phone_text);
		mUserIconIv = (RoundImageView) findViewById(R.id.yx_user_icon);
		mCodeText = (TextView) findViewById(R.id.yx_code_text);
		mFwsText = (TextView) findViewById(R.id.yx_fws_text);
		mCreateDateTv = (TextView) findViewById(R.id.yx_createdate_text);
		mSerScop = (TextView) findViewById(R.id.yx_fanwei_text);
		mEditDes = (TextView) findViewById(R.id.edit_des);
		
		findViewById(R.id.pwd_layout).setOnClickListener(this);
		findViewById(R.id.name_layout).setOnClickListener(this);
		findViewById(R.id.usericon_layout).setOnClickListener(this);
		findViewById(R.id.sex_layout).setOnClickListener(this);
		mPhoneText.setOnClickListener(this);
		findViewById(R.id.phone_layout).setOnClickListener(this);
		
		SerproListview=(YXListViewForScrollView) findViewById(R.id.serpro_list);
		serverList=new ArrayList<YXServer>();
		serverAdapter=new YXServerAdapter(this,serverList);
		SerproListview.setAdapter(serverAdapter);
		serverAdapter.setOnCheckedChange(this);
		// Saves the intro when the keyboard's Done action fires or Enter is released; an empty
		// intro only shows a toast and nothing is sent.
		mEditDes.setOnEditorActionListener(new TextView.OnEditorActionListener() {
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
						updateArtificerIntro(mDesStr);
					}
				}
				// Returning true consumes every editor action, including ones that did not match,
				// so the keyboard's default handling never runs.
				return true;
			}
		});
	}
	
	private void initUserInfoView(YXUserInfo mUserInfo,YXUserShopInfo mShopInfo) {
		mPhoneText.setText(YXStringUtils.getPhoneStr(mUserInfo.getPhone()));
		mUsernameText.setText(mUserInfo.getName());
		mCreateDateTv.setText(mUserInfo.getCreateTime());
		// An empty sex shows the prompt text "设置" instead of a blank.
		mUserSexText.setText(TextUtils.isEmpty(mUserInfo.getSex())?"设置":mUserInfo.getSex());
		ImageLoaderUtil.displayImage(mUserInfo.getHeadUrl(),mUserIconIv, R.drawable.img_usericon);
		
		mFwsText.setText(mShopInfo.getShopName());
		String servscope=mShopInfo.getServScope();
		// The server may send the literal string "null"; it is treated like a missing value and
		// shown as empty.
		mSerScop.setText(servscope==null||"null".equals(servscope)?"":servscope);
	}

	/**
	 * 获取技师详情及可用服务
	 */
	public void gotoGetUserInfo() {
		if (!YXUtils.isNetworkAvailable()) {
			showToast(getString(R.string.no_available_network));
			return;
		}
		RequestParams params = new RequestParams();
		HttpRequestManager.sendRequestTask("app/qt/artificer/getTbArtificerDetail", params,true, 0, this);
		
		// The services are requested in the same call with tag 4, so the two replies can arrive in
		// either order.
		getTbartificerServers(4);
	}
	
	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		if (data.isErrorCaught()) {
			showToast(data.getErrorMessage());
		}else{
			BaseJSONArray serversbaseJSONArray;
			switch (tag) {
			case 0:
				BaseJSONObject object = data.getJsonResult().optBaseJSONObject("data");
				mCodeText.setText(object.optBaseJSONObject("artificerDetail").optString("artificerCode",""));
				mEditDes.setText(object.optBaseJSONObject("artificerDetail").optString("artificerIntro",""));
				// Parsing errors are printed and not re-thrown, so mUserInfo keeps whatever value
				// it had before this response.
				try {
					mUserInfo = new YXUserInfo(object.optBaseJSONObject("user"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				YXUserShopInfo shopinfo= YXUserShopInfo.fill(object.optBaseJSONObject("shop"));
				initUserInfoView(mUserInfo,shopinfo);
				break;
			case 2:
				// Every item whose id, as a string, equals serid gets its status set from check:
				// checked gives 0, unchecked gives 1. For example, checking service 7 sends status
				// 1 and, on success, sets item 7's status to 0.
				for (int i = 0; i < serverList.size(); i++) {
					if (String.valueOf(serverList.get(i).getId()).equals(serid)) {
						if (check) {
							serverList.get(i).setStatus(0);
						}else {
							serverList.get(i).setStatus(1);
						}
					}
				}
				// The adapter was built around this same list object, and it is handed back so the
				// adapter rebuilds its rows.
				serverAdapter.isInitData(serverList);
				break;
			case 4:
				// Cleared first so a refetch on resume replaces the list instead of appending
				// duplicates.
				serverList.clear();
				serversbaseJSONArray = data.getJsonResult().optBaseJSONArray("data");
				for (int i = 0; i < serversbaseJSONArray.length(); i++) {
					YXServer yxServer = new YXServer(serversbaseJSONArray.getJSONObject(i));
					serverList.add(yxServer);
				}
				serverAdapter.isInitData(serverList);
				break;
			case 10:
				yxUpImage=new YXUpImage(data.getJsonResult().optBaseJSONObject("data"));
				// The uploaded image URL is passed as the first argument of the profile update,
				// whose reply comes back as tag 11.
				updateUserInfo(yxUpImage.getSourceUrl(), "","", "", 11);
				break;
			case 11:
				// headBmp and yxUpImage were set earlier in the upload flow, so this branch relies
				// on the tag 10 step having succeeded first.
				mUserIconIv.setImageBitmap(headBmp);
				mUserInfo.setHeadUrl(yxUpImage.getSourceUrl());
				YXUtils.savePreferenceData("prefs_key_userimg", yxUpImage.getSourceUrl());
				showToast("图像上传成功");
				break;
			case 20:
				showToast("姓名修改成功");
				// The confirmed name is cached in preferences and on the user object only after
				// the server accepts it.
				YXUtils.savePreferenceData("prefs_key_nickname", value);
				mUserInfo.setName(value);
				mUsernameText.setText(value);
				break;
			case 21:
				showToast("性别修改成功");
				mUserInfo.setSex(mSexStr);
				mUserSexText.setText(mSexStr);
				break;
			case 22:
				showToast("简介修改成功");
				mEditDes.setText(mDesStr);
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
		case R.id.usericon_layout:
			YXUploadDialog.showSheet(0,this,this,this);
			break;
		case R.id.pwd_layout:
			if (mUserInfo != null) {
				Intent intent = new Intent(this, YXUpdatePwdActivity.class);
				intent.putExtra("intent_userphone", getPhone());
				startActivity(intent);
			}
			break;
		case R.id.name_layout:
			if (mUserInfo != null) {
				// The dialog is built once and reused, so its preset text stays the name from the
				// first time it was opened.
				if (yxeditdialog1 == null) {
					yxeditdialog1 = new YXEditDialog(this,"服务师姓名",mUserInfo.getName(),InputType.TYPE_CLASS_TEXT,-1,"输入服务师名称");
				}
				yxeditdialog1.setIOnDialogSelectListener(this);
				yxeditdialog1.show();
			}
			break;
		case R.id.phone_layout:
			if (mUserInfo != null) {
				Intent intents = new Intent(this, YXUpPhoneStartActivity.class);
				// Started with request code 100 so that a returned result can trigger a refetch.
				startActivityForResult(intents,100);
			}
			break;
		case R.id.sex_layout:
			// Sheet 1 lists the two sex options in the order female, male.
			YXUploadDialog.showSheet(1,this,this,this,new String[]{"女","男"});
			break;
		default:
			break;
		} 
	}
	
	public String getPhone() {
		// Returns the user's phone unless it is null, the literal "null" or empty, in which case
		// the saved login name is used. With no user object loaded, it falls back to the login
		// name as well.
		return mUserInfo != null ?((mUserInfo.getPhone()==null || mUserInfo.getPhone().equals("null") || TextUtils.isEmpty(mUserInfo.getPhone()))?YXUtils.getPreferenceData("prefs_key_username", ""):mUserInfo.getPhone()) :
			YXUtils.getPreferenceData("prefs_key_username", "");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RESULT_OK) {
			switch (resultCode) {
			case 100:
				gotoGetUserInfo();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void selectConfirm(String mStr, int tag) {
		// Stored before the switch so that the tag 20 response can read the confirmed text.
		value=mStr;
		switch (tag) {
		case 1:
			// The confirmed text goes in as the fourth argument, with reply tag 20.
			updateUserInfo("", "", "", mStr, 20);
			break;
		default:
			break;
		}
	}
	@Override
	public void selectCancel(int tag) {
	}

	@Override
	public void onCheckedChange(boolean isCheck, String id) {
		serid = id;
		check = isCheck;
		// The progress dialog is shown before each toggle request.
		startProgressDialog();
		RequestParams params = new RequestParams();
		// Checking sends status 1 and unchecking sends status 2, together with the service id; the
		// reply returns as tag 2.
		if (isCheck) {
			params.put("status", "1");
		}else {
			params.put("status", "2");
		}
		params.put("serverId", id);
		HttpRequestManager.sendRequestTask("app/qt/artificer/addArtificerServer", params,true, 2, this);
	}
}
