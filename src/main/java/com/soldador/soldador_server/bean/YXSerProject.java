/*
 * Models one entry read from a two-level JSON object: the outer object carries an "images" array
 * and a "failReason" text, while a nested "server" object carries the remaining camelCase fields
 * such as name, summary, status, range, order amount, sort, price unit, price and creation time.
 * The JSON constructor first turns the image array into a list of strings, then reads the nested
 * object, then goes back to the outer object for failReason. The full-argument constructor and the
 * setters store values as passed, without checks.
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONArray;
import com.soldador.soldador_server.http.BaseJSONObject;

import java.util.ArrayList;
import java.util.List;

public class YXSerProject {

    private int id;
    private int qtShopId;
    private String servName;
    private int servprojId;
    private String servSummary;
    private int servStatus;
    private String servRange;
    private int initialJudge;
    private String isShowOrderamount;
    private int initialOrderAmount;
    private String servSort;
    private String priceUnit;
    /**
     * Held as a double, so a price such as 12.5 keeps its fraction, unlike the int-valued
     * initialOrderAmount.
     */
    private double price;
    private String createTime;

    /**
     * Text form of each element of the outer "images" array, in array order; the JSON constructor
     * always creates a fresh list here, while the field constructor and setListimg keep whatever
     * list is passed, including null.
     */
    private List<String> listimg;
    /**
     * Read from the outer JSON object, not from the nested "server" object that supplies the other
     * scalar fields.
     */
    private String failReason;

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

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

    public String getServName() {
        return servName;
    }

    public void setServName(String servName) {
        this.servName = servName;
    }

    public int getServprojId() {
        return servprojId;
    }

    public void setServprojId(int servprojId) {
        this.servprojId = servprojId;
    }

    public String getServSummary() {
        return servSummary;
    }

    public void setServSummary(String servSummary) {
        this.servSummary = servSummary;
    }

    public int getServStatus() {
        return servStatus;
    }

    public void setServStatus(int servStatus) {
        this.servStatus = servStatus;
    }

    public String getServRange() {
        return servRange;
    }

    public void setServRange(String servRange) {
        this.servRange = servRange;
    }

    public int getInitialJudge() {
        return initialJudge;
    }

    public void setInitialJudge(int initialJudge) {
        this.initialJudge = initialJudge;
    }

    public String getIsShowOrderamount() {
        return isShowOrderamount;
    }

    public void setIsShowOrderamount(String isShowOrderamount) {
        this.isShowOrderamount = isShowOrderamount;
    }

    public int getInitialOrderAmount() {
        return initialOrderAmount;
    }

    public void setInitialOrderAmount(int initialOrderAmount) {
        this.initialOrderAmount = initialOrderAmount;
    }

    public String getServSort() {
        return servSort;
    }

    public void setServSort(String servSort) {
        this.servSort = servSort;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<String> getListimg() {
        return listimg;
    }

    public void setListimg(List<String> listimg) {
        this.listimg = listimg;
    }

    public YXSerProject( int id, int qtShopId, String servName, int servprojId, String servSummary, int servStatus, String servRange, int initialJudge, String isShowOrderamount, int initialOrderAmount, String servSort, String priceUnit, double price, String createTime, List<String> listimg, String failReason) {
        this.id = id;
        this.qtShopId = qtShopId;
        this.servName = servName;
        this.servprojId = servprojId;
        this.servSummary = servSummary;
        this.servStatus = servStatus;
        this.servRange = servRange;
        this.initialJudge = initialJudge;
        this.isShowOrderamount = isShowOrderamount;
        this.initialOrderAmount = initialOrderAmount;
        this.servSort = servSort;
        this.priceUnit = priceUnit;
        this.price = price;
        this.createTime = createTime;
        this.listimg = listimg;
        this.failReason = failReason;
    }

    public YXSerProject(BaseJSONObject object) {
        // The loop below calls length() on this result directly, so the outer object is expected
        // to carry an "images" array.
        BaseJSONArray images = object.optBaseJSONArray("images");
        listimg = new ArrayList<String>();
        for (int i = 0; i < images.length(); i++) {
            // Each element becomes text through toString(), so an array of two image URLs yields a
            // two-element list in the same order, and a non-string element is stored in its string
            // form.
            String ss = images.get(i).toString();
            listimg.add(ss);
        }

        // Every field from id to createTime is looked up on this nested object using camelCase
        // keys, unlike YXServer, which reads the same kind of data with snake_case keys.
        BaseJSONObject jsonObject = object.optBaseJSONObject("server");
        this.id = jsonObject.optInt("id", 0);
        this.qtShopId = jsonObject.optInt("qtShopId", 0);
        this.servName = jsonObject.optString("servName", "");
        this.servprojId = jsonObject.optInt("servprojId", 0);
        this.servSummary = jsonObject.optString("servSummary", "");
        this.servStatus = jsonObject.optInt("servStatus", 0);
        this.servRange = jsonObject.optString("servRange", "");
        this.initialJudge = jsonObject.optInt("initialJudge", 0);
        this.isShowOrderamount = jsonObject.optString("isShowOrderamount", "");
        this.initialOrderAmount = jsonObject.optInt("initialOrderAmount", 0);
        this.servSort = jsonObject.optString("servSort", "");
        this.priceUnit = jsonObject.optString("priceUnit", "");
        // Read with optDouble and 0 as the fallback, so fractional prices are kept.
        this.price = jsonObject.optDouble("price",0);
        this.createTime = jsonObject.optString("createTime", "");
        // Looked up on the outer object rather than on jsonObject, so a failReason placed inside
        // "server" is not picked up.
        this.failReason = object.optString("failReason", "");
    }
}
