/*
 * Represents one account balance change record, with a type code, title, amount, time, remark and
 * business id. It can be built two ways. The JSON constructor reads every key with an opt call and
 * an explicit default (0 or an empty string), while fill copies only the keys that has() reports
 * and leaves missing strings null. fillList maps a JSON array through fill, so list parsing and
 * single-object construction give different values for absent keys.
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONArray;
import com.soldador.soldador_server.http.BaseJSONObject;

import java.util.ArrayList;
import java.util.List;

public class YXAccountIncomeInfo {

    /**
     *  changeType	Int 收入类型：1：匹配订单 2、加信:3、支付订单给艺人、4：艺人提现、6：支付押金
     *  changeTitle	String 收入描述
     *  changeMoney	Double 收入金额
     *  createTime	String 创建时间 yyyy-MM-dd HH:mm:ss例如：2017-12-05 08:48:52
     *  remark	String 备注
     */
    private long id;
    private int accountId;
    private int changeType;
    private String changeTitle;
    /**
     * Kept as a double; both parsing paths read it with optDouble and a default of 0.
     */
    private double changeMoney;
    private String createTime;
    private String remark;
    /**
     * Not listed in the field notes above; both parsing paths read it as a string.
     */
    private String businessId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public int getChangeType() {
        return changeType;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public String getChangeTitle() {
        return changeTitle;
    }

    public void setChangeTitle(String changeTitle) {
        this.changeTitle = changeTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getChangeMoney() {
        return changeMoney;
    }

    public void setChangeMoney(double changeMoney) {
        this.changeMoney = changeMoney;
    }

    /**
     * No-arg form that fill relies on before it sets fields one by one.
     */
    public YXAccountIncomeInfo() {

    }

    /**
     * Reads all eight keys unconditionally, so this path never leaves a null string: a missing
     * changeTitle becomes an empty string and a missing changeMoney 0. Example:
     * {"changeType":4,"changeMoney":12.5} gives changeType 4, changeMoney 12.5, id 0, and empty
     * title, time, remark and businessId.
     */
    public YXAccountIncomeInfo(BaseJSONObject jsonObject) {
        this.id = jsonObject.optLong("id", 0);
        this.accountId = jsonObject.optInt("accountId", 0);
        this.changeType = jsonObject.optInt("changeType", 0);
        this.changeTitle = jsonObject.optString("changeTitle", "");
        this.changeMoney = jsonObject.optDouble("changeMoney", 0);
        this.createTime = jsonObject.optString("createTime", "");
        this.remark = jsonObject.optString("remark", "");
        this.businessId = jsonObject.optString("businessId","");
    }

    /**
     * Sets only the fields whose keys are present, so absent string keys stay null, unlike the
     * constructor, which uses empty strings.
     */
    public static YXAccountIncomeInfo fill(BaseJSONObject jo) {
        YXAccountIncomeInfo o = new YXAccountIncomeInfo();

        if (jo.has("id")) {
            o.setId(jo.getInt("id"));
        }

        if (jo.has("accountId")) {
            o.setAccountId(jo.getInt("accountId"));
        }

        if (jo.has("changeType")) {
            o.setChangeType(jo.getInt("changeType"));
        }

        if (jo.has("changeTitle")) {
            o.setChangeTitle(jo.getString("changeTitle"));
        }

        // This is the only key that uses optDouble with a default of 0 after the has() check; the
        // others use a get call.
        if (jo.has("changeMoney")) {
            o.setChangeMoney(jo.optDouble("changeMoney", 0));
        }

        if (jo.has("createTime")) {
            o.setCreateTime(jo.getString("createTime"));
        }

        if (jo.has("remark")) {
            o.setRemark(jo.getString("remark"));
        }

        if (jo.has("businessId")) {
            o.setBusinessId(jo.getString("businessId"));
        }
        return o;
    }

    /**
     * Returns null, not an empty list, when the array is null or has no elements. Otherwise it
     * returns one bean per element, in order, each built by fill rather than by the constructor.
     */
    public static List<YXAccountIncomeInfo> fillList(BaseJSONArray ja) {
        List<YXAccountIncomeInfo> sqs = null;
        if (null != ja && ja.length() != 0) {
            sqs = new ArrayList<>();
            for (int i = 0; i < ja.length(); i++) {
                sqs.add(YXAccountIncomeInfo.fill(ja.getJSONObject(i)));
            }

        }
        return sqs;

    }
    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }
}
