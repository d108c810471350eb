/*
 * Parses nothing: the constructor ignores its argument, so an instance carries no data.
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONObject;

/**
 * 技师账户操作: the reply of a shop's technician account ("shop", "artificerDetail", "user").
 * The account screen reads those parts itself; this object only marks that the reply arrived.
 */
public class YXAccOperation {

    public YXAccOperation(BaseJSONObject jsonObject) {
    }
}
