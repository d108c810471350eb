/*
 * Mutable holder for one album picture. A new instance starts unselected, with a null path until
 * the setters run.
 */
package com.soldador.soldador_server.bean;

/**
 * 相册图片: a picture of the device's album (picUrl is its file path) and whether it is picked.
 */
public class YXAlbumData {
    private String picUrl;
    private boolean isSelected;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
