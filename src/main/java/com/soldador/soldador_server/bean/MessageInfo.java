/*
 * Reads one message from its JSON object, using 0 and empty strings for missing keys, and exposes
 * it read-only through getters.
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONObject;

/**
 * 消息: one message of the message centre ("data.dataList").
 */
public class MessageInfo {
    private int id;
    private String title;
    private String content;
    private String updateTime;

    //构造方法 从json中读取数据
    public MessageInfo(BaseJSONObject jsonObject) {
        // An absent id reads as 0. Text fields default to "" rather than null, so callers can show
        // them directly.
        this.id = jsonObject.optInt("id", 0);
        this.title = jsonObject.optString("title", "");
        this.content = jsonObject.optString("content", "");
        this.updateTime = jsonObject.optString("updateTime", "");
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
