/*
 * Declares a single call that starts location lookup with a Baidu location listener.
 */
package com.soldador.soldador_server.core;

import com.baidu.location.BDLocationListener;

public interface IYXLocationStatusManager{

	/** 获得地址信息 */
	public void onStart(BDLocationListener bdLocationListener);

}
