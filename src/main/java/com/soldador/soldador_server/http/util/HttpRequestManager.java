package com.soldador.soldador_server.http.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class HttpRequestManager {

	/**
	 * Queues an already built task; duplicate detection uses the same action-plus-params key as
	 * the other overloads.
	 */
	public static void sendRequestTask(RequestTask task){
		HttpRequestManagerImpl.getInstance().sendRequestTask(task);
	}
	
	/**
	 * 发送请求
	 * 
	 * @param action
	 *            请求的访问类型
	 * @param params
	 *            请求的参数
	 * @param callback
	 *            请求结束回调
	 */
	public static void sendRequestTask(String action, RequestParams params, int tag,
			IRequestCallback callback) {
		// Defaults to a POST with no MD5 signing and a fresh ResponseData created by the task.
		sendRequestTask(action, params, false, false, tag, callback, null);
	}

	/**
	 * 发送请求
	 * 
	 * @param action
	 *            请求的访问类型
	 * @param params
	 *            请求的参数
	 * @param callback
	 *            请求结束回调
	 */
	public static void sendRequestTask(String action, RequestParams params, boolean isGet, int tag,
			IRequestCallback callback) {
		sendRequestTask(action, params, isGet, false, tag, callback, null);
	}

	/**
	 * 发送请求
	 * 
	 * @params isGet 是否是get请求
	 * @params data 回调时，request在初始化时将数据保存至data，返回时通过callback接口返回data
	 * @param action
	 *            请求的访问类型
	 * @param params
	 *            请求的参数
	 */
	public static void sendRequestTask(String action, RequestParams params,
			boolean isGet, boolean md5Code, int tag, IRequestCallback callback,
			ResponseData data) {
		// The first call here creates the singleton, which starts the worker thread.
		HttpRequestManagerImpl.getInstance().sendRequestTask(action, params,
				isGet, md5Code, tag, callback, data);
	}

	/**
	 * 停止服务
	 */
	public static void stop() {
		// After this, the next call to any method builds a new manager and a new worker thread.
		HttpRequestManagerImpl.getInstance().stop();
	}

	/**
	 * Tasks call this when they finish so an identical request can be sent again.
	 */
	public static void removeRequestKey(final String requestKey) {
		HttpRequestManagerImpl.getInstance().removeRequestKey(requestKey);
	}

	public static AsyncHttpClient getHttpClient(){
		return HttpRequestManagerImpl.getInstance().getHttpClient();
	}
}
