package com.soldador.soldador_server.http;

/**
 * The two ends wrapped around the sorted parameter digest before the request "sign" is made.
 */
public interface HttpBusinessAPI {
	String CODE_PREX = "soldador|";
	String CODE_NEXT = "|server";
}
