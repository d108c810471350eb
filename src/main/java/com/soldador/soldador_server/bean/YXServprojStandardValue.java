/*
 * Holds one value row with its own id, the id of the standard it belongs to (standId), the value
 * text and a remark, built either from four arguments or from a flat BaseJSONObject whose
 * camelCase keys match the field names.
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONObject;

public class YXServprojStandardValue {
    
    private int id;
    private int standId;
    private String standValue;
    private String remark;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStandValue() {
        return standValue;
    }

    public void setStandValue(String standValue) {
        this.standValue = standValue;
    }

    public int getStandId() {
        return standId;
    }

    public void setStandId(int standId) {
        this.standId = standId;
    }

    public YXServprojStandardValue(int id, int standId, String standValue, String remark) {
        this.id = id;
        this.standId = standId;
        this.standValue = standValue;
        this.remark = remark;
    }

    /**
     * Passes 0 as the fallback for both ids and an empty string for the two text keys.
     */
    public YXServprojStandardValue(BaseJSONObject jsonObject) {
        this.id=jsonObject.optInt("id", 0);
        this.standId=jsonObject.optInt("standId", 0);
        this.standValue=jsonObject.optString("standValue", "");
        this.remark=jsonObject.optString("remark", "");
    }
}
