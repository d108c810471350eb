package com.soldador.soldador_server.http;

/**
 * The app's response handler: the library's handler does the work (reading the body, retries,
 * posting onSuccess / onFailure / onProgress to the looper of the thread that created it).
 */
public abstract class AsyncHttpResponseHandler extends
		com.loopj.android.http.AsyncHttpResponseHandler {
}
