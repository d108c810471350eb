/*
 * Holds one service demand as a flat record of ids, display names, times and pricing text. It is
 * filled either from positional arguments or from a BaseJSONObject. The JSON constructor maps each
 * field from the key of the same name, so renaming a key on one side without the other breaks
 * parsing silently. Nothing here validates or derives values: ids, status and type codes, and
 * times are kept exactly as passed or read, and the getters and setters only read and overwrite
 * them.
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONObject;

public class YXDemandBean {

    /**
     * Id of this demand; userId and addressId below are separate ids that are only carried
     * alongside it, never resolved here.
     */
    private int id;
    private int userId;
    private String demandName;
    /**
     * Each id here travels with a matching name field (tradeId/tradeName, servprojId/servprojName,
     * standId/standName, standValueId/standValueName). The bean never checks that a pair agrees,
     * so a setter that changes one leaves the other untouched.
     */
    private int tradeId;
    private String tradeName;
    private int servprojId;
    private String servprojName;
    private int standId;
    private String standName;
    private int standValueId;
    private String standValueName;
    private int amount;
    private int addressId;
    /**
     * Times are kept as the raw strings received, unparsed, so any formatting, ordering or
     * comparison has to happen in the caller.
     */
    private String bespeakTime;
    private String createTime;
    private String remark;
    private String audioPath;
    /**
     * Integer status code stored as given; this class attaches no meaning to its values and
     * accepts any int.
     */
    private int demandStatus;
    private int orderId;
    private String orderNumber;
    /**
     * servType and servTypeStr come from separate keys and are never derived from each other, so
     * updating one through its setter does not update the other.
     */
    private int servType;
    private String pic;
    private String statusChangeTime;
    private String servTypeStr;
    private boolean priceModifyAble;
    /**
     * Price is text rather than a number, so any arithmetic on it needs parsing by the caller; its
     * unit is kept separately in priceUnit.
     */
    private String price;
    private String priceUnit;
    /**
     * Text address kept beside addressId; the two are stored and set independently.
     */
    private String addressDetail;

    /**
     * Positional constructor whose parameter order puts price and priceunit before
     * priceModifyAble, unlike the field order above. Arguments must therefore follow this
     * signature, not the declarations.
     */
    public YXDemandBean(int id, int userId, String demandName, int tradeId,
                        String tradeName, int servprojId, String servprojName,
                        int standId, String standName, int standValueId,
                        String standValueName, int amount, int addressId,
                        String bespeakTime, String createTime, String remark,
                        String audioPath, int demandStatus, int orderId,
                        String orderNumber, int servType, String pic,
                        String statusChangeTime, String servTypeStr,
                        String price, String priceunit, boolean priceModifyAble,
                        String addressDetail) {
        this.id = id;
        this.userId = userId;
        this.demandName = demandName;
        this.tradeId = tradeId;
        this.tradeName = tradeName;
        this.servprojId = servprojId;
        this.servprojName = servprojName;
        this.standId = standId;
        this.standName = standName;
        this.standValueId = standValueId;
        this.standValueName = standValueName;
        this.amount = amount;
        this.addressId = addressId;
        this.bespeakTime = bespeakTime;
        this.createTime = createTime;
        this.remark = remark;
        this.audioPath = audioPath;
        this.demandStatus = demandStatus;
        this.orderId = orderId;
        this.orderNumber = orderNumber;
        this.servType = servType;
        this.pic = pic;
        this.statusChangeTime = statusChangeTime;
        this.servTypeStr = servTypeStr;
        this.priceModifyAble = priceModifyAble;
        this.price = price;
        this.priceUnit = priceunit;
        this.addressDetail = addressDetail;
    }

    public YXDemandBean(BaseJSONObject bobj) {
        // From here through servTypeStr the one-argument opt calls are used, so a missing key
        // yields whatever default BaseJSONObject gives for those calls rather than a value chosen
        // in this class.
        this.id = bobj.optInt("id");
        this.userId = bobj.optInt("userId");
        this.demandName = bobj.optString("demandName");
        this.tradeId = bobj.optInt("tradeId");
        this.tradeName = bobj.optString("tradeName");
        this.servprojId = bobj.optInt("servprojId");
        this.servprojName = bobj.optString("servprojName");
        this.standId = bobj.optInt("standId");
        this.standName = bobj.optString("standName");
        this.standValueId = bobj.optInt("standValueId");
        this.standValueName = bobj.optString("standValueName");
        this.amount = bobj.optInt("amount");
        this.addressId = bobj.optInt("addressId");
        this.bespeakTime = bobj.optString("bespeakTime");
        this.createTime = bobj.optString("createTime");
        this.remark = bobj.optString("remark");
        this.audioPath = bobj.optString("audioPath");
        this.demandStatus = bobj.optInt("demandStatus");
        this.orderId = bobj.optInt("orderId");
        this.orderNumber = bobj.optString("orderNumber");
        this.servType = bobj.optInt("servType");

        this.pic = bobj.optString("pic");

        this.statusChangeTime = bobj.optString("statusChangeTime");
        this.servTypeStr = bobj.optString("servTypeStr");
        // The last four keys name their fallback: false for priceModifyAble and an empty string
        // for price, priceUnit and addressDetail. An absent key therefore leaves these fields at
        // the stated fallback.
        this.priceModifyAble = bobj.optBoolean("priceModifyAble", false);
        this.price = bobj.optString("price", "");
        this.priceUnit = bobj.optString("priceUnit", "");
        this.addressDetail = bobj.optString("addressDetail", "");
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

    public void setPriceUnit( String priceUnit) {
        this.priceUnit = priceUnit;
    }

    /**
     * priceModifyAble is only a flag carried with the data; setPrice does not consult it and
     * accepts any value.
     */
    public boolean isPriceModifyAble() {
        return priceModifyAble;
    }

    public void setPriceModifyAble(boolean priceModifyAble) {
        this.priceModifyAble = priceModifyAble;
    }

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

    public String getDemandName() {
        return demandName;
    }

    public void setDemandName(String demandName) {
        this.demandName = demandName;
    }

    public int getTradeId() {
        return tradeId;
    }

    public void setTradeId(int tradeId) {
        this.tradeId = tradeId;
    }

    public String getTradeName() {
        return tradeName;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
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

    public int getStandId() {
        return standId;
    }

    public void setStandId(int standId) {
        this.standId = standId;
    }

    public String getStandName() {
        return standName;
    }

    public void setStandName(String standName) {
        this.standName = standName;
    }

    public int getStandValueId() {
        return standValueId;
    }

    public void setStandValueId(int standValueId) {
        this.standValueId = standValueId;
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

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getBespeakTime() {
        return bespeakTime;
    }

    public void setBespeakTime(String bespeakTime) {
        this.bespeakTime = bespeakTime;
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

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public int getDemandStatus() {
        return demandStatus;
    }

    public void setDemandStatus(int demandStatus) {
        this.demandStatus = demandStatus;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getServType() {
        return servType;
    }

    public void setServType(int servType) {
        this.servType = servType;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getStatusChangeTime() {
        return statusChangeTime;
    }

    public void setStatusChangeTime(String statusChangeTime) {
        this.statusChangeTime = statusChangeTime;
    }

    public String getServTypeStr() {
        return servTypeStr;
    }

    public void setServTypeStr(String servTypeStr) {
        this.servTypeStr = servTypeStr;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    /**
     * Overwrites only the text; addressId keeps its earlier value.
     */
    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

}
