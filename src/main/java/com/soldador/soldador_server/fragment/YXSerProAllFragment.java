/*
 * getSort sets the inherited statu field to -1 for this tab.
 */
package com.soldador.soldador_server.fragment;

/**
 * 能做的全部服务项目
 */
public class YXSerProAllFragment extends YXBaseServerProFragment {
	
	@Override
	public void getSort() {
		statu = -1;
	}
}
