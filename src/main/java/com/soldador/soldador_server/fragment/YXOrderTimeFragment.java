/*
 * getSort sets the inherited sort to 20 and demandNoticeStatus to "10"; getHttpData does nothing.
 */
package com.soldador.soldador_server.fragment;

public class YXOrderTimeFragment extends YXBaseOrderFragment {

	@Override
	public void getHttpData() {
	}
	@Override
	public void getSort() {
		sort = 20;
		demandNoticeStatus = "10";
	}

}
