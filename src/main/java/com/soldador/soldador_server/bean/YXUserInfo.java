package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONObject;

/**
 * 用户信息: the "user" object of a technician's detail reply (beside "shop" and
 * "artificerDetail").
 */
public class YXUserInfo {
    private String phone;
    private String name;
    private String sex;
    private String headUrl;
    private String createTime;

    //构造方法 从json中读取数据
    public YXUserInfo(BaseJSONObject jsonObject) {
        this.phone = jsonObject.optString("phone", "");
        this.name = jsonObject.optString("name", "");
        this.sex = jsonObject.optString("sex", "");
        this.headUrl = jsonObject.optString("headUrl", "");
        this.createTime = jsonObject.optString("createTime", "");
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getCreateTime() {
        return createTime;
    }
}
