/*
 * Loads and lists the status history of one order. onCreate reads the order id from the launching
 * intent, and initView wires the list and starts the request. callback then fills the list through
 * the list helper, or switches to the error or empty display. onRefresh sends the same request
 * again, so a retry takes the same callback path.
 */
package com.soldador.soldador_server;

import android.os.Bundle;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.adapter.BaseListAdapter;
import com.soldador.soldador_server.adapter.YXOrderStatuAdapter;
import com.soldador.soldador_server.bean.YXOrderStatu;
import com.soldador.soldador_server.http.BaseJSONArray;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;

import java.util.ArrayList;
import java.util.List;

public class YXOrderStatuActivity extends BaseListActivity<YXOrderStatu> {

    private ListView mListView;

    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_orderstuta);
        // getExtras() returns null when the intent has no extras, so this activity must be started
        // with "intent_orderid" set.
        orderId = getIntent().getExtras().getString("intent_orderid");
        initView();
    }

    public void initView() {
        getTopView();
        mCenter.setText(R.string.orderdetail_statudetail);
        mListView = (ListView) findViewById(R.id.time_line_listview);

        // mListView is assigned just above, so getListView already returns the found view while
        // the helper is set up.
        initListHelper();

        list = new ArrayList<YXOrderStatu>();
        startProgressDialog();
        getHttpData();

    }

    private List<YXOrderStatu> list = null;

    public void getHttpData() {

        RequestParams params = new RequestParams();
        params.put("orderId", String.valueOf(orderId));

        // Tag 0 is how callback recognises this response.
        HttpRequestManager.sendRequestTask("app/qt/qtOrder/orderStatusRecord", params, 0, this);
    }

    /** The retry of BaseListActivity.onEmptyClick. */
    @Override
    protected void onRefresh() {
        getHttpData();
    }

    @Override
    public void callback(ResponseData data, int tag) {
        super.callback(data, tag);

        switch (tag) {
            case 0:
                // A failed request shows the error display. A successful one with an empty "data"
                // array shows the empty display instead of an empty list.
                if (data.isErrorCaught()) {
                    bindError(data.getErrorMessage());
                } else {

                    BaseJSONArray baseJSONArray = data.getJsonResult().optBaseJSONArray("data");
                    // Replaces the empty list made in initView with the parsed records.
                    list = YXOrderStatu.fillList(baseJSONArray);
                    if (list.size() == 0) {

                        bindEmpty();
                    } else {

                        mListHelper.resetList(list);
                    }
                }
                break;
        }
    }

    @Override
    protected ListView getListView() {

        return mListView;
    }

    @Override
    protected BaseListAdapter<YXOrderStatu> getListAdapter() {

        return new YXOrderStatuAdapter(mContext);
    }

    @Override
    public void onItemLongClick(YXOrderStatu data, int position) {

    }
}
