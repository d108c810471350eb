/*
 * getSort sets the inherited statu field to 50 for this tab.
 */
package com.soldador.soldador_server.fragment;

public class YXSerProSxFragment extends YXBaseServerProFragment {
	
	@Override
	public void getSort() {
		statu = 50;
	}
}
