/*
 * Order tab whose getSort sets the inherited orderStatus to 2.
 */
package com.soldador.soldador_server.fragment;

public class YXOrderDfkFragment extends YXBaseOrderManagerFragment{

	@Override
	public void getSort() {
		orderStatus = 2;
	}
}
