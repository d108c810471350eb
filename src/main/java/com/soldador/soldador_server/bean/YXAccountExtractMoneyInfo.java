/*
 * Holds one withdrawal record read from JSON, where missing keys become empty strings or 0. The
 * values cannot be changed after construction.
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONObject;

/**
 * 提现记录: extractStatus "10" 审核中, "20" 未通过, "30" 转账中, "40" 提现失败, "50" 提现成功.
 */
public class YXAccountExtractMoneyInfo {
    private String extractStatus;
    private double extractMoney;
    private String extractTime;
    private String cardNumber;

    //构造方法 从json中读取数据
    public YXAccountExtractMoneyInfo(BaseJSONObject jsonObject) {
        // Kept as the raw code string. An absent status is "", which matches none of the listed
        // codes.
        this.extractStatus = jsonObject.optString("extractStatus", "");
        // Held as a double, 0 when absent.
        this.extractMoney = jsonObject.optDouble("extractMoney", 0);
        this.extractTime = jsonObject.optString("extractTime", "");
        this.cardNumber = jsonObject.optString("cardNumber", "");
    }

    public String getExtractStatus() {
        return extractStatus;
    }

    public double getExtractMoney() {
        return extractMoney;
    }

    public String getExtractTime() {
        return extractTime;
    }

    public String getCardNumber() {
        return cardNumber;
    }
}
