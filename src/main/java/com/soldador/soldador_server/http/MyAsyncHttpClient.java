package com.soldador.soldador_server.http;

import com.loopj.android.http.AsyncHttpClient;

/**
 * The HTTP client the request manager sends every request through (default ports 80 / 443).
 */
public class MyAsyncHttpClient extends AsyncHttpClient {
}
