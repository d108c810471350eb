/*
 * Holds one entry of an order's status history: a creation time string, a title, content and an
 * int flag. There are two JSON paths. The constructor reads every key with a fallback, while fill
 * sets a field only when its key is present, so absent strings stay null instead of taking a
 * fallback. fillList maps each element of an array through fill.
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONArray;
import com.soldador.soldador_server.http.BaseJSONObject;

import java.util.ArrayList;
import java.util.List;

public class YXOrderStatu {

    private String createTime;
    private String title;
    private String content;
    private int statusFlag;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatusFlag() {
        return statusFlag;
    }

    public void setStatusFlag(int statusFlag) {
        this.statusFlag = statusFlag;
    }

    /**
     * Used by fill, which starts from this all-default bean and sets only the keys it finds.
     */
    public YXOrderStatu() {
    }

    public YXOrderStatu(String createTime, String title, String content, int statusFlag) {
        this.createTime = createTime;
        this.title = title;
        this.content = content;
        this.statusFlag = statusFlag;
    }

    public YXOrderStatu(BaseJSONObject object){
        this.createTime = object.optString("createTime","");
        this.title = object.optString("title","");
        this.content = object.optString("content","");
        this.statusFlag = object.optInt("statusFlag",0);
    }

    /**
     * Differs from the JSON constructor in that an absent key leaves the field null or 0, and
     * present values go through the get accessors rather than the opt ones.
     */
    public static YXOrderStatu fill(BaseJSONObject jo) {
        YXOrderStatu bean = new YXOrderStatu();
        if (jo.has("createTime")) {
            bean.setCreateTime(jo.getString("createTime"));
        }
        if (jo.has("title")) {
            bean.setTitle(jo.getString("title"));
        }
        if (jo.has("content")) {
            bean.setContent(jo.getString("content"));
        }
        if (jo.has("statusFlag")) {
            bean.setStatusFlag(jo.getInt("statusFlag"));
        }
        return bean;
    }

    /**
     * Returns null, not an empty list, when the array is null or has no elements, so callers must
     * check for null before iterating. For a two-element array the result holds two beans in array
     * order.
     */
    public static List<YXOrderStatu> fillList(BaseJSONArray ja) {
        List<YXOrderStatu> sqs = null;
        if (ja != null && ja.length() != 0) {
            sqs = new ArrayList<>();
            for (int i = 0; i < ja.length(); i++) {
                sqs.add(fill(ja.getJSONObject(i)));
            }
        }
        return sqs;
    }
}
