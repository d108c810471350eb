/*
 * Treats null, empty, "null" and "0" as missing values; getNullString turns each of these into an
 * empty string.
 */
package com.soldador.soldador_server.util;

import android.text.TextUtils;

public class YXDataTypeUtils {
    public String getNullString(String str){
        return isNoneNullString(str)?str:"";
    }

    public static boolean isNoneNullString(String str){
        return str != null && !str.equals("null") && !TextUtils.isEmpty(str) && !str.equals("0");
    }
}
