/*
 * Holds one artificer's income summary: identity, three money amounts and four counts. It is
 * filled either by setters after the empty constructor or in one step from a BaseJSONObject. The
 * bean does no arithmetic, so finalMoney is read as given and is not computed from totalMoney and
 * minusMoney. Key names match the field names and the sample in the class comment.
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONObject;

/**
 * {
 * "artificerId": 6,
 * "artificerCode": "",
 * "artificerName": "",
 * "totalMoney": 0,
 * "minusMoney": 0,
 * "finalMoney": 0,
 * "orderTotalCount": 0,
 * "orderPayCount": 0,
 * "orderCancelCount": 0,
 * "complainCount": 0
 * }
 */
public class YXIncomeInfo {
    /**
     * Identity fields; YXIncomeResumeInfo reads the same money and count keys but has no
     * counterpart to these three.
     */
    private int artificerId;
    private String artificerCode;
    private String artificerName;
    /**
     * Money amounts are doubles, so sums or differences taken by callers can carry binary
     * rounding; for example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double totalMoney;
    private double minusMoney;
    private double finalMoney;
    /**
     * The bean never relates these counts to one another, so nothing keeps the paid and cancelled
     * counts within orderTotalCount.
     */
    private int orderTotalCount;
    private int orderPayCount;
    private int orderCancelCount;
    private int complainCount;

    /**
     * Leaves every number at 0 and both text fields null, unlike the JSON constructor, whose
     * explicit fallbacks give empty strings.
     */
    public YXIncomeInfo() {
    }

    public int getArtificerId() {
        return artificerId;
    }

    public void setArtificerId(int artificerId) {
        this.artificerId = artificerId;
    }

    public String getArtificerCode() {
        return artificerCode;
    }

    public void setArtificerCode(String artificerCode) {
        this.artificerCode = artificerCode;
    }

    public String getArtificerName() {
        return artificerName;
    }

    public void setArtificerName(String artificerName) {
        this.artificerName = artificerName;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public double getMinusMoney() {
        return minusMoney;
    }

    public void setMinusMoney(double minusMoney) {
        this.minusMoney = minusMoney;
    }

    public double getFinalMoney() {
        return finalMoney;
    }

    public void setFinalMoney(double finalMoney) {
        this.finalMoney = finalMoney;
    }

    public int getOrderTotalCount() {
        return orderTotalCount;
    }

    public void setOrderTotalCount(int orderTotalCount) {
        this.orderTotalCount = orderTotalCount;
    }

    public int getOrderPayCount() {
        return orderPayCount;
    }

    public void setOrderPayCount(int orderPayCount) {
        this.orderPayCount = orderPayCount;
    }

    public int getOrderCancelCount() {
        return orderCancelCount;
    }

    public void setOrderCancelCount(int orderCancelCount) {
        this.orderCancelCount = orderCancelCount;
    }

    public int getComplainCount() {
        return complainCount;
    }

    public void setComplainCount(int complainCount) {
        this.complainCount = complainCount;
    }

    /**
     * Reads each key with an explicit fallback: 0 for numbers and an empty string for text. Any
     * missing key therefore reads as zero or blank, never null.
     */
    public YXIncomeInfo(BaseJSONObject baseJSONObject){
        this.artificerId = baseJSONObject.optInt("artificerId",0);
        this.artificerCode = baseJSONObject.optString("artificerCode","");
        this.artificerName = baseJSONObject.optString("artificerName","");
        // The int literal 0 is widened to the double fallback 0.0.
        this.totalMoney = baseJSONObject.optDouble("totalMoney",0);
        this.minusMoney = baseJSONObject.optDouble("minusMoney",0);
        this.finalMoney = baseJSONObject.optDouble("finalMoney",0);
        this.orderTotalCount = baseJSONObject.optInt("orderTotalCount",0);
        this.orderPayCount = baseJSONObject.optInt("orderPayCount",0);
        this.orderCancelCount = baseJSONObject.optInt("orderCancelCount",0);
        this.complainCount = baseJSONObject.optInt("complainCount",0);
    }
}
