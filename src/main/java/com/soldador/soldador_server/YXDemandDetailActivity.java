/*
 * Shows the detail of one demand notice and lets the user grab it. onCreate reads two int extras,
 * builds the scrollable content and sends request tag 0 for the notice. callback binds that result
 * through initBindData, then sends tag 1 for the unit list, which initBindUnitData splits into a
 * field list and attachment boxes. The submit button sends tag 2, first through a price dialog
 * when the price may be changed, and a successful tag 2 closes the screen. price, priceunit and
 * isPriceModifyAble are set by initBindData and read by the submit click; pics and the audio
 * view's tag are set by initBindUnitData and read by the attachment clicks.
 */
package com.soldador.soldador_server;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.adapter.UnitListAdapter;
import com.soldador.soldador_server.bean.UnitInfo;
import com.soldador.soldador_server.bean.YXDemandBean;
import com.soldador.soldador_server.bean.YXDemandDetailBean;
import com.soldador.soldador_server.core.impl.IYXUnitType;
import com.soldador.soldador_server.http.BaseJSONObject;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.pullrefresh.PullToRefreshBase;
import com.soldador.soldador_server.pullrefresh.PullToRefreshScrollView;
import com.soldador.soldador_server.toast.YXUploadDialog;
import com.soldador.soldador_server.util.DisplayUtil;
import com.soldador.soldador_server.util.ImageLoaderUtil;
import com.soldador.soldador_server.util.MediaUtils;
import com.soldador.soldador_server.util.YXDateUtils;
import com.soldador.soldador_server.util.YXLog;
import com.soldador.soldador_server.util.YXStringUtils;
import com.soldador.soldador_server.util.YXUtils;
import com.soldador.soldador_server.view.RoundImageView;
import com.soldador.soldador_server.view.YXListViewForScrollView;
import com.soldador.soldador_server.view.YXViewFactory;
import com.soldador.soldador_server.view.YXViewSwitcherLoadingView;

import java.util.ArrayList;
import java.util.List;

//需求详细页面
public class YXDemandDetailActivity extends BaseActivity implements YXViewSwitcherLoadingView.OnViewSwitcherLoadListener,IYXUnitType,MediaUtils.MyPlayListener {

	/**
	 * Used only by the unit list request (tag 1), while demandNoticeId keys both the detail
	 * request and the grab request.
	 */
	private int demandId;
	// 下拉刷新Scroll
	protected PullToRefreshBase<ScrollView> mPullToRefreshScrollView;
	private ScrollView mScrollView;
	private RoundImageView mRoundImageView;

	private CheckBox cbx_sex;
	private TextView tv_usernick;
	private TextView tv_address_distance;

	private TextView tv_server;
	private TextView tv_standName;
	private TextView tv_standValueName;
	private TextView tv_server_time;
	private TextView tv_server_count;
	private TextView tv_server_mode;
	private TextView tv_server_address;
	private TextView tv_server_remark;

	private Button  button_submit;
	/**
	 * 网络异常提示
	 */
	private TextView mErrorTv = null;

	private YXViewSwitcherLoadingView mLoadingView;

	private YXListViewForScrollView mYXlistview_unit;
	private FrameLayout image_fl;
	private FrameLayout vedio_fl;
	private FrameLayout audio_fl;
	private ImageView img_image;
	private ImageView img_audio;
	private TextView tv_audio_length;
	private LinearLayout audio_progress;
	private TextView img_text_count;
	private String[] pics;
	private RelativeLayout fujian_rl;
	private List<UnitInfo> mUnitInfos;

	private int demandNoticeId;

	private UnitListAdapter mUnitListAdapter;
	private TextView liuyan_tv_unit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras() is null when the starting intent carries no extras, so callers must always
		// supply them; a missing key makes getInt return 0.
		demandId = getIntent().getExtras().getInt("intent_demandid");
		demandNoticeId = getIntent().getExtras().getInt("intent_demandNoticeId");
		setContentView(R.layout.yx_activity_demanddetail);
		initView();
		// Only switches to the error state when offline; the progress dialog and the request below
		// still run, and their failure reaches callback tag 0.
		isHttpNet();
		startProgressDialog();
		getHttpData();
	}
	public void isHttpNet(){
		if(!YXUtils.isNetworkAvailable())
			showStatu(false,getString(R.string.no_available_network),false);
	}


	public void  initView(){
		// 初始化顶部控件
		getTopView();
		mCenter.setText(R.string.demanddetail_str);
		
		//网络错误提示
		mErrorTv = (TextView) findViewById(R.id.error_textview);
		// showStatu later replaces or clears this listener, depending on whether the error it
		// shows may be tapped to retry.
		mErrorTv.setOnClickListener(this);
		
		// 下拉刷新Scroll
		mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollview_layout);
		mPullToRefreshScrollView.setLastUpdatedLabel(YXDateUtils.getRefreshDate());
		mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// When offline, setRefreshHint is called instead of sending a request.
				if (!YXUtils.isNetworkAvailable(true)) {
					setRefreshHint(mPullToRefreshScrollView);
				} else {
					getHttpData();
				}
				
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				
			}
			
		});
		mPullToRefreshScrollView.setPullRefreshEnabled(false);
		mScrollView = mPullToRefreshScrollView.getRefreshableView();
		// createContentView binds every detail and attachment field, so it must run before any
		// request result can be bound.
		mScrollView.addView(createContentView());
		mScrollView.setVerticalScrollBarEnabled(false);
		button_submit=(Button) $(R.id.button_submit);
		button_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.error_textview:
			// 网络异常
			startProgressDialog();
			getHttpData();
			break;
			case R.id.button_submit:
				// The network check happens before any dialog is built, so an offline tap only
				// shows a toast.
				if(!YXUtils.isNetworkAvailable()) {
					showToast(R.string.no_available_network);
					return;
				}
				// price and priceunit come from the last initBindData; before the detail has
				// loaded they are null and isPriceModifyAble is still false, so a tap takes the
				// direct grab path below.
				View mQiangQuotedPriceView = YXViewFactory.getInstance(YXDemandDetailActivity.this).CreateQiangQuotedPriceView(price, priceunit, new YXViewFactory.OnFactoryViewClick() {

					@Override
					public void onRightClick(String... result) {
						if(InputPriceDialog!=null)
							InputPriceDialog.dismiss();
						startProgressDialog();
						//抢单
						RequestParams params = new RequestParams();
						params.put("demandNoticeId", String.valueOf(demandNoticeId));
						// result[0] is sent as the custom price and result[1] as its unit, so the
						// factory view must pass at least two values to onRightClick.
						params.put("customPrice", result[0]);
					    params.put("price_unit", result[1]);
						HttpRequestManager.sendRequestTask("app/qt/qtOrder/artificerRobDemand",params, 2, YXDemandDetailActivity.this);
					}
					@Override
					public void onLeftClick() {
						if(InputPriceDialog!=null)
							InputPriceDialog.dismiss();
					}
				});
				if(isPriceModifyAble){
					// The dialog is kept in InputPriceDialog so either button can dismiss it; its
					// width is three quarters of the screen, for example 810 px on a 1080 px wide
					// display.
					InputPriceDialog = YXUploadDialog.showViewSheet(YXDemandDetailActivity.this, mQiangQuotedPriceView, Gravity.CENTER,DisplayUtil.getDisplayPxWidth(YXDemandDetailActivity.this) * 3 / 4,null);
				}else{
					//抢单
					startProgressDialog();
					RequestParams params = new RequestParams();
					params.put("demandNoticeId", String.valueOf(demandNoticeId));
					// Without price editing, the grab is sent with only the notice id, with no
					// price or unit.
					HttpRequestManager.sendRequestTask("app/qt/qtOrder/artificerRobDemand",params, 2, YXDemandDetailActivity.this);
				}
				break;
			case R.id.image_fl:
				Intent intent2 = new Intent(mContext, YXImagePagerActivity.class);
				intent2.putExtra("intent_images", pics);
				intent2.putExtra("intent_position", 0);
				intent2.putExtra("intent_isformmyphoto", false);
				startActivity(intent2);
				break;
			case R.id.img_audio:
				// The tag holds the audio path that initBindUnitData cut from the unit value.
				String path = (String) v.getTag();
				PlayAudio(path);
				break;
			
		}
	}

	/**
	 * The first branch pauses and shows the play icon, the second resumes with the pause icon, and
	 * the last starts a new load in the background with this activity as listener. Playback then
	 * begins in onPrepared, which hides the progress bar. Any exception is swallowed, so the icon
	 * may stay unchanged.
	 */
	public void PlayAudio(String path){
		try {
			if (MediaUtils.isPlaying()) {
				MediaUtils.pausePlayer();
				img_audio.setImageResource(R.drawable.img_audio_play);
			} else if(MediaUtils.isRestart()){
				img_audio.setImageResource(R.drawable.img_audio_puse);
				MediaUtils.restartPlayer();
			}else{
				mPlayTask = new AsyncTask<Void, Void, Void>(){
					@Override
					protected void onPreExecute() {
						audio_progress.setVisibility(View.VISIBLE);
					}
					@Override
					protected Void doInBackground(Void... params) {
						try {
							MediaUtils.playAudio(path,YXDemandDetailActivity.this);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
					}

				}.execute();

			}
		}catch(Exception e){
		}
	}
	/**
	 * Binds the detail, unit list and attachment views, then forces the attachment boxes to 60 dp
	 * squares.
	 */
	private View createContentView() {
		View view = getLayoutInflater().inflate(R.layout.yx_layout_demanddetail, null);
		mRoundImageView = $(view, R.id.roundimg_head);
		cbx_sex = $(view, R.id.cbx_sex);
		tv_usernick = $(view, R.id.tv_usernick);
		tv_address_distance = $(view, R.id.tv_address_distance);
		tv_server = $(view, R.id.tv_server);
		tv_standName = $(view, R.id.tv_standName);
		tv_standValueName = $(view, R.id.tv_standValueName);
		tv_server_time = $(view, R.id.tv_server_time);
		tv_server_count = $(view, R.id.tv_server_count);
		tv_server_mode = $(view, R.id.tv_server_mode);
		tv_server_address = $(view, R.id.tv_server_address);
		tv_server_remark = $(view, R.id.tv_server_remark);
		mLoadingView =  $(view, R.id.yxloadingview_unit);
		mYXlistview_unit = $(view, R.id.yxlistview_unit);
		fujian_rl = $(view, R.id.fujian_rl);
		liuyan_tv_unit = $(view, R.id.liuyan_tv_unit);
		mLoadingView.setOnLoadListener(this);
		mUnitListAdapter = new UnitListAdapter(mContext);
		mYXlistview_unit.setAdapter(mUnitListAdapter);
		mYXlistview_unit.setSelector(new BitmapDrawable());

		image_fl = (FrameLayout) view.findViewById(R.id.image_fl);
		vedio_fl = (FrameLayout) view.findViewById(R.id.vedio_fl);
		audio_fl = (FrameLayout) view.findViewById(R.id.audio_fl);
		img_image = (ImageView) view.findViewById(R.id.img_image);
		img_audio = (ImageView) view.findViewById(R.id.img_audio);
		tv_audio_length = $(view, R.id.tv_audio_length);
		audio_progress = (LinearLayout) view.findViewById(R.id.audio_progress_ll);
		img_text_count = (TextView) view.findViewById(R.id.img_text_count);

		ViewGroup.LayoutParams fujianLayoutParams = view.findViewById(R.id.text_fujian).getLayoutParams();
		// Both variables hold the same LayoutParams object, so the two assignments below give
		// image_fl both a width and a height of 60 dp.
		ViewGroup.LayoutParams imageParamsHeight = image_fl.getLayoutParams();
		ViewGroup.LayoutParams imageParamsWidth = image_fl.getLayoutParams();
		int dip2px = DisplayUtil.dip2px(mContext, 60);
		imageParamsWidth.width = dip2px;
		imageParamsHeight.height = dip2px;
		// The label above the attachments is given the same 60 dp width as the boxes.
		fujianLayoutParams.width = dip2px;

		vedio_fl.getLayoutParams().width = vedio_fl.getLayoutParams().height = DisplayUtil.dip2px(mContext, 60);
		audio_fl.getLayoutParams().width = audio_fl.getLayoutParams().height = DisplayUtil.dip2px(mContext, 60);
		
		return view;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// MediaUtils holds the player statically, so it is stopped here to end playback started
		// from this screen.
		MediaUtils.stopPlayer();
	}

	public void getHttpData(){
		RequestParams params = new RequestParams();
		params.put("demandNoticeId", String.valueOf(demandNoticeId));
		// Tag 0 is routed in callback to initBindData on success or to a tappable error on
		// failure.
		HttpRequestManager.sendRequestTask("app/qt/qtOrder/getDemandNoticeById",params, 0, YXDemandDetailActivity.this);
	}
	
	/**
	 * The unit list is sent as tag 1; it is called with false after the detail binds and from
	 * onLoad, so only the loading view shows its progress.
	 */
	public void getHttpUnitListData(boolean showprogress) {
		if(showprogress)
			startProgressDialog();
		RequestParams params = new RequestParams();
		params.put("demandId", String.valueOf(demandId));
		HttpRequestManager.sendRequestTask("app/form/1.0/listUnitSelectedValue",params, 1, YXDemandDetailActivity.this);
	}

	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		// On error, tag 0 shows the full-screen error that can be tapped to retry, tag 1 marks the
		// loading view failed so onLoad can retry, and tag 2 only shows a toast.
		if(data.isErrorCaught()){
			switch (tag) {
				case 0:
				// 网络异常
				showStatu(false, data.getErrorMessage(), true);
				break;
				case 1:
				mLoadingView.loadFailed();
				break;
				default:
				showToast(data.getErrorMessage());
				break;
			}
		}else {
			switch (tag) {
				case 0:
				//订单详细
				setRefreshHint(mPullToRefreshScrollView);
				if (data.isErrorCaught()) {
					// 网络异常
					showStatu(false, data.getErrorMessage(), true);
				} else {
					// 正常获取数据
					BaseJSONObject jsonObject = data.getJsonResult().optBaseJSONObject("data");
					// A success reply without a data object is treated like a failure and shown as
					// a tappable error.
					if(jsonObject==null){
						showStatu(false, getString(R.string.yx_str_backdataerror), true);
						return ;
					}
					initBindData(jsonObject);
					// The unit list is requested only after the detail is bound, so
					// initBindUnitData can hide the remark row that initBindData just filled.
					getHttpUnitListData(false);
				}
				break;
				case 1:
				// Both the error case and an empty array end in initBindUnitData's empty branch.
				mUnitInfos =  (List<UnitInfo>) UnitInfo.fillList(data.getJsonResult().optBaseJSONArray("data"));
				initBindUnitData();
				break;
				case 2:
				// The screen is closed after a successful grab, so nothing here refreshes its
				// state.
				showToast("抢单成功");
				this.finish();
				break;
			}
		}
	}

	/**
	 * isLaod true shows the content and hides the error text; false hides the content and shows
	 * showMsg. isCilk decides whether tapping the error text retries through onClick.
	 */
	public void showStatu(boolean isLaod,String showMsg,boolean isCilk){
		if (isLaod) {
			//正常获取数据
			mErrorTv.setVisibility(View.GONE);
			mPullToRefreshScrollView.setVisibility(View.VISIBLE);
			mScrollView.setVisibility(View.VISIBLE);
		}else{
			//错误提示
			mErrorTv.setVisibility(View.VISIBLE);
			mPullToRefreshScrollView.setVisibility(View.GONE);
			mScrollView.setVisibility(View.GONE);
			mErrorTv.setText(showMsg);
		}
		mErrorTv.setOnClickListener(isCilk?this :null);
	}

	/**
	 * Set only in initBindData, and read when the submit button builds the price view.
	 */
	private String price;
	private String priceunit;
	private boolean isPriceModifyAble;

	Dialog InputPriceDialog;
	public void initBindData(BaseJSONObject jsonObject){
		// Showing the content first undoes any earlier error state, which matters when a retry
		// succeeds.
		showStatu(true,"",false);
		YXDemandDetailBean yxDemandDetail = new YXDemandDetailBean(jsonObject);
		YXDemandBean yxDemandBean = yxDemandDetail.getDemandBean();
		YXDemandDetailBean.User userinfo = yxDemandDetail.getUser();
		tv_usernick.setText(userinfo.getUsername());
		if(userinfo.isMan()){
			cbx_sex.setChecked(true);
		}else {
			cbx_sex.setChecked(false);
		}
		// The distance is shown in km as given, for example 2.5 becomes "距您2.5km".
		tv_address_distance.setText("距您"+userinfo.getDistance()+"km");
		ImageLoaderUtil.displayImage(userinfo.getUserHeadimg(), mRoundImageView, R.drawable.img_usericon);
		tv_server.setText(yxDemandBean.getServprojName());
		tv_standName.setText(yxDemandBean.getStandName());
		tv_standValueName.setText(yxDemandBean.getStandValueName());
		tv_server_time.setText(yxDemandBean.getBespeakTime());
		// Appending an empty string turns the amount into a String, so setText shows it as text
		// and never treats an int as a resource id.
		tv_server_count.setText(yxDemandBean.getAmount()+"");
		tv_server_mode.setText(yxDemandBean.getServTypeStr());
		tv_server_address.setText(yxDemandBean.getAddressDetail());
		tv_server_remark.setText(yxDemandBean.getRemark());
		// The remark goes into two views because its own row is hidden once a unit list arrives.
		liuyan_tv_unit.setText(yxDemandBean.getRemark());
		isPriceModifyAble = yxDemandBean.isPriceModifyAble();
		price = yxDemandBean.getPrice();
		priceunit = yxDemandBean.getPriceUnit();
	}

	public void initBindUnitData(){
		// With no units, only the loading view is hidden; the remark row, list and attachment area
		// keep their state from the layout.
		if(mUnitInfos == null || mUnitInfos.size()==0){
			mLoadingView.setVisibility(View.GONE);
			return ;
		}
		((View)tv_server_remark.getParent()).setVisibility(View.GONE);
		List<UnitInfo> ListUnitInfo = new ArrayList<UnitInfo>();
		List<UnitInfo> FuJianUnitInfo = new ArrayList<UnitInfo>();
		for (int i = 0; i < mUnitInfos.size(); i++) {
			UnitInfo unitInfo = mUnitInfos.get(i);
			// Units whose widget type is images, audio or vidio go to the attachment area. Others
			// are listed unless their flag is addressId, bespeakTime or amount, whose values
			// initBindData already shows. For example, a text unit flagged amount is dropped.
			if(YXStringUtils.isEqual(unitInfo.getWidgetType(), "images","audio","vidio")){
				FuJianUnitInfo.add(unitInfo);
			}else if(!YXStringUtils.isEqual(unitInfo.getUnitFlag(), "addressId","bespeakTime","amount")){
				ListUnitInfo.add(unitInfo);
			}
		}
		if(ListUnitInfo.size()>0){
			mUnitListAdapter.resetList(ListUnitInfo);
		}else{
			// The list is hidden when only attachments or header-flagged units came back.
			mYXlistview_unit.setVisibility(View.GONE);
		}

		if(FuJianUnitInfo.size()>0){
			fujian_rl.setVisibility(View.VISIBLE);
			for (int i = 0; i < FuJianUnitInfo.size(); i++) {
				UnitInfo unitInfo = FuJianUnitInfo.get(i);
				if("images".equals(unitInfo.getWidgetType())){
					// With more than one images unit, each later unit overwrites pics and the
					// thumbnail, so the last one wins.
					pics = YXStringUtils.getStrings(unitInfo.getUnitValue().getValue());
					if (pics!=null&&pics.length>0) {
						image_fl.setVisibility(View.VISIBLE);
						image_fl.setOnClickListener(this);
						img_text_count.setText("共"+pics.length+"张");
						ImageLoaderUtil.displayImage(pics[0], img_image, R.drawable.error);
					}else{
						image_fl.setVisibility(View.GONE);
					}
				}else if("audio".equals(unitInfo.getWidgetType())){
					String audiopath = unitInfo.getUnitValue().getValue();
					if(!TextUtils.isEmpty(audiopath)){
						try {
							// The value is read as path, then an optional bar and length. For
							// example, "a.amr|12" tags the path "a.amr" and shows "12″". Without a
							// bar, the whole value is the path and the length label is left
							// unchanged.
							int start = audiopath.indexOf("|");
							audio_fl.setVisibility(View.VISIBLE);
							img_audio.setTag(audiopath.substring(0, start==-1?audiopath.length():start));
							img_audio.setOnClickListener(this);
							YXLog.i(audiopath);
							if(start!=-1){
								tv_audio_length.setText(audiopath.substring(start+1, audiopath.length())+"″");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						audio_fl.setVisibility(View.GONE);
					}
				}else if("vidio".equals(unitInfo.getWidgetType())){
					String vidiopath = unitInfo.getUnitValue().getValue();
					if(!TextUtils.isEmpty(vidiopath)){
						// Video is only made visible here; no click listener is attached to its
						// box.
						vedio_fl.setVisibility(View.VISIBLE);
					}else{
						vedio_fl.setVisibility(View.GONE);
					}
				}
			}
		}else{
			fujian_rl.setVisibility(View.GONE);
		}

		// Reached only when at least one unit came back, after the list and attachments are laid
		// out.
		mLoadingView.loadSuccess();
	}

	@Override
	public void onLoad() {
		// Retry hook of the loading view after a failed tag 1 request.
		getHttpUnitListData(false);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Restores the play icon so the next tap on img_audio is shown as starting playback.
		img_audio.setImageResource(R.drawable.img_audio_play);
		YXLog.i("onCompletion");
	}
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
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		YXLog.i("onError");
		// Returning false tells MediaPlayer the error was not handled, which per the Android
		// contract leads to the completion listener being called.
		return false;
	}
	public class MyOnBufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {//缓冲更新
			int i = 0;
			// Logs the buffered percent and whether the player is playing.
			YXLog.i("percent"+percent);
			YXLog.i("i" + i + mp.isPlaying());
			mp.isPlaying();
			i++;
		}
	}
	public class MyOnCompletionListener implements MediaPlayer.OnCompletionListener {
		MyOnCompletionListener() {
		}

		@Override
		public void onCompletion(MediaPlayer mp) {//播放完成时启动
			YXLog.i("播放完了");
			// Resets the shared playbackPosition in MediaUtils to 0 when a track finishes.
			MediaUtils.playbackPosition=0;
		}
	}
	/**
	 * Holds the last background task started by PlayAudio to load and play audio.
	 */
	private AsyncTask mPlayTask;

}
