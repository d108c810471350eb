/*
 * getSort sets the inherited sort to 10 and demandNoticeStatus to "10"; getHttpData does nothing.
 */
package com.soldador.soldador_server.fragment;

public class YXOrderNewFragment extends YXBaseOrderFragment {
	
	@Override
	public void getHttpData() {
	}
	@Override
	public void getSort() {
		sort = 10;
		demandNoticeStatus = "10";
	}
}
