/*
 * getSort sets the inherited sort to 30 and demandNoticeStatus to "10"; getHttpData does nothing.
 */
package com.soldador.soldador_server.fragment;

public class YXOrderRecentlyFragment extends YXBaseOrderFragment{
	
	@Override
	public void getHttpData() {
	}
	@Override
	public void getSort() {
		sort = 30;
		demandNoticeStatus = "10";
	}

}
