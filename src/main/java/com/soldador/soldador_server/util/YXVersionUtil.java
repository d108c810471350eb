/*
 * Reads the version through YXUtils, using the application singleton as the Context.
 */
package com.soldador.soldador_server.util;

import com.soldador.soldador_server.application.YXApplication;

/**
 * The app's own version, for callers without a Context.
 */
public class YXVersionUtil {

    /**
     * versionName of the installed app ("" if unknown); needs the application created.
     */
    public static String getVersionName() {
        return YXUtils.getVersionName(YXApplication.getInstance());
    }
}
