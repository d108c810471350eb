/*
 * Queues HTTP requests and runs them one at a time on a single background thread, turning away any
 * request whose action and parameters match one still in flight. Each request becomes a
 * RequestTask keyed by formatRequestKey; the key goes into mTaskMap and the task onto mTaskQueue,
 * and run() takes tasks in order and calls them. A task frees its key through
 * HttpRequestManager.removeRequestKey when it finishes, so the same request can be sent again.
 * stop() ends the worker and drops the singleton, so the next getInstance() builds a new one.
 */
package com.soldador.soldador_server.http.util;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.http.MyAsyncHttpClient;

import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

class HttpRequestManagerImpl implements Runnable{
	// 服务单例对象
	private static HttpRequestManagerImpl sRequestManager;
	/**
	 * Sentinel that stop() puts on the queue; run() exits when it takes this object.
	 */
	private static final Object FINISHED = new Object();
	private final BlockingQueue<Object> mTaskQueue = new LinkedBlockingQueue<Object>();
	/**
	 * In-flight request keys mapped to their tasks; only containsKey is read, to spot duplicates.
	 */
	private final HashMap<String, Object> mTaskMap = new HashMap<String, Object>();
	private static AsyncHttpClient mHttpClient;

	/**
	 * The client is built before the thread starts, so tasks created from here on get a ready
	 * client.
	 */
	private HttpRequestManagerImpl() {
		initHttpClient();
		new Thread(this).start();
	}

	/**
	 * Created lazily on first use; the constructor also starts the worker thread, so the first
	 * call through the manager starts request processing.
	 */
	public static HttpRequestManagerImpl getInstance() {
		if (sRequestManager == null) {
			synchronized (HttpRequestManagerImpl.class) {
				if (sRequestManager == null) {
					sRequestManager = new HttpRequestManagerImpl();
				}
			}
		}
		return sRequestManager;
	}

	private void initHttpClient() {
		mHttpClient = new MyAsyncHttpClient();
		// 8000 ms timeout; a failed request is retried up to 2 times, with 5000 ms between tries.
		mHttpClient.setTimeout(8000);
		mHttpClient.setMaxRetriesAndTimeout(2, 5000);
		mHttpClient.setEnableRedirects(true);
		// 设置重定向
		mHttpClient.getHttpClient().getParams()
		.setParameter("http.protocol.max-redirects", 3);
        mHttpClient.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);
	}

	public void sendRequestTask(RequestTask task) {
		if (task != null) {
			String key = formatRequestKey(task.getAction(),
					task.getRequestParams());
			if (mTaskMap.containsKey(key)) {
				Log.e("HttpRequestManager", "this task has already request when action + params =" + key);
				// A duplicate is only marked as an error in its own ResponseData; it is not queued
				// and no callback message is posted.
				task.doDuplicateRequest();
			} else {
				task.setRequestKey(key);
				mTaskMap.put(key, task);
				mTaskQueue.offer(task);
			}
		}
	}
	
	/**
	 * These shorter overloads turn MD5 signing on, while the static HttpRequestManager overloads
	 * pass false.
	 */
	public void sendRequestTask(String action, RequestParams params,
			IRequestCallback callback) {
		sendRequestTask(action, params, false, true, 0, callback, null);
	}
	
	public void sendRequestTask(String action, RequestParams params, int tag,
			IRequestCallback callback) {
		sendRequestTask(action, params, false, true, tag, callback, null);
	}

	public void sendRequestTask(String action, RequestParams params,
			boolean isGet, boolean md5Code, int tag, IRequestCallback callback,
			ResponseData data) {

		RequestTask task = new RequestTask(mHttpClient, action, isGet, tag, data);
		task.setCallback(callback);
		task.setRequestParams(params);
		task.setMD5Code(md5Code);
		// The key comes from the parameters as given here, before call() adds the default
		// parameters and the MD5 code.
		String key = formatRequestKey(task.getAction(),
				task.getRequestParams());
		if (mTaskMap.containsKey(key)) {
			Log.e("HttpRequestManager", "this task has already request when action + params =" + key);
			task.doDuplicateRequest();
		} else {
			task.setRequestKey(key);
			mTaskMap.put(key, task);
			mTaskQueue.offer(task);
		}
	}

	@Override
	public void run() {
		while (true) {
			Object takeTask = null;
			try {
				// take() blocks until a task arrives; if it is interrupted, takeTask stays null
				// and the loop ends, stopping the worker thread.
				takeTask = mTaskQueue.take();
			} catch (InterruptedException ie) {
				Log.e("HttpRequestManager", "RequestService - InterruptedException in take task",ie);
			}

			if (takeTask == null) {
				break;
			} else if (takeTask == FINISHED) {
				break;
			}

			handleRequest(takeTask);
		}
	}

	private void handleRequest(Object task) {
		if (task instanceof RequestTask) {
			RequestTask request = (RequestTask) task;
			try {
				// call() only starts the request on the asynchronous client, so the loop moves on
				// without waiting for the response; exceptions are logged so one bad task does not
				// end the loop.
				request.call();
			} catch (Exception e) {
				Log.e("HttpRequestManager", "request network happen exception e=\n" + e);
				e.printStackTrace();
			}
		}
	}

	public void removeRequestKey(final String requestKey) {
		mTaskMap.remove(requestKey);
	}

	/**
	 * Example: action "user/info" with null params gives "user/info-"; String.valueOf turns a null
	 * action into "null".
	 */
	public String formatRequestKey(String action, RequestParams params) {
		return new StringBuilder(String.valueOf(action)).append("-")
				.append(params == null ? "" : params.toString())
				.toString();
	}

	public AsyncHttpClient getHttpClient() {
		return mHttpClient;
	}

	/**
	 * Tasks queued ahead of FINISHED are still called before the worker exits; clearing the
	 * singleton makes the next getInstance() create a new client and thread.
	 */
	public void stop() {
		mTaskQueue.offer(FINISHED);
		mTaskMap.clear();
		mHttpClient = null;
		sRequestManager = null;
	}
}
