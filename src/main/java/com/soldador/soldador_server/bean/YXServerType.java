/*
 * Holds one record with an id, name, description, apply and check times, create type, sort number,
 * trade id, area code, status and user id, filled either from eleven constructor arguments or from
 * a flat BaseJSONObject whose top-level snake_case keys match the field names. It reads the same
 * keys as YXSerProContent, but it also keeps user_id and stores servproj_sort as an int rather
 * than as text.
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONObject;

public class YXServerType {
    
    private int id;
    private String servproj_name;
    private String servproj_desc;
    private String apply_time;
    private int create_type;
    /**
     * Held as an int and read with optInt, while YXSerProContent reads the same "servproj_sort"
     * key with optString.
     */
    private int servproj_sort;
    private int trade_id;
    private String area_code;
    private int status;
    private int user_id;
    private String check_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getServproj_name() {
        return servproj_name;
    }

    public void setServproj_name(String servproj_name) {
        this.servproj_name = servproj_name;
    }

    public String getServproj_desc() {
        return servproj_desc;
    }

    public void setServproj_desc(String servproj_desc) {
        this.servproj_desc = servproj_desc;
    }

    public String getApply_time() {
        return apply_time;
    }

    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }

    public int getCreate_type() {
        return create_type;
    }

    public void setCreate_type(int create_type) {
        this.create_type = create_type;
    }

    public int getServproj_sort() {
        return servproj_sort;
    }

    public void setServproj_sort(int servproj_sort) {
        this.servproj_sort = servproj_sort;
    }

    public int getTrade_id() {
        return trade_id;
    }

    public void setTrade_id(int trade_id) {
        this.trade_id = trade_id;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getCheck_time() {
        return check_time;
    }

    public void setCheck_time(String check_time) {
        this.check_time = check_time;
    }

    /**
     * Stores all eleven arguments unchanged in the order given; id, create_type, servproj_sort,
     * trade_id, status and user_id are all ints, so exchanging two of them still compiles.
     */
    public YXServerType(int id, String servproj_name, String servproj_desc, String apply_time, int create_type, int servproj_sort, int trade_id, String area_code, int status, int user_id, String check_time) {
        this.id = id;
        this.servproj_name = servproj_name;
        this.servproj_desc = servproj_desc;
        this.apply_time = apply_time;
        this.create_type = create_type;
        this.servproj_sort = servproj_sort;
        this.trade_id = trade_id;
        this.area_code = area_code;
        this.status = status;
        this.user_id = user_id;
        this.check_time = check_time;
    }

    /**
     * Reads each field from a top-level key of the same name, passing 0 as the fallback for ints
     * and an empty string for text; no nested object is involved.
     */
    public YXServerType(BaseJSONObject jsonObject) {
        this.id=jsonObject.optInt("id", 0);
        this.servproj_name=jsonObject.optString("servproj_name", "");
        this.servproj_desc=jsonObject.optString("servproj_desc", "");
        this.apply_time=jsonObject.optString("apply_time", "");
        this.create_type=jsonObject.optInt("create_type", 0);
        this.servproj_sort=jsonObject.optInt("servproj_sort", 0);
        this.trade_id=jsonObject.optInt("trade_id", 0);
        this.area_code=jsonObject.optString("area_code", "");
        this.status=jsonObject.optInt("status", 0);
        // Filled from the top-level "user_id" key, with 0 as the fallback.
        this.user_id=jsonObject.optInt("user_id", 0);
        this.check_time=jsonObject.optString("check_time", "");
    }
}
