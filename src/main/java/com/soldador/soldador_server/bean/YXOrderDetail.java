/*
 * Holds one order's detail as read from the server's JSON. The constructor fills every field once,
 * with a default for each missing key, and the getters return the fields unchanged. Status and
 * service type stay raw ints, so callers compare them against the codes. isServTypeInHome turns
 * servType into a yes or no. Money and coordinates are doubles, and the remaining text fields
 * default to "".
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONObject;

/**
 * 订单详情: the "data" of the order detail reply. orderStatus: 10 待确认, 20 已取消, 30 准备服务,
 * 40 服务中, 50 等待付款, 55 退款中, 57 已退款, 60 未评价, 70 已评价, 80 已关闭. servType 0 is
 * service in the shop, any other value service at the customer's home. gpsX / gpsY are the
 * longitude / latitude of the service address.
 */
public class YXOrderDetail {
    private String orderId;
    private String orderNumber;
    private int orderStatus;
    private String orderTime;
    private String lastStatusTime;
    private String customerHeadUrl;
    private String userName;
    private String userCellphone;
    private String servName;
    private String servPic;
    private String standValueName;
    private int servType;
    private String bespeakTime;
    private String addressDetail;
    private double gpsX;
    private double gpsY;
    private int amount;
    private double finalMoney;
    private String artificerName;
    private String artificerCode;
    private String orderRemark;

    //构造方法 从json中读取数据
    public YXOrderDetail(BaseJSONObject jsonObject) {
        // orderId defaults to "0" rather than "", so an order without an id still yields a
        // number-like string.
        this.orderId = jsonObject.optString("orderId", "0");
        this.orderNumber = jsonObject.optString("orderNumber", "");
        // A missing status reads as 0, which is none of the listed status codes.
        this.orderStatus = jsonObject.optInt("orderStatus", 0);
        this.orderTime = jsonObject.optString("orderTime", "");
        this.lastStatusTime = jsonObject.optString("lastStatusTime", "");
        this.customerHeadUrl = jsonObject.optString("customerHeadUrl", "");
        this.userName = jsonObject.optString("userName", "");
        this.userCellphone = jsonObject.optString("userCellphone", "");
        this.servName = jsonObject.optString("servName", "");
        this.servPic = jsonObject.optString("servPic", "");
        this.standValueName = jsonObject.optString("standValueName", "");
        // Defaults to -1, not 0, so a missing servType counts as service at home rather than in
        // the shop.
        this.servType = jsonObject.optInt("servType", -1);
        this.bespeakTime = jsonObject.optString("bespeakTime", "");
        this.addressDetail = jsonObject.optString("addressDetail", "");
        // A missing coordinate reads as 0, which places the point at longitude or latitude 0
        // rather than at no location.
        this.gpsX = jsonObject.optDouble("gpsX", 0);
        this.gpsY = jsonObject.optDouble("gpsY", 0);
        this.amount = jsonObject.optInt("amount", 0);
        // The order's money as a double, 0 when absent.
        this.finalMoney = jsonObject.optDouble("finalMoney", 0);
        this.artificerName = jsonObject.optString("artificerName", "");
        this.artificerCode = jsonObject.optString("artificerCode", "");
        this.orderRemark = jsonObject.optString("orderRemark", "");
    }

    /**
     * Whether the order is served at the customer's home (servType other than 0).
     */
    public boolean isServTypeInHome(YXOrderDetail detail) {
        // Reads the servType of the detail passed in, not this object's own. With the -1 default,
        // a detail that lacked servType gives true: -1 != 0.
        return detail.servType != 0;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getLastStatusTime() {
        return lastStatusTime;
    }

    public String getCustomerHeadUrl() {
        return customerHeadUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserCellphone() {
        return userCellphone;
    }

    public String getServName() {
        return servName;
    }

    public String getServPic() {
        return servPic;
    }

    public String getStandValueName() {
        return standValueName;
    }

    public String getBespeakTime() {
        return bespeakTime;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public double getGpsX() {
        return gpsX;
    }

    public double getGpsY() {
        return gpsY;
    }

    public int getAmount() {
        return amount;
    }

    public double getFinalMoney() {
        return finalMoney;
    }

    public String getArtificerName() {
        return artificerName;
    }

    public String getArtificerCode() {
        return artificerCode;
    }

    public String getOrderRemark() {
        return orderRemark;
    }
}
