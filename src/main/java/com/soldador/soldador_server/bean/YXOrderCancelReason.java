/*
 * Holds one order-cancellation record: a string id, the numeric order id, a reason code, reason
 * text and a cancel time kept as a string. When the JSON object has no "id" key, the JSON
 * constructor returns early and leaves every field at its Java default, null for strings and 0 for
 * numbers. A caller can therefore tell "no record" apart from a parsed one by getId() being null.
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONObject;

/**
 * 取消订单原因bean
 */
public class YXOrderCancelReason {
    private String id;
    /**
     * orderId is a long here, while this record's own id is a String.
     */
    private long orderId;
    private int reasonCode;
    private String reasonContent;
    private String cancelTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getReasonContent() {
        return reasonContent;
    }

    public void setReasonContent(String reasonContent) {
        this.reasonContent = reasonContent;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public YXOrderCancelReason(String id, long orderId, int reasonCode, String reasonContent, String cancelTime) {
        this.id = id;
        this.orderId = orderId;
        this.reasonCode = reasonCode;
        this.reasonContent = reasonContent;
        this.cancelTime = cancelTime;
    }
    //构造方法 从json中读取数据
    public YXOrderCancelReason(BaseJSONObject jsonObject){
        // Only the presence of the key is tested. Once "id" exists, every other key is read with
        // its fallback even if it is missing.
        if(!jsonObject.has("id")){
            return;
        }
        this.id = jsonObject.optString("id","");
        this.orderId = jsonObject.optLong("orderId",0);
        this.reasonCode = jsonObject.optInt("reasonCode",0);
        this.reasonContent = jsonObject.optString("reasonContent","");
        this.cancelTime = jsonObject.optString("cancelTime","");
    }
}
