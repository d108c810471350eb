/*
 * Holds per-technician figures: id, name, code, head image, total and final money, counts of all,
 * paid and cancelled orders and of complaints, a score kept as text, and last month's order count
 * and income. Values arrive through a no-argument constructor plus setters, a twelve-argument
 * constructor, or a constructor that reads flat camelCase keys from a BaseJSONObject. Of the three
 * constructors, only the JSON one fills lastMonthIncome; the twelve-argument one has no parameter
 * for it, so the value stays 0.0 until setLastMonthIncome is called.
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONObject;

public class YXTechnicianProfit {

    private int artificerId;
    private String artificerName;
    private String artificerCode;
    private String artificerHeadImg;
    /**
     * Money figures are doubles, so amounts such as 1234.5 keep their fraction.
     */
    private double totalMoney;
    private double finalMoney;
    private int orderTotalCount;
    private int orderPayCount;
    private int orderCancelCount;
    private int complainCount;
    /**
     * Kept as a String, so a score such as 4.8 reaches callers as text and must be parsed before
     * any arithmetic.
     */
    private String artificerScore;

    private int lastMonthOrderCount;

    public int getLastMonthOrderCount() {
        return lastMonthOrderCount;
    }

    public void setLastMonthOrderCount(int lastMonthOrderCount) {
        this.lastMonthOrderCount = lastMonthOrderCount;
    }



    /**
     * Leaves every int and double at 0 and every String at null until the setters run.
     */
    public YXTechnicianProfit() {
    }

    public int getArtificerId() {
        return artificerId;
    }

    public void setArtificerId(int artificerId) {
        this.artificerId = artificerId;
    }

    public String getArtificerName() {
        return artificerName;
    }

    public void setArtificerName(String artificerName) {
        this.artificerName = artificerName;
    }

    public String getArtificerCode() {
        return artificerCode;
    }

    public void setArtificerCode(String artificerCode) {
        this.artificerCode = artificerCode;
    }

    public String getArtificerHeadImg() {
        return artificerHeadImg;
    }

    public void setArtificerHeadImg(String artificerHeadImg) {
        this.artificerHeadImg = artificerHeadImg;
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

    public String getArtificerScore() {
        return artificerScore;
    }

    public void setArtificerScore(String artificerScore) {
        this.artificerScore = artificerScore;
    }



    /**
     * lastMonthIncome is not among these twelve parameters, so an object built here reports 0.0
     * for it.
     */
    public YXTechnicianProfit(int artificerId, String artificerName, String artificerCode, String artificerHeadImg, double totalMoney, double finalMoney, int orderTotalCount, int orderPayCount, int orderCancelCount, int complainCount, String artificerScore, int lastMonthOrderCount) {
        this.artificerId = artificerId;
        this.artificerName = artificerName;
        this.artificerCode = artificerCode;
        this.artificerHeadImg = artificerHeadImg;
        this.totalMoney = totalMoney;
        this.finalMoney = finalMoney;
        this.orderTotalCount = orderTotalCount;
        this.orderPayCount = orderPayCount;
        this.orderCancelCount = orderCancelCount;
        this.complainCount = complainCount;
        this.artificerScore = artificerScore;
        this.lastMonthOrderCount = lastMonthOrderCount;
    }

    /**
     * Reads every key from the top level of the object, passing 0 or an empty string as the
     * fallback; the money fields and lastMonthIncome go through optDouble, the counts through
     * optInt.
     */
    public YXTechnicianProfit(BaseJSONObject object) {
        this.artificerId=object.optInt("artificerId",0);
        this.artificerName=object.optString("artificerName", "");
        this.artificerCode=object.optString("artificerCode", "");
        this.artificerHeadImg=object.optString("artificerHeadImg", "");
        this.totalMoney=object.optDouble("totalMoney",0);
        this.finalMoney=object.optDouble("finalMoney",0);
        this.orderTotalCount=object.optInt("orderTotalCount",0);
        this.orderPayCount=object.optInt("orderPayCount",0);
        this.orderCancelCount=object.optInt("orderCancelCount",0);
        this.complainCount=object.optInt("complainCount",0);
        this.artificerScore=object.optString("artificerScore","");
        // Assigning here is valid even though the field is declared further down the class,
        // because a field without an initializer already exists at its default value when the
        // constructor body runs.
        this.lastMonthIncome=object.optDouble("lastMonthIncome", 0);
        this.lastMonthOrderCount=object.optInt("lastMonthOrderCount", 0);
    }

    private double lastMonthIncome;

    public double getLastMonthIncome() {
        return lastMonthIncome;
    }

    public void setLastMonthIncome(double lastMonthIncome) {
        this.lastMonthIncome = lastMonthIncome;
    }
}
