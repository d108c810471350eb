/*
 * Base fragment that keeps the host activity and registers a broadcast receiver for push intents
 * while the fragment is attached. It also offers shared helpers for a title bar, toasts, a lazily
 * built progress dialog and pull-to-refresh completion. Subclasses override the empty hooks
 * onPushMessage, onRefresh and netWorkRequest, as well as the request callback. The base callback
 * drops results once the activity is gone and otherwise dismisses the progress dialog. The
 * receiver is registered in onAttach and unregistered in onDestroy, so overrides must keep calling
 * super.
 */
package com.soldador.soldador_server.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldador.soldador_server.R;
import com.soldador.soldador_server.core.impl.IYXuanProtocalConstants;
import com.soldador.soldador_server.core.impl.YXuanFieldConstants;
import com.soldador.soldador_server.http.util.IRequestCallback;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.pullrefresh.PullToRefreshBase;
import com.soldador.soldador_server.toast.YXProgressDialog;
import com.soldador.soldador_server.util.ImageLoaderUtil;
import com.soldador.soldador_server.util.YXDateUtils;
import com.soldador.soldador_server.util.YXUtils;

public class BaseFragment extends Fragment implements View.OnClickListener, IRequestCallback, YXuanFieldConstants, IYXuanProtocalConstants {
    protected Activity mActivity;
    protected Dialog mProgressDialog;
    protected TextView mCenter;
    protected RelativeLayout mArrow;
    protected boolean isPullRefresh = false;
    protected boolean isLoadMore = false;
    private PushBroadcastReceiver mPushBroadcastReceiver;
    protected TextView mFilterTv;
    /**
     * Created with the looper of the thread that builds the fragment, so work posted to it runs on
     * that thread.
     */
    protected Handler mHandler = new Handler();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        // The receiver listens only for the single action added below, and each matching intent is
        // passed on to onPushMessage.
        mPushBroadcastReceiver = new PushBroadcastReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("INTENT_PUSH_BROADCAST_ACTION");
        mActivity.registerReceiver(mPushBroadcastReceiver, mFilter);
    }

    /**
     * Empty hook for subclasses; pushtype is -1 and data is "" when the intent lacks those extras.
     */
    protected void onPushMessage(int pushtype, String action, String data) {
    }

    /**
     * Looks up the title bar views inside v. If a lookup returns null, the call made on it throws,
     * the exception is only printed, and the fields assigned after it stay unset.
     */
    public void getTopView(View v) {
        try {
            mCenter = (TextView) v.findViewById(R.id.center_textview);
            mArrow = (RelativeLayout) v.findViewById(R.id.arrow_layout);
            mArrow.setVisibility(View.VISIBLE);
            mArrow.setOnClickListener(this);
            mFilterTv = (TextView) v.findViewById(R.id.filter_textView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setRefreshHint(PullToRefreshBase<?> pullToRefresh) {
        // Ends the pull-down state and stamps the header with the refresh label from YXDateUtils.
        pullToRefresh.onPullDownRefreshComplete();
        pullToRefresh.setLastUpdatedLabel(YXDateUtils.getRefreshDate());
    }

    protected void setLoadHints(PullToRefreshBase<?> pullToRefresh) {
        pullToRefresh.onPullUpRefreshComplete();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Frees the shared image loader's in-memory cache when the system reports low memory.
        ImageLoaderUtil.getImageLoader().clearMemoryCache();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before its reference is dropped, and the receiver registered in
        // onAttach is released here.
        stopProgressDialog();
        mProgressDialog = null;
        mActivity.unregisterReceiver(mPushBroadcastReceiver);
    }

    @Override
    public void onClick(View v) {
        // Only the arrow layout is handled: it calls YXUtils.hindKeyBoard and then finishes the
        // host activity. Subclasses call super and check their own view ids.
        switch (v.getId()) {
            case R.id.arrow_layout:
                YXUtils.hindKeyBoard(mActivity);
                mActivity.finish();
                break;

            default:
                break;
        }
    }

    public void showToast(String text) {
        YXUtils.showToast(text);
    }

    public void showToast(int resId) {
        YXUtils.showToast(resId);
    }

    public void showToast(String text, boolean timeLong) {
        YXUtils.showToast(text, timeLong);
    }

    public void showToast(int resId, boolean timeLong) {
        YXUtils.showToast(resId, timeLong);
    }

    protected void onRefresh() {
    }

    /**
     * 网络请求
     */
    protected void netWorkRequest() {
    }

    @Override
    public void callback(ResponseData data, int tag) {
        // Responses can arrive after the user has left, so skipping them here avoids touching the
        // views of a finishing activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        stopProgressDialog();
    }


    /**
     * The dialog is created once and then reused, and the isShowing check means repeated calls
     * show it only once.
     */
    public void startProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = YXProgressDialog.createDialog(mActivity);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void stopProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    protected void finish() {
        FragmentActivity ac = getActivity();
        if (ac != null) {
            mActivity.finish();
        }
    }

    /**
     * Casts to whatever type the caller assigns the result to, for example TextView t = $(v,
     * R.id.center_textview). A wrong type fails with ClassCastException at that assignment.
     */
    protected <T> T $(View v, int rid) {
        return (T) v.findViewById(rid);
    }

    public class PushBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras or keys fall back to "" and -1.
            String data = intent.getStringExtra("intent_pushdata");
            if (data == null) {
                data = "";
            }
            String action = intent.getAction();
            int pushtype = intent.getIntExtra("intent_pushtype", -1);
            onPushMessage(pushtype, action, data);
        }
    }

}
