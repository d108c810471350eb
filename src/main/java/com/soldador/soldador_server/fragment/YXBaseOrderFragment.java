/*
 * Shows one page at a time of demands a technician can grab, let them grab or ignore one, and fill
 * a detail dialog for a single demand. Pull-down and pull-up call onRefresh and onNextPage, which
 * set mIndexPage and call netWorkRequest. Every HTTP reply arrives in callback, keyed by the
 * request tag: 0 for a list page, 1 for a grab, 2 for the detail, 3 for an ignore. Subclasses set
 * sort in getSort and start the first load in getHttpData; both run from initView in that order.
 * The detail views must be built by CreateDialogContentView before a tag 2 reply arrives, and this
 * fragment also receives MediaUtils player callbacks to drive the audio button.
 */
package com.soldador.soldador_server.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.R;
import com.soldador.soldador_server.YXDemandDetailActivity;
import com.soldador.soldador_server.YXImagePagerActivity;
import com.soldador.soldador_server.YXMianTechnicianActivity;
import com.soldador.soldador_server.adapter.BaseListAdapter;
import com.soldador.soldador_server.adapter.YXArtificerMatchAdapter;
import com.soldador.soldador_server.bean.YXArtificerMatch;
import com.soldador.soldador_server.bean.YXDemandBean;
import com.soldador.soldador_server.bean.YXDemandDetailBean;
import com.soldador.soldador_server.http.BaseJSONArray;
import com.soldador.soldador_server.http.BaseJSONObject;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.pullrefresh.PullToRefreshBase;
import com.soldador.soldador_server.pullrefresh.PullToRefreshListView;
import com.soldador.soldador_server.toast.YXEditDialog;
import com.soldador.soldador_server.toast.YXUploadDialog;
import com.soldador.soldador_server.toast.YXViewDialog;
import com.soldador.soldador_server.util.DisplayUtil;
import com.soldador.soldador_server.util.ImageLoaderUtil;
import com.soldador.soldador_server.util.MediaUtils;
import com.soldador.soldador_server.util.YXDateUtils;
import com.soldador.soldador_server.util.YXLog;
import com.soldador.soldador_server.util.YXUtils;
import com.soldador.soldador_server.view.YXViewFactory;
import com.soldador.soldador_server.view.YXViewSwitcherLoadingView;

import java.util.ArrayList;
import java.util.List;

public abstract class YXBaseOrderFragment extends
        BaseListFragment<YXArtificerMatch> implements
        YXArtificerMatchAdapter.onClickSelect, MediaUtils.MyPlayListener {
    /**
     * 设置当前列表的排序方式
     */
    public abstract void getSort();
    /**
     * Sent as the "sort" request parameter. Subclasses set it in getSort, which initView calls
     * before the first request.
     */
    protected int sort=0;
    protected PullToRefreshListView mPullToRefreshListView;
    /**
     * Holds every page loaded so far. bindOrderList clears it only when page 1 arrives and appends
     * later pages to it.
     */
    protected List<YXArtificerMatch> mOrderlist = null;
    /**
     * Read once, when getListAdapter builds the adapter; later changes do not reach that adapter.
     */
    protected boolean isYiQiang;
    /**
     * Sent unchanged as the "demandNoticeStatus" parameter of each list request.
     */
    protected String demandNoticeStatus = "10";

    /**
     * One-based page number that the next list request asks for.
     */
    protected int mIndexPage = 1;
    /**
     * Stays true until a list page loads without error, and turns true again after a failed load.
     * setUserVisibleHint uses it so that becoming visible reloads only when no good page is
     * showing.
     */
    protected  boolean isPrepared=true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.yx_basefragment_pullrefresh, null);
		initView(v);
		return v;
	}

	@Override
	protected void onPushMessage(int pushtype, String action, String data) {
		super.onPushMessage(pushtype, action, data);
		// Push type 1 starts the list's own pull refresh after 100 ms. Other push types only get
		// the superclass handling.
		switch (pushtype) {
            case 1:
           mPullToRefreshListView.doPullRefreshing(true, 100);
                break;
		default:
			break;
		}
	}
	/**
	 *是用于初始化控件的方法 
	 */
    private void initView(View view) {
        // Must come first so that sort is set before getHttpData sends the first request.
        getSort();
        view.findViewById(R.id.error_textview).setOnClickListener(this);
        mPullToRefreshListView = (PullToRefreshListView) view
                .findViewById(R.id.order_base_listview);
        mPullToRefreshListView.setScrollLoadEnabled(true);
        mPullToRefreshListView.setLastUpdatedLabel(YXDateUtils.getRefreshDate());
        mPullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        onRefresh();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        onNextPage();
                    }

                });
        // Created before getHttpData so that bindOrderList always has a list to clear or fill.
        mOrderlist=new ArrayList<>();
        getHttpData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: the first load fails, so isPrepared is true, and showing the tab again reloads
        // page 1. After a good load it is false, and tab switches send no request.
        if(isVisibleToUser&&isPrepared){
            refreshCurFragmentDelay(100);
        }
    }
    /**
     * Resets paging to page 1, then after the given delay on mHandler shows the progress dialog
     * and refreshes.
     */
    public void  refreshCurFragmentDelay(long durance){
        mIndexPage = 1;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startProgressDialog();
                onRefresh();
            }
        },durance);
    }
    /**
     * A listener with a loading callback and a cancel callback that carries an order id and a
     * distance string.
     */
    public interface  OnDataLoadListener{
        void LoadIng();
        void LoadCancel(String orderid,String distance);
    }
    /**
     * Called once, at the end of initView, after the list and its listeners are ready.
     */
    public abstract void getHttpData();

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Page 1 makes bindOrderList replace the list rather than append to it.
        mIndexPage = 1;
        netWorkRequest();
    }

    @Override
    public void onNextPage() {
        super.onNextPage();
        // The page advances before the request is sent. A failed request steps mIndexPage back.
        mIndexPage++;
        netWorkRequest();
    }

    @Override
    public void netWorkRequest() {
		 // With no network the page bump made by onNextPage is undone, so the next pull-up asks
		 // for the same page. Page 1 is never lowered below 1.
		 if (!YXUtils.isNetworkAvailable()) {
              if (mIndexPage > 1) mIndexPage--;
              bindError(getString(R.string.no_available_network));
	         }
        else {
            RequestParams params = new RequestParams();
            params.put("sort", String.valueOf(sort));
            params.put("demandNoticeStatus", demandNoticeStatus);
            params.put("page", String.valueOf(mIndexPage));
            // Must stay equal to the 10 that bindOrderList divides by, or the page count will be
            // wrong.
            params.put("pageSize", "10");
            // Tag 0 sends the reply to the list branch of callback.
            HttpRequestManager.sendRequestTask("app/qt/qtOrder/getArtificerMatchDemand",
                    params, 0, this);

        }
	}

	@Override
	protected ListView getListView() {
		ListView listView = mPullToRefreshListView.getRefreshableView();
		// Removes the divider on the inner ListView that the pull-to-refresh wrapper holds.
		listView.setDivider(null);
		return listView;
	}

    @Override
    protected BaseListAdapter<YXArtificerMatch> getListAdapter() {
        YXArtificerMatchAdapter listAdapter = new YXArtificerMatchAdapter(
                mActivity,isYiQiang);
        // Grab clicks and item clicks from the adapter come back to onQiangClick and the
        // onAdapterItem methods here.
        listAdapter.setOnClickSelect(this);
        return listAdapter;
    }

	@Override
	protected Drawable getEmptyDrawable() {
		// Image and text shown by the base list when there are no orders.
		return getResources().getDrawable(R.drawable.no_data_order);
	}

	@Override
	protected String getEmptyText() {
		return "暂无可抢订单";
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.error_textview:
			// Retrying from the error view starts again at page 1.
			onRefresh();
			break;

		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dropped views are why setRefreshHint checks mPullToRefreshListView for null.
		mPullToRefreshListView = null;
		mListHelper = null;
	}

    @Override
    protected void setRefreshHint() {
        super.setRefreshHint();
        if (mPullToRefreshListView != null) {
           setRefreshHint(mPullToRefreshListView);
            setLoadHints(mPullToRefreshListView);
        }
    }

    
    /**
     * Set only when a price can be edited. Either button of the price view closes it.
     */
    Dialog InputPriceDialog;
    @Override
    public void callback(ResponseData data, int tag) {
        // A reply that comes after the activity is gone or finishing is dropped before any view is
        // touched.
        if(getActivity()==null||getActivity().isFinishing())return;
        super.callback(data, tag);
        switch (tag) {
            case 0:
            if (data.isErrorCaught()) {
                // The page is rolled back just as in netWorkRequest, so a retry asks for the same
                // page.
                isPrepared = true;
                if (mIndexPage > 1) mIndexPage--;
                bindError(data.getErrorMessage());
            }
            else {
                // Success stops setUserVisibleHint from reloading when the tab is shown again.
                isPrepared = false;
                BaseJSONObject jsonResult = data.getJsonResult().optBaseJSONObject("data");
             bindOrderList(jsonResult);
            }

            break;
        case 1:
            if (data.isErrorCaught()) {showToast(data.getErrorMessage());}
            else{
                showToast("抢单成功");
                // After a good grab the list reloads from page 1 to show the new state.
                onRefresh();
            }
            break;
          case 2:
                 // dialogSwitcher is set only by CreateDialogContentView, so that must run before
                 // getHttpDemandDetail.
                 if (data.isErrorCaught()) { dialogSwitcher.loadFailed();}
                else{
                 BaseJSONObject jsonObject = data.getJsonResult().optBaseJSONObject("data");
                  if(jsonObject!=null)initDialogData(jsonObject); 
                  }
        break;
          case 3:
          if (data.isErrorCaught()) {showToast(data.getErrorMessage());}
              else{
             // removeDetail was stored by the long press that asked for this ignore request.
             if(removeDetail!=null){
              removeDetail(removeDetail);
              }}
          break;
        default:
            break;
        }
    }


    protected void bindOrderList(BaseJSONObject jsonResult) {
        // A reply with no "data" object shows an error toast and closes the screen.
        if (jsonResult==null) {
             showToast(getString(R.string.yx_str_backdataerror));
             finish();
             return;
        }
        if (mIndexPage <= 1)  mOrderlist.clear(); 
        bindEmpty(); 
        BaseJSONObject jsonObject = jsonResult.optBaseJSONObject("demandList");
        // The order counts go to the host only when it is a YXMianTechnicianActivity. With any
        // other host the cast throws and is ignored.
        try {
            ((YXMianTechnicianActivity)getActivity()).setOrderNum(jsonResult.optInt("todayDemand", 0),jsonResult.optInt("orderCount", 0));
        } catch (Exception e1) {
        }
        BaseJSONArray dataList = jsonObject.optBaseJSONArray("dataList");
            for (int i = 0; i < dataList.length(); i++) {
                YXArtificerMatch bean = new YXArtificerMatch(dataList
                        .getJSONObject(i));
                mOrderlist.add(bean);
            }
            resetList(mOrderlist);
             int allnum = jsonObject.optInt("totalResult", 0);
             // 每页10条
             int totalPage = allnum%10==0?allnum/10:(allnum/10+1);
        mPullToRefreshListView.setScrollLoadEnabled(totalPage > mIndexPage);
        mPullToRefreshListView.setHasMoreData(totalPage > mIndexPage);
    }
    
    /**
     * The last item a grab was started for.
     */
    public YXArtificerMatch data=null;

    @Override
    public void onQiangClick(final YXArtificerMatch data) {
        this.data=data;
          // With no network only a toast is shown and no request is sent.
          if (!YXUtils.isNetworkAvailable()) {
                showToast(R.string.no_available_network);
            }else{
                View mQiangQuotedPriceView = YXViewFactory.getInstance(mActivity)
                        .CreateQiangQuotedPriceView(data.getPrice(),data.getPriceUnit(),
                                new YXViewFactory.OnFactoryViewClick() {
                    @Override
                    public void onRightClick(String... content) {
                        if (InputPriceDialog != null)InputPriceDialog.dismiss();
                         startProgressDialog();
                         RequestParams params = new RequestParams();
                         params.put("demandNoticeId", String.valueOf(data.getNoticeId()));
                         params.put("customPrice", content[0]);
                         params.put("price_unit", content[1]);
                         HttpRequestManager.sendRequestTask("app/qt/qtOrder/artificerRobDemand", params, 1, YXBaseOrderFragment.this);
                    }
                    @Override
                    public void onLeftClick() {
                        if (InputPriceDialog != null)InputPriceDialog.dismiss();
                    }
                });
                 // Price can be edited: the price view opens centred at 3/4 of the screen width.
                 // Otherwise the grab is sent at once with only the notice id.
                 if (data.isPriceModifyAble())
                         InputPriceDialog=YXUploadDialog.showViewSheet(mActivity, mQiangQuotedPriceView, Gravity.CENTER,3*(DisplayUtil.getDisplayPxWidth(mActivity))/4, null);
                       else {
                         startProgressDialog();
                         RequestParams params = new RequestParams();
                         params.put("demandNoticeId", String.valueOf(data.getNoticeId()));
                         HttpRequestManager.sendRequestTask("app/qt/qtOrder/artificerRobDemand", params, 1, this);
                       }


            }
        
    }

    public void getHttpDemandDetail(final long demandId){
        RequestParams params = new RequestParams();
        params.put("demandId", String.valueOf(demandId));
        // Tag 2 sends the reply to initDialogData through callback.
        HttpRequestManager.sendRequestTask("app/qt/qtOrder/getDemandNoticeById", params,
                2, this);
    }


    @Override
    public void onAdapterItemClick(YXArtificerMatch data, int position) {
        Intent intent = new Intent(mActivity, YXDemandDetailActivity.class);
        // Passes the demand id, the notice id and the distance of the tapped item to the detail
        // screen.
        intent.putExtra("intent_demandid", data.getDemandId());
        intent.putExtra("intent_demandNoticeId", data.getNoticeId());
        intent.putExtra("data_data",data.getDistance());
        startActivity(intent);
    }
    private   YXViewDialog yxViewDialog;

    @Override
    public void onAdapterItemLongClick(final YXArtificerMatch data,
            int position) {
        super.onItemLongClick(data, position);
        // Stored before the user confirms, so the tag 3 reply knows which item to remove.
        removeDetail=data;
          // The dialog is built once, but its listener is set again on each long press so that
          // confirm uses the item just pressed.
          if(mDialog==null)   mDialog = new YXEditDialog(mActivity, "确认要忽略此预约吗？",
                    0, null, null, true);
          mDialog.setIOnDialogSelectListener(new YXEditDialog.IOnDialogSelectListener() {
            @Override
            public void selectConfirm(String value, int tag) {
                    startProgressDialog();
                    RequestParams params = new RequestParams();
                    params.put("demandNoticeId", String.valueOf(data.getNoticeId()));
                    // Tag 3 sends the reply to the ignore branch of callback.
                    HttpRequestManager.sendRequestTask("app/qt/qtOrder/artificerIgnoreDemand", params, 3, YXBaseOrderFragment.this);
                }
            @Override
            public void selectCancel(int tag) {
            }
        });
        mDialog.show();
    }
    
    private YXDemandBean yxDemandBean;
    private FrameLayout image_fl;
    private FrameLayout vedio_fl;
    private FrameLayout audio_fl;
    private ImageView img_image;
    private ImageView img_audio;
    private LinearLayout audio_progress;
    private TextView img_text_count;
    private YXViewSwitcherLoadingView dialogSwitcher;
    private TextView JuLiTextview;
    private TextView AddressTextview;
    private TextView mRemarkTv;
    private TextView mDateTv;
    private  String []pics;
    private TextView title_tv;
    private YXDemandDetailBean yxDemandDetail;
    private YXArtificerMatch removeDetail=null;
    YXEditDialog mDialog;
    /**
     * Builds the detail dialog content and keeps its child views in fields for initDialogData and
     * the player callbacks. dialogSwitcher's load callback asks for the detail of the given demand
     * id.
     */
    public  View CreateDialogContentView(final long demandId) {
      
        View view = View.inflate(mActivity, R.layout.yx_dialog_order, null);
        dialogSwitcher = (YXViewSwitcherLoadingView) view
                .findViewById(R.id.dialog_switcher);
        JuLiTextview = (TextView) view.findViewById(R.id.juli_tv);
        AddressTextview = (TextView) view.findViewById(R.id.address_tv);
        mRemarkTv = (TextView) view.findViewById(R.id.remark_tv);
        mDateTv = (TextView) view.findViewById(R.id.date_tv);
        image_fl = (FrameLayout) view.findViewById(R.id.image_fl);
        vedio_fl = (FrameLayout) view.findViewById(R.id.vedio_fl);
        audio_fl = (FrameLayout) view.findViewById(R.id.audio_fl);
        img_image = (ImageView) view.findViewById(R.id.img_image);
        img_audio = (ImageView) view.findViewById(R.id.img_audio);
        audio_progress = (LinearLayout) view.findViewById(R.id.audio_progress_ll);
        img_text_count = (TextView) view.findViewById(R.id.img_text_count);
        DisplayUtil.setRelativeResizeUI(mActivity,view.findViewById(R.id.left_address), 28, 28);
        DisplayUtil.setRelativeResizeUI(mActivity, view.findViewById(R.id.right_address), 16, 26);
        DisplayUtil.setLinearLayoutResizeUI(mActivity, view.findViewById(R.id.liuyan), 28, 28);
        DisplayUtil.setLinearLayoutResizeUI(mActivity, view.findViewById(R.id.date_img), 28, 28);
        // The chained assignment gives each media frame a square size of 90 dp in pixels.
        image_fl.getLayoutParams().height=  image_fl.getLayoutParams().width=DisplayUtil.dip2px(mActivity, 90);
        vedio_fl.getLayoutParams().height=  vedio_fl.getLayoutParams().width=DisplayUtil.dip2px(mActivity, 90);
        audio_fl.getLayoutParams().height=  audio_fl.getLayoutParams().width=DisplayUtil.dip2px(mActivity, 90);
        img_audio.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                try {
                    // Playing pauses. A paused player restarts. Otherwise playback starts on a
                    // background task that shows a progress bar until onPrepared hides it.
                    if(MediaUtils.isPlaying()){
                        MediaUtils.pausePlayer();
                        img_audio.setImageResource(R.drawable.img_audio_play);
                        
                    }else{
                        if(MediaUtils.isRestart()){
                            img_audio.setImageResource(R.drawable.img_audio_puse);
                            MediaUtils.restartPlayer();
                        }else{
                         mPlayTask = new AsyncTask<Void, Void, Void>() {
                               @Override
                                 protected void onPreExecute() {audio_progress.setVisibility(View.VISIBLE);}
                                 @Override
                                 protected Void doInBackground(Void... params) {
                                    try {
                                        // Passes this fragment as the listener, so onPrepared and
                                        // onCompletion update img_audio.
                                        MediaUtils.playAudio(mAudioPath, YXBaseOrderFragment.this);
                                    } catch (Exception e) {e.printStackTrace();}
                                     return null;
                                 }
                                @Override
                                 protected void onPostExecute(Void result) {}
                             }.execute();
                        }
                    }
                } catch (Exception e) {e.printStackTrace();}
            }
        });
          image_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {        
                Intent intent = new Intent(mActivity, YXImagePagerActivity.class);
                // Opens the image pager at the first of the pics filled in by initDialogData.
                intent.putExtra("intent_images",pics);
                intent.putExtra("intent_position", 0);
                intent.putExtra("intent_isformmyphoto", false);
                startActivity(intent);
            }
            
        });
        dialogSwitcher.setOnLoadListener(new YXViewSwitcherLoadingView.OnViewSwitcherLoadListener() {
            
            @Override
            public void onLoad() {
              // Asking for the detail again is how the switcher retries after loadFailed.
              getHttpDemandDetail(demandId);
            }
        });
          
        return view;
    } 

    private String mAudioPath;
    private String mImagePath;
    private double distance;
    private AsyncTask mPlayTask;
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Puts back the play icon when playback ends.
        img_audio.setImageResource(R.drawable.img_audio_play); 
        YXLog.i("onCompletion");
    }


    @Override
    public void onPrepared(MediaPlayer mp) {
        YXLog.i("onPrepared");
        audio_progress.setVisibility(View.GONE);
        // Starts playback only after preparing, then hides the progress bar and shows the pause
        // icon.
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
        // Returning false tells a MediaPlayer that the error was not handled.
        return false;
    }
    
    /**
     * Fills the detail dialog. The views from CreateDialogContentView must already be set;
     * yxViewDialog is updated only when it is set.
     */
    public void initDialogData(BaseJSONObject jsonObject){
        yxDemandDetail = new YXDemandDetailBean(jsonObject);
        yxDemandBean= yxDemandDetail.getDemandBean();
        dialogSwitcher.loadSuccess();
        // The dialog title becomes the service project name, next to the fixed grab label.
        if (yxViewDialog != null) yxViewDialog.LoadCancel(yxDemandBean.getServprojName(), "抢单");
        mAudioPath = yxDemandBean.getAudioPath();
         mImagePath = yxDemandBean.getPic();
         // An audio path that is null, empty or the literal text "null" hides the audio frame and
         // makes its button not clickable.
         if(mAudioPath!=null&&!"".equals(mAudioPath)&&!"null".equals(mAudioPath)){
                 audio_fl.setVisibility(View.VISIBLE);
                 img_audio.setClickable(true);
         }else {
                 audio_fl.setVisibility(View.GONE);
                 img_audio.setClickable(false);
         }
         if(mImagePath!=null&&!"".equals(mImagePath)){
              image_fl.setClickable(true);
                  // The image path is a comma-separated list. Example: "a.jpg,b.jpg" gives 2
                  // pictures; the count label shows 2 and a.jpg is shown.
                  pics = mImagePath.split(",");
                 image_fl.setVisibility(View.VISIBLE);
                 img_text_count.setText("共" + pics.length + "张");
                 ImageLoaderUtil.displayImage(pics[0], img_image, R.drawable.error);
         }else {
             image_fl.setVisibility(View.GONE);
             image_fl.setClickable(false);
         }
         JuLiTextview.setText("距您" + distance + "km");
         AddressTextview.setText(yxDemandBean.getAddressDetail());
         mRemarkTv.setText(TextUtils.isEmpty(yxDemandBean.getRemark()) ? "暂无留言" : yxDemandBean.getRemark());
         mDateTv.setText("服务时间：" + yxDemandBean.getBespeakTime());
    }
      
    @Override
    public void onResume() {
          // Starts a pull refresh on each resume, before the superclass resume runs.
          mPullToRefreshListView.doPullRefreshing(true, 100);
          super.onResume();
    }
      
    @Override
    public void onPause() {
          // Pauses the shared player so audio stops when the fragment leaves the screen.
          MediaUtils.pausePlayer();
        super.onPause();
    }
}
