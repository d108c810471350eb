/*
 * Holds one dictionary entry and builds entries from JSON. fill copies each key that is present
 * onto a fresh bean, and fillList applies fill to every element of an array. Keys absent from the
 * JSON leave the matching field at its Java default: null for text and 0 for id.
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONArray;
import com.soldador.soldador_server.http.BaseJSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 字典。
 * dflag 标识
 * dkey 对应值得键
 * dvalue 对应值的字典
 * remark 说明
 * typeid 类别
 */
public class YXDictionaryBean {
    private int id;
    private String dflag;
    private String dkey;
    private String dvalue;
    private String remark;
    private String typeid;

    public YXDictionaryBean(){}

    /**
     * Sets only dvalue and remark; id stays 0 and the other text fields stay null.
     */
    public YXDictionaryBean(String dvalue, String remark){
        this.dvalue = dvalue;
        this.remark = remark;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setDflag(String dflag) {
        this.dflag = dflag;
    }

    public String getDflag() {
        return dflag;
    }

    public void setDkey(String dkey) {
        this.dkey = dkey;
    }

    public String getDkey() {
        return dkey;
    }

    public void setDvalue(String dvalue) {
        this.dvalue = dvalue;
    }

    public String getDvalue() {
        return dvalue;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getTypeid() {
        return typeid;
    }

    public static YXDictionaryBean fill(BaseJSONObject jo) {
        YXDictionaryBean o = new YXDictionaryBean();
        // Each key is checked with has before its typed get, so missing keys are skipped instead
        // of read.
        if (jo.has("id")) {
            o.setId(jo.getInt("id"));
        }
        if (jo.has("dflag")) {
            o.setDflag(jo.getString("dflag"));
        }
        if (jo.has("dkey")) {
            o.setDkey(jo.getString("dkey"));
        }
        if (jo.has("dvalue")) {
            o.setDvalue(jo.getString("dvalue"));
        }
        if (jo.has("remark")) {
            o.setRemark(jo.getString("remark"));
        }
        if (jo.has("typeid")) {
            o.setTypeid(jo.getString("typeid"));
        }
        return o;
    }

    public static List<YXDictionaryBean> fillList(BaseJSONArray ja) {
        // Returns null, not an empty list, when the array is null or has no elements, so callers
        // must null-check. For an array of three objects it returns a list of three entries in
        // array order.
        List<YXDictionaryBean> sqs = null;
        if (ja != null && ja.length() != 0) {
            sqs = new ArrayList<>();
            for (int i = 0; i < ja.length(); i++) {
                sqs.add(YXDictionaryBean.fill(ja.getJSONObject(i)));
            }
        }
        return sqs;
    }
}
