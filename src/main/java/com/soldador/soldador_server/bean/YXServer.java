/*
 * Models a record that mixes a nested object with one outer value. The JSON constructor reads id,
 * shop and project ids, name, summary, serv_status, range, judge value, order-amount display text,
 * initial order amount, sort, price unit, price, creation time and servprojName from a "server"
 * sub-object, then reads a separate status from the outer object. serv_status and status therefore
 * come from two different levels and are stored side by side. A sixteen-argument constructor and
 * getter/setter pairs let callers build or change the record directly, without checks.
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONObject;

public class YXServer {
    
    private int id;
    private int qt_shop_id;
    private int servproj_id;
    private String serv_name;
    private String serv_summary;
    private int serv_status;
    private String serv_range;
    private int initial_judge;
    private String is_show_orderamount;
    private int initial_order_amount;
    private String serv_sort;
    private String price_unit;
    private double price;
    private String create_time;
    /**
     * Comes from the outer JSON object's "status" key, whereas serv_status comes from the nested
     * "server" object; both are kept.
     */
    private int status;
    /**
     * Read from the nested object under the camelCase key "servprojName", the only nested key this
     * class reads that is not snake_case.
     */
    private String servprojName;

    public String getServprojName() {
        return servprojName;
    }

    public void setServprojName(String servprojName) {
        this.servprojName = servprojName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getQt_shop_id() {
        return qt_shop_id;
    }

    public void setQt_shop_id(int qt_shop_id) {
        this.qt_shop_id = qt_shop_id;
    }

    public int getServproj_id() {
        return servproj_id;
    }

    public void setServproj_id(int servproj_id) {
        this.servproj_id = servproj_id;
    }

    public String getServ_name() {
        return serv_name;
    }

    public void setServ_name(String serv_name) {
        this.serv_name = serv_name;
    }

    public String getServ_summary() {
        return serv_summary;
    }

    public void setServ_summary(String serv_summary) {
        this.serv_summary = serv_summary;
    }

    public int getServ_status() {
        return serv_status;
    }

    public void setServ_status(int serv_status) {
        this.serv_status = serv_status;
    }

    public String getServ_range() {
        return serv_range;
    }

    public void setServ_range(String serv_range) {
        this.serv_range = serv_range;
    }

    public int getInitial_judge() {
        return initial_judge;
    }

    public void setInitial_judge(int initial_judge) {
        this.initial_judge = initial_judge;
    }

    public String getIs_show_orderamount() {
        return is_show_orderamount;
    }

    public void setIs_show_orderamount(String is_show_orderamount) {
        this.is_show_orderamount = is_show_orderamount;
    }

    public int getInitial_order_amount() {
        return initial_order_amount;
    }

    public void setInitial_order_amount(int initial_order_amount) {
        this.initial_order_amount = initial_order_amount;
    }

    public String getServ_sort() {
        return serv_sort;
    }

    public void setServ_sort(String serv_sort) {
        this.serv_sort = serv_sort;
    }

    public String getPrice_unit() {
        return price_unit;
    }

    public void setPrice_unit(String price_unit) {
        this.price_unit = price_unit;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Assigns all sixteen arguments in the declared parameter order; neighbours such as serv_name
     * and serv_summary are both String, so swapping them compiles and silently exchanges the
     * values.
     */
    public YXServer( int id, int qt_shop_id, int servproj_id, String serv_name, String serv_summary, int serv_status, String serv_range, int initial_judge, String is_show_orderamount, int initial_order_amount, String serv_sort, String price_unit, double price, String create_time, int status, String servprojName) {
        this.id = id;
        this.qt_shop_id = qt_shop_id;
        this.servproj_id = servproj_id;
        this.serv_name = serv_name;
        this.serv_summary = serv_summary;
        this.serv_status = serv_status;
        this.serv_range = serv_range;
        this.initial_judge = initial_judge;
        this.is_show_orderamount = is_show_orderamount;
        this.initial_order_amount = initial_order_amount;
        this.serv_sort = serv_sort;
        this.price_unit = price_unit;
        this.price = price;
        this.create_time = create_time;
        this.status = status;
        this.servprojName = servprojName;
    }

    public YXServer(BaseJSONObject jsonObject) {
        // All fields except status are read from this sub-object, so the outer object is expected
        // to carry a "server" entry for the lookups below to run on it.
        BaseJSONObject jsonObject1 = jsonObject.optBaseJSONObject("server");
        this.id = jsonObject1.optInt("id", 0);
        this.qt_shop_id = jsonObject1.optInt("qt_shop_id", 0);
        this.servproj_id = jsonObject1.optInt("servproj_id", 0);
        this.serv_name = jsonObject1.optString("serv_name", "");
        this.serv_summary = jsonObject1.optString("serv_summary", "");
        this.serv_status = jsonObject1.optInt("serv_status", 0);
        this.serv_range = jsonObject1.optString("serv_range", "");
        this.initial_judge = jsonObject1.optInt("initial_judge", 0);
        this.is_show_orderamount = jsonObject1.optString("is_show_orderamount", "");
        this.initial_order_amount = jsonObject1.optInt("initial_order_amount", 0);
        this.serv_sort = jsonObject1.optString("serv_sort", "");
        this.price_unit = jsonObject1.optString("price_unit", "");
        // Read with optDouble and 0 as the fallback, so a price such as 9.9 keeps its fraction.
        this.price = jsonObject1.optDouble("price", 0);
        this.create_time = jsonObject1.optString("create_time", "");
        // Looked up on the outer jsonObject, not on jsonObject1, unlike every other field here.
        this.status = jsonObject.optInt("status", 0);
        this.servprojName = jsonObject1.optString("servprojName", "");

    }
}
