/*
 * Order tab whose getSort sets the inherited orderStatus to 4.
 */
package com.soldador.soldador_server.fragment;

public class YXOrderDqrFragment extends YXBaseOrderManagerFragment {

	@Override
	public void getSort() {
		orderStatus = 4;
	}

}
