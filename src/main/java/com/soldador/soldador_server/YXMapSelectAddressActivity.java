/*
 * Has no layout of its own: it opens the search page at once, and when that page returns, it
 * stores the chosen PoiInfo in the transfer cache, reports RESULT_OK and closes.
 */
package com.soldador.soldador_server;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.search.core.PoiInfo;
import com.soldador.soldador_server.util.YXUtils;

/**
 * 店铺联系地址选择：由地址搜索页 YXSeachActivity 选点，选中的 PoiInfo 存入缓存 applyservices_pointaddress。
 */
public class YXMapSelectAddressActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a re-creation the search page is already open; its answer still comes here.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, YXSeachActivity.class), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On cancel or with no data, the cache is left untouched and the caller gets the default
        // RESULT_CANCELED; the activity finishes either way.
        if (resultCode == RESULT_OK && data != null) {
            PoiInfo poiInfo = data.getParcelableExtra("PoiInfo");
            YXUtils.saveTransferCache("applyservices_pointaddress", poiInfo);
            setResult(RESULT_OK);
        }
        finish();
    }
}
