package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONObject;

/**
 * 技师查询结果: one row of the technician search ("data.page.dataList"), the same row as the
 * account list's.
 */
public class YXQueryInfo extends YXJishiList {

    public YXQueryInfo(BaseJSONObject jsonObject) {
        super(jsonObject);
    }
}
