/*
 * Order tab whose getSort sets the inherited orderStatus to 0.
 */
package com.soldador.soldador_server.fragment;

public class YXOrderAllFragment extends YXBaseOrderManagerFragment {

	@Override
	public void getSort() {
		orderStatus = 0;
	}
}
