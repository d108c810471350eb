/*
 * Shows the user's pushed messages as a paged list with pull-down refresh and automatic loading on
 * scroll, and lets the user delete one message or clear them all. Loading flows from onCreate
 * through initView and onRefresh to netWorkRequest, whose tag-0 response reaches callback and then
 * bindData. indexPage, list and mDeleteItemInfo are shared across these steps and the dialog
 * listeners. Deletions go through the inherited CleanReadMessage, and the CleanReadMsgRefreshView
 * override reads mDeleteItemInfo to decide whether one row is dropped or the whole list is
 * emptied.
 */
package com.soldador.soldador_server;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.adapter.BaseListAdapter;
import com.soldador.soldador_server.adapter.MessageAdapter;
import com.soldador.soldador_server.bean.MessageInfo;
import com.soldador.soldador_server.http.BaseJSONArray;
import com.soldador.soldador_server.http.BaseJSONObject;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.pullrefresh.PullToRefreshBase;
import com.soldador.soldador_server.pullrefresh.PullToRefreshListView;
import com.soldador.soldador_server.toast.YXEditDialog;
import com.soldador.soldador_server.util.YXDateUtils;
import com.soldador.soldador_server.util.YXUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class YXMessageActivtity extends BaseListActivity<MessageInfo> implements View.OnClickListener {

	protected PullToRefreshListView mPullToRefreshListView;
	private ListView mListView;
	private YXEditDialog mYxEditDialog;
	
	/**
	 * Message chosen for single deletion; null means the next refresh after a delete empties the
	 * whole list instead of removing one row.
	 */
	private MessageInfo mDeleteItemInfo; 
	private YXEditDialog yxeditdialog = null;
	/**
	 * One-based page to request next: reset to 1 on pull-down, raised on pull-up, and stepped back
	 * in callback when a later page fails.
	 */
	private int indexPage = 1;
	/**
	 * Holds every page loaded so far; bindData clears it only when page 1 arrives.
	 */
	List<MessageInfo> list = new ArrayList<MessageInfo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);  
        setContentView(R.layout.yx_activity_message);  
        initView();
	}
	
	private void initView() {
		isPullRefresh = true;
		getTopView();
		mCenter.setText("消息中心");
		mFilterTv.setText(getString(R.string.yx_qingkong));
		// Removes the background so the filter view shows as a plain text action.
		mFilterTv.setBackgroundResource(0);
		mFilterTv.setVisibility(View.VISIBLE);
		
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		// 是否可以往上拉
		mPullToRefreshListView.setPullLoadEnabled(false);
		// 是否自动加载
		mPullToRefreshListView.setScrollLoadEnabled(true);
		// 设置上一次更新的时间
		mPullToRefreshListView.setLastUpdatedLabel(YXDateUtils.getRefreshDate());
		mPullToRefreshListView.setVerticalScrollBarEnabled(false);
		
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
						if (!YXUtils.isNetworkAvailable()) {
							showToast(getString(R.string.no_available_network));
							setRefreshHint(mPullToRefreshListView);
							setLoadHints(mPullToRefreshListView);

						} else {
							// bindData may have turned off scroll loading on the last page, so a
							// pull-down turns it back on before reloading from page 1.
							mPullToRefreshListView.setScrollLoadEnabled(true);
							mPullToRefreshListView.setHasMoreData(true);
							isPullRefresh = true;
							indexPage = 1;
							onRefresh();
						}
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
						if (!YXUtils.isNetworkAvailable()) {
							showToast(getString(R.string.no_available_network));
							setRefreshHint(mPullToRefreshListView);
							setLoadHints(mPullToRefreshListView);
						} else {
							isLoadMore = true;
							// The page is advanced before the request. A failed load-more response
							// steps indexPage back in callback, so the next pull-up retries it.
							indexPage++;
							onRefresh();
						}
					}
				});

		mListView = mPullToRefreshListView.getRefreshableView();
		initListHelper();
		mListView.setVerticalScrollBarEnabled(false);
		startProgressDialog();
		// Initial load runs after mListView is assigned and initListHelper has been called.
		onRefresh();
	}
	
	@Override
	protected void onRefresh() {
		super.onRefresh();
		// Without a network the progress dialog is closed and an error is bound, and no request is
		// sent.
		if(!YXUtils.isNetworkAvailable()){
			stopProgressDialog();
			bindError(getString(R.string.no_available_network));
		}else{
			netWorkRequest();
		}
	}
	@Override
	public void netWorkRequest() {
		RequestParams params = new RequestParams();
		params.put("page", String.valueOf(indexPage));
		// Page size is fixed at 10, the same divisor bindData uses to count pages.
		params.put("pageSize", "10");
		params.put("title", "");
		params.put("content", "");
		// Tag 0 routes the response to the first case in callback.
		HttpRequestManager.sendRequestTask("msg/push/listMyMsg", params, 0, this);
	}
	//0获取消息列表
	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		switch (tag) {
		case 0:
			// Hints are reset on both success and error, so the pull indicators stop either way.
			setRefreshHint(mPullToRefreshListView);
			setLoadHints(mPullToRefreshListView);
			if (data.isErrorCaught()) {
				showToast(data.getErrorMessage());
				// Never drops below page 1, so a failed first load retries page 1.
				if (indexPage > 1) {
					indexPage--;
				}
			} else {
				bindData(data.getJsonResult());
			}
			
			break;

		default:
			break;
		}
	}
	private void bindData(BaseJSONObject jsonResult) {
		// A null result shows an error and closes the screen.
		if (jsonResult == null) {
			showToast(getString(R.string.yx_str_backdataerror));
			finish();
			return;
		}
		// Page 1 replaces the list contents; later pages are appended.
		if(indexPage<=1){
			list.clear();
		}
		bindEmpty();
		BaseJSONObject jsonObject = jsonResult.optBaseJSONObject("data");
		BaseJSONArray dataList = jsonObject.optBaseJSONArray("dataList");
		for (int i = 0; i < dataList.length(); i++) {
			list.add(new MessageInfo(dataList.getJSONObject(i)));
		}
		resetList(list);
		// The clear-all action is disabled while there is nothing to clear.
		if(list.size()<=0){
			((TextView)findViewById(R.id.filter_textView)).setClickable(false);
			((TextView)findViewById(R.id.filter_textView)).setEnabled(false);
		}else{
			((TextView)findViewById(R.id.filter_textView)).setClickable(true);
			((TextView)findViewById(R.id.filter_textView)).setEnabled(true);
		}
		int allnum = jsonObject.optInt("totalResult", 0);
		int totalPage = 0;
		// Ceiling division: totalResult 25 gives 25/10+1 = 3 pages, 20 gives 2. On page 3 of 3, 3
		// > 3 is false, so scroll loading and the more-data flag are turned off.
		if(allnum%10==0){
			totalPage =allnum/10;
		}else {
			totalPage =allnum/10+1;
		}
		mPullToRefreshListView.setScrollLoadEnabled(totalPage > indexPage ? true : false);
		mPullToRefreshListView.setHasMoreData(totalPage > indexPage ? true : false);
		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.filter_textView://清空全部消息
				if (mYxEditDialog == null) {
					// The dialog is built once and reused; its listener is replaced on every
					// click.
					mYxEditDialog = new YXEditDialog(YXMessageActivtity.this, "确认要清空全部消息吗？", 0, null,null,true);
				}
				mYxEditDialog.setIOnDialogSelectListener(new YXEditDialog.IOnDialogSelectListener() {
					@Override
					public void selectConfirm(String msg, int occasionNum) {
						// 清空全部时不再保留单条删除的记录，刷新时清空列表
						mDeleteItemInfo = null;
						CleanReadMessage("");
					}
					@Override
					public void selectCancel(int occasionNum) {
					}
				});
				mYxEditDialog.show();
				break;
			default:
				break;
		}
	}
	@Override
	protected ListView getListView() {
		return mListView;
	}
	@Override
	protected BaseListAdapter<MessageInfo> getListAdapter() {
		BaseListAdapter<MessageInfo> listAdapter = new MessageAdapter(this, new MessageAdapter.OnDeleteListener() {
			@Override
			public void onDelete(View view) {
				 // The clicked view's tag holds its MessageInfo, kept so CleanReadMsgRefreshView
				 // can remove that row.
				 mDeleteItemInfo = (MessageInfo)view.getTag();
				CleanReadMessage(String.valueOf(mDeleteItemInfo.getId()));
			}
		});
		return listAdapter;
	}
	@Override
	protected void CleanReadMsgRefreshView() {
		super.CleanReadMsgRefreshView();
		// With a single target, that message is removed by list.remove and the list is
		// redisplayed. Otherwise every row is cleared.
		if( mDeleteItemInfo != null ){
			list.remove(mDeleteItemInfo);
			resetList(list);
		}else{
			emptyList();
		}
		
	}
	@Override
	public void onItemLongClick(MessageInfo data, int position) {
		// The target is taken from list by position rather than from the data argument.
		mDeleteItemInfo = list.get(position);
		// A new dialog is built on each long press, unlike the reused clear-all dialog.
		yxeditdialog = new YXEditDialog(YXMessageActivtity.this, null, "确定要清除选中的消息吗？", 0);
		yxeditdialog.setIOnDialogSelectListener(new YXEditDialog.IOnDialogSelectListener() {
			@Override
			public void selectConfirm(String msg, int occasionNum) {
				CleanReadMessage(String.valueOf(mDeleteItemInfo.getId()));
			}
			@Override
			public void selectCancel(int occasionNum) {
			}
		});
		yxeditdialog.show();
	}
}
