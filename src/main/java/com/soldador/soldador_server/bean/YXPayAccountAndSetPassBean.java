/*
 * Carries an int flag for whether a pay password is set, plus an optional account snapshot with
 * id, userId, accountMoney and usable. fill reads the top-level flag only if present and hands the
 * "account" object to Account.fill. Account is a static nested class, so it can be built without
 * an outer instance, and its fillList turns an array of account objects into a list.
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONArray;
import com.soldador.soldador_server.http.BaseJSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 校验密码转填充bean 兼 作为返回账户填充bean
 */
public class YXPayAccountAndSetPassBean {
    private Account account;
    public void setAccount(Account account) {
        this.account = account;
    }
    public Account getAccount() {
        return account;
    }

    /**
     * Left at 0 when the JSON has no "isSetPayPassword" key.
     */
    private int isSetPayPassword;
    public void setIsSetPayPassword(int isSetPayPassword) {
        this.isSetPayPassword = isSetPayPassword;
    }
    public int getIsSetPayPassword() {
        return isSetPayPassword;
    }
    public static YXPayAccountAndSetPassBean fill(BaseJSONObject jo) {
        YXPayAccountAndSetPassBean o = new YXPayAccountAndSetPassBean();
        if(jo.has("isSetPayPassword")){
            o.setIsSetPayPassword(jo.getInt("isSetPayPassword"));
        }
        // When the key is absent, account stays null, so callers of getAccount() must handle null.
        if (jo.has("account")) {
            o.setAccount(Account.fill(jo.optBaseJSONObject("account")));
        }
        return o;
    }
    public  static class Account{
        private int id;
        public void setId(int id) {
            this.id = id;
        }
        public int getId() {
            return id;
        }

        private int userId;
        public void setUserId(int userId) {
            this.userId = userId;
        }
        public int getUserId() {
            return userId;
        }

        private double accountMoney;
        public void setAccountMoney(double accountMoney) {
            this.accountMoney = accountMoney;
        }
        public double getAccountMoney() {
            return accountMoney;
        }

        private double usable;
        public void setUsable(double usable) {
            this.usable = usable;
        }
        public double getUsable() {
            return usable;
        }

        public static Account fill(BaseJSONObject jo) {
            // Each field is set only if its key is present and otherwise stays at 0 or 0.0.
            Account o = new Account();
            if (jo.has("id")) {
                o.setId(jo.getInt("id"));
            }
            if (jo.has("userId")) {
                o.setUserId(jo.getInt("userId"));
            }
            if (jo.has("accountMoney")) {
                o.setAccountMoney(jo.getDouble("accountMoney"));
            }
            if (jo.has("usable")) {
                o.setUsable(jo.getDouble("usable"));
            }
            return o;
        }

        /**
         * Returns null for a null or empty array rather than an empty list, and otherwise keeps
         * the array's order.
         */
        public static List<Account> fillList(BaseJSONArray ja) {
            List<Account> sqs = null;
            if (ja != null && ja.length() != 0) {
                sqs = new ArrayList<>();
                for (int i = 0; i < ja.length(); i++) {
                    sqs.add(fill(ja.getJSONObject(i)));
                }
            }
            return sqs;
        }
    }





}
