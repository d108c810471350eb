/*
 * Lists the technician's service projects for one status, 10 per page, and lets the user view a
 * project's images, view or edit the project, and take it down, delete it or put it back up after
 * a confirmation dialog. Paging works as in the order list: onRefresh and onNextPage set
 * mIndexPage, netWorkRequest sends tag 0, and callback case 0 hands the data object to
 * bindOrderList. Each item action first stores the chosen project's id in OrderId; a confirmation
 * dialog built with id 1, 2 or 3 reports back to selectConfirm, which sends the matching request
 * using that same number as its tag. Callback cases 1 to 3 then remove the row locally or reload
 * the whole list, depending on statu. OrderId is a single field, so a confirmation acts on the
 * project chosen most recently.
 */
package com.soldador.soldador_server.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.R;
import com.soldador.soldador_server.YXCreateServerActivity;
import com.soldador.soldador_server.YXImagePagerActivity;
import com.soldador.soldador_server.adapter.BaseListAdapter;
import com.soldador.soldador_server.adapter.YXSerProjectAdapter;
import com.soldador.soldador_server.bean.YXSerProject;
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

public abstract class YXBaseServerProFragment extends BaseListFragment<YXSerProject>  implements YXSerProjectAdapter.OnLookImgListener,YXEditDialog.IOnDialogSelectListener {

    private PullToRefreshListView mPullToRefreshListView;
    protected List<YXSerProject> mOrderlist = null;
    // 小于0时按空状态查询
    protected int statu = 0;
    /**
     * Kept so callback can call notifyDataSetChanged after rows are removed from getArrayListData.
     */
    protected YXSerProjectAdapter listAdapter =null;
    protected int mIndexPage = 1;
    /**
     * Id of the project last acted on; selectConfirm sends it and callback cases 1 to 3 look for
     * it among the rows.
     */
    private int OrderId=0;
    protected boolean isPrepared = true;
    /**
     * The take-down and delete dialogs are rebuilt on each use so their text carries the project
     * name; the put-up dialog has fixed text and is created once, then reused.
     */
    private YXEditDialog yxeditdialog=null;
    private YXEditDialog yxeditdialog1=null;
    private YXEditDialog yxeditdialog2=null;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yx_fragment_serproject,
                null);
        initView(view);
        return view;
    }

    public void initView(View v) {
        // Subclasses set statu here, before the listeners below can start a request.
        getSort();
        v.findViewById(R.id.error_textview).setOnClickListener(this);
        mPullToRefreshListView = (PullToRefreshListView) v
                .findViewById(R.id.serpro_listview);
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
        mOrderlist = new ArrayList<>();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Unlike the order list, this refreshes on every visible transition; isPrepared is not
        // consulted.
        if (isVisibleToUser ) {
            refreshCurFragmentDelay(100);
        }
    }


    /**
     * The page is reset at once; after the delay a pull-down refresh is started on the list
     * widget.
     */
    public void refreshCurFragmentDelay(long milliseconds) {
        mIndexPage = 1;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshListView.doPullRefreshing(true, 100);
            }
        }, milliseconds);
    }

    /**
     * 初始化的排序类型
     */
    public abstract void getSort();

    @Override
    public void onRefresh() {
        super.onRefresh();
        mIndexPage = 1;
        netWorkRequest();
    }

    @Override
    public void onNextPage() {
        super.onNextPage();
        mIndexPage++;
        netWorkRequest();
    }

    @Override
    public void netWorkRequest() {
        if (!YXUtils.isNetworkAvailable()) {
            // Undoes the increment from onNextPage when offline, so the same page is asked for
            // again; page 1 stays 1.
            if (mIndexPage > 1) mIndexPage--;
            bindError(getString(R.string.no_available_network));
        } else {
            RequestParams params = new RequestParams();
            // A negative statu sends an empty servStatus rather than a number.
            if(statu<0){
                params.put("servStatus", "");
            }else{
                params.put("servStatus", String.valueOf(statu));
            }
            params.put("page", String.valueOf(mIndexPage));
            params.put("pageSize", "10");
            // Tag 0 routes the reply to case 0 in callback; the action requests use tags 1 to 3.
            HttpRequestManager.sendRequestTask("app/qt/server/listQuery",
                    params, 0, this);
        }
    }

    @Override
    protected ListView getListView() {
        ListView listview = mPullToRefreshListView.getRefreshableView();
        listview.setDivider(null);
        return listview;
    }

    @Override
    protected BaseListAdapter<YXSerProject> getListAdapter() {
        // Registers this fragment so the adapter's item buttons call OnLookImg,
        // OnLookServerDetail, OnUpdateSerData and the take-down, delete and put-up handlers.
        listAdapter= new YXSerProjectAdapter(mActivity);
        listAdapter.setOnLookImgListener(this);
        return listAdapter;
    }

    @Override
    protected Drawable getEmptyDrawable() {
        return getResources().getDrawable(R.drawable.no_data_order);
    }

    @Override
    protected String getEmptyText() {
        return "暂无服务项目";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.error_textview:
                onRefresh();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPullToRefreshListView =null;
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

    @Override
    public void callback(ResponseData data, int tag) {
        // Replies that arrive after the host activity is gone or finishing are dropped.
        if(getActivity()==null||getActivity().isFinishing()){
            return;
        }
        super.callback(data,tag);
        switch (tag) {
            case 0:
                if (data.isErrorCaught()) {
                    isPrepared = true;
                    if (mIndexPage > 1) mIndexPage--;
                    bindError(data.getErrorMessage());
                } else {
                    isPrepared = false;
                    // The data object is taken out here, so bindOrderList reads dataList and
                    // totalResult straight from it.
                    bindOrderList(data.getJsonResult().optBaseJSONObject("data"));
                }
                break;
            // Take-down result.
            case 1:
                if (data.isErrorCaught()) {
                    bindError(data.getErrorMessage());
                } else {
                    // When statu is not -1, the first row whose id equals OrderId is removed and a
                    // toast is shown; the loop stops at that match. With statu -1 the list is
                    // reloaded from the server.
                    if(statu!=-1){
                        for(int i=0;i<getArrayListData().size();i++){
                            if(getArrayListData().get(i).getId()==OrderId){
                                getArrayListData().remove(i);
                                showToast("下架成功");
                                break;
                            }
                        }
                        // Needed because the rows were removed from the adapter's data list
                        // directly.
                        listAdapter.notifyDataSetChanged();
                    }else{
                        mPullToRefreshListView.doPullRefreshing(true, 100);
                    }
                }
                break;
            // Delete result: a reload is started and the matching row is also removed locally
            // right away.
            case 2:
                if (data.isErrorCaught()) {
                    bindError(data.getErrorMessage());
                } else {
                    mPullToRefreshListView.doPullRefreshing(true, 100);
                    for(int i=0;i<getArrayListData().size();i++){
                        if(getArrayListData().get(i).getId()==OrderId){
                            getArrayListData().remove(i);
                            showToast("删除成功");
                            break;
                        }
                    }
                    listAdapter.notifyDataSetChanged();
                }
                break;
            // Put-up result, handled the same way as a take-down.
            case 3:
                if (data.isErrorCaught()) {
                    bindError(data.getErrorMessage());
                } else {
                    if(statu!=-1){
                        for(int i=0;i<getArrayListData().size();i++){
                            if(getArrayListData().get(i).getId()==OrderId){
                                getArrayListData().remove(i);
                                showToast("上架成功");
                                break;
                            }
                        }
                        listAdapter.notifyDataSetChanged();
                    }else{
                        mPullToRefreshListView.doPullRefreshing(true, 100);
                    }
                }
                break;
        }
    }

    /**
     * 绑定服务项目列表数据
     *
     * @param jsonResult
     */
    private void bindOrderList(BaseJSONObject jsonResult) {
        // A missing data object shows a toast and closes the host activity.
        if (jsonResult == null) {
            showToast(getString(R.string.yx_str_backdataerror));
            finish();
            return;
        }
        // Page 1 replaces the rows; later pages append to them.
        if (mIndexPage <= 1) {
            mOrderlist.clear();
        }
        bindEmpty();
        BaseJSONArray jsonOrderArray = jsonResult.optBaseJSONArray("dataList");
        for(int i=0;i<jsonOrderArray.length();i++){
            BaseJSONObject json= jsonOrderArray.getJSONObject(i);
            mOrderlist.add(new YXSerProject(json));
        }
        resetList(mOrderlist);
        // For example totalResult 11 gives 11 % 10 = 1, so 1 + 1 = 2 pages; load-more stays on
        // while page 1 is shown and turns off on page 2.
        int allnum = jsonResult.optInt("totalResult", 0);
        int totalPage = allnum % 10 == 0 ? allnum / 10
                : (allnum / 10 + 1);
        mPullToRefreshListView.setScrollLoadEnabled(totalPage > mIndexPage);
        mPullToRefreshListView.setHasMoreData(totalPage > mIndexPage);
    }

    /**
     * 查看图片
     * @param List
     * @param post
     */
    @Override
    public void OnLookImg(List<String> List, int post) {
        // The image URLs are copied into a String array for the intent_images extra.
        String[] urls = new String[List.size()];
        for (int i = 0; i < List.size(); i++) {
            urls[i] = List.get(i);
        }
        Intent intent = new Intent(mActivity, YXImagePagerActivity.class);
        intent.putExtra("intent_images", urls);
        // post is the index of the image to open first.
        intent.putExtra("intent_position", post);
        intent.putExtra("intent_isformmyphoto", false);
        startActivity(intent);
    }

    /**
     * 查看服务项目详情
     * @param id
     */
    @Override
    public void OnLookServerDetail(int id) {
        // Records the id even for a read-only view, so a later confirmation can still refer to
        // this project.
        OrderId=id;
        Intent intent=new Intent(mActivity , YXCreateServerActivity.class);
        intent.putExtra("intent_serid", id);
        // OnUpdateSerData leaves out IS_EDIT, uses a different title and waits for a result; those
        // are the only differences between the two launches.
        intent.putExtra("IS_EDIT", false);
        intent.putExtra("TITLE", "查看服务内容");
        startActivity(intent);
    }

    /**
     * 编辑服务
     * @param id
     */
    @Override
    public void OnUpdateSerData(int id) {
        OrderId=id;
        Intent intent=new Intent(mActivity , YXCreateServerActivity.class);
        intent.putExtra("intent_serid", id);
        intent.putExtra("TITLE", "编辑服务内容");
        // Request code 0; onActivityResult reloads the list when the editor returns.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any request or result code, so the list refreshes even when editing is
        // cancelled.
        mPullToRefreshListView.doPullRefreshing(true, 100);
    }

    @Override
    public void OnXiaJiaSerData(int id,String servName) {
        OrderId=id;
        // Dialog id 1 comes back as the id in selectConfirm and selects the take-down request.
        yxeditdialog=new YXEditDialog(mActivity,null,"确定要下架["+servName+"]吗？",1,"确定","取消",true);
        yxeditdialog.setIOnDialogSelectListener(this);
        yxeditdialog.show();
    }

    @Override
    public void OnDeleteSerData(int id,String servName) {
        OrderId=id;
        // Dialog id 2 selects the delete request in selectConfirm.
        yxeditdialog1=new YXEditDialog(mActivity,null,"确定要删除["+servName+"]吗？",2,"确定","取消",true);
        yxeditdialog1.setIOnDialogSelectListener(this);
        yxeditdialog1.show();
    }

    @Override
    public void OnSjSerData(int id) {
        OrderId=id;
        // Created once with id 3; the listener is set again on each show.
        if(yxeditdialog2==null){
            yxeditdialog2=new YXEditDialog(mActivity,"项目上架","您确定要上架该服务吗？",3,"确定","取消",true);
        }
        yxeditdialog2.setIOnDialogSelectListener(this);
        yxeditdialog2.show();
    }

    @Override
    public void selectConfirm(String content, int id) {
        // The entered content is not used; the dialog id picks the endpoint and is reused as the
        // request tag, so the reply lands in the matching case of callback.
        RequestParams params=new RequestParams();
        params.put("id",String.valueOf(OrderId));
        switch (id){
            case 1:
                params.put("id",String.valueOf(OrderId));
                HttpRequestManager.sendRequestTask("app/qt/server/downServer", params, 1, this);
                break;
            case 2:
                params.put("id",String.valueOf(OrderId));
                HttpRequestManager.sendRequestTask("app/qt/server/deleteServerById", params, 2, this);
                break;
            case 3:
                params.put("id",String.valueOf(OrderId));
                HttpRequestManager.sendRequestTask("app/qt/server/upServer", params, 3, this);
                break;
        }
    }

    @Override
    public void selectCancel(int id) {

    }
}
