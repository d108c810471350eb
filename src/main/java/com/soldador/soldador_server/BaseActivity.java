/*
 * Gives every screen one lifecycle: onCreate registers the activity with YXExitApplication, reads
 * the title extra and cached shop status, builds both pay helpers and registers the two broadcast
 * receivers, and onDestroy undoes each of these. Requests sent with this activity as their
 * callback answer in callback, which first closes the progress dialog, so subclasses that override
 * it call super before acting on their tags. Login and logout rewrite the stored preferences and
 * then use YXExitApplication to keep only the new entry screen. The pay-password flow runs
 * CheckPaySetting, then CheckPayPass, then a tag-1010 request whose failure clears the entered
 * digits.
 */
package com.soldador.soldador_server;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.application.YXExitApplication;
import com.soldador.soldador_server.bean.VersionInfo;
import com.soldador.soldador_server.bean.YXLoginInfo;
import com.soldador.soldador_server.core.impl.IYXConstants;
import com.soldador.soldador_server.core.impl.YXuanFieldConstants;
import com.soldador.soldador_server.gridpasswordview.GridPasswordView;
import com.soldador.soldador_server.http.BaseJSONObject;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.IRequestCallback;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.pullrefresh.PullToRefreshBase;
import com.soldador.soldador_server.toast.YXEditDialog;
import com.soldador.soldador_server.toast.YXProgressDialog;
import com.soldador.soldador_server.util.AliPayUtils;
import com.soldador.soldador_server.util.YXDateUtils;
import com.soldador.soldador_server.util.YXUtils;
import com.soldador.soldador_server.util.YXWeiXinPayUtils;

/**
 * Base of the app's activities: registers itself with YXExitApplication, binds the common title
 * bar, owns the progress dialog (closed in callback), receives push and WeChat-pay broadcasts,
 * and sends the account, message, shop and pay-password requests several screens share.
 * Requests sent with a caller's tag answer in the subclass's callback under that tag.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener,
		IRequestCallback, YXuanFieldConstants, AliPayUtils.PayResultListener {

	/**
	 * Holds this activity so anonymous listeners and callbacks, where this is the inner object,
	 * can still build dialogs, toasts and intents.
	 */
	protected Context mContext;
	/**
	 * Created while the activity is being constructed, so it posts to the thread that built the
	 * activity.
	 */
	protected Handler mHandler = new Handler();
	/**
	 * Built on the first startProgressDialog and reused after that; httpRequestVersion reads
	 * whether it is showing to tell a check the user asked for from an automatic one.
	 */
	protected Dialog mProgressDialog;

	/** 标题栏 */
	protected LinearLayout mArrow;
	/**
	 * These title views stay null until getTopView runs, so a subclass calls it after
	 * setContentView and before touching them.
	 */
	protected TextView mLeftTv;
	protected TextView mCenter;
	protected TextView mFilterTv;
	protected EditText mEd_TitleSearch;
	/** Title passed by the caller as the "TITLE" extra; getTopView shows it. */
	protected String mTitle;

	/** Shop status from getShopStatus, kept in the "shopstatus" preference for every screen. */
	protected int mShopStatus;
	protected boolean isPullRefresh = false;
	protected boolean isLoadMore = false;

	/** 支付 */
	protected AliPayUtils mAliPayUtils;
	/**
	 * WeChat results do not come back through this helper; they arrive as the broadcast handled by
	 * WeiXinPayReceiver.
	 */
	protected YXWeiXinPayUtils mYxWeiXinPayUtils;
	/**
	 * Built once by CheckPayPass and shown again on later calls; onDestroy dismisses it.
	 */
	protected Dialog mPaySettingDialog;
	/**
	 * Belongs to mPaySettingDialog; callback clears it when a tag-1010 check fails.
	 */
	protected GridPasswordView mGridPasswordView;
	/** The pay password last entered, sent to chackPayPassword (reply tag 1010). */
	protected String mPayPassword;

	/**
	 * Kept in fields so onDestroy unregisters the same instances that onCreate registered.
	 */
	private PushBroadcastReceiver mPushBroadcastReceiver;
	private WeiXinPayReceiver mWeiXinPayReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Registration lets clearOtherActivities and exitApp finish this screen; onDestroy removes
		// it again.
		YXExitApplication.getInstance().addActivity(this);
		// May be null when the caller passed no title; getTopView then leaves the layout's own
		// text.
		mTitle = getIntent().getStringExtra(IYXConstants.TITLE);
		// Defaults to 0 until getShopStatus stores a value; the cast expects an Integer, which is
		// what getShopStatus saves.
		mShopStatus = (Integer) YXUtils.getPreferenceData(IYXConstants.PREFS_KEY_SHOP_STATUS, 0);

		// The activity is passed both as the context and as the PayResultListener, so Alipay
		// results reach onPayResult.
		mAliPayUtils = new AliPayUtils(this, this);
		mYxWeiXinPayUtils = new YXWeiXinPayUtils(this);

		mPushBroadcastReceiver = new PushBroadcastReceiver();
		registerAppReceiver(mPushBroadcastReceiver, "INTENT_PUSH_BROADCAST_ACTION");
		mWeiXinPayReceiver = new WeiXinPayReceiver();
		registerAppReceiver(mWeiXinPayReceiver, IYXConstants.BROADCASTRECEIVER_TAG_WEIXINPAY);
	}

	/**
	 * The broadcasts come from this app only; from Android 13 a receiver must say so.
	 */
	private void registerAppReceiver(BroadcastReceiver receiver, String action) {
		IntentFilter filter = new IntentFilter(action);
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Showing dialogs are closed before the window goes away, so none outlives the activity.
		stopProgressDialog();
		if (mPaySettingDialog != null) {
			mPaySettingDialog.dismiss();
		}
		// Each receiver is registered exactly once in onCreate, so each is unregistered exactly
		// once here.
		unregisterReceiver(mPushBroadcastReceiver);
		unregisterReceiver(mWeiXinPayReceiver);
		YXExitApplication.getInstance().removeActivity(this);
	}

	/**
	 * Binds the title bar (layout yx_actionbar_layout) of the current content view.
	 */
	public void getTopView() {
		// All five ids must exist in the current layout; if arrow_layout is missing, findViewById
		// returns null and setVisibility throws.
		mArrow = (LinearLayout) findViewById(R.id.arrow_layout);
		mLeftTv = (TextView) findViewById(R.id.left_tv);
		mCenter = (TextView) findViewById(R.id.center_textview);
		mFilterTv = (TextView) findViewById(R.id.filter_textView);
		mEd_TitleSearch = (EditText) findViewById(R.id.ed_title_search);

		mArrow.setVisibility(View.VISIBLE);
		mArrow.setOnClickListener(this);
		// Left and filter clicks reach the base onClick, which ignores them, so only a subclass
		// override gives them a job.
		mLeftTv.setOnClickListener(this);
		mFilterTv.setOnClickListener(this);
		// Only a non-empty title replaces the layout text; a subclass can still set mCenter
		// afterwards.
		if (!TextUtils.isEmpty(mTitle)) {
			mCenter.setText(mTitle);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.arrow_layout:
			// The keyboard is hidden before finish so it does not stay open over the previous
			// screen.
			YXUtils.hindKeyBoard(this);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void callback(ResponseData data, int tag) {
		// Runs for every tag, so the dialog from any request closes whether the request succeeded
		// or failed.
		stopProgressDialog();
		// A wrong pay password is cleared so it can be entered again.
		if (tag == 1010 && data.isErrorCaught() && mGridPasswordView != null) {
			mGridPasswordView.clearPassword();
		}
	}

	/**
	 * Unchecked cast: the caller's target type decides T.
	 */
	@SuppressWarnings("unchecked")
	protected <T extends View> T $(int id) {
		// Returns null for a missing id; a wrong target type fails with ClassCastException at the
		// caller's assignment, not here.
		return (T) findViewById(id);
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T $(View v, int id) {
		// Same as above, but searches inside v, for inflated views such as dialog content.
		return (T) v.findViewById(id);
	}

	public void showToast(String text) {
		// Goes through YXUtils, while show below builds its own short Toast on mContext.
		YXUtils.showToast(text);
	}

	public void showToast(int resId) {
		YXUtils.showToast(resId);
	}

	public void show(String text) {
		Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
	}

	public void startProgressDialog() {
		// Lazy creation: the dialog is made once and reused.
		if (mProgressDialog == null) {
			mProgressDialog = YXProgressDialog.createDialog(this);
		}
		// Several requests started before any reply still show one dialog, and a finishing
		// activity never shows one.
		if (!mProgressDialog.isShowing() && !isFinishing()) {
			mProgressDialog.show();
		}
	}

	public void stopProgressDialog() {
		// Can be called before any dialog exists and when none is showing.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Enables button only while editText, and other if given, hold text.
	 */
	public void bindEditTextView(final EditText editText, final EditText other, final View button) {
		// Only editText gets a watcher, so the state is recomputed only when editText changes;
		// typing in other alone leaves the button as it was.
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// With "ab" typed and other null, the button is enabled; with "ab" typed and other
				// empty, it is disabled; clearing editText always disables it.
				buttonStatu(button, s.length() > 0
						&& (other == null || other.getText().length() > 0));
			}
		});
	}

	public void buttonStatu(View button, boolean enabled) {
		// Enabled and clickable are always set together.
		button.setEnabled(enabled);
		button.setClickable(enabled);
	}

	public void buttonStatu(Button button, boolean enabled, int enabledBg, int disabledBg) {
		buttonStatu(button, enabled);
		// The true case takes enabledBg and the false case takes disabledBg, after the enabled
		// state is set.
		button.setBackgroundResource(enabled ? enabledBg : disabledBg);
	}

	/** Puts the cursor after the text. */
	public void SetSelection(EditText editText) {
		editText.setSelection(editText.getText().length());
	}

	protected void setRefreshHint(PullToRefreshBase<?> pullToRefresh) {
		// Ends the pull-down state and stamps the label with the current refresh time.
		pullToRefresh.onPullDownRefreshComplete();
		pullToRefresh.setLastUpdatedLabel(YXDateUtils.getRefreshDate());
	}

	protected void setLoadHints(PullToRefreshBase<?> pullToRefresh) {
		// Pull-up only ends the loading state; no label is updated.
		pullToRefresh.onPullUpRefreshComplete();
	}

	/**
	 * These hooks are empty here; subclasses override the ones they need.
	 */
	protected void onRefresh() {
	}

	/**
	 * 网络请求
	 */
	protected void netWorkRequest() {
	}

	/** Push delivered through the INTENT_PUSH_BROADCAST_ACTION broadcast. */
	protected void onPushMessage(int pushtype, String action, String data) {
	}

	/** Called after ReadMessage succeeded. */
	protected void ReadMsgRefreshView() {
	}

	/** Called after CleanReadMessage succeeded. */
	protected void CleanReadMsgRefreshView() {
	}

	/************************************ 账号 ************************************/

	/** 登录; the reply comes to callback under tag. */
	public void gotoLogin(String phone, String pwd, int tag) {
		// The dialog stays up until callback receives the reply under the caller's tag.
		startProgressDialog();
		RequestParams params = new RequestParams();
		params.put("username", phone);
		params.put("password", pwd);
		HttpRequestManager.sendRequestTask(API_METHOD_USER_LOGIN, params, tag, this);
	}

	/**
	 * Keeps the login reply's data (read back as YXLoginInfo) and the account, then opens the
	 * home page for the user's role and closes the other screens. isSavePwd keeps the password
	 * for the login form.
	 */
	public void gotoMainActivity(String phone, String pwd, BaseJSONObject data, boolean isSavePwd) {
		// With no data a toast is shown and nothing is saved.
		if (data == null) {
			showToast(R.string.status_failure_try_again);
			return;
		}
		YXLoginInfo info = new YXLoginInfo(data);
		int usertype = YXUtils.getUserType(info.getTypeList());
		// A negative user type means no role this app serves: login stops before any preference is
		// written, so earlier stored data stays as it was.
		if (usertype < 0) {
			showToast(R.string.login_notypeuser);
			return;
		}
		YXUtils.savePreferenceData(IYXConstants.PREFS_KEY_USERINFO, info.toJson());
		YXUtils.savePreferenceData(IYXConstants.PREFS_KEY_USERNAME, phone);
		if (isSavePwd) {
			YXUtils.savePreferenceData(IYXConstants.PREFS_KEY_PWD, pwd);
		} else {
			// Not saving the password also removes one stored by an earlier login.
			YXUtils.removePreferenceData(IYXConstants.PREFS_KEY_PWD);
		}
		YXUtils.savePreferenceData(IYXConstants.PREFS_KEY_NICKNAME, info.getNickname());
		// Stores an empty string when the reply has no headUrl.
		YXUtils.savePreferenceData(IYXConstants.PREFS_KEY_USERIMG, data.optString("headUrl", ""));

		Intent intent = YXUtils.goWhatMainPage(mContext, usertype);
		startActivity(intent);
		// The home page is started before the other screens are cleared by its class name, so the
		// stack never becomes empty.
		YXExitApplication.getInstance().clearOtherActivities(intent.getComponent().getClassName());
	}

	/**
	 * Clears the login (its request, if any, is the caller's) and returns to the login page,
	 * closing every other screen.
	 */
	public void LogOut() {
		// The username is not removed, so the login form can still show the last account.
		YXUtils.removePreferenceData(IYXConstants.PREFS_KEY_USERINFO);
		YXUtils.removePreferenceData(IYXConstants.PREFS_KEY_PWD);
		YXUtils.removePreferenceData(IYXConstants.PREFS_KEY_WORKED);
		// With the pay-setting flag gone, CheckPaySetting sends the next user to set a password
		// first.
		YXUtils.removePreferenceData(IYXConstants.PREFS_KEY_PAYSETTING);
		YXUtils.removePreferenceData(IYXConstants.PREFS_KEY_SHOP_STATUS);
		startActivity(new Intent(mContext, YXLoginActivity.class));
		YXExitApplication.getInstance().clearOtherActivities(YXLoginActivity.class.getName());
	}

	/**
	 * 获取验证码; reply tag 1009. type is the code's purpose ("" registration); isShowDialog shows
	 * the progress dialog meanwhile.
	 */
	public void GetValidatedCode(String phone, String type, boolean isShowDialog) {
		// Without the dialog, the reply still arrives in callback under 1009.
		if (isShowDialog) {
			startProgressDialog();
		}
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("regType", type);
		// The tag is fixed at 1009 whatever the caller, so subclasses match replies by this
		// number.
		HttpRequestManager.sendRequestTask(API_METHOD_SENDREGCODE, params, 1009, this);
	}

	/** 校验验证码; reply tag 1011. */
	public void ChangeCode(String phone, String code) {
		startProgressDialog();
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("regCode", code);
		// The tag is fixed at 1011, so a subclass's callback tells this reply apart from the
		// code-send reply 1009.
		HttpRequestManager.sendRequestTask(API_METHOD_CHECK_REGCODE, params, 1011, this);
	}

	/**
	 * 修改个人资料; only the non-empty values are sent. Reply under tag.
	 */
	public void updateUserInfo(String headUrl, String nickname, String sex, String name, int tag) {
		startProgressDialog();
		RequestParams params = new RequestParams();
		// For example, changing only the nickname sends a request holding nickname alone.
		if (!TextUtils.isEmpty(headUrl)) {
			params.put("headUrl", headUrl);
		}
		if (!TextUtils.isEmpty(nickname)) {
			params.put("nickname", nickname);
		}
		if (!TextUtils.isEmpty(sex)) {
			params.put("sex", sex);
		}
		if (!TextUtils.isEmpty(name)) {
			params.put("name", name);
		}
		HttpRequestManager.sendRequestTask(API_METHOD_EDITUSERINFO, params, true, tag, this);
	}

	/**
	 * 检查新版本. Shows the update dialog when the server has a newer version; a check the user
	 * asked for (progress dialog up) also reports "latest" and errors.
	 */
	public void httpRequestVersion() {
		RequestParams params = new RequestParams();
		params.put("appType", "10");
		HttpRequestManager.sendRequestTask(API_METHOD_VERSIONINFO, params, 0, new IRequestCallback() {
			@Override
			public void callback(ResponseData data, int tag) {
				// Read before stopProgressDialog, which would otherwise make it always false.
				boolean isAsked = mProgressDialog != null && mProgressDialog.isShowing();
				stopProgressDialog();
				// Once the activity is finishing, no toast or dialog is shown.
				if (isFinishing()) {
					return;
				}
				// An automatic check fails without a message; only an asked check shows the error.
				if (data.isErrorCaught()) {
					if (isAsked) {
						showToast(data.getErrorMessage());
					}
					return;
				}
				BaseJSONObject json = data.getJsonResult().optBaseJSONObject("data");
				final VersionInfo info = json == null ? null : VersionInfo.fill(json);
				// For example, server version 12 against installed 11 shows the dialog; 11 against
				// 11 only reports "latest" when asked; if getVersionCode fails it returns 0, so
				// any positive server number shows the dialog.
				if (info != null && info.getVersionNum() > getVersionCode()) {
					YXEditDialog dialog = YXUtils.CreateVersionInfoDialog(mContext, info,
							new YXEditDialog.IOnDialogSelectListener() {
								@Override
								public void selectConfirm(String value, int tag) {
									// Confirm hands the download URL to an ACTION_VIEW intent; the
									// app itself keeps running.
									startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getDownurl())));
								}

								@Override
								public void selectCancel(int tag) {
									// With a forced upgrade, declining the upgrade exits the whole
									// app.
									if (info.getIsforceUpgrade() == 1) {
										YXExitApplication.getInstance().exitApp(0);
									} else {
										// 以后再说: no more automatic checks from the home page.
										YXUtils.savePreferenceData(IYXConstants.PREFS_KEY_ISFIRST_VERSION, false);
									}
								}
							});
					dialog.show();
				} else if (isAsked) {
					showToast("当前已是最新版本");
				}
			}
		});
	}

	@SuppressWarnings("deprecation")
	private int getVersionCode() {
		try {
			// versionCode is deprecated, which is why the warning is suppressed; any lookup
			// failure gives 0.
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	/************************************ 店铺 / 技师 ************************************/

	/** 店铺状态 → mShopStatus and the "shopstatus" preference. */
	public void getShopStatus() {
		// Uses its own callback with tag 0 and no progress dialog, so it never closes a dialog
		// opened by another request; errors are ignored.
		HttpRequestManager.sendRequestTask(API_METHOD_GETSHOPSTATUS, new RequestParams(), true, 0,
				new IRequestCallback() {
					@Override
					public void callback(ResponseData data, int tag) {
						if (data.isErrorCaught()) {
							return;
						}
						BaseJSONObject json = data.getJsonResult().optBaseJSONObject("data");
						if (json != null) {
							// A reply without status stores 0.
							mShopStatus = json.optInt("status", 0);
							YXUtils.savePreferenceData(IYXConstants.PREFS_KEY_SHOP_STATUS, mShopStatus);
						}
					}
				});
	}

	/** 收工; reply under tag. */
	public void CloseWorks(int tag) {
		// No dialog is started here, yet the reply still goes through callback, which closes any
		// dialog that is showing.
		HttpRequestManager.sendRequestTask(API_METHOD_CLOSEARTIFICERPOSITION, new RequestParams(), true, tag, this);
	}

	/** 技师的服务项目列表; reply under tag. */
	public void getTbartificerServers(int tag) {
		HttpRequestManager.sendRequestTask(API_METHOD_GETTBARTIFICERSERVERS, new RequestParams(), true, tag, this);
	}

	/** 数据字典; reply under tag. */
	public void getDictionaryForFlag(String flag, String key, int tag) {
		RequestParams params = new RequestParams();
		params.put("dicFlag", flag);
		params.put("dicKey", key);
		// Sent without a progress dialog.
		HttpRequestManager.sendRequestTask(API_METHOD_GETDICTIONARYFORFLAG, params, tag, this);
	}

	/************************************ 消息 ************************************/

	/** 标记消息已读 (id "" = all), then ReadMsgRefreshView. */
	public void ReadMessage(String id) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		// Runs silently: no dialog and no error toast; the hook is skipped when the activity is
		// finishing.
		HttpRequestManager.sendRequestTask(API_METHOD_MES_READ, params, 0, new IRequestCallback() {
			@Override
			public void callback(ResponseData data, int tag) {
				if (!data.isErrorCaught() && !isFinishing()) {
					ReadMsgRefreshView();
				}
			}
		});
	}

	/** 删除消息 (id "" = all), then CleanReadMsgRefreshView. */
	public void CleanReadMessage(String id) {
		// Unlike ReadMessage, this shows a dialog and reports errors.
		startProgressDialog();
		RequestParams params = new RequestParams();
		params.put("id", id);
		HttpRequestManager.sendRequestTask(API_METHOD_CLEAN_MES_READ, params, 0, new IRequestCallback() {
			@Override
			public void callback(ResponseData data, int tag) {
				stopProgressDialog();
				if (isFinishing()) {
					return;
				}
				if (data.isErrorCaught()) {
					showToast(data.getErrorMessage());
				} else {
					CleanReadMsgRefreshView();
				}
			}
		});
	}

	/************************************ 支付 ************************************/

	/**
	 * Asks for the pay password; without one set, opens the screen to set it (request 2, whose
	 * RESULT_OK the caller answers with CheckPayPass).
	 */
	public void CheckPaySetting() {
		// The flag defaults to false and LogOut removes it, so an account with no stored flag is
		// sent to the setup screen.
		boolean isSet = (Boolean) YXUtils.getPreferenceData(IYXConstants.PREFS_KEY_PAYSETTING, false);
		if (isSet) {
			CheckPayPass();
		} else {
			showToast("请先设置支付密码");
			Intent intent = new Intent(mContext, YXPaySettingPassWordActivity.class);
			intent.putExtra("page", 0);
			// Request code 2 reaches this activity's onActivityResult.
			startActivityForResult(intent, 2);
		}
	}

	/**
	 * Shows the pay-password dialog; six digits go to chackPayPassword, reply tag 1010 (the caller
	 * closes the dialog on success).
	 */
	public void CheckPayPass() {
		// Built once; later calls show the same dialog, so its digits stay unless something clears
		// them.
		if (mPaySettingDialog == null) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.yx_layout_tixiandialog, null);
			mGridPasswordView = (GridPasswordView) view.findViewById(R.id.gridpasswordview1);
			mGridPasswordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
				@Override
				public void onChanged(String psw) {
				}

				@Override
				public void onMaxLength(String psw) {
					// Fires once all digits are entered; the password is kept so a subclass can
					// use it after a successful 1010 reply.
					mPayPassword = psw;
					startProgressDialog();
					RequestParams params = new RequestParams();
					params.put("payPassword", psw);
					// BaseActivity.this is needed because this here is the listener.
					HttpRequestManager.sendRequestTask(API_METHOD_CHACKPAYPASSWORD, params, 1010, BaseActivity.this);
				}
			});
			view.findViewById(R.id.back_dialog).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPaySettingDialog.cancel();
					// Cleared after closing, so the next show starts empty.
					mGridPasswordView.clearPassword();
				}
			});
			view.findViewById(R.id.tv_forget_pass).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog is closed and emptied before the recovery screen opens.
					mPaySettingDialog.cancel();
					mGridPasswordView.clearPassword();
					startActivity(new Intent(mContext, YXFindPayPassActivity.class));
				}
			});
			// requestWindowFeature must run before setContentView; called later, Android throws.
			mPaySettingDialog = new Dialog(mContext);
			mPaySettingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mPaySettingDialog.setContentView(view);
		}
		mPaySettingDialog.show();
	}

	/** Alipay result ("9000" paid, "6001" cancelled). */
	@Override
	public void onPayResult(String resultStatus) {
		if (TextUtils.equals(resultStatus, "6001")) {
			showToast("支付已取消");
		} else if (!TextUtils.equals(resultStatus, "9000")) {
			showToast("支付失败");
		}
	}

	/** WeChat result, from the BROADCASTRECEIVER_TAG_WEIXINPAY broadcast. */
	protected void onWeiXinPay(boolean payResult) {
		// Success does nothing here; subclasses override this method to act on it.
		if (!payResult) {
			showToast("支付未完成");
		}
	}

	private class PushBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String data = intent.getStringExtra("intent_pushdata");
			// A missing type gives -1, and missing data is passed on as an empty string, never
			// null.
			int pushtype = intent.getIntExtra("intent_pushtype", -1);
			onPushMessage(pushtype, intent.getAction(), data == null ? "" : data);
		}
	}

	private class WeiXinPayReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra counts as false, so it is reported as not completed.
			onWeiXinPay(intent.getBooleanExtra("pay_result", false));
		}
	}
}
