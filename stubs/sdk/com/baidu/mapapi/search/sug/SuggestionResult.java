// Stand-in for the Baidu Map SDK's SuggestionResult: the suggested place names (null when there are none).
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {
    List<SuggestionInfo> mSuggestions;

    public List<SuggestionInfo> getAllSuggestions() {
        return mSuggestions;
    }

    /**
     * The SDK's SuggestionInfo also has city, district, uid and pt; this one has only key.
     */
    public static class SuggestionInfo {
        public String key;
    }
}
