/*
 * Reads one technician row from JSON, using snake_case keys to match the reply. Missing keys
 * become 0 or empty strings, and nothing can be changed afterwards.
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONObject;

/**
 * 技师列表项: one technician of the shop's account list ("data.page.dataList").
 */
public class YXJishiList {
    private int id;
    private String head_url;
    private String name;
    private String username;
    private String artificer_code;

    //构造方法 从json中读取数据
    public YXJishiList(BaseJSONObject jsonObject) {
        // An absent id reads as 0.
        this.id = jsonObject.optInt("id", 0);
        this.head_url = jsonObject.optString("head_url", "");
        this.name = jsonObject.optString("name", "");
        this.username = jsonObject.optString("username", "");
        // Kept as text, "" when absent.
        this.artificer_code = jsonObject.optString("artificer_code", "");
    }

    public int getId() {
        return id;
    }

    public String getHead_url() {
        return head_url;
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
