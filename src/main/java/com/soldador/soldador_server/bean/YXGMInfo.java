/*
 * Reads the manager's shop page from JSON, turning each missing key into an empty string. headUrl
 * alone has a setter, so the head picture can be replaced after construction while the rest stays
 * as read. All fields are plain strings.
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONObject;

/**
 * 店长(管家)信息: the shop manager's account page. areaName is "province,city,district".
 */
public class YXGMInfo {
    private String shopName;
    private String servScope;
    private String headUrl;
    private String agentName;
    private String agentPhone;
    private String userBindingPhone;
    private String areaName;
    private String shopIntro;

    //构造方法 从json中读取数据
    public YXGMInfo(BaseJSONObject jsonObject) {
        this.shopName = jsonObject.optString("shopName", "");
        this.servScope = jsonObject.optString("servScope", "");
        this.headUrl = jsonObject.optString("headUrl", "");
        this.agentName = jsonObject.optString("agentName", "");
        this.agentPhone = jsonObject.optString("agentPhone", "");
        this.userBindingPhone = jsonObject.optString("userBindingPhone", "");
        // One comma-separated string. If it is split on commas, an absent value "" gives one empty
        // part, not three.
        this.areaName = jsonObject.optString("areaName", "");
        this.shopIntro = jsonObject.optString("shopIntro", "");
    }

    public String getShopName() {
        return shopName;
    }

    public String getServScope() {
        return servScope;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getAgentPhone() {
        return agentPhone;
    }

    public String getUserBindingPhone() {
        return userBindingPhone;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getShopIntro() {
        return shopIntro;
    }
}
