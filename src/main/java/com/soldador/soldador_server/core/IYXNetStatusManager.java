/*
 * Declares queries for a network status string and for Wi-Fi and mobile availability.
 */
package com.soldador.soldador_server.core;

public interface IYXNetStatusManager {

	/** 获得网络状态 */
	public String getNetStatu();

	/** 获得wifi状态 */
	public boolean isWifiAvailable();

	/** 获得移动app状态 */
	public boolean isNetAvailable();

}
