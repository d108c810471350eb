/*
 * Holds one record of ten fields (apply and check times, an area code, a description, name and
 * sort text, plus integer id, create type, status and trade id), passed in all at once or read
 * from a BaseJSONObject. The JSON constructor reads flat top-level keys spelled exactly like the
 * snake_case field names, so a key spelled any other way is not picked up; nothing is nested.
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONObject;

public class YXSerProContent {

    private String apply_time;
    private String area_code;
    private String check_time;
    private int create_type;
    private int id;
    private String servproj_desc;
    private String servproj_name;
    private String servproj_sort;
    private int status;
    private int trade_id;

    public String getApply_time() {
        return apply_time;
    }

    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getCheck_time() {
        return check_time;
    }

    public void setCheck_time(String check_time) {
        this.check_time = check_time;
    }

    public int getCreate_type() {
        return create_type;
    }

    public void setCreate_type(int create_type) {
        this.create_type = create_type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getServproj_desc() {
        return servproj_desc;
    }

    public void setServproj_desc(String servproj_desc) {
        this.servproj_desc = servproj_desc;
    }

    public String getServproj_name() {
        return servproj_name;
    }

    public void setServproj_name(String servproj_name) {
        this.servproj_name = servproj_name;
    }

    public String getServproj_sort() {
        return servproj_sort;
    }

    public void setServproj_sort(String servproj_sort) {
        this.servproj_sort = servproj_sort;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTrade_id() {
        return trade_id;
    }

    public void setTrade_id(int trade_id) {
        this.trade_id = trade_id;
    }

    /**
     * Copies every argument straight into its field in the declared order with no checks, so null
     * strings are kept as given; several neighbouring parameters share a type, so swapped
     * arguments compile without complaint.
     */
    public YXSerProContent( String apply_time, String area_code, String check_time, int create_type, int id, String servproj_desc, String servproj_name, String servproj_sort, int status, int trade_id) {
        this.apply_time = apply_time;
        this.area_code = area_code;
        this.check_time = check_time;
        this.create_type = create_type;
        this.id = id;
        this.servproj_desc = servproj_desc;
        this.servproj_name = servproj_name;
        this.servproj_sort = servproj_sort;
        this.status = status;
        this.trade_id = trade_id;
    }

    /**
     * Reads every field from a top-level key of the same name, passing 0 as the fallback for int
     * keys and an empty string for text keys; servproj_sort is read as text here, whereas
     * YXServerType reads the same key with optInt.
     */
    public YXSerProContent(BaseJSONObject jsonObject) {
        this.id=jsonObject.optInt("id", 0);
        this.apply_time=jsonObject.optString("apply_time", "");
        this.area_code=jsonObject.optString("area_code", "");
        this.check_time=jsonObject.optString("check_time", "");
        this.create_type=jsonObject.optInt("create_type", 0);
        this.servproj_desc=jsonObject.optString("servproj_desc", "");
        this.servproj_name=jsonObject.optString("servproj_name", "");
        this.servproj_sort=jsonObject.optString("servproj_sort", "");
        this.status=jsonObject.optInt("status", 0);
        this.trade_id=jsonObject.optInt("trade_id", 0);
    }
}
