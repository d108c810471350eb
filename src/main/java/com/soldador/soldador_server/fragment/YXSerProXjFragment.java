/*
 * getSort sets the inherited statu field to 60 for this tab.
 */
package com.soldador.soldador_server.fragment;

public class YXSerProXjFragment extends YXBaseServerProFragment {
	
	@Override
	public void getSort() {
		statu = 60;
	}
}
