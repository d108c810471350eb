package com.soldador.soldador_server.bean;

/**
 * 服务规格: one priced standard value of a service being edited (id is the standard value id,
 * specifications its name).
 */
public class YXSpecificationsInfo {
    private double price;
    private String specifications;
    private String id;

    public YXSpecificationsInfo() {
    }

    public YXSpecificationsInfo(double price, String specifications, String id) {
        this.price = price;
        this.specifications = specifications;
        this.id = id;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getSpecifications() {
        return specifications;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
