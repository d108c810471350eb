// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.core.SearchResult: the error code of a search answer.
package com.baidu.mapapi.search.core;

public class SearchResult {
    /**
     * The SDK's ERRORNO has more codes, network and key errors among them; only these two occur
     * here.
     */
    public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
