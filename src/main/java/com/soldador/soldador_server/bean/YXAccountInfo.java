/*
 * Reads the account's balance and its income and expenditure totals from JSON, each 0 when its key
 * is missing. The values are fixed after construction, since there are no setters.
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONObject;

/**
 * 账户信息: balance with the totals of income and expenditure.
 */
public class YXAccountInfo {
    private double accountMoney;
    private double totalIncome;
    private double totalExpenditure;

    //构造方法 从json中读取数据
    public YXAccountInfo(BaseJSONObject jsonObject) {
        // Held as doubles, so amounts such as 0.1 are binary approximations.
        this.accountMoney = jsonObject.optDouble("accountMoney", 0);
        this.totalIncome = jsonObject.optDouble("totalIncome", 0);
        this.totalExpenditure = jsonObject.optDouble("totalExpenditure", 0);
    }

    public double getAccountMoney() {
        return accountMoney;
    }

    public double getTotalIncome() {
        return totalIncome;
    }

    public double getTotalExpenditure() {
        return totalExpenditure;
    }
}
