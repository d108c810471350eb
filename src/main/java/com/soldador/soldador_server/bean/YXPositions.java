package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONObject;

/**
 * 接单位置: a place a technician works from ("data.positions"). status 1 marks the selected one;
 * gps_x is the longitude, gps_y the latitude.
 */
public class YXPositions {
    private int id;
    private int artificer_id;
    private String create_time;
    private String update_time;
    private String server_address;
    private double gps_x;
    private double gps_y;
    private int status;

    public YXPositions(int id, int artificer_id, String create_time, String update_time,
                       String server_address, double gps_x, double gps_y, int status) {
        this.id = id;
        this.artificer_id = artificer_id;
        this.create_time = create_time;
        this.update_time = update_time;
        this.server_address = server_address;
        this.gps_x = gps_x;
        this.gps_y = gps_y;
        this.status = status;
    }

    //构造方法 从json中读取数据
    public YXPositions(BaseJSONObject jsonObject) {
        this(jsonObject.optInt("id", 0), 0, "", "",
                jsonObject.optString("server_address", ""), jsonObject.optDouble("gps_x", 0),
                jsonObject.optDouble("gps_y", 0), jsonObject.optInt("status", 0));
    }

    public int getId() {
        return id;
    }

    public String getServer_address() {
        return server_address;
    }

    public void setServer_address(String server_address) {
        this.server_address = server_address;
    }

    public double getGps_x() {
        return gps_x;
    }

    public void setGps_x(double gps_x) {
        this.gps_x = gps_x;
    }

    public double getGps_y() {
        return gps_y;
    }

    public void setGps_y(double gps_y) {
        this.gps_y = gps_y;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
