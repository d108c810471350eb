/*
 * Parses the login data once and keeps the whole object's text, so it can be stored and later
 * parsed again into an equal info. ticket, nickname and the role types are read from that object
 * with empty defaults.
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONArray;
import com.soldador.soldador_server.http.BaseJSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录用户信息: the login reply's "data" ({"ticket", "typeList": ["10"|"30"|"31"|"2", ...],
 * "nickname"}). It is kept as the JSON string under prefs_key_userinfo (toJson gives that string)
 * and re-created from it by YXApplication.getYxuserinfo.
 */
public class YXLoginInfo {
    private String json;
    private String ticket;
    private List<String> typeList;
    private String nickname;

    //构造方法 从json中读取数据
    public YXLoginInfo(BaseJSONObject jsonObject) {
        // Taken before the other fields, this is the exact text toJson returns. The stored copy
        // therefore holds every key, not only the three read here.
        this.json = jsonObject.toString();
        this.ticket = jsonObject.optString("ticket", "");
        this.nickname = jsonObject.optString("nickname", "");
        // Always a list, empty when typeList is missing, so callers need no null check.
        this.typeList = new ArrayList<String>();
        BaseJSONArray types = jsonObject.optBaseJSONArray("typeList");
        if (types != null) {
            for (int i = 0; i < types.length(); i++) {
                // Elements are converted with toString, so the codes arrive as text whatever their
                // JSON type.
                typeList.add(types.get(i).toString());
            }
        }
    }

    /**
     * The JSON this info was read from, for storing under prefs_key_userinfo.
     */
    public String toJson() {
        return json;
    }

    public String getTicket() {
        return ticket;
    }

    public List<String> getTypeList() {
        return typeList;
    }

    public String getNickname() {
        return nickname;
    }
}
