// Stand-in for the Baidu Map SDK's PoiDetailResult (the stand-in PoiSearch offers no detail search, so none is sent).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
    String mName;
    String mAddress;

    public String getName() {
        return mName;
    }

    public String getAddress() {
        return mAddress;
    }
}
