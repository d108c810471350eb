/*
 * Receives a finished request's ResponseData together with its caller-chosen tag.
 */
package com.soldador.soldador_server.http.util;

public interface IRequestCallback {
	
	public void callback(ResponseData data, int tag);
}
