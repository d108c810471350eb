/*
 * Holds one artificer's profile: id, linked shop id, ID card number, intro, level, code, status
 * and creation time. Its single constructor fills every field from a JSON object, and the getters
 * and setters expose the fields without change.
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONObject;

public class YXArtificerDetailInfo {
    private int id;
    private int qtShopId;
    /**
     * A string, so the number's text is kept exactly as received.
     */
    private String idcardNumber;
    private String artificerIntro;
    private String artificerLevel;
    private String artificerCode;
    /**
     * Integer status code; this class defines no meaning for its values, and a missing key gives
     * 0.
     */
    private int artificerStatus;
    private String createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getQtShopId() {
        return qtShopId;
    }

    public void setQtShopId(int qtShopId) {
        this.qtShopId = qtShopId;
    }

    public String getIdcardNumber() {
        return idcardNumber;
    }

    public void setIdcardNumber(String idcardNumber) {
        this.idcardNumber = idcardNumber;
    }

    public String getArtificerIntro() {
        return artificerIntro;
    }

    public void setArtificerIntro(String artificerIntro) {
        this.artificerIntro = artificerIntro;
    }

    public String getArtificerLevel() {
        return artificerLevel;
    }

    public void setArtificerLevel(String artificerLevel) {
        this.artificerLevel = artificerLevel;
    }

    public int getArtificerStatus() {
        return artificerStatus;
    }

    public void setArtificerStatus(int artificerStatus) {
        this.artificerStatus = artificerStatus;
    }

    public String getArtificerCode() {
        return artificerCode;
    }

    public void setArtificerCode(String artificerCode) {
        this.artificerCode = artificerCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Reads each key with an explicit default, 0 for the ints and an empty string for the strings,
     * so no field is null after construction, and a missing id cannot be told apart from id 0.
     * Example: {"id":7,"artificerLevel":"A"} gives id 7, level A, qtShopId 0 and empty strings
     * elsewhere.
     */
    public YXArtificerDetailInfo(BaseJSONObject jsonObject) {

        this.id = jsonObject.optInt("id", 0);
        this.qtShopId = jsonObject.optInt("qtShopId", 0);
        this.idcardNumber = jsonObject.optString("idcardNumber", "");
        this.artificerIntro = jsonObject.optString("artificerIntro", "");
        this.artificerLevel = jsonObject.optString("artificerLevel", "");
        this.artificerCode = jsonObject.optString("artificerCode", "");
        this.artificerStatus = jsonObject.optInt("artificerStatus", 0);
        this.createTime = jsonObject.optString("createTime", "");
    }
}
