/*
 * Holds one row of an accepted-orders list. It covers the order and its service item with
 * quantity, unit price and status, a remark, address and appointment time, one set of unprefixed
 * person fields, a customer set and an order-contact set. The JSON constructor copies each field
 * from the key of the same name, with fallbacks. Apart from that constructor and an all-fields
 * constructor, the members are plain getters and setters.
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONObject;

/**
 * 受单列表
 */
public class YXOrderList {

    private String orderId ;// 订单编号
    private int servprojId ; // 服务项目id编号
    private String servprojName ; // 服务项目名称
    private int servId;// 服务id编号
    private String servName; // 服务名称
    private int amount; // 订单服务项目单位服务数 数量
    private double singlePrice; // 服务项目单价
    private String priceUnit; // 订单服务项目价格单位
    private int orderStatus; // 订单状态
    private String orderRemark;  //订单备注
    private String addressDetail ;// 地址
    private String bespeakTime ; //  预约时间
    private String headUrl ;// 头像
    private String name; // 真实名字
    private String cellphone ; // 手机号
    private String artificerCode; // 技师代号
    private String customerHeadUrl; //customer 头像url地址
    private String customerName; // customer 用户姓名
    private String customerPhone; // customer 电话号码
    private String customerNickname; // 客户昵称
    private String orderLinkMan; // 下单联系人
    private String orderLinkCellphone; // 下单联系电话

    /**
     * The matching getter, getOrderId, appears further down among the other getters.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getCustomerHeadUrl() {
        return customerHeadUrl;
    }

    public void setCustomerHeadUrl(String customerHeadUrl) {
        this.customerHeadUrl = customerHeadUrl;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getCustomerNickname() {
        return customerNickname;
    }

    public void setCustomerNickname(String customerNickname) {
        this.customerNickname = customerNickname;
    }

    public String getOrderLinkMan() {
        return orderLinkMan;
    }

    public void setOrderLinkMan(String orderLinkMan) {
        this.orderLinkMan = orderLinkMan;
    }

    public String getOrderLinkCellphone() {
        return orderLinkCellphone;
    }

    public void setOrderLinkCellphone(String orderLinkCellphone) {
        this.orderLinkCellphone = orderLinkCellphone;
    }
    public int getServprojId() {
        return servprojId;
    }

    public void setServprojId(int servprojId) {
        this.servprojId = servprojId;
    }

    public String getServprojName() {
        return servprojName;
    }

    public void setServprojName(String servprojName) {
        this.servprojName = servprojName;
    }

    public int getServId() {
        return servId;
    }

    public void setServId(int servId) {
        this.servId = servId;
    }

    public String getServName() {
        return servName;
    }

    public void setServName(String servName) {
        this.servName = servName;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public double getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(double singlePrice) {
        this.singlePrice = singlePrice;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getBespeakTime() {
        return bespeakTime;
    }

    public void setBespeakTime(String bespeakTime) {
        this.bespeakTime = bespeakTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getArtificerCode() {
        return artificerCode;
    }

    public void setArtificerCode(String artificerCode) {
        this.artificerCode = artificerCode;
    }

    /**
     * Takes 22 parameters in field declaration order. Many of them are adjacent Strings, so two
     * swapped arguments still compile and put values in the wrong fields.
     */
    public YXOrderList(String orderId, int servprojId, String servprojName, int servId, String servName, int amount, double singlePrice, String priceUnit, int orderStatus, String orderRemark, String addressDetail, String bespeakTime, String headUrl, String name, String cellphone, String artificerCode, String customerHeadUrl, String customerName, String customerPhone, String customerNickname, String orderLinkMan, String orderLinkCellphone) {
        this.orderId = orderId;
        this.servprojId = servprojId;
        this.servprojName = servprojName;
        this.servId = servId;
        this.servName = servName;
        this.amount = amount;
        this.singlePrice = singlePrice;
        this.priceUnit = priceUnit;
        this.orderStatus = orderStatus;
        this.orderRemark = orderRemark;
        this.addressDetail = addressDetail;
        this.bespeakTime = bespeakTime;
        this.headUrl = headUrl;
        this.name = name;
        this.cellphone = cellphone;
        this.artificerCode = artificerCode;
        this.customerHeadUrl = customerHeadUrl;
        this.customerName = customerName;
        this.customerPhone = customerPhone;
        this.customerNickname = customerNickname;
        this.orderLinkMan = orderLinkMan;
        this.orderLinkCellphone = orderLinkCellphone;
    }

    //构造方法 从json中读取数据
    public YXOrderList(BaseJSONObject jsonObject){
        // Unlike every other string here, orderId falls back to "0" rather than an empty value. A
        // missing order number therefore looks like order number 0 to code that compares ids.
        this.orderId = jsonObject.optString("orderId","0");
        this.servprojId = jsonObject.optInt("servprojId",0);
        this.servprojName = jsonObject.optString("servprojName","");
        this.servId = jsonObject.optInt("servId",0);
        this.servName = jsonObject.optString("servName","");
        // Quantity and unit price are kept separately and no line total is stored. A caller that
        // needs the total multiplies them, for example amount 3 times singlePrice 50.0 gives
        // 150.0.
        this.amount = jsonObject.optInt("amount",0);
        this.singlePrice = jsonObject.optDouble("singlePrice",0);
        this.priceUnit = jsonObject.optString("priceUnit","");
        // A missing status falls back to 0, so it cannot be told apart from a status whose code
        // really is 0.
        this.orderStatus = jsonObject.optInt("orderStatus",0);
        this.orderRemark = jsonObject.optString("orderRemark","");
        this.addressDetail = jsonObject.optString("addressDetail","");
        this.bespeakTime = jsonObject.optString("bespeakTime","");
        // headUrl, name, cellphone and artificerCode come from unprefixed keys. They are separate
        // from the customer-prefixed keys and the orderLink keys below, so one row carries three
        // distinct sets of person fields.
        this.headUrl = jsonObject.optString("headUrl","");
        this.name = jsonObject.optString("name","");
        this.cellphone = jsonObject.optString("cellphone","");
        this.artificerCode = jsonObject.optString("artificerCode","");
        this.customerHeadUrl = jsonObject.optString("customerHeadUrl","");
        this.customerName = jsonObject.optString("customerName","");
        this.customerPhone = jsonObject.optString("customerPhone","");
        this.customerNickname = jsonObject.optString("customerNickname","");
        this.orderLinkMan = jsonObject.optString("orderLinkMan","");
        this.orderLinkCellphone = jsonObject.optString("orderLinkCellphone","");
    }

}
