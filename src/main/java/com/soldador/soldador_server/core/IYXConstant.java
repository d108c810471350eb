/*
 * Holds the shared name of the app's preferences file.
 */
package com.soldador.soldador_server.core;

public interface IYXConstant {
	/** 配置文件的名称 */
	final String PREFS_FILE_NAME = "youxuanserver_preference";
}
