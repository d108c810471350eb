/*
 * Describes one manager shop record: ids, name and text details, contract period, limits and a
 * list of server strings. One constructor takes every value positionally, including serverList.
 * The other reads each scalar from a BaseJSONObject key of the same name, with explicit fallbacks
 * of 0 or "". It reads no key for serverList and starts it as a new empty list, so a record parsed
 * from JSON has an empty serverList until setServerList or the caller fills it.
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 优选管家
 */
public class YXManagerInfo {
    private int id;
    private String shopName;
    /**
     * shopType and status are integer codes stored as given; no meaning or range is attached to
     * them in this class.
     */
    private int shopType;
    private int perCost;
    private String shopIntro;
    private String serverPhone;
    private String createTime;
    private int status;
    private int partnerId;
    private int buyYear;
    /**
     * Dates are kept as unparsed strings, so the bean cannot tell whether startDate precedes
     * endDate or how buyYear relates to them.
     */
    private String startDate;
    private String endDate;
    private int artificerLimit;
    /**
     * contractMoney is an int, unlike the double amounts in the income beans, so it holds whole
     * units only.
     */
    private int contractMoney;
    private String servScope;
    private String areaCode;
    private int agentId;
    private int tradeId;
    /**
     * Holds whatever list is passed in or set. The reference itself is stored, so later changes
     * the caller makes to that list show up here too.
     */
    private List<String> serverList;

    /**
     * Returns the stored list itself, so callers that add to it change this bean's contents.
     */
    public List<String> getServerList() {
        return serverList;
    }

    /**
     * Replaces the list reference; passing null makes getServerList return null, even for a bean
     * built from JSON.
     */
    public void setServerList(List<String> serverList) {
        this.serverList = serverList;
    }

    /**
     * 构造函数
     * @param id 管家ID
     * @param shopName 管家名
     * @param shopType 店铺类型
     * @param perCost 人均
     * @param shopIntro 介绍
     * @param serverPhone 服务电话
     * @param createTime 创建时间
     * @param status 状态
     * @param partnerId 负责人
     * @param buyYear 有效期
     * @param startDate 开始时间
     * @param endDate 结束时间
     * @param artificerLimit 技师上限
     * @param contractMoney 总收入
     * @param servScope 服务范围
     * @param areaCode 所属地区
     * @param agentId 代理ID
     * @param tradeId 所属分类
     */
    public YXManagerInfo(int id, String shopName, int shopType, int perCost,
                         String shopIntro, String serverPhone,
                         String createTime, int status, int partnerId,
                         int buyYear, String startDate, String endDate,
                         int artificerLimit, int contractMoney,
                         String servScope, String areaCode, int agentId,
                         int tradeId,
                         List<String> serverList
    ) {
        // Every argument is assigned unchanged; no null or range checks are made.
        this.id = id;
        this.shopName = shopName;
        this.shopType = shopType;
        this.perCost = perCost;
        this.shopIntro = shopIntro;
        this.serverPhone = serverPhone;
        this.createTime = createTime;
        this.status = status;
        this.partnerId = partnerId;
        this.buyYear = buyYear;
        this.startDate = startDate;
        this.endDate = endDate;
        this.artificerLimit = artificerLimit;
        this.contractMoney = contractMoney;
        this.servScope = servScope;
        this.areaCode = areaCode;
        this.agentId = agentId;
        this.tradeId = tradeId;
        this.serverList = serverList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getShopType() {
        return shopType;
    }

    public void setShopType(int shopType) {
        this.shopType = shopType;
    }

    public int getPerCost() {
        return perCost;
    }

    public void setPerCost(int perCost) {
        this.perCost = perCost;
    }

    public String getShopIntro() {
        return shopIntro;
    }

    public void setShopIntro(String shopIntro) {
        this.shopIntro = shopIntro;
    }

    public String getServerPhone() {
        return serverPhone;
    }

    public void setServerPhone(String serverPhone) {
        this.serverPhone = serverPhone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(int partnerId) {
        this.partnerId = partnerId;
    }

    public int getBuyYear() {
        return buyYear;
    }

    public void setBuyYear(int buyYear) {
        this.buyYear = buyYear;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getArtificerLimit() {
        return artificerLimit;
    }

    public void setArtificerLimit(int artificerLimit) {
        this.artificerLimit = artificerLimit;
    }

    public int getContractMoney() {
        return contractMoney;
    }

    public void setContractMoney(int contractMoney) {
        this.contractMoney = contractMoney;
    }

    public String getServScope() {
        return servScope;
    }

    public void setServScope(String servScope) {
        this.servScope = servScope;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public int getTradeId() {
        return tradeId;
    }

    public void setTradeId(int tradeId) {
        this.tradeId = tradeId;
    }

    public YXManagerInfo(BaseJSONObject object){
        // Fields are read one by one in declaration order with no check on the argument, so a null
        // object fails with NullPointerException on this first read.
        this.id=object.optInt("id",0);
        this.shopName=object.optString("shopName","");
        this.shopType=object.optInt("shopType",0);
        this.perCost=object.optInt("perCost",0);
        this.shopIntro=object.optString("shopIntro","");
        this.serverPhone=object.optString("serverPhone","");
        this.createTime=object.optString("createTime","");
        this.status=object.optInt("status",0);
        this.partnerId=object.optInt("partnerId",0);
        this.buyYear=object.optInt("buyYear",0);
        this.startDate=object.optString("startDate","");
        this.endDate=object.optString("endDate","");
        this.artificerLimit=object.optInt("artificerLimit",0);
        this.contractMoney=object.optInt("contractMoney",0);
        this.servScope=object.optString("servScope","");
        this.areaCode=object.optString("areaCode","");
        this.agentId=object.optInt("agentId",0);
        this.tradeId=object.optInt("tradeId",0);
        // No key is read for serverList; a fresh ArrayList is created instead, so getServerList
        // returns an empty, mutable list rather than null for parsed records.
        this.serverList=new ArrayList<>();
    }
}
