/*
 * Holds three order counts as plain ints: in service, cancelled and complained about. It has no
 * JSON constructor, so whatever fills it has to call the setters, and any count that is never set
 * stays 0.
 */
package com.soldador.soldador_server.bean;

public class YXOrderNumInfo {
    private int serverNum;      //服务中的订单数
    private int cancelNum;      //取消的订单数
    private int complaintNum;   //投诉的订单数

    public int getServerNum() {
        return serverNum;
    }

    public void setServerNum(int serverNum) {
        this.serverNum = serverNum;
    }

    public int getCancelNum() {
        return cancelNum;
    }

    public void setCancelNum(int cancelNum) {
        this.cancelNum = cancelNum;
    }

    public int getComplaintNum() {
        return complaintNum;
    }

    public void setComplaintNum(int complaintNum) {
        this.complaintNum = complaintNum;
    }
}
