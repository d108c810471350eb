/*
 * Summarises income for one service project: its name, total and final amounts, and counts of
 * orders, payments, cancellations and complaints. It can be created empty and filled through
 * setters, or built from a JSON object in one step.
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONObject;

public class YXArtificerIncomeForProjInfo {
    /**
     * servprojName	String 服务名
     * totalMoney	Double 总金额
     * finalMoney	Double 最终金额
     * orderTotalCount	int 服务次数
     * orderPayCount	int 总时长
     * orderCancelCount	int 总单量
     * complainCount	int 投诉次数
     */
    private String servprojName;
    private double totalMoney;
    /**
     * Kept separate from totalMoney; nothing here derives one from the other.
     */
    private double finalMoney;
    private int orderTotalCount;
    private int orderPayCount;
    private int orderCancelCount;
    private int complainCount;

    /**
     * Leaves both amounts at 0.0, every count at 0 and the name null until the setters run.
     */
    public YXArtificerIncomeForProjInfo() {
    }

    public String getServprojName() {
        return servprojName;
    }

    public void setServprojName(String servprojName) {
        this.servprojName = servprojName;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public double getFinalMoney() {
        return finalMoney;
    }

    public void setFinalMoney(double finalMoney) {
        this.finalMoney = finalMoney;
    }

    public double getOrderTotalCount() {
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
     * Reads every key with an explicit default, so unlike the no-arg form the name becomes an
     * empty string, not null, when servprojName is absent. Example:
     * {"servprojName":"X","totalMoney":100,"finalMoney":80} gives totalMoney 100.0, finalMoney
     * 80.0 and every count 0.
     */
    public YXArtificerIncomeForProjInfo(BaseJSONObject object) {
        this.servprojName = object.optString("servprojName","");
        this.totalMoney = object.optDouble("totalMoney",0);
        this.finalMoney = object.optDouble("finalMoney",0);
        this.orderTotalCount = object.optInt("orderTotalCount",0);
        this.orderPayCount = object.optInt("orderPayCount",0);
        this.orderCancelCount = object.optInt("orderCancelCount",0);
        this.complainCount = object.optInt("complainCount",0);
    }
}
