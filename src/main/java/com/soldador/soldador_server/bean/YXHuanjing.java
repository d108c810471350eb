/*
 * One environment entry, built complete by its constructor. Only the select flag changes
 * afterwards, and id is stored without a getter.
 */
package com.soldador.soldador_server.bean;

/**
 * 服务器环境: a named server address the environment screen offers; select marks the one in use.
 */
public class YXHuanjing {
    private int id;
    private String name;
    private String url;
    private boolean select;

    public YXHuanjing(int id, String name, String url, boolean select) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Sets only this entry; other entries' flags are not touched.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
