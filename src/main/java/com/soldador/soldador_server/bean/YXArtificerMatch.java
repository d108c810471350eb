/*
 * Describes one demand offered to an artificer: ids, times, distance, service project and
 * standard, amount, address, remark, order and status codes, and pricing details. It is built
 * either from explicit values through the long constructor or from a JSON object, with each key
 * read using a default. There is no no-arg constructor, so every instance starts from one of these
 * two paths, and the setters then change single fields.
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONObject;

public class YXArtificerMatch {

    /**
     * demandId	Int 需求ID
     * noticeId	Int 通知ID
     * createTime	String 创建时间 yyyy-MM-dd HH:mm:ss例如：2017-12-05 08:48:52
     * bespeakTime	String 预约时间 yyyy-MM-dd HH:mm:ss例如：2017-12-05 08:48:52
     * distance	Double 距离
     * servprojName	String 服务项目
     * standName	String 服务标准
     * standValueName	String 服务标准参数值
     * amount	int 服务数量
     * address	String 地址
     * demandRemark	String 需求描述
     * shopType	Int 工单类型：1、极速项目 2、一对一项目  3、预约服务
     * demandStatus	Int 需求状态：status=1 :需求发起 status=2:需求匹配没有匹配到对应的服务项目和技师status=3: 需求匹配服务项目 等待技师响应-status=4 技师已响应 等待客人选择，参数中返回有通知技师信息和价格status=5 客人已选技师，需求正式成立 等待艺人确认
     * priceModifyAble (value = "是否能议价")
     * price  (value = "需求价格")
     */

    private int servType; //1为极速订单、其他（2.3）是快速和预约

    /**
     * Both ids default to 0 when they are parsed from JSON that lacks the key.
     */
    private int demandId;
    private int noticeId;
    private String createTime;
    private String bespeakTime;
    /**
     * Numeric distance read with optDouble; this class fixes no unit for it.
     */
    private double distance;
    private String servprojName;
    private String standName;
    private String standValueName;
    private int amount;
    private String address;
    private String demandRemark;
    /**
     * Both codes are kept as raw ints. The notes above list their meanings, but nothing here
     * checks them, and a missing key gives 0.
     */
    private int shopType;
    private int demandStatus;

    /**
     * Display text for servType, supplied by the caller or by the JSON; it is never computed from
     * servType here.
     */
    private String servTypeStr;    //service type name
    /**
     * False when the JSON lacks the key, so absent data reads as not negotiable.
     */
    private boolean priceModifyAble;
    /**
     * The price and its unit are kept as strings, so this bean does no numeric parsing or
     * rounding.
     */
    private String price;
    private String priceUnit;

    public int getDemandId() {
        return demandId;
    }

    public void setDemandId(int demandId) {
        this.demandId = demandId;
    }

    public int getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getBespeakTime() {
        return bespeakTime;
    }

    public void setBespeakTime(String bespeakTime) {
        this.bespeakTime = bespeakTime;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getServprojName() {
        return servprojName;
    }

    public void setServprojName(String servprojName) {
        this.servprojName = servprojName;
    }

    public String getStandName() {
        return standName;
    }

    public void setStandName(String standName) {
        this.standName = standName;
    }

    public String getStandValueName() {
        return standValueName;
    }

    public void setStandValueName(String standValueName) {
        this.standValueName = standValueName;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDemandRemark() {
        return demandRemark;
    }

    public void setDemandRemark(String demandRemark) {
        this.demandRemark = demandRemark;
    }

    public int getShopType() {
        return shopType;
    }

    public void setShopType(int shopType) {
        this.shopType = shopType;
    }

    public int getDemandStatus() {
        return demandStatus;
    }

    public void setDemandStatus(int demandStatus) {
        this.demandStatus = demandStatus;
    }

    /**
     * Assigns every field straight from its argument with no defaults or checks, so null strings
     * pass through. The argument order differs from the field order: servType and servTypeStr come
     * after demandStatus, then price and priceunit, and priceModifyAble comes last.
     */
    public YXArtificerMatch(int demandId, int noticeId, String createTime, String bespeakTime, double distance, String servprojName, String standName, String standValueName, int amount, String address, String demandRemark, int shopType, int demandStatus, int servType, String servTypeStr, String price, String priceunit, boolean priceModifyAble) {
        this.demandId = demandId;
        this.noticeId = noticeId;
        this.createTime = createTime;
        this.bespeakTime = bespeakTime;
        this.distance = distance;
        this.servprojName = servprojName;
        this.standName = standName;
        this.standValueName = standValueName;
        this.amount = amount;
        this.address = address;
        this.demandRemark = demandRemark;
        this.shopType = shopType;
        this.demandStatus = demandStatus;
        this.servType = servType;
        this.servTypeStr = servTypeStr;
        this.priceModifyAble = priceModifyAble;
        this.price = price;
        this.priceUnit = priceunit;
    }

    /**
     * Reads each key with a default: 0 for most ints, an empty string for the strings and false
     * for priceModifyAble. Only servType defaults to -1, which matches none of the codes 1, 2 and
     * 3 in its note, so a missing key can be told apart from a real type. Example: an object with
     * demandId 5 and no servType gives demandId 5, servType -1, an empty price and priceModifyAble
     * false.
     */
    public YXArtificerMatch(BaseJSONObject object) {

        this.demandId = object.optInt("demandId", 0);
        this.noticeId = object.optInt("noticeId", 0);
        this.createTime = object.optString("createTime", "");
        this.bespeakTime = object.optString("bespeakTime", "");
        this.distance = object.optDouble("distance", 0);
        this.servprojName = object.optString("servprojName", "");
        this.standName = object.optString("standName", "");
        this.standValueName = object.optString("standValueName", "");
        this.amount = object.optInt("amount", 0);
        this.address = object.optString("address", "");
        this.demandRemark = object.optString("demandRemark", "");
        this.shopType = object.optInt("shopType", 0);
        this.demandStatus = object.optInt("demandStatus", 0);
        this.servType = object.optInt("servType", -1);
        this.servTypeStr = object.optString("servTypeStr", "");
        this.priceModifyAble = object.optBoolean("priceModifyAble", false);
        this.price = object.optString("price", "");
        this.priceUnit = object.optString("priceUnit", "");
    }

    public int getServType() {
        return servType;
    }

    public void setServType(int servType) {
        this.servType = servType;
    }

    public String getServTypeStr() {
        return servTypeStr;
    }

    public void setServTypeStr(String servTypeStr) {
        this.servTypeStr = servTypeStr;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    /**
     * The one getter named with the is prefix; the other getters use get.
     */
    public boolean isPriceModifyAble() {
        return priceModifyAble;
    }

    public void setPriceModifyAble(boolean priceModifyAble) {
        this.priceModifyAble = priceModifyAble;
    }
}
