/*
 * getSort sets the inherited statu field to 20 for this tab.
 */
package com.soldador.soldador_server.fragment;

public class YXSerProShzFragment extends YXBaseServerProFragment {
	
	@Override
	public void getSort() {
		statu = 20;
	}
}
