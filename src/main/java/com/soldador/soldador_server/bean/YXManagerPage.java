/*
 * Holds the data for a manager's wallet page: account identifiers and balances, today's income, a
 * per-day income list, today's order count and a per-day order list. The JSON constructor reads
 * one response object section by section. It takes the balances from its "account" object, the two
 * today summaries from "todayIncome" and "todayOrderCount", and the two lists from the
 * "incomeGroupByDay" and "orderCountBroupByDay" arrays. The four nested types are non-static inner
 * classes, so each instance belongs to an enclosing YXManagerPage, and the JSON constructor
 * creates them with itself as that enclosing page.
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONArray;
import com.soldador.soldador_server.http.BaseJSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 *经理钱包页面实体类
 */
public class YXManagerPage {

    private int id;
    private int userId;
    private double accountMoney;
    /**
     * No relation between usable and accountMoney is checked anywhere here; each value is taken
     * exactly as supplied.
     */
    private double usable;
    private TodayIncome todayincome;
    /**
     * The JSON constructor always assigns a new list here, possibly empty. The setter and the
     * all-fields constructor store the reference they are given, so a caller that keeps that list
     * and changes it also changes this page.
     */
    private List<IncomeGroupByDay> incomelist;
    private TodayOrderCount todayordercount;
    /**
     * The same reference rule as incomelist applies: the JSON constructor builds a fresh list, and
     * the setter and all-fields constructor keep the caller's list itself.
     */
    private List<OrderCountBroupByDay> orderlist;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public double getAccountMoney() {
        return accountMoney;
    }

    public void setAccountMoney(double accountMoney) {
        this.accountMoney = accountMoney;
    }

    public double getUsable() {
        return usable;
    }

    public void setUsable(double usable) {
        this.usable = usable;
    }

    public TodayIncome getTodayincome() {
        return todayincome;
    }

    public void setTodayincome(TodayIncome todayincome) {
        this.todayincome = todayincome;
    }

    public List<IncomeGroupByDay> getIncomelist() {
        return incomelist;
    }

    public void setIncomelist(List<IncomeGroupByDay> incomelist) {
        this.incomelist = incomelist;
    }

    public TodayOrderCount getTodayordercount() {
        return todayordercount;
    }

    public void setTodayordercount(TodayOrderCount todayordercount) {
        this.todayordercount = todayordercount;
    }

    public List<OrderCountBroupByDay> getOrderlist() {
        return orderlist;
    }

    public void setOrderlist(List<OrderCountBroupByDay> orderlist) {
        this.orderlist = orderlist;
    }

    /**
     * Stores every argument as given, with no copying of the lists. Code outside this class must
     * build the nested objects through an existing page instance, for example page.new
     * TodayIncome(0, 0), because they are inner classes.
     */
    public YXManagerPage(int id, int userId, double accountMoney, double usable, TodayIncome todayincome, List<IncomeGroupByDay> incomelist, TodayOrderCount todayordercount, List<OrderCountBroupByDay> orderlist) {
        this.id = id;
        this.userId = userId;
        this.accountMoney = accountMoney;
        this.usable = usable;
        this.todayincome = todayincome;
        this.incomelist = incomelist;
        this.todayordercount = todayordercount;
        this.orderlist = orderlist;
    }



    //构造方法 从jsonobject读取数据
    public YXManagerPage(BaseJSONObject jsonObject){
        //1钱包数据解析
        BaseJSONObject account = jsonObject.optBaseJSONObject("account");
        // All four balance fields come from the nested account object, not from the top level. The
        // second argument of each opt call is the fallback, 0 here, so a missing id reads the same
        // as a real id of 0.
        this.id = account.optInt("id",0);
        this.userId = account.optInt("userId",0);
        // The int literal 0 is widened to the double 0.0 for the fallback.
        this.accountMoney = account.optDouble("accountMoney",0);
        this.usable = account.optDouble("usable",0);

        //2 今日收入解析
        this.todayincome = new TodayIncome(jsonObject.optBaseJSONObject("todayIncome"));

        //3 分日收入解析
        this.incomelist = new ArrayList<IncomeGroupByDay>();
        // Entries are read by index from 0 to length-1, so the list keeps the array's order. An
        // empty array skips the loop and leaves incomelist empty rather than null.
        BaseJSONArray incomeGroupByDay = jsonObject.optBaseJSONArray("incomeGroupByDay");
        for(int i = 0; i < incomeGroupByDay.length(); i++) {
            // Although the name is qualified with the outer class, this still creates an
            // inner-class instance bound to this page, because the call runs inside an instance
            // constructor.
            this.incomelist.add(new YXManagerPage.IncomeGroupByDay(incomeGroupByDay.getJSONObject(i)));
        }
        //4 今日订单
        this.todayordercount = new TodayOrderCount(jsonObject.optBaseJSONObject("todayOrderCount"));

        //5 分日订单
        this.orderlist = new ArrayList<>();
        // The key must match the server's field name letter for letter, including the spelling
        // "Broup", or this list cannot be read.
        BaseJSONArray orderCountBroupByDay = jsonObject.optBaseJSONArray("orderCountBroupByDay");
        for(int i = 0; i < orderCountBroupByDay.length(); i++) {
            this.orderlist.add(new YXManagerPage.OrderCountBroupByDay(orderCountBroupByDay.getJSONObject(i)));
        }

    }

    /**
     * One day's income row. payDate and orderDate are kept as raw strings and weekday as a plain
     * int, with nothing here parsing or checking them. totalMoney and finalMoney are stored side
     * by side, and neither is computed from the other.
     */
    public class IncomeGroupByDay{
        private String payDate;
        private int weekday;
        private double totalMoney;
        private double finalMoney;
        private String orderDate;

        public String getPayDate() {
            return payDate;
        }

        public void setPayDate(String payDate) {
            this.payDate = payDate;
        }

        public int getWeekday() {
            return weekday;
        }

        public void setWeekday(int weekday) {
            this.weekday = weekday;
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

        public IncomeGroupByDay(String payDate, int weekday, double totalMoney, double finalMoney, String orderDate) {
            this.payDate = payDate;
            this.weekday = weekday;
            this.totalMoney = totalMoney;
            this.finalMoney = finalMoney;
            this.orderDate = orderDate;
        }

        /**
         * Reads the same five keys the fields are named after, with string fallbacks for the two
         * dates and 0 for weekday and both amounts.
         */
        public IncomeGroupByDay(BaseJSONObject jsonObject) {
            this.payDate = jsonObject.optString("payDate","");
            this.weekday = jsonObject.optInt("weekday",0);
            this.totalMoney = jsonObject.optDouble("totalMoney",0);
            this.finalMoney = jsonObject.optDouble("finalMoney",0);
            this.orderDate = jsonObject.optString("orderDate","");
        }

        public String getOrderDate() {
            return orderDate;
        }

        public void setOrderDate(String orderDate) {
            this.orderDate = orderDate;
        }
    }

    /**
     * Has the same day fields as IncomeGroupByDay plus orderTotalCount. The two types share no
     * superclass, so a change to a shared field has to be made in both.
     */
    public class OrderCountBroupByDay{
        private  String payDate;
        private int weekday;
        private double totalMoney;
        private double finalMoney;
        private int orderTotalCount;
        private String orderDate;

        public String getPayDate() {
            return payDate;
        }

        public void setPayDate(String payDate) {
            this.payDate = payDate;
        }

        public int getWeekday() {
            return weekday;
        }

        public void setWeekday(int weekday) {
            this.weekday = weekday;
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



        public OrderCountBroupByDay(String payDate, int weekday, double totalMoney, double finalMoney, int orderTotalCount, String orderDate) {
            this.payDate = payDate;
            this.weekday = weekday;
            this.totalMoney = totalMoney;
            this.finalMoney = finalMoney;
            this.orderTotalCount = orderTotalCount;
            this.orderDate = orderDate;
        }

        /**
         * Reads the IncomeGroupByDay keys plus orderTotalCount, which falls back to 0 like the
         * other numbers.
         */
        public OrderCountBroupByDay(BaseJSONObject jsonObject) {

            this.payDate = jsonObject.optString("payDate", "");
            this.weekday = jsonObject.optInt("weekday",0);
            this.totalMoney = jsonObject.optDouble("totalMoney",0);
            this.finalMoney = jsonObject.optDouble("finalMoney",0);
            this.orderTotalCount = jsonObject.optInt("orderTotalCount",0);
            this.orderDate = jsonObject.optString("orderDate","");
        }

        public String getOrderDate() {
            return orderDate;
        }

        public void setOrderDate(String orderDate) {
            this.orderDate = orderDate;
        }
    }

    /**
     * Today's totals alone, with no date or count. Its JSON constructor uses the same money keys
     * as the per-day rows.
     */
    public class TodayIncome{
        private double totalMoney;
        private double finalMoney;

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

        public TodayIncome(double totalMoney, double finalMoney) {
            this.totalMoney = totalMoney;
            this.finalMoney = finalMoney;
        }

        public TodayIncome(BaseJSONObject jsonObject) {
            this.totalMoney = jsonObject.optDouble("totalMoney",0);
            this.finalMoney = jsonObject.optDouble("finalMoney",0);
        }
    }

    /**
     * Today's totals plus an order count. This mirrors TodayIncome, with orderTotalCount added as
     * the int read last in its JSON constructor.
     */
    public class TodayOrderCount{
        private double totalMoney;
        private double finalMoney;
        private int orderTotalCount;

        public int getOrderTotalCount() {
            return orderTotalCount;
        }

        public void setOrderTotalCount(int orderTotalCount) {
            this.orderTotalCount = orderTotalCount;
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

        public TodayOrderCount(double totalMoney, double finalMoney, int orderTotalCount) {
            this.totalMoney = totalMoney;
            this.finalMoney = finalMoney;
            this.orderTotalCount = orderTotalCount;
        }

        public TodayOrderCount(BaseJSONObject jsonObject) {
            this.totalMoney = jsonObject.optDouble("totalMoney",0);
            this.finalMoney = jsonObject.optDouble("finalMoney",0);
            this.orderTotalCount = jsonObject.optInt("orderTotalCount",0);
        }
    }



}
