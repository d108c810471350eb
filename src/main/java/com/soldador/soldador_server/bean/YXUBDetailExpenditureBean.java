/*
 * Builds expense-detail records holding an amount, creation time, name and servprojName from JSON,
 * either one object at a time through fill or a whole array through fillList, which calls fill on
 * each element in order.
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONArray;
import com.soldador.soldador_server.http.BaseJSONObject;

import java.util.ArrayList;
import java.util.List;

public class YXUBDetailExpenditureBean {

    private int amount;
    private String createTime, name, servprojName;

    public void setAmount(int val) {
        amount = val;
    }

    public int getAmount() {
        return amount;
    }

    public void setCreateTime(String val) {
        createTime = val;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setName(String val) {
        name = val;
    }

    public String getName() {
        return name;
    }

    public void setservprojName(String val) {
        servprojName = val;
    }

    public String getservprojName() {
        return servprojName;
    }

    /**
     * Sets a field only when its key is present, so a missing key leaves the Java default: given
     * only {"amount":5}, the result has amount 5 and null createTime, name and servprojName, not
     * empty strings.
     */
    public static YXUBDetailExpenditureBean fill(BaseJSONObject jo) {
        YXUBDetailExpenditureBean o = new YXUBDetailExpenditureBean();
        if (jo.has("amount"))
            o.setAmount(jo.optInt("amount", 0));
        if (jo.has("createTime"))
            o.setCreateTime(jo.optString("createTime", ""));
        if (jo.has("name"))
            o.setName(jo.optString("name", ""));
        if (jo.has("servprojName"))
            o.setservprojName(jo.optString("servprojName", ""));
        return o;
    }

    /**
     * Returns null, not an empty list, when the array is null or has zero elements, so callers
     * must check for null before iterating; otherwise the list holds one record per array entry,
     * in array order.
     */
    public static List<YXUBDetailExpenditureBean> fillList(BaseJSONArray ja) {
        List<YXUBDetailExpenditureBean> sqs = null;
        if (ja != null && ja.length() != 0) {
            int l = ja.length();
            sqs = new ArrayList<>();
            for (int i = 0; i < l; i++) {
                sqs.add(fill(ja.getJSONObject(i)));
            }
        }
        return sqs;
    }

}
