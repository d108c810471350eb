/*
 * Gives callers one object from which to get the network, location, transfer-cache and preference
 * managers.
 */
package com.soldador.soldador_server.core;

public interface IYXParametersProxy{

	/** 获得网络状态管理者 */
	public IYXNetStatusManager getNetStatusManager();

	/** 获得地址管理者 */
	public IYXLocationStatusManager getLocationManager();

	/** 获得中转站 */
	public IYXTransferCache getTransferCache();

	/** 获得缓存偏好设置文件 */
	public IYXPreference getPreference();

}
