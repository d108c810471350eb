/*
 * Plain code and name pair. The empty constructor leaves both null for the setters to fill, and
 * equality is by identity because equals is not overridden.
 */
package com.soldador.soldador_server.bean;

/**
 * 选择项: a code with its display name, as the pickers list and return them.
 */
public class YXItemKeyValueData {
    private String code;
    private String name;

    public YXItemKeyValueData() {
    }

    public YXItemKeyValueData(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
