/*
 * Shows one service order to the provider and moves it through the start and end of service.
 * onCreate reads the order id and sends the detail request (case code 0). A successful detail
 * reply binds the order fields and the four-step status timeline, then always sends the form-unit
 * request (case code 1), whose reply is split into list rows and attachments. The bottom button's
 * label selects a confirm dialog; confirming sends the start request (code 2, with GPS) or the end
 * request (code 3), and each success triggers a programmatic refresh that re-runs the detail
 * request. All callbacks share orderId, mOrderDetail, pics and mPlayTask, and audio goes through
 * MediaUtils with this activity as its listener.
 */
package com.soldador.soldador_server;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.adapter.UnitListAdapter;
import com.soldador.soldador_server.bean.UnitInfo;
import com.soldador.soldador_server.bean.YXOrderDetail;
import com.soldador.soldador_server.core.impl.IYXUnitType;
import com.soldador.soldador_server.http.BaseJSONObject;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.pullrefresh.PullToRefreshBase;
import com.soldador.soldador_server.pullrefresh.PullToRefreshScrollView;
import com.soldador.soldador_server.toast.YXEditDialog;
import com.soldador.soldador_server.util.DisplayUtil;
import com.soldador.soldador_server.util.ImageLoaderUtil;
import com.soldador.soldador_server.util.MediaUtils;
import com.soldador.soldador_server.util.YXDateUtils;
import com.soldador.soldador_server.util.YXLog;
import com.soldador.soldador_server.util.YXStringUtils;
import com.soldador.soldador_server.util.YXUtils;
import com.soldador.soldador_server.view.RoundImageView;
import com.soldador.soldador_server.view.YXListViewForScrollView;
import com.soldador.soldador_server.view.YXViewSwitcherLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
@SuppressLint("ResourceAsColor")
public class YXOrderDetailActivity extends BaseActivity implements
		YXEditDialog.IOnDialogSelectListener, MediaUtils.MyPlayListener,
		YXViewSwitcherLoadingView.OnViewSwitcherLoadListener,
		IYXUnitType {
	/**
	 * Refund block. Only statuses 55, 57 and 80 make it visible, and no case hides it again.
	 */
	private LinearLayout mTuikuan_ll;
	/**
	 * Set from the unit-list reply (case code 1). A null or empty list makes initBindUnitData hide
	 * the loading view and skip all other binding.
	 */
	private List<UnitInfo> mUnitInfos;
	private UnitListAdapter mUnitListAdapter;
	/**
	 * Four timeline steps, each with a layout, an icon and a label, joined by three lines.
	 * OrderStatu shows, hides and colours them by status code.
	 */
	private LinearLayout mStatuLayout1 = null;
	private LinearLayout mStatuLayout2 = null;
	private LinearLayout mStatuLayout3 = null;
	private LinearLayout mStatuLayout4 = null;
	private ImageView mStatuIv1 = null;
	private ImageView mStatuIv2 = null;
	private ImageView mStatuIv3 = null;
	private ImageView mStatuIv4 = null;
	private TextView mStatuTv1 = null;
	private TextView mStatuTv2 = null;
	private TextView mStatuTv3 = null;
	private TextView mStatuTv4 = null;
	private ImageView mStatuLine1 = null;
	private ImageView mStatuLine2 = null;
	private ImageView mStatuLine3 = null;

	/**
	 * Header text for the current status and the time of the last status change.
	 */
	private TextView mOrderStatuTv = null;
	private TextView mServerTimeTv = null;

	private TextView mServerProTv = null;
	private TextView mServerDateTv = null;
	private TextView mAddTypeTv = null;
	private TextView mAddressTv = null;
	private TextView mLiuYanTv = null;
	private TextView mLiuYanTv_unit = null;
	private ImageView mServType_tv = null;
	private TextView mGuiGeTv = null;
	private TextView mNumTv = null;
	private TextView mSerPriceTv = null;
	private ImageView mSerProIv = null;
	private RelativeLayout mOrderStatuLayout = null;
	private TextView mOrderIdTv = null;
	private TextView mOrderCreateDateTv = null;
	private TextView mOrderServiceName_tv = null;
	private RelativeLayout mLookAddress = null;
	private RelativeLayout mCallPhoneLayout = null;
	private RoundImageView mUserIconIv = null;
	private TextView mUserNickIv = null;
	private TextView mUserPhoneIv = null;
	private TextView mTv_tuikuan = null;

	/**
	 * Holds the action button. OrderStatu makes it visible only for statuses 30, 40 and 70, and
	 * status 70 hides the button inside it.
	 */
	private LinearLayout mBottomLayout = null;
	private LinearLayout mLayout_States = null;
	private LinearLayout ll_states = null;
	/**
	 * Its label, "开始服务" for status 30 or "服务结束" for status 40, is the only thing onClick uses to
	 * decide which confirm dialog to open.
	 */
	private Button mGotoPayBtn = null;
	/**
	 * Full-screen message that showStatu puts in place of the scroll content. It retries the
	 * detail request only when showStatu was told to make it clickable.
	 */
	private TextView mErrorTv = null;

	/**
	 * Replaced in onCreate by the "intent_orderid" extra. Every request sends it as the "orderId"
	 * parameter.
	 */
	private String orderId = "0";
	/**
	 * Built by initBindOrderDetailData from the detail reply. It stays null until the first
	 * successful reply binds it.
	 */
	private YXOrderDetail mOrderDetail = null;
	/**
	 * Each of the four dialogs is created once and then reused. The flags they carry (1 to 4) come
	 * back to selectConfirm; only 1 (start) and 2 (end) send a request.
	 */
	private YXEditDialog yxeditdialog = null;
	private YXEditDialog yxeditdialog1 = null;
	private YXEditDialog yxeditdialog2 = null;
	private YXEditDialog yxeditdialog3 = null;
	/**
	 * Loading view for the unit section. Its retry calls onLoad, which sends the unit-list request
	 * again.
	 */
	private YXViewSwitcherLoadingView mLoadingView;
	private YXListViewForScrollView mYXlistview_unit;

	/** 附件 */
	private FrameLayout image_fl, vedio_fl, audio_fl;
	/**
	 * img_audio's tag holds the audio path that PlayAudio receives when the icon is clicked.
	 */
	private ImageView img_image, img_audio;
	/**
	 * Spinner shown when playback first starts and hidden in onPrepared.
	 */
	private LinearLayout audio_progress;
	private TextView tv_audio_length, img_text_count;

	private RelativeLayout fujian_rl;

	/**
	 * Kept so onDestroy can cancel a playback start that is still in progress.
	 */
	private AsyncTask mPlayTask;
	/**
	 * Image URLs from the "images" unit. The first one is shown as a thumbnail, and the whole
	 * array goes to the image pager.
	 */
	private String[] pics;
	private ScrollView mScrollView;

	/**
	 * Stays visible when there are no units; it is hidden as soon as at least one unit arrives.
	 */
	private LinearLayout ll_unit_other;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_orderdetail);
		initView();
		// getExtras() is called without a null check, so the activity must be started with the
		// "intent_orderid" extra.
		orderId = getIntent().getExtras().getString("intent_orderid");
		// Only shows the offline message. The detail request below is still sent, and its error
		// reply may replace the message.
		isHttpNet();
		startProgressDialog();
		getHttpOrderDetailData();
	}

	public void isHttpNet() {
		if (!YXUtils.isNetworkAvailable()) {
			showStatu(false, getString(R.string.no_available_network), false);
		}
	}

	/**
	 * Manual pulling is turned off in initView. Refreshes happen only through doPullRefreshing,
	 * after push messages and after a successful start or end of service.
	 */
	protected PullToRefreshBase<ScrollView> mPullToRefreshScrollView;

	/**
	 * Views must exist before onCreate sends any request, because callback and showStatu use them
	 * without null checks.
	 */
	public void initView() {
		getTopView();
		mCenter.setText(R.string.orderdetail_str);
		mErrorTv = (TextView) findViewById(R.id.error_textview);
		mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollview_layout);

		// The user cannot pull to refresh, but the listener below still runs for programmatic
		// refreshes.
		mPullToRefreshScrollView.setPullRefreshEnabled(false);

		mPullToRefreshScrollView.setLastUpdatedLabel(YXDateUtils
				.getRefreshDate());

		mPullToRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// When offline, the refresh hint is reset and no request is sent, so the
						// screen keeps its old data.
						if (!YXUtils.isNetworkAvailable(true)) {
							setRefreshHint(mPullToRefreshScrollView);
							return;
						}
						// A refresh only re-sends the detail request. Its success handler then
						// re-sends the unit request as well.
						getHttpOrderDetailData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {

					}

				});

		// The order content is inflated separately and added as the single child of the
		// refreshable scroll view.
		mScrollView = mPullToRefreshScrollView.getRefreshableView();
		mScrollView.addView(createContentView());
		mScrollView.setVerticalScrollBarEnabled(false);
		mBottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		mGotoPayBtn = (Button) findViewById(R.id.gopay_btn);
		// The button handler reads the button's current label instead of the order status.
		mGotoPayBtn.setOnClickListener(this);

	}

	/**
	 * Inflates the order layout, binds every field and wires click targets to onClick. It must run
	 * before any callback, because binding writes to these fields directly.
	 */
	private View createContentView() {
		View view = getLayoutInflater().inflate(R.layout.yx_layout_orderdetail,
				null);
		mStatuLayout1 = (LinearLayout) view.findViewById(R.id.statu_layout_1);
		mStatuLayout2 = (LinearLayout) view.findViewById(R.id.statu_layout_2);
		mStatuLayout3 = (LinearLayout) view.findViewById(R.id.statu_layout_3);
		mStatuLayout4 = (LinearLayout) view.findViewById(R.id.statu_layout_4);

		mStatuIv1 = (ImageView) view.findViewById(R.id.statu_iv_1);
		mStatuIv2 = (ImageView) view.findViewById(R.id.statu_iv_2);
		mStatuIv3 = (ImageView) view.findViewById(R.id.statu_iv_3);
		mStatuIv4 = (ImageView) view.findViewById(R.id.statu_iv_4);

		mStatuTv1 = (TextView) view.findViewById(R.id.statu_tv_1);
		mStatuTv2 = (TextView) view.findViewById(R.id.statu_tv_2);
		mStatuTv3 = (TextView) view.findViewById(R.id.statu_tv_3);
		mStatuTv4 = (TextView) view.findViewById(R.id.statu_tv_4);

		mStatuLine1 = (ImageView) view.findViewById(R.id.statu_line_1);
		mStatuLine2 = (ImageView) view.findViewById(R.id.statu_line_2);
		mStatuLine3 = (ImageView) view.findViewById(R.id.statu_line_3);
		mTuikuan_ll = (LinearLayout) view.findViewById(R.id.tuikuan_ll);
		mTv_tuikuan = (TextView) view.findViewById(R.id.tv_tuikuan);

		mLayout_States = (LinearLayout) view.findViewById(R.id.layout_states);
		// Sets the status header's height from a value computed by DisplayUtil, so it scales with
		// the display instead of using the layout's fixed value.
		mLayout_States.getLayoutParams().height = DisplayUtil
				.getDisplayS_Width(mContext, 750, 200);
		DisplayUtil.setLinearLayoutResizeUI(mContext,
				view.findViewById(R.id.img_white_arrow), 15, 28);
		ll_states = (LinearLayout) view.findViewById(R.id.ll_states);
		// Opens the status history screen. That click handler reads mOrderDetail, so it depends on
		// a loaded order.
		ll_states.setOnClickListener(this);
		mOrderStatuTv = (TextView) view.findViewById(R.id.orderstatu_tv);
		mServerTimeTv = (TextView) view.findViewById(R.id.servertime_tv);

		mServerProTv = (TextView) view.findViewById(R.id.serpro_tv);
		mServerDateTv = (TextView) view.findViewById(R.id.serdate_tv);
		mAddTypeTv = (TextView) view.findViewById(R.id.addresstype_tv);
		mAddressTv = (TextView) view.findViewById(R.id.seraddress_tv);
		mLiuYanTv = (TextView) view.findViewById(R.id.liuyan_tv);
		mServType_tv = (ImageView) view.findViewById(R.id.servType_tv);
		mGuiGeTv = (TextView) view.findViewById(R.id.serguige_tv);
		mNumTv = (TextView) view.findViewById(R.id.num_tv);
		mSerProIv = (ImageView) view.findViewById(R.id.serpro_iv);
		mSerPriceTv = (TextView) view.findViewById(R.id.serprice_tv);

		mOrderStatuLayout = (RelativeLayout) view
				.findViewById(R.id.orderstatu_layout);
		mOrderStatuLayout.setOnClickListener(this);
		mOrderIdTv = (TextView) view.findViewById(R.id.ordernum_tv);
		mOrderCreateDateTv = (TextView) view.findViewById(R.id.ordercreadate_tv);
		mOrderServiceName_tv = (TextView) view
				.findViewById(R.id.orderservicename_tv);

		mLookAddress = (RelativeLayout) view.findViewById(R.id.look_address);
		mCallPhoneLayout = (RelativeLayout) view
				.findViewById(R.id.callphone_layout);
		mCallPhoneLayout.setOnClickListener(this);
		mLookAddress.setOnClickListener(this);
		mUserIconIv = (RoundImageView) view.findViewById(R.id.usericon_iv);
		mUserNickIv = (TextView) view.findViewById(R.id.nickname_tv);
		mUserPhoneIv = (TextView) view.findViewById(R.id.phone_tv);
		mLoadingView = (YXViewSwitcherLoadingView) $(view,
				R.id.yxloadingview_unit);
		mYXlistview_unit = (YXListViewForScrollView) $(view,
				R.id.yxlistview_unit);
		fujian_rl = (RelativeLayout) $(view, R.id.fujian_rl);
		mLiuYanTv_unit = (TextView) $(view, R.id.liuyan_tv_unit);

		ll_unit_other = (LinearLayout) $(view, R.id.ll_unit_other);

		// 初始化
		mLoadingView.setOnLoadListener(this);
		mUnitListAdapter = new UnitListAdapter(mContext);
		mYXlistview_unit.setAdapter(mUnitListAdapter);
		// An empty BitmapDrawable as the selector removes the pressed highlight on unit rows.
		mYXlistview_unit.setSelector(new BitmapDrawable());

		image_fl = (FrameLayout) view.findViewById(R.id.image_fl);
		vedio_fl = (FrameLayout) view.findViewById(R.id.vedio_fl);
		audio_fl = (FrameLayout) view.findViewById(R.id.audio_fl);
		img_image = (ImageView) view.findViewById(R.id.img_image);
		img_audio = (ImageView) view.findViewById(R.id.img_audio);
		tv_audio_length = (TextView) $(view, R.id.tv_audio_length);
		audio_progress = (LinearLayout) view
				.findViewById(R.id.audio_progress_ll);
		img_text_count = (TextView) view.findViewById(R.id.img_text_count);

		// 重设定大小
		ViewGroup.LayoutParams layoutParams = view.findViewById(R.id.text_fujian)
				.getLayoutParams();
		ViewGroup.LayoutParams layoutParams1 = image_fl.getLayoutParams();
		ViewGroup.LayoutParams layoutParams2 = image_fl.getLayoutParams();
		int width = DisplayUtil.dip2px(mContext, 60);
		layoutParams2.width = width;
		layoutParams1.height = width;
		layoutParams.width = width;
		// The chained assignment sets the width first and then the height to the same 60dp value.
		vedio_fl.getLayoutParams().height = vedio_fl.getLayoutParams().width = DisplayUtil
				.dip2px(mContext, 60);
		audio_fl.getLayoutParams().height = audio_fl.getLayoutParams().width = DisplayUtil
				.dip2px(mContext, 60);
		return view;
	}

	/**
	 * A three-way toggle. If audio is playing it pauses and shows the play icon. If MediaUtils
	 * reports a paused player it resumes. Otherwise it starts a new load in the background, and
	 * onPrepared later hides the spinner and starts playback. Exceptions from the toggle are
	 * discarded.
	 */
	public void PlayAudio(final String path) {
		try {
			if (MediaUtils.isPlaying()) {
				MediaUtils.pausePlayer();
				img_audio.setImageResource(R.drawable.img_audio_play);
			} else if (MediaUtils.isRestart()) {
				img_audio.setImageResource(R.drawable.img_audio_puse);
				MediaUtils.restartPlayer();
			} else {
				// playAudio runs off the main thread and receives this activity as its listener,
				// so onPrepared, onCompletion and onError come back here.
				mPlayTask = new AsyncTask<Void, Void, Void>() {

					@Override
					protected void onPreExecute() {
						// onPreExecute runs on the main thread, so the spinner can be shown here
						// safely before the background load begins.
						audio_progress.setVisibility(View.VISIBLE);
					}

					@Override
					protected void onPostExecute(Void result) {

					}

					@Override
					protected Void doInBackground(Void... params) {
						try {
							MediaUtils.playAudio(path, YXOrderDetailActivity.this);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return null;
					}
				}.execute();
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Any push message triggers a programmatic refresh, which re-loads the detail and then the
	 * units for this order.
	 */
	@Override
	protected void onPushMessage(int typeFlg, String type, String msg) {
		super.onPushMessage(typeFlg, type, msg);
		if (mPullToRefreshScrollView != null)
			mPullToRefreshScrollView.doPullRefreshing(true, 100);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Reached only when showStatu registered this activity as the error view's listener, so
		// the message acts as a retry button.
		case R.id.error_textview:
			getHttpOrderDetailData();
			break;
		case R.id.gopay_btn:
			// The labels compared here must match the exact text OrderStatu sets for statuses 30
			// and 40. Any other label does nothing.
			String subStr = mGotoPayBtn.getText().toString().trim();
			if (subStr.equals("开始服务")) {
				if (yxeditdialog == null) {
					yxeditdialog = new YXEditDialog(this,
							"已达到服务现场，并与客户确定可以开始服务，开始后不能取消。", 1, "确定开始", "还没开始",
							false);
				}
				// The listener is set again on every show. The dialog's flag (1 here, 2 below)
				// tells selectConfirm which request to send.
				yxeditdialog.setIOnDialogSelectListener(this);
				yxeditdialog.show();
			} else if (subStr.equals("服务结束")) {
				if (yxeditdialog1 == null) {
					yxeditdialog1 = new YXEditDialog(this,
							"确定服务已经完成吗？点击确定后请提示客户完成付款并做评价。", 2, "确定完成", "还没完成",
							false);
				}
				yxeditdialog1.setIOnDialogSelectListener(this);
				yxeditdialog1.show();
			}
			break;
		// image_fl gets its click listener only after an images unit has bound pics. The pager
		// always opens on the first picture.
		case R.id.image_fl:
			Intent intent2 = new Intent(mContext, YXImagePagerActivity.class);
			intent2.putExtra("intent_images", pics);
			intent2.putExtra("intent_position", 0);
			intent2.putExtra("intent_isformmyphoto", false);
			startActivity(intent2);
			break;
		case R.id.img_audio:

			// The tag holds only the path part before "|", as stored by initBindUnitData.
			String path = (String) v.getTag();
			PlayAudio(path);
			break;
		// Both this case and the dial case use mOrderDetail without a null check, unlike the map
		// case below.
		case R.id.ll_states:
			Intent intent = new Intent(this, YXOrderStatuActivity.class);
			intent.putExtra("intent_orderid", mOrderDetail.getOrderId());
			startActivity(intent);
			break;

		case R.id.callphone_layout:
			// Opens the dialer with the customer's number. If starting the dial intent throws, the
			// number is copied to the clipboard and a toast is shown instead.
			try {
				Intent dialIntent = new Intent();
				dialIntent.setAction("android.intent.action.DIAL");
				dialIntent.setData(Uri.parse("tel:"
						+ mOrderDetail.getUserCellphone()));
				startActivity(dialIntent);
			} catch (Exception e) {
				ClipboardManager clipMgr = (ClipboardManager) mContext
						.getSystemService(Context.CLIPBOARD_SERVICE);
				clipMgr.setText(mOrderDetail.getUserCellphone());
				showToast(R.string.no_call_phone);
			}
			break;
		case R.id.look_address:
			// Map coordinates come from the order's gpsX (longitude) and gpsY (latitude). For
			// in-shop orders this link is hidden and made unclickable.
			if (mOrderDetail != null) {
				Intent mapIntent = new Intent(this, YXMapActivity.class);
				mapIntent.putExtra("intent_longitude", mOrderDetail.getGpsX());
				mapIntent.putExtra("intent_latitude", mOrderDetail.getGpsY());
				startActivity(mapIntent);
			}
			break;
		}
	}

	/**
	 * Confirm handler for the dialogs. Flag 1 sends the start request with the current position
	 * (case code 2). Flag 2 sends the end request (case code 3). Flags 3 and 4 come from the
	 * acknowledgment dialogs and send nothing.
	 */
	@Override
	public void selectConfirm(String str, int flag) {
		RequestParams params = null;
		switch (flag) {
		case 1:
			double Xdu;
			double Ydu;
			BDLocation location = YXUtils.getLocation();
			Xdu = location.getLongitude();
			Ydu = location.getLatitude();
			// Both coordinates must be strictly positive. For example, a failed fix reported as
			// 0,0, or any negative longitude or latitude, blocks the start with a toast and no
			// request is sent.
			if (Xdu <= 0 || Ydu <= 0) {
				showToast("对不起，您定位失败，不能开始服务");
				return;
			}
			// The progress dialog starts only after the location check passes, so a rejected start
			// never shows it.
			startProgressDialog();
			params = new RequestParams();
			params.put("orderId", String.valueOf(orderId));
			params.put("gpsX", String.valueOf(Xdu));
			params.put("gpsY", String.valueOf(Ydu));
			HttpRequestManager.sendRequestTask(params_OrderDetail_3, params, 2,
					this);
			break;
		case 2:
			startProgressDialog();
			params = new RequestParams();
			params.put("orderId", String.valueOf(orderId));
			HttpRequestManager.sendRequestTask(params_OrderDetail_4, params, 3,
					this);
			break;
		}
	}

	/**
	 * Cancelling any dialog sends nothing, and the order's state stays as it is.
	 */
	@Override
	public void selectCancel(int flag) {

	}

	/**
	 * The number in each constant name is one higher than the case code its request uses: _1 uses
	 * 0, _2 uses 1, _3 uses 2, _4 uses 3.
	 */
	private static final String params_OrderDetail_1 = "app/qt/qtOrder/orderDetail";
	private static final String params_OrderDetail_2 = "app/form/1.0/listUnitSelectedValue";
	private static final String params_OrderDetail_3 = "app/qt/qtOrder/orderStartServe";
	private static final String params_OrderDetail_4 = "app/qt/qtOrder/orderEndServe";

	/**
	 * Sends the detail request with case code 0. callback binds its reply and then chains the unit
	 * request.
	 */
	public void getHttpOrderDetailData() {
		RequestParams params = new RequestParams();
		params.put("orderId", String.valueOf(orderId));
		HttpRequestManager.sendRequestTask(params_OrderDetail_1, params, 0,
				this);
	}

	/**
	 * Sends the unit-list request with case code 1. The showprogress argument is not used by the
	 * request.
	 */
	public void getHttpUnitListData(boolean showprogress) {

		RequestParams params = new RequestParams();
		params.put("orderId", String.valueOf(orderId));
		HttpRequestManager.sendRequestTask(params_OrderDetail_2, params, 1,
				this);
	}

	/**
	 * Routes replies by case code. On error, the detail request (0) replaces the screen with a
	 * clickable retry message, the unit request (1) marks the loading view failed, and start or
	 * end (2 and 3) show a toast. On success, each case binds its data or confirms the action.
	 */
	@Override
	public void callback(ResponseData data, int caseCode) {
		super.callback(data, caseCode);
		if (data.isErrorCaught()) {
			switch (caseCode) {
			case 0:
				showStatu(false, data.getErrorMessage(), true);
				break;
			case 1:
				mLoadingView.loadFailed();
				break;
			default:
				showToast(data.getErrorMessage());
				break;
			}
		} else {
			switch (caseCode) {
			case 0:
				// Called on the refresh view before binding, so a programmatic refresh is wrapped
				// up even when the data turns out to be missing.
				setRefreshHint(mPullToRefreshScrollView);
				BaseJSONObject jsonObject = data.getJsonResult()
						.optBaseJSONObject("data");
				if (jsonObject == null) {
					showStatu(false, getString(R.string.yx_str_backdataerror),
							true);
				} else {
					initBindOrderDetailData(jsonObject);
				}

				// Sent even when the "data" object was missing. The unit section therefore loads
				// after every successful detail reply, including those showing the data-error
				// message.
				getHttpUnitListData(true);
				break;
			case 1:
				// Reads the "data" array through UnitInfo.fillList; initBindUnitData handles a
				// null or empty result.
				mUnitInfos = UnitInfo.fillList(data.getJsonResult()
						.optBaseJSONArray("data"));
				initBindUnitData();

				break;
			case 2:

				// Unlike the other dialogs, no listener is set on this one, so confirming it does
				// not call selectConfirm.
				if (yxeditdialog2 == null) {
					yxeditdialog2 = new YXEditDialog(this, "已开始服务", 3, "确定",
							false);
				}
				yxeditdialog2.show();
				// The refresh re-reads the order, so the new status (40 after start, 50 or later
				// after end) redraws the timeline and the button label.
				mPullToRefreshScrollView.doPullRefreshing(true, 100);
				break;
			case 3:
				if (yxeditdialog3 == null) {
					yxeditdialog3 = new YXEditDialog(this, "服务已完成", 4, "确定",
							false);
				}
				yxeditdialog3.setIOnDialogSelectListener(this);
				yxeditdialog3.show();
				mPullToRefreshScrollView.doPullRefreshing(true, 100);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Splits units by widget type. "images", "audio" and "vidio" become attachments, "address" is
	 * dropped, and every other type becomes a list row. For example, [text, images, address, text
	 * flagged "amount"] gives two list rows and one attachment.
	 */
	public void initBindUnitData() {

		if (mUnitInfos == null || mUnitInfos.size() == 0) {

			// With no units only the loading view is hidden. ll_unit_other stays visible, and the
			// list and attachment views keep whatever state they had.
			mLoadingView.setVisibility(View.GONE);
		} else {
			ll_unit_other.setVisibility(View.GONE);
			List<UnitInfo> ListUnitInfo = new ArrayList<UnitInfo>();// 普通控件
			List<UnitInfo> FuJianUnitInfo = new ArrayList<UnitInfo>();// 图片、音频、视频
			for (int i = 0; i < mUnitInfos.size(); i++) {
				UnitInfo unitInfo = mUnitInfos.get(i);

				if (YXStringUtils.isEqual(unitInfo.getWidgetType(),
						"images", "audio", "vidio")) {
					FuJianUnitInfo.add(unitInfo);
				} else if (!YXStringUtils.isEqual(unitInfo.getWidgetType(),
						"address")) {
					ListUnitInfo.add(unitInfo);
				}
				// A unit flagged "amount" overwrites the quantity that initBindOrderDetailData
				// set. The unit request is sent only after the detail is bound, so this value is
				// the one that remains, e.g. "X3".
				if ("amount".equals(unitInfo.getUnitFlag()))
					mNumTv.setText("X" + unitInfo.getUnitValue().getValue());
			}
			// If every unit was an attachment or an address, the list view is hidden instead of
			// being given an empty list.
			if (ListUnitInfo.size() > 0) {

				mUnitListAdapter.resetList(ListUnitInfo);
			} else {

				mYXlistview_unit.setVisibility(View.GONE);
			}
			// 附件
			if (FuJianUnitInfo.size() > 0) {
				fujian_rl.setVisibility(View.VISIBLE);

				// If several units have the same attachment type, each one overwrites the previous
				// one's views, so the last one wins.
				for (int i = 0; i < FuJianUnitInfo.size(); i++) {
					UnitInfo unitInfo = FuJianUnitInfo.get(i);
					if ("images".equals(unitInfo.getWidgetType())) {
						pics = YXStringUtils.getStrings(unitInfo
								.getUnitValue().getValue());
						// A null or empty array hides the thumbnail. Otherwise the label shows the
						// count, e.g. "共3张" for three URLs.
						if (pics != null && pics.length > 0) {
							image_fl.setVisibility(View.VISIBLE);
							image_fl.setOnClickListener(this);
							img_text_count.setText("共" + pics.length + "张");

							ImageLoaderUtil.displayImage(pics[0], img_image,
									R.drawable.error);
						} else {
							image_fl.setVisibility(View.GONE);
						}
					} else if ("audio".equals(unitInfo.getWidgetType())) {
						String audiopath = unitInfo.getUnitValue().getValue();
						if (!TextUtils.isEmpty(audiopath)) {
							try {
								// 格式为 "路径|时长"
								int start = audiopath.indexOf("|");
								audio_fl.setVisibility(View.VISIBLE);
								img_audio.setTag(audiopath.substring(0,
										start == -1 ? audiopath.length() : start));
								img_audio.setOnClickListener(this);
								YXLog.i(audiopath);
								if (start != -1) {
									tv_audio_length.setText(audiopath
											.substring(start + 1,
													audiopath.length())
											+ "″");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {
							audio_fl.setVisibility(View.GONE);
						}
					} else if ("vidio".equals(unitInfo.getWidgetType())) {
						String vidiopath = unitInfo.getUnitValue().getValue();
						if (!TextUtils.isEmpty(vidiopath)) {
							vedio_fl.setVisibility(View.VISIBLE);
						} else {
							vedio_fl.setVisibility(View.GONE);
						}

					}
				}
			} else {
				fujian_rl.setVisibility(View.GONE);
			}
			// Called only in the non-empty branch. The empty branch hides the loading view
			// instead.
			mLoadingView.loadSuccess();
		}

	}

	/**
	 * Binds the detail reply. It first switches the screen back from any error message, builds
	 * mOrderDetail, and then fills the header, timeline, customer, service, address, order
	 * information and price.
	 */
	public void initBindOrderDetailData(BaseJSONObject jsonObject) {
		showStatu(true, "", false);
		mOrderDetail = new YXOrderDetail(jsonObject);
		int orderStatus = mOrderDetail.getOrderStatus();
		// Made clickable before OrderStatu runs, because status 10 makes it unclickable again.
		// Changing the order of these two calls would leave pending orders dialable.
		mCallPhoneLayout.setClickable(true);
		OrderStatu(orderStatus);
		ImageLoaderUtil.displayImage(mOrderDetail.getCustomerHeadUrl(),
				mUserIconIv, R.drawable.img_usericon);
		ImageLoaderUtil.displayImage(mOrderDetail.getServPic(), mSerProIv,
				R.drawable.error);
		mUserNickIv.setText(mOrderDetail.getUserName());
		mUserPhoneIv.setText(mOrderDetail.getUserCellphone());
		mServerProTv.setText(mOrderDetail.getServName());

		mGuiGeTv.setText(mOrderDetail.getStandValueName());
		mServerDateTv.setText(mOrderDetail.getBespeakTime());
		// Home service shows the customer's address. Otherwise a smaller shop-colour notice
		// replaces the address and the map link is hidden and made unclickable. Neither change is
		// undone if a later refresh reports home service.
		if (mOrderDetail.isServTypeInHome(mOrderDetail)) {
			// 服务方式，上门服务
			mServType_tv.setImageResource(R.drawable.classify326);
			mAddressTv.setText(mOrderDetail.getAddressDetail());
		} else {
			// 服务方式，到店服务
			mServType_tv.setImageResource(R.drawable.classify325);

			mAddressTv.setTextSize(12);
			mAddressTv
					.setText(getString(R.string.orderdetail_useraddress_gone));
			mAddressTv.setTextColor(getResources().getColor(
					R.color.yx_account_shop_color));
			mLookAddress.setVisibility(View.INVISIBLE);
			mLookAddress.setClickable(false);
		}

		mNumTv.setText("X" + mOrderDetail.getAmount());
		mOrderIdTv.setText("订单编号:\t\t" + mOrderDetail.getOrderNumber());
		mOrderCreateDateTv.setText("创建时间:\t\t" + mOrderDetail.getOrderTime());
		String serviceNameStr = "服 务 师:\t\t" + mOrderDetail.getArtificerName();
		// A null code or the literal text "null" gives "()". A code such as "A12" gives "(A12)"
		// after the provider's name.
		String codestr;
		if (mOrderDetail.getArtificerCode() == null
				|| "null".equals(mOrderDetail.getArtificerCode())) {
			codestr = "()";
		} else {
			codestr = "(" + mOrderDetail.getArtificerCode() + ")";
		}
		mOrderServiceName_tv.setText(serviceNameStr + codestr);
		// The remark fills two text views. Both are hidden together when it is empty.
		if (TextUtils.isEmpty(mOrderDetail.getOrderRemark())) {
			mLiuYanTv.setVisibility(View.GONE);
			mLiuYanTv_unit.setVisibility(View.GONE);
		} else {
			mLiuYanTv.setVisibility(View.VISIBLE);
			mLiuYanTv.setText(mOrderDetail.getOrderRemark());

			mLiuYanTv_unit.setVisibility(View.VISIBLE);
			mLiuYanTv_unit.setText(mOrderDetail.getOrderRemark());
		}
		mSerPriceTv.setText(YXStringUtils.formatPrice(mOrderDetail
				.getFinalMoney()));
	}

	/**
	 * Maps a status code to the header text, its background and the four-step timeline. Handled
	 * codes are 10, 20, 30, 40, 50, 55, 57, 60, 70 and 80; any other code changes nothing. Cases
	 * 55 and 57 leave the timeline as it was, so the views show whatever the layout or an earlier
	 * status left there.
	 */
	public void OrderStatu(int statu) {
		switch (statu) {
		case 10:
			mBottomLayout.setVisibility(View.GONE);
			mOrderStatuTv.setText(getString(R.string.orderdetail_daiqueren));// 待确认
			mLayout_States
					.setBackgroundResource(R.drawable.bg_order_states_daiqueren);
			mCallPhoneLayout.setClickable(false);
			// Looked up through the activity rather than the inflated view, which works because
			// the content view is already attached to the scroll view.
			TextView textView = (TextView) findViewById(R.id.yx_text_small);
			textView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.classify338, 0, 0, 0);

			mServerTimeTv.setText(mOrderDetail.getLastStatusTime());

			mStatuLayout1.setVisibility(View.VISIBLE);
			mStatuLayout2.setVisibility(View.VISIBLE);
			mStatuLayout3.setVisibility(View.VISIBLE);
			mStatuLayout4.setVisibility(View.VISIBLE);

			mStatuIv1.setVisibility(View.VISIBLE);
			mStatuIv2.setVisibility(View.VISIBLE);
			mStatuIv3.setVisibility(View.VISIBLE);
			mStatuIv4.setVisibility(View.VISIBLE);

			mStatuTv1.setVisibility(View.VISIBLE);
			mStatuTv2.setVisibility(View.VISIBLE);
			mStatuTv3.setVisibility(View.VISIBLE);
			mStatuTv4.setVisibility(View.VISIBLE);

			mStatuLine1.setVisibility(View.VISIBLE);
			mStatuLine2.setVisibility(View.VISIBLE);
			mStatuLine3.setVisibility(View.VISIBLE);

			mStatuIv1.setImageResource(R.drawable.img_daiqueren);
			mStatuIv2.setImageResource(R.drawable.img_noqiang);
			mStatuIv3.setImageResource(R.drawable.img_noserver);
			mStatuIv4.setImageResource(R.drawable.img_nowancheng);

			mStatuTv1.setTextColor(getResources().getColor(R.color.yx_lan_gree_tip));
			mStatuTv2.setTextColor(getResources().getColor(R.color.yx_font_tip));
			mStatuTv3.setTextColor(getResources().getColor(R.color.yx_font_tip));
			mStatuTv4.setTextColor(getResources().getColor(R.color.yx_font_tip));

			mStatuTv1.setText(getResources().getString(R.string.orderdetail_daiqueren));
			mStatuTv2.setText(getResources().getString(R.string.orderdetail_qrcg));
			mStatuTv3.setText(getResources().getString(R.string.orderdetail_server));
			mStatuTv4.setText(getResources().getString(R.string.orderdetail_wancheng));

			mStatuLine1.setBackgroundColor(getResources().getColor(R.color.yx_font_tip));
			mStatuLine2.setBackgroundColor(getResources().getColor(R.color.yx_font_tip));
			mStatuLine3.setBackgroundColor(getResources().getColor(R.color.yx_font_tip));

			break;
		// Cancelled: only two steps remain, with the second labelled "订单取消" in red. Steps three
		// and four and their lines stay hidden until a case that sets all of them visible runs.
		case 20:
			mBottomLayout.setVisibility(View.GONE);
			mOrderStatuTv.setText(getString(R.string.orderdetail_cancel));
			mLayout_States
					.setBackgroundResource(R.drawable.bg_order_states_quxiaodingdan);

			mServerTimeTv.setText(mOrderDetail.getLastStatusTime());

			mStatuLayout1.setVisibility(View.VISIBLE);
			mStatuLayout2.setVisibility(View.VISIBLE);
			mStatuLayout3.setVisibility(View.GONE);
			mStatuLayout4.setVisibility(View.GONE);

			mStatuIv1.setVisibility(View.VISIBLE);
			mStatuIv2.setVisibility(View.VISIBLE);
			mStatuIv3.setVisibility(View.GONE);
			mStatuIv4.setVisibility(View.GONE);

			mStatuTv1.setVisibility(View.VISIBLE);
			mStatuTv2.setVisibility(View.VISIBLE);
			mStatuTv3.setVisibility(View.GONE);
			mStatuTv4.setVisibility(View.GONE);

			mStatuLine1.setVisibility(View.VISIBLE);
			mStatuLine2.setVisibility(View.GONE);
			mStatuLine3.setVisibility(View.GONE);

			mStatuIv1.setImageResource(R.drawable.img_daiqueren);
			mStatuIv2.setImageResource(R.drawable.img_ordernoselect);

			mStatuTv1.setTextColor(getResources()
					.getColor(R.color.yx_lan_gree_tip));
			mStatuTv2.setTextColor(getResources().getColor(R.color.red));

			mStatuTv1.setText(getResources().getString(
					R.string.orderdetail_daiqueren));
			mStatuTv2.setText("订单取消");
			mStatuLine1.setBackgroundColor(getResources().getColor(
					R.color.yx_lan_gree_tip));

			break;
		// Provider has accepted: the green button reads "开始服务", which onClick matches to open the
		// start dialog.
		case 30:
			mBottomLayout.setVisibility(View.VISIBLE);
			mGotoPayBtn.setVisibility(View.VISIBLE);
			mGotoPayBtn.setBackgroundResource(R.drawable.green_states);
			mGotoPayBtn.setText("开始服务");
			mOrderStatuTv.setText(getString(R.string.orderdetail_qrcg));
			mLayout_States
					.setBackgroundResource(R.drawable.bg_order_states_qiangdanchenggong);
			mServerTimeTv.setText(mOrderDetail.getLastStatusTime());

			mStatuLayout1.setVisibility(View.VISIBLE);
			mStatuLayout2.setVisibility(View.VISIBLE);
			mStatuLayout3.setVisibility(View.VISIBLE);
			mStatuLayout4.setVisibility(View.VISIBLE);

			mStatuIv1.setVisibility(View.VISIBLE);
			mStatuIv2.setVisibility(View.VISIBLE);
			mStatuIv3.setVisibility(View.VISIBLE);
			mStatuIv4.setVisibility(View.VISIBLE);

			mStatuTv1.setVisibility(View.VISIBLE);
			mStatuTv2.setVisibility(View.VISIBLE);
			mStatuTv3.setVisibility(View.VISIBLE);
			mStatuTv4.setVisibility(View.VISIBLE);

			mStatuLine1.setVisibility(View.VISIBLE);
			mStatuLine2.setVisibility(View.VISIBLE);
			mStatuLine3.setVisibility(View.VISIBLE);

			mStatuIv1.setImageResource(R.drawable.img_daiqueren);
			mStatuIv2.setImageResource(R.drawable.img_qiangsuccess);
			mStatuIv3.setImageResource(R.drawable.img_noserver);
			mStatuIv4.setImageResource(R.drawable.img_nowancheng);

			mStatuTv1
					.setTextColor(getResources().getColor(R.color.yx_lan_gree_tip));
			mStatuTv2
					.setTextColor(getResources().getColor(R.color.yx_lan_gree_tip));
			mStatuTv3.setTextColor(getResources().getColor(R.color.yx_font_tip));
			mStatuTv4.setTextColor(getResources().getColor(R.color.yx_font_tip));

			mStatuTv1.setText(getResources().getString(R.string.orderdetail_daiqueren));
			mStatuTv2.setText(getResources().getString(R.string.orderdetail_qrcg));
			mStatuTv3.setText(getResources().getString(R.string.orderdetail_server));
			mStatuTv4.setText(getResources().getString(R.string.orderdetail_wancheng));

			mStatuLine1.setBackgroundColor(getResources().getColor(R.color.yx_lan_gree_tip));
			mStatuLine2.setBackgroundColor(getResources().getColor(R.color.yx_lan_gree_tip));
			mStatuLine3.setBackgroundColor(getResources().getColor(R.color.yx_font_tip));
			break;
		// In service: the red button reads "服务结束", which onClick matches to open the end dialog.
		case 40:
			mBottomLayout.setVisibility(View.VISIBLE);
			mGotoPayBtn.setVisibility(View.VISIBLE);
			mGotoPayBtn.setBackgroundResource(R.drawable.red_states);
			mGotoPayBtn.setText("服务结束");
			mOrderStatuTv.setText(getString(R.string.orderdetail_server));
			mLayout_States
					.setBackgroundResource(R.drawable.bg_order_states_fuwuzhong);
			mServerTimeTv.setText(mOrderDetail.getLastStatusTime());

			mStatuLayout1.setVisibility(View.VISIBLE);
			mStatuLayout2.setVisibility(View.VISIBLE);
			mStatuLayout3.setVisibility(View.VISIBLE);
			mStatuLayout4.setVisibility(View.VISIBLE);

			mStatuIv1.setVisibility(View.VISIBLE);
			mStatuIv2.setVisibility(View.VISIBLE);
			mStatuIv3.setVisibility(View.VISIBLE);
			mStatuIv4.setVisibility(View.VISIBLE);

			mStatuTv1.setVisibility(View.VISIBLE);
			mStatuTv2.setVisibility(View.VISIBLE);
			mStatuTv3.setVisibility(View.VISIBLE);
			mStatuTv4.setVisibility(View.VISIBLE);

			mStatuLine1.setVisibility(View.VISIBLE);
			mStatuLine2.setVisibility(View.VISIBLE);
			mStatuLine3.setVisibility(View.VISIBLE);

			mStatuIv1.setImageResource(R.drawable.img_daiqueren);
			mStatuIv2.setImageResource(R.drawable.img_qiangsuccess);
			mStatuIv3.setImageResource(R.drawable.img_server);
			mStatuIv4.setImageResource(R.drawable.img_nowancheng);

			mStatuTv1
					.setTextColor(getResources().getColor(R.color.yx_lan_gree_tip));
			mStatuTv2
					.setTextColor(getResources().getColor(R.color.yx_lan_gree_tip));
			mStatuTv3
					.setTextColor(getResources().getColor(R.color.yx_lan_gree_tip));
			mStatuTv4.setTextColor(getResources().getColor(R.color.yx_font_tip));

			mStatuTv1.setText(getResources().getString(R.string.orderdetail_daiqueren));
			mStatuTv2.setText(getResources().getString(R.string.orderdetail_qrcg));
			mStatuTv3.setText(getResources().getString(R.string.orderdetail_server));
			mStatuTv4.setText(getResources().getString(R.string.orderdetail_wancheng));

			mStatuLine1.setBackgroundColor(getResources().getColor(R.color.yx_lan_gree_tip));
			mStatuLine2.setBackgroundColor(getResources().getColor(R.color.yx_lan_gree_tip));
			mStatuLine3.setBackgroundColor(getResources().getColor(R.color.yx_lan_gree_tip));

			break;
		// Waiting for the customer to pay: all four steps are highlighted and the provider has no
		// action, so the bottom bar is hidden.
		case 50:
			mBottomLayout.setVisibility(View.GONE);
			mGotoPayBtn.setVisibility(View.GONE);
			mOrderStatuTv.setText("等待支付");
			mLayout_States
					.setBackgroundResource(R.drawable.bg_order_states_daizhifu);

			mServerTimeTv.setText(mOrderDetail.getLastStatusTime());

			mStatuLayout1.setVisibility(View.VISIBLE);
			mStatuLayout2.setVisibility(View.VISIBLE);
			mStatuLayout3.setVisibility(View.VISIBLE);
			mStatuLayout4.setVisibility(View.VISIBLE);

			mStatuIv1.setVisibility(View.VISIBLE);
			mStatuIv2.setVisibility(View.VISIBLE);
			mStatuIv3.setVisibility(View.VISIBLE);
			mStatuIv4.setVisibility(View.VISIBLE);

			mStatuTv1.setVisibility(View.VISIBLE);
			mStatuTv2.setVisibility(View.VISIBLE);
			mStatuTv3.setVisibility(View.VISIBLE);
			mStatuTv4.setVisibility(View.VISIBLE);

			mStatuLine1.setVisibility(View.VISIBLE);
			mStatuLine2.setVisibility(View.VISIBLE);
			mStatuLine3.setVisibility(View.VISIBLE);
			mStatuIv1.setImageResource(R.drawable.img_daiqueren);
			mStatuIv2.setImageResource(R.drawable.img_qiangsuccess);
			mStatuIv3.setImageResource(R.drawable.img_server);
			mStatuIv4.setImageResource(R.drawable.img_chenggong);

			mStatuTv1
					.setTextColor(getResources().getColor(R.color.yx_lan_gree_tip));
			mStatuTv2
					.setTextColor(getResources().getColor(R.color.yx_lan_gree_tip));
			mStatuTv3
					.setTextColor(getResources().getColor(R.color.yx_lan_gree_tip));
			mStatuTv4
					.setTextColor(getResources().getColor(R.color.yx_lan_gree_tip));

			mStatuTv1.setText(getResources().getString(R.string.orderdetail_daiqueren));
			mStatuTv2.setText(getResources().getString(R.string.orderdetail_qrcg));
			mStatuTv3.setText(getResources().getString(R.string.orderdetail_server));
			mStatuTv4.setText(getResources().getString(R.string.orderdetail_wancheng));

			mStatuLine1.setBackgroundColor(getResources().getColor(R.color.yx_lan_gree_tip));
			mStatuLine2.setBackgroundColor(getResources().getColor(R.color.yx_lan_gree_tip));
			mStatuLine3.setBackgroundColor(getResources().getColor(R.color.yx_lan_gree_tip));

			break;
		// Refund in progress: only the header, its background and the refund block change; the
		// refund text keeps its layout value.
		case 55:
			mBottomLayout.setVisibility(View.GONE);
			mOrderStatuTv.setText("退款中");
			mLayout_States
					.setBackgroundResource(R.drawable.bg_order_states_tuikuanzhong);

			mTuikuan_ll.setVisibility(View.VISIBLE);
			break;
		case 57:
			mTuikuan_ll.setVisibility(View.VISIBLE);
			mBottomLayout.setVisibility(View.GONE);
			mOrderStatuTv.setText("退款完成");
			mTv_tuikuan.setText("退款完成");
			mLayout_States
					.setBackgroundResource(R.drawable.bg_order_states_dingdanguanbi);
			break;
		// Waiting for a review: the timeline is drawn the same as status 50, with a different
		// header and background.
		case 60:
			mBottomLayout.setVisibility(View.GONE);
			mOrderStatuTv.setText("等待评价");
			mLayout_States
					.setBackgroundResource(R.drawable.bg_order_states_daipingjia);
			mServerTimeTv.setText(mOrderDetail.getLastStatusTime());

			mStatuLayout1.setVisibility(View.VISIBLE);
			mStatuLayout2.setVisibility(View.VISIBLE);
			mStatuLayout3.setVisibility(View.VISIBLE);
			mStatuLayout4.setVisibility(View.VISIBLE);

			mStatuIv1.setVisibility(View.VISIBLE);
			mStatuIv2.setVisibility(View.VISIBLE);
			mStatuIv3.setVisibility(View.VISIBLE);
			mStatuIv4.setVisibility(View.VISIBLE);

			mStatuTv1.setVisibility(View.VISIBLE);
			mStatuTv2.setVisibility(View.VISIBLE);
			mStatuTv3.setVisibility(View.VISIBLE);
			mStatuTv4.setVisibility(View.VISIBLE);

			mStatuLine1.setVisibility(View.VISIBLE);
			mStatuLine2.setVisibility(View.VISIBLE);
			mStatuLine3.setVisibility(View.VISIBLE);
			mStatuIv1.setImageResource(R.drawable.img_daiqueren);
			mStatuIv2.setImageResource(R.drawable.img_qiangsuccess);
			mStatuIv3.setImageResource(R.drawable.img_server);
			mStatuIv4.setImageResource(R.drawable.img_chenggong);
			mStatuTv1
					.setTextColor(getResources().getColor(R.color.yx_lan_gree_tip));
			mStatuTv2
					.setTextColor(getResources().getColor(R.color.yx_lan_gree_tip));
			mStatuTv3
					.setTextColor(getResources().getColor(R.color.yx_lan_gree_tip));
			mStatuTv4
					.setTextColor(getResources().getColor(R.color.yx_lan_gree_tip));

			mStatuTv1.setText(getResources().getString(R.string.orderdetail_daiqueren));
			mStatuTv2.setText(getResources().getString(R.string.orderdetail_qrcg));
			mStatuTv3.setText(getResources().getString(R.string.orderdetail_server));
			mStatuTv4.setText(getResources().getString(R.string.orderdetail_wancheng));

			mStatuLine1.setBackgroundColor(getResources().getColor(R.color.yx_lan_gree_tip));
			mStatuLine2.setBackgroundColor(getResources().getColor(R.color.yx_lan_gree_tip));
			mStatuLine3.setBackgroundColor(getResources().getColor(R.color.yx_lan_gree_tip));

			break;
		// Trade finished: the bottom bar stays visible but its button is hidden, so onClick can no
		// longer open a dialog from it.
		case 70:
			mBottomLayout.setVisibility(View.VISIBLE);
			mGotoPayBtn.setVisibility(View.GONE);
			mOrderStatuTv.setText("交易完成");
			mLayout_States
					.setBackgroundResource(R.drawable.bg_order_states_jiaoyiwancheng);
			mServerTimeTv.setText(mOrderDetail.getLastStatusTime());

			mStatuLayout1.setVisibility(View.VISIBLE);
			mStatuLayout2.setVisibility(View.VISIBLE);
			mStatuLayout3.setVisibility(View.VISIBLE);
			mStatuLayout4.setVisibility(View.VISIBLE);

			mStatuIv1.setVisibility(View.VISIBLE);
			mStatuIv2.setVisibility(View.VISIBLE);
			mStatuIv3.setVisibility(View.VISIBLE);
			mStatuIv4.setVisibility(View.VISIBLE);

			mStatuTv1.setVisibility(View.VISIBLE);
			mStatuTv2.setVisibility(View.VISIBLE);
			mStatuTv3.setVisibility(View.VISIBLE);
			mStatuTv4.setVisibility(View.VISIBLE);

			mStatuLine1.setVisibility(View.VISIBLE);
			mStatuLine2.setVisibility(View.VISIBLE);
			mStatuLine3.setVisibility(View.VISIBLE);

			mStatuIv1.setImageResource(R.drawable.img_daiqueren);
			mStatuIv2.setImageResource(R.drawable.img_qiangsuccess);
			mStatuIv3.setImageResource(R.drawable.img_server);
			mStatuIv4.setImageResource(R.drawable.img_chenggong);
			// 状态的颜色
			mStatuTv1
					.setTextColor(getResources().getColor(R.color.yx_lan_gree_tip));
			mStatuTv2
					.setTextColor(getResources().getColor(R.color.yx_lan_gree_tip));
			mStatuTv3
					.setTextColor(getResources().getColor(R.color.yx_lan_gree_tip));
			mStatuTv4
					.setTextColor(getResources().getColor(R.color.yx_lan_gree_tip));
			// 状态的文字
			mStatuTv1.setText(getResources().getString(R.string.orderdetail_daiqueren));
			mStatuTv2.setText(getResources().getString(R.string.orderdetail_qrcg));
			mStatuTv3.setText(getResources().getString(R.string.orderdetail_server));
			mStatuTv4.setText(getResources().getString(R.string.orderdetail_wancheng));
			// 线条的颜色
			mStatuLine1.setBackgroundColor(getResources().getColor(R.color.yx_lan_gree_tip));
			mStatuLine2.setBackgroundColor(getResources().getColor(R.color.yx_lan_gree_tip));
			mStatuLine3.setBackgroundColor(getResources().getColor(R.color.yx_lan_gree_tip));
			break;
		// Closed with a refund: two steps are shown, with "订单关闭" in red, and the refund block
		// reads "退款成功".
		case 80:
			mBottomLayout.setVisibility(View.GONE);
			mOrderStatuTv.setText("已关闭");
			mLayout_States
					.setBackgroundResource(R.drawable.bg_order_states_dingdanguanbi);
			mTuikuan_ll.setVisibility(View.VISIBLE);
			mTv_tuikuan.setText("退款成功");
			mServerTimeTv.setText(mOrderDetail.getLastStatusTime());

			mStatuLayout1.setVisibility(View.VISIBLE);
			mStatuLayout2.setVisibility(View.VISIBLE);
			mStatuLayout3.setVisibility(View.GONE);
			mStatuLayout4.setVisibility(View.GONE);

			mStatuIv1.setVisibility(View.VISIBLE);
			mStatuIv2.setVisibility(View.VISIBLE);
			mStatuIv3.setVisibility(View.GONE);
			mStatuIv4.setVisibility(View.GONE);

			mStatuTv1.setVisibility(View.VISIBLE);
			mStatuTv2.setVisibility(View.VISIBLE);
			mStatuTv3.setVisibility(View.GONE);
			mStatuTv4.setVisibility(View.GONE);

			mStatuLine1.setVisibility(View.VISIBLE);
			mStatuLine2.setVisibility(View.GONE);
			mStatuLine3.setVisibility(View.GONE);

			mStatuIv1.setImageResource(R.drawable.img_daiqueren);
			mStatuIv2.setImageResource(R.drawable.img_order_colse);

			mStatuTv1.setTextColor(getResources()
					.getColor(R.color.yx_lan_gree_tip));
			mStatuTv2.setTextColor(getResources().getColor(R.color.red));

			mStatuTv1.setText(getResources().getString(
					R.string.orderdetail_daiqueren));
			mStatuTv2.setText("订单关闭");
			mStatuLine1.setBackgroundColor(getResources().getColor(
					R.color.yx_lan_gree_tip));

			break;

		default:
			break;
		}
	}

	/**
	 * Stops any playback and cancels a playback start still in progress, so no player callback
	 * reaches this activity after it is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MediaUtils.stopPlayer();
		if (mPlayTask != null) {
			mPlayTask.cancel(true);
			mPlayTask = null;
		}
	}

	/**
	 * When isLaod is true, the content is shown and the error text hidden. When false, the content
	 * is hidden and showMsg is shown. isCilk decides whether tapping the message retries the
	 * detail request; passing false removes an earlier retry listener.
	 */
	public void showStatu(boolean isLaod, String showMsg, boolean isCilk) {
		if (isLaod) {
			mErrorTv.setVisibility(View.GONE);
			mPullToRefreshScrollView.setVisibility(View.VISIBLE);
			mScrollView.setVisibility(View.VISIBLE);
		} else {
			mErrorTv.setVisibility(View.VISIBLE);
			mPullToRefreshScrollView.setVisibility(View.GONE);
			mScrollView.setVisibility(View.GONE);
			mErrorTv.setText(showMsg);
		}
		mErrorTv.setOnClickListener(isCilk ? this : null);
	}

	/**
	 * Playback ended, so the icon goes back to "play". MediaUtils then treats the next tap as a
	 * pause, a resume or a new load.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		img_audio.setImageResource(R.drawable.img_audio_play);
		YXLog.i("onCompletion");
	}

	/**
	 * Called when a new load is ready. It hides the spinner, starts the player and switches the
	 * icon to pause, completing the third branch of PlayAudio.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		YXLog.i("onPrepared");
		audio_progress.setVisibility(View.GONE);
		MediaUtils.startPlayer();
		img_audio.setImageResource(R.drawable.img_audio_puse);
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		YXLog.i("onBufferingUpdate");
	}

	/**
	 * Returning false reports the error as not handled. The spinner is not hidden here.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		YXLog.i("onError");
		return false;
	}

	/**
	 * Retry from the unit loading view. It re-sends only the unit request, with case code 1.
	 */
	@Override
	public void onLoad() {
		getHttpUnitListData(false);
	}

}
