// Stand-in for the Baidu Map SDK's SuggestionSearch: suggests the names of the stand-in's places
// (com.baidu.mapapi.search.PlaceList) that match the typed text in the city, answering later on the main looper.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.PlaceList;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener mListener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        mListener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        List<PoiInfo> places = PlaceList.find(option.mCity, option.mKeyword);
        final SuggestionResult result = new SuggestionResult();
        if (places.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.mSuggestions = new ArrayList<SuggestionResult.SuggestionInfo>();
            for (PoiInfo place : places) {
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                // Each suggestion here gets only the place's name as its key, while the Baidu
                // SDK's suggestions also carry the city, the district and the location.
                info.key = place.name;
                result.mSuggestions.add(info);
            }
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }
}
