/*
 * Holds an income summary of three money amounts and four counts, read from a BaseJSONObject in
 * the only constructor; setters can overwrite any field afterwards. It reads the same keys as
 * YXIncomeInfo but without artificer identity. It uses the one-argument opt calls, so a missing
 * key gets BaseJSONObject's own default instead of the explicit 0 used there.
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONObject;

/**
 * 收入概要
 */
public class YXIncomeResumeInfo {
    /**
     * Amounts are stored as received; finalMoney is not recomputed when totalMoney or minusMoney
     * change through their setters.
     */
    private double totalMoney;
    private double minusMoney;
    private double finalMoney;
    private int orderTotalCount;
    private int orderPayCount;
    private int orderCancelCount;
    private int complainCount;

    /**
     * There is no empty constructor, so every instance needs a BaseJSONObject; a null argument
     * fails with NullPointerException on the first read.
     */
    public YXIncomeResumeInfo(BaseJSONObject baseJSONObject) {
        this.totalMoney = baseJSONObject.optDouble("totalMoney");
        this.minusMoney = baseJSONObject.optDouble("minusMoney");
        this.finalMoney = baseJSONObject.optDouble("finalMoney");
        this.orderTotalCount = baseJSONObject.optInt("orderTotalCount");
        this.orderPayCount = baseJSONObject.optInt("orderPayCount");
        this.orderCancelCount = baseJSONObject.optInt("orderCancelCount");
        this.complainCount = baseJSONObject.optInt("complainCount");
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
}
