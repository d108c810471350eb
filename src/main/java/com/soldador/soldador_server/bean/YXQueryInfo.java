package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONObject;

/**
 * 技师查询结果: one row of the technician search ("data.page.dataList").
 */
public class YXQueryInfo {
    private int id;
    private String name;
    private String username;
    private String artificer_code;

    //构造方法 从json中读取数据
    public YXQueryInfo(BaseJSONObject jsonObject) {
        this.id = jsonObject.optInt("id", 0);
        this.name = jsonObject.optString("name", "");
        this.username = jsonObject.optString("username", "");
        this.artificer_code = jsonObject.optString("artificer_code", "");
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getArtificer_code() {
        return artificer_code;
    }
}
