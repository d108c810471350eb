// Stand-in for the Baidu Map SDK's PoiSearch: matches the keyword and city against the stand-in's place list
// (com.baidu.mapapi.search.PlaceList) and answers the listener later on the main looper, as the real one does.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.PlaceList;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener mListener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> all = PlaceList.find(option.mCity, option.mKeyword);
        int from = option.mPageNum * option.mPageCapacity;
        final PoiResult result = new PoiResult();
        if (from < all.size()) {
            result.mPois = new ArrayList<PoiInfo>(all.subList(from, Math.min(all.size(), from + option.mPageCapacity)));
        } else {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }
}
