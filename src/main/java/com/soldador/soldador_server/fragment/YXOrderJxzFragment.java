/*
 * Order tab whose getSort sets the inherited orderStatus to 1.
 */
package com.soldador.soldador_server.fragment;

public class YXOrderJxzFragment extends YXBaseOrderManagerFragment {

	@Override
	public void getSort() {
		orderStatus = 1;
	}

}
