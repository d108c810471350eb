/*
 * Holds an income summary: the total paid amount and today's counts of orders, services,
 * cancellations and complaints. The only constructor reads all five values from a JSON object, and
 * the setters let them be changed afterwards.
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONObject;

public class YXArtiIncomeStatistics {

    //Double 总收入 int 今日订单 int 今日服务 int 今日取消 int 今日投诉
    private double payMoney;
    private int todayOrderCount;
    private int todayServerCount;
    private int todayCancelCount;
    private int todayComplainCount;

    /**
     * Uses the one-argument opt calls with no explicit default, so a missing key yields whatever
     * BaseJSONObject returns in that case rather than a value chosen here. There is no no-arg
     * constructor, so a JSON object is always needed.
     */
    public YXArtiIncomeStatistics(BaseJSONObject baseJSONObject) {

        this.payMoney = baseJSONObject.optDouble("payMoney");
        this.todayOrderCount = baseJSONObject.optInt("todayOrderCount");
        this.todayServerCount = baseJSONObject.optInt("todayServerCount");
        this.todayCancelCount = baseJSONObject.optInt("todayCancelCount");
        this.todayComplainCount = baseJSONObject.optInt("todayComplainCount");

    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public int getTodayOrderCount() {
        return todayOrderCount;
    }

    public void setTodayOrderCount(int todayOrderCount) {
        this.todayOrderCount = todayOrderCount;
    }

    public int getTodayServerCount() {
        return todayServerCount;
    }

    public void setTodayServerCount(int todayServerCount) {
        this.todayServerCount = todayServerCount;
    }

    public int getTodayCancelCount() {
        return todayCancelCount;
    }

    public void setTodayCancelCount(int todayCancelCount) {
        this.todayCancelCount = todayCancelCount;
    }

    public int getTodayComplainCount() {
        return todayComplainCount;
    }

    public void setTodayComplainCount(int todayComplainCount) {
        this.todayComplainCount = todayComplainCount;
    }
}
