/*
 * Either read from a server reply through the JSON constructor, or built empty and filled by
 * setters. id has no setter, so an instance built without JSON always keeps id 0. Text fields read
 * from JSON default to "" instead of null.
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONObject;

/**
 * 提现账户: a bound withdrawal account. accountType "10" is Alipay, "20" a bank card; the keys
 * are the bankCardBinding request's parameter names, with "id" the bindingId.
 */
public class YXCardBindingInfo {
    private int id;
    private String accountType;
    private String accountName;
    private String cardNumber;
    private String bankName;
    private String bankBranchName;

    /**
     * Leaves every text field null and id 0, for the setters to fill one by one.
     */
    public YXCardBindingInfo() {
    }

    //构造方法 从json中读取数据
    public YXCardBindingInfo(BaseJSONObject jsonObject) {
        // A missing id reads as 0, the same as an instance built without JSON.
        this.id = jsonObject.optInt("id", 0);
        // Kept as the code string. It is "" when absent, which is neither account type.
        this.accountType = jsonObject.optString("accountType", "");
        this.accountName = jsonObject.optString("accountName", "");
        this.cardNumber = jsonObject.optString("cardNumber", "");
        this.bankName = jsonObject.optString("bankName", "");
        this.bankBranchName = jsonObject.optString("bankBranchName", "");
    }

    public int getId() {
        return id;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankBranchName() {
        return bankBranchName;
    }

    public void setBankBranchName(String bankBranchName) {
        this.bankBranchName = bankBranchName;
    }
}
