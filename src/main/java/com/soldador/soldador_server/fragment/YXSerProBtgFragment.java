/*
 * getSort sets the inherited statu field to 40 for this tab.
 */
package com.soldador.soldador_server.fragment;

public class YXSerProBtgFragment extends YXBaseServerProFragment {
	
	@Override
	public void getSort() {
		statu = 40;
	}
}
