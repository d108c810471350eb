/*
 * Searches technicians by a typed keyword and shows the matches in a paged list that loads more
 * rows as the user scrolls. A search action or a pull-down resets loadIndex to 1, and a scroll-up
 * advances it; every path ends in netWorkRequest, which posts the keyword and page with tag 0. The
 * callback hands the reply to bindOrderList, which rebuilds or extends mOrderlist and turns scroll
 * loading off on the last page. mType, read from the launching intent, decides which screen a
 * tapped row opens.
 */
package com.soldador.soldador_server;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.adapter.BaseListAdapter;
import com.soldador.soldador_server.adapter.YXQueryInfoAdapter;
import com.soldador.soldador_server.bean.YXQueryInfo;
import com.soldador.soldador_server.http.BaseJSONArray;
import com.soldador.soldador_server.http.BaseJSONObject;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.pullrefresh.PullToRefreshBase;
import com.soldador.soldador_server.pullrefresh.PullToRefreshListView;
import com.soldador.soldador_server.util.YXDateUtils;
import com.soldador.soldador_server.util.YXUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * List screen over YXQueryInfo rows; the base class drives the list through getListView,
 * getListAdapter and onRefresh.
 */
public class YXSeachJishiActivity extends BaseListActivity<YXQueryInfo>
{
    /**
     * 账户管理
     */
    public final static int TYPE_ACCOUNTMANAGER = 1;
    
    /**
     * 账户收入
     */
    public final static int TYPE_ACCOUNTINCOME = 2;
    private ListView mListView;
    private PullToRefreshListView mPullToRefreshListView;
    protected List<YXQueryInfo> mOrderlist = new ArrayList<YXQueryInfo>();
    private YXQueryInfoAdapter mAdapter;
    private EditText keyWorldsView = null;
    /**
     * 1-based page number sent as "page"; it is reset to 1 for a new search and decremented again
     * when a later page fails.
     */
    private int loadIndex = 1;
    private List<YXQueryInfo> infos = null;
    /**
     * Only TYPE_ACCOUNTMANAGER is tested; any other value, including the default 0 when the intent
     * has no "type", leads to the income screen.
     */
    private int mType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_searh_jishi_activity);
        // A missing "type" extra yields 0, which onItemClick treats like TYPE_ACCOUNTINCOME.
        mType = getIntent().getIntExtra("type", 0);
        initView();
    }
    
    private void initView()
    {
        getTopView();
        mCenter.setText("搜索");
        infos = new ArrayList<YXQueryInfo>();
        mAdapter = new YXQueryInfoAdapter(this);
        keyWorldsView = (EditText) findViewById(R.id.search_edit);
        keyWorldsView.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                boolean done = false;
                // Only the keyboard's search key starts a query; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    YXUtils.hindKeyBoard(YXSeachJishiActivity.this);
                    // A new search always starts again at page 1, so bindOrderList clears the old
                    // rows.
                    loadIndex = 1;
                    netWorkRequest();
                    done = true;
                }
                return done;
            }
        });
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mPullToRefreshListView.setPullLoadEnabled(false);
        mPullToRefreshListView.setScrollLoadEnabled(true);
        mPullToRefreshListView.setHasMoreData(true);
        mPullToRefreshListView.setLastUpdatedLabel(YXDateUtils.getRefreshDate());
        mPullToRefreshListView.setVerticalScrollBarEnabled(false);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                if (!YXUtils.isNetworkAvailable())
                {
                    showToast(getString(R.string.no_available_network));
                    setRefreshHint(mPullToRefreshListView);
                    setLoadHints(mPullToRefreshListView);
                }
                else
                {
                    // Pulling down reloads from the first page and so replaces the current rows.
                    loadIndex = 1;
                    onRefresh();
                }
            }
            
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                if (!YXUtils.isNetworkAvailable())
                {
                    showToast(getString(R.string.no_available_network));
                    setRefreshHint(mPullToRefreshListView);
                    setLoadHints(mPullToRefreshListView);
                }
                else
                {
                    // When isLoadMore is false no request is sent, and the hints are reset so the
                    // footer stops showing a loading state.
                    if (isLoadMore)
                    {
                        loadIndex++;
                        onRefresh();
                    }
                    else
                    {
                        setRefreshHint(mPullToRefreshListView);
                        setLoadHints(mPullToRefreshListView);
                    }
                }
            }
        });
        mListView = mPullToRefreshListView.getRefreshableView();
        // mListView is assigned before this call, so getListView already returns the inner list
        // view by then.
        initListHelper();
        mListView.setVerticalScrollBarEnabled(false);
    }
    
    @Override
    protected ListView getListView()
    {
        return mListView;
    }
    
    @Override
    protected BaseListAdapter<YXQueryInfo> getListAdapter()
    {
        return mAdapter;
    }
    
    @Override
    protected void onRefresh()
    {
        if (!YXUtils.isNetworkAvailable())
        {
            stopProgressDialog();
            bindError(getString(R.string.no_available_network));
        }
        else
        {
            // With a network available, a refresh is a plain request for the current loadIndex.
            netWorkRequest();
        }
    }
    
    @Override
    public void onItemClick(YXQueryInfo data, int position)
    {
        // The income screen reads the technician's id from the bundle as "artificerId".
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // TYPE_ACCOUNTMANAGER passes the id as an int extra, while the other branch puts it into
        // the bundle as a string.
        if (mType == TYPE_ACCOUNTMANAGER)
        {
            // 跳转到单个技师账户管理的界面
            intent.putExtra("intent_id", data.getId());
            intent.setClass(this, YXSingleJiShiAccountActivity.class);
        }
        else
        {
            // 跳转到收入的界面
            intent.setClass(this, YXUserIncomeActivity.class);;
            bundle.putString("artificerId", String.valueOf(data.getId()));
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }
    
    @Override
    public void onItemLongClick(YXQueryInfo data, int position)
    {
        
    }
    
    @Override
    public void callback(ResponseData data, int tag)
    {
        super.callback(data, tag);
        setRefreshHint(mPullToRefreshListView);
        setLoadHints(mPullToRefreshListView);
        switch (tag)
        {
            case 0:
                // On failure the page counter is stepped back so the next scroll asks for the same
                // page again; for example, a failed page 3 leaves loadIndex at 2.
                if (data.isErrorCaught())
                {
                    if (loadIndex > 1)
                    {
                        loadIndex--;
                    }
                    bindError(data.getErrorMessage());
                }
                else
                {
                    try
                    {
                        // Parse errors thrown from bindOrderList are caught here and shown as a
                        // generic load failure.
                        bindOrderList(data.getJsonResult());
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        bindError("加载内容失败");
                    }
                }
            break;
        }
    }
    
    private void bindOrderList(BaseJSONObject jsonResult) throws Exception
    {
        // A successful reply without a JSON body closes the screen after a toast.
        if (jsonResult == null)
        {
            showToast(getString(R.string.yx_str_backdataerror));
            finish();
        }
        else
        {
            // Page 1 replaces the list; later pages append to it.
            if (loadIndex <= 1)
            {
                mOrderlist.clear();
            }
            bindEmpty();
            // Rows come from data.page.dataList in the reply.
            BaseJSONArray array = jsonResult.optBaseJSONObject("data").optBaseJSONObject("page")
                .optBaseJSONArray("dataList");
            if (array.length() > 0)
            {
                for (int i = 0; i < array.length(); i++)
                {
                    mOrderlist.add(new YXQueryInfo(array.getJSONObject(i)));
                }
            }
            // 总页数
            int totalPage = jsonResult.optBaseJSONObject("data").optBaseJSONObject("page").optInt("totalPage");
            resetList(mOrderlist);
            // Scroll loading stays on only while pages remain: with totalPage 3, pages 1 and 2
            // keep it on, and page 3 turns it off.
            mPullToRefreshListView.setScrollLoadEnabled(totalPage > loadIndex ? true : false);
            mPullToRefreshListView.setHasMoreData(totalPage > loadIndex ? true : false);
        }
    }

    @Override
    public void netWorkRequest()
    {
        if (!YXUtils.isNetworkAvailable())
        {
            bindError(getString(R.string.no_available_network));
            setRefreshHint(mPullToRefreshListView);
            setLoadHints(mPullToRefreshListView);
        }
        else
        {
            try
            {
                // The keyword is read from the box on every request, so a later page uses whatever
                // text the box holds at that moment.
                EditText editSearchKey = (EditText) findViewById(R.id.search_edit);
	        	String keyword = editSearchKey.getText().toString();
	        	// An empty keyword sends nothing; the hints are reset so a pull gesture does not
	        	// remain in a loading state.
	        	if(TextUtils.isEmpty(keyword)){
	        		showToast("请输入技师账号/编号/姓名");
	        		setRefreshHint(mPullToRefreshListView);
	                setLoadHints(mPullToRefreshListView);
	        	}else{
	        		startProgressDialog();
	                RequestParams params = new RequestParams();
	                params.put("inputstr", keyword);
	                // Twelve rows are requested per page; totalPage in the reply is counted
	                // against this size.
	                params.put("pageSize", String.valueOf(12));
	                params.put("page", String.valueOf(loadIndex));

	                // Tag 0 is the one case that callback handles.
	                HttpRequestManager.sendRequestTask("app/qt/artificer/listQuery", params, false, 0, this);
	        	}
            }
            catch (Exception e)
            {
                showToast(e.getMessage());
            }
        }
    }
    
    @Override
    public void onClick(View v)
    {
        super.onClick(v);
    }
}
