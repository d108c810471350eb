/*
 * Collects a new service staff member's avatar, password, name, sex, phone and chosen service
 * projects, then saves them with one request. On start it loads the shop's service projects
 * (request 0) into a checkable list, and each check change reaches serlist through
 * onCheckedChange. Text fields are filled from edit dialogs that report back through selectConfirm
 * with a tag, and the avatar upload replies as request 10. The confirm button checks every field
 * before sending the save (request 1). On success it sets RESULT_OK and finishes, which makes the
 * account manager screen reload its staff list.
 */
package com.soldador.soldador_server;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.adapter.YXSerProContentAdapter;
import com.soldador.soldador_server.bean.YXSerProContent;
import com.soldador.soldador_server.bean.YXUpImage;
import com.soldador.soldador_server.http.BaseJSONArray;
import com.soldador.soldador_server.http.BaseJSONObject;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.toast.YXEditDialog;
import com.soldador.soldador_server.toast.YXUploadDialog;
import com.soldador.soldador_server.util.YXUtils;
import com.soldador.soldador_server.view.RoundImageView;
import com.soldador.soldador_server.view.YXListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加服务师界面
 */
public class YXAddJishiActivity extends BaseUpIconActivity implements
		YXSerProContentAdapter.OnCheckedChange, YXEditDialog.IOnDialogSelectListener {
	private RoundImageView mUserIconIv = null;
	private TextView mLoginNameTv = null;
	private EditText mLoginPwdTv = null;
	private EditText mNameTv = null;
	private EditText mPhoneTv = null;
	private TextView mSexTv = null;
	private TextView yx_tv_serPro;
	private YXListViewForScrollView mSerProListView = null;
	/**
	 * Service projects shown in the list; the adapter gets it at construction and again through
	 * isInitData after a load.
	 */
	private List<YXSerProContent> list = null;
	private YXSerProContentAdapter adapter = null;

    /**
     * 服务项目id
     */
	private List<String> serlist = null;
    /**
     * 头像图片
     */
	protected YXUpImage yxUpImage = null;
    /**
     * 登录密码dialog
     */
	private YXEditDialog yxeditdialog_pwd = null;
    /**
     * 名字dialog
     */
	private YXEditDialog yxeditdialog_name = null;
    /**
     * 服务编号dialog
     */
	private YXEditDialog yxeditdialog_jishicode = null;
    /**
     * 绑定手机dialog
     */
	private YXEditDialog yxeditdialog_phone = null;

	/**
	 * Each tag is passed to its dialog and handed back to selectConfirm, which uses it to pick the
	 * field to fill.
	 */
	private static final int TAG_PHONE = 0;
	private static final int TAG_PWD = 1;
	private static final int TAG_NAME = 2;
	private static final int TAG_JISHICODE = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_add_jishi);
		initView();
	}

	private void initView() {
		getTopView();
		mCenter.setText("添加服务师");
		mUserIconIv = (RoundImageView) findViewById(R.id.yx_user_icon);
		mLoginNameTv = (TextView) findViewById(R.id.yx_login_name);
		mLoginPwdTv = (EditText) findViewById(R.id.yx_user_pwd);
		mNameTv = (EditText) findViewById(R.id.yx_login_account_text);
		mPhoneTv = (EditText) findViewById(R.id.yx_codephone_tv);
		mSerProListView = (YXListViewForScrollView) findViewById(R.id.serpro_listview);
		mSexTv = (TextView) $(R.id.yx_sex_text);
		
		list = new ArrayList<YXSerProContent>();
		serlist = new ArrayList<String>();
		adapter = new YXSerProContentAdapter(this, list);
		mSerProListView.setAdapter(adapter);
		// Check changes in the list call onCheckedChange on this activity.
		adapter.setOnCheckedChange(this);
		
		findViewById(R.id.yx_ok).setOnClickListener(this);
		findViewById(R.id.usericon_layout).setOnClickListener(this);
		
		findViewById(R.id.rl_pwd).setOnClickListener(this);
		findViewById(R.id.rl_name).setOnClickListener(this);
		findViewById(R.id.rl_jishicode).setOnClickListener(this);
		findViewById(R.id.phonelayout).setOnClickListener(this);
		findViewById(R.id.rl_sex).setOnClickListener(this);
		
		// Tapping an input field performs a click on its row, so it opens the same dialog as
		// tapping the row.
		mLoginPwdTv.setOnClickListener(new MyOnClickListener((ViewGroup)findViewById(R.id.rl_pwd)));
		mNameTv.setOnClickListener(new MyOnClickListener((ViewGroup)findViewById(R.id.rl_name)));
		mPhoneTv.setOnClickListener(new MyOnClickListener((ViewGroup)findViewById(R.id.phonelayout)));
		
		// Projects start loading as soon as the screen is built.
		getHttpData();
	}
	
	
	public void getHttpData(){
		// Without a network only a toast is shown and no request is sent.
		if (!YXUtils.isNetworkAvailable()) {
			showToast(getString(R.string.no_available_network));
		} else {
			startProgressDialog();
			RequestParams params = new RequestParams();
			HttpRequestManager.sendRequestTask(
					"app/qt/servproj/listServprojByUserId", params, 0, this);
		}
	}
	
	/**
	 * 点击输入框时转发给所在的行布局
	 */
	public class MyOnClickListener implements View.OnClickListener{
		
		/**
		 * The row layout whose click is replayed when the field is tapped.
		 */
		private ViewGroup mViewGroup;
		
		public MyOnClickListener(ViewGroup viewGroup){
			this.mViewGroup=viewGroup;
		}

		@Override
		public void onClick(View v) {
			mViewGroup.performClick();
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yx_ok://添加
		{
			String pwd = mLoginPwdTv.getText().toString();
			String name = mNameTv.getText().toString();
			String phone = mPhoneTv.getText().toString();
			// The checks run in this order and only the first failing one is shown: avatar,
			// password, name, sex, phone, password length of at least 6, then at least one
			// project.
			if(yxUpImage==null){
				showToast("请设置头像");
			
			}else if(TextUtils.isEmpty(pwd)){
				showToast("请设置登录密码");
				
			}else if(TextUtils.isEmpty(name)){
				showToast("请填写服务师姓名");
			}else if(TextUtils.isEmpty(mSexStr)){
				showToast("请选择技师性别");
			}else if(TextUtils.isEmpty(phone)){
				showToast("请填写手机");
				
			}else if (pwd.length() < 6) {
				showToast("服务师登陆密码不能少于6位");
			
			} else if (serlist.size() == 0) {
				showToast("你还没有开启服务师服务项目");
			} else {

				// Joins ids with commas and no trailing comma: ["3", "7"] gives "3,7", and a
				// single id gives just that id.
				String serverId = "";
				for (int i = 0; i < serlist.size(); i++) {

					if (i == serlist.size() - 1) {
						serverId = serverId + serlist.get(i);
					} else {
						serverId = serverId + serlist.get(i) + ",";
					}
				}
				startProgressDialog();
				RequestParams params = new RequestParams();
				params.put("password", pwd);
				// The phone number is sent both as the login user name and as the phone.
				params.put("userName", phone);
				params.put("name", name);
				params.put("phone", phone);
				params.put("sex", mSexStr);
				
				if(yxUpImage==null){
					params.put("headUrl", "");
					
				}else{
					params.put("headUrl", yxUpImage.getSourceUrl());
				}
				params.put("serverIds", serverId);

				// Request id 1 leads to the branch of callback that returns RESULT_OK and closes
				// the screen.
				HttpRequestManager
						.sendRequestTask(
								"app/qt/artificer/saveArtificer",
								params, 1, this);
			}
		}
			
			break;
		case R.id.usericon_layout:
			// 上传头像
			YXUploadDialog.showSheet(0,
					this, this, this);
			break;
		case R.id.arrow_layout:
			YXUtils.hindKeyBoard(this);
			finish();
			break;
			
		case R.id.rl_pwd:
			if(yxeditdialog_pwd==null){
				yxeditdialog_pwd = new YXEditDialog(this, "登录密码", "",TAG_PWD, 3, "请设置登录密码");
			}
			yxeditdialog_pwd.setIOnDialogSelectListener(this);
			yxeditdialog_pwd.show();
			break;
		case R.id.rl_name:
			if(yxeditdialog_name==null){
				yxeditdialog_name = new YXEditDialog(this, "服务师姓名", "",TAG_NAME, 1, "请输入服务师姓名");
			}
			yxeditdialog_name.setIOnDialogSelectListener(this);
			yxeditdialog_name.show();
			break;
		case R.id.rl_sex:
			// Button 0 sets female and button 1 male; any other button keeps the previous value
			// but still rewrites the label.
			YXUploadDialog.showSheet(1, this, new YXUploadDialog.OnActionSheetSelected() {
				@Override
				public void onClick(int tag, int whichButton) {
					switch (whichButton) {
	                case 0:
	                	mSexStr="女";
	                    break;
	                case 1:
	                	mSexStr="男";
	                    break;
	                default:
	                    break;
					}
					mSexTv.setText(mSexStr);
				}
			}, this,"女","男");
			break;
		case R.id.rl_jishicode:
			if(yxeditdialog_jishicode==null){
				yxeditdialog_jishicode = new YXEditDialog(this, "服务师编号", "",TAG_JISHICODE, 3, "请输入服务师编号");
			}
			yxeditdialog_jishicode.setIOnDialogSelectListener(this);
			yxeditdialog_jishicode.show();
			break;
		case R.id.phonelayout:
			if(yxeditdialog_phone==null){
				yxeditdialog_phone = new YXEditDialog(this, "绑定手机", "",TAG_PHONE, 0, "请输入绑定手机");
			}
			yxeditdialog_phone.setIOnDialogSelectListener(this);
			yxeditdialog_phone.show();
			break;
		// Retries loading projects; this view only gets a click listener after the project request
		// has failed.
		case R.id.yx_tv_serPro:
			getHttpData();
			
			break;
			
		default:
			break;
		}
	}

	@Override
    public void callback(ResponseData responseData, int requestId) {
        super.callback(responseData, requestId);
        if(responseData.isErrorCaught()){
        	// 异常处理
			showToast(responseData.getErrorMessage());
			// A failed project load makes the project label tappable so the load can be retried;
			// failures of other requests only show the message.
			if(requestId==0){
				
				findViewById(R.id.yx_tv_serPro).setOnClickListener(this);
			}
        }else{
        	switch (requestId) {
			case 0: // 获取服务项目目录接口
				// After a successful load the label stops reacting to clicks, so bindData does not
				// run again on a list it appends to without clearing.
				findViewById(R.id.yx_tv_serPro).setClickable(false);
				bindData(responseData.getJsonResult());
				break; 
			case 1://添加服务师接口
				setResult(RESULT_OK);
				finish();
				break; 
			case 10:
				// The bitmap is shown only after the upload succeeds, together with the returned
				// image info later sent as headUrl.
				mUserIconIv.setImageBitmap(headBmp);
				yxUpImage = new YXUpImage(
						responseData.getJsonResult().optBaseJSONObject(
								"data"));
				showToast("图像上传成功");
				break; 
			default:
				break;
			}
        }
    }

	/**
	 * Reads the "data" array into list, and passes the list to the adapter only when at least one
	 * project came back.
	 */
	public void bindData(BaseJSONObject jsonObject) {
		BaseJSONArray jsonArray = jsonObject.optBaseJSONArray("data");
		for (int i = 0; i < jsonArray.length(); i++) {
			list.add(new YXSerProContent(jsonArray.getJSONObject(i)));
		}
		
		if (list.size() > 0) {
			adapter.isInitData(list);
		}
	}

	@Override
	public void onCheckedChange(boolean isCheck, String id) {
		// Adds the id only if it is absent and removes it on uncheck, so serlist never holds
		// duplicates and unchecking an absent id does nothing.
		if(isCheck){
			boolean isHave=false;
			for (int i = 0; i < serlist.size(); i++) {
				if(serlist.get(i).equals(id)){
					isHave=true;
				}
			}
			if(!isHave){
				serlist.add(id);
			}
		}else{
			boolean isHave=false;
			for (int i = 0; i < serlist.size(); i++) {
				if(serlist.get(i).equals(id)){
					isHave=true;
				}
			}
			if (isHave) {
				serlist.remove(id);
			}
		}
	}

	@Override
	public void selectConfirm(String value,int tag) {
		// Fills the field that matches the tag given when the dialog was created; a tag with no
		// case changes nothing.
		switch (tag) {
		case TAG_PHONE:
			mPhoneTv.setText(value);
			break;
		case TAG_PWD:
			mLoginPwdTv.setText(value);
			break;
		case TAG_NAME:
			mNameTv.setText(value);
			break;
		default:
			break;
		}
	}

	/**
	 * Cancelling a dialog leaves its field as it was.
	 */
	@Override
	public void selectCancel(int tag) {
	}
	
}
