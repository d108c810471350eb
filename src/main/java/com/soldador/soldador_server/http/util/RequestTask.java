/*
 * Carries one HTTP request from the manager's worker thread to the asynchronous client and hands
 * the result back to the caller. The constructor creates a Handler on the constructing thread's
 * Looper. call() adds default parameters, can sign them, builds the URL and issues a GET or POST.
 * The response handler then fills the shared ResponseData, frees the request key and posts
 * MSG_CALLBACK. handleMessage runs on that Looper's thread and passes the data and the tag to the
 * IRequestCallback.
 */
package com.soldador.soldador_server.http.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.R;
import com.soldador.soldador_server.application.YXApplication;
import com.soldador.soldador_server.core.impl.YXuanFieldConstants;
import com.soldador.soldador_server.http.AsyncHttpResponseHandler;
import com.soldador.soldador_server.http.BaseJSONObject;
import com.soldador.soldador_server.util.YXLog;
import com.soldador.soldador_server.util.YXUtils;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.Callable;

import org.apache.http.Header;

public class RequestTask implements Callable<String>, Handler.Callback {
	public static final int MSG_CALLBACK = 3001;
	private final AsyncHttpClient mHttpClient;
	private final int mTag;
	private final boolean isGet;
	private final String mAction;
	private final ResponseData mData;
	private RequestParams mRequestParams;
	private IRequestCallback mCallback;
	private IProgressUpdate mProgressUpdate;
	private boolean isMd5Code;
	private String mRequestKey;
	private Handler mHandler;

	/**
	 * Throws NullPointerException for a null client or an empty action; a null data argument is
	 * replaced by a new ResponseData, so the callback gets a non-null object.
	 */
	public RequestTask(final AsyncHttpClient httpClient, String action,
			final boolean isGet, final int tag, final ResponseData data) {
		if (httpClient == null)
			throw new NullPointerException(
					"RequestTask httpClient can not be null");
		if (TextUtils.isEmpty(action))
			throw new NullPointerException(
					"RequestTask action can not be null.");

		ResponseData tempData = data;
		if (tempData == null) {
			tempData = new ResponseData();
		}
		mHttpClient = httpClient;
		mAction = action;
		this.isGet = isGet;
		mTag = tag;
		mData = tempData;
		// Signing defaults to on here; the manager sets the real value with setMD5Code after
		// construction.
		isMd5Code = true;

		// new Handler(this) binds to the Looper of the thread that builds the task, which is the
		// thread sendRequestTask was called on; that thread needs a Looper or this throws.
		mHandler = new Handler(this);
	}

	public String getAction() {
		return mAction;
	}

	public RequestParams getRequestParams() {
		return mRequestParams;
	}

	public void setRequestParams(RequestParams requestParams) {
		mRequestParams = requestParams;
	}

	public IRequestCallback getCallback() {
		return mCallback;
	}

	public void setCallback(IRequestCallback callback) {
		mCallback = callback;
	}

	public void setProgressUpdate(IProgressUpdate progressUpdate) {
		mProgressUpdate = progressUpdate;
	}

	public void setMD5Code(boolean value) {
		isMd5Code = value;
	}

	public String getRequestKey() {
		return mRequestKey;
	}

	public void setRequestKey(String key) {
		mRequestKey = key;
	}

	private final AsyncHttpResponseHandler mResponseHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			String response = getResponseString(responseBody, getCharset());

			Log.i("test", "onSuccess : " + response);
			mData.setStatusCode(statusCode);
			mData.setErrorCaught(false);
			// bindResponseData may still mark an error, for example when the body is not a JSON
			// object or its status field is not 1.
			mData.bindResponseData(YXApplication.getInstance(), response);

			// The key is freed before the callback is posted, so the callback can send the same
			// request again without it counting as a duplicate.
			HttpRequestManager.removeRequestKey(mRequestKey);
			mHandler.sendEmptyMessage(MSG_CALLBACK);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			String msg = "";
			try {
				final String response = getResponseString(responseBody,
						getCharset());
				Log.i("test", "onFailure : " + response);
				// A null or non-JSON body throws here and is caught, leaving msg empty so the
				// status_no_define text is used.
				BaseJSONObject jsonObj = new BaseJSONObject(response);
				msg = jsonObj.optString("showMessage");
			} catch (Exception e) {
				e.printStackTrace();
			}
			mData.setStatusCode(statusCode);
			mData.setErrorCaught(true);
			mData.setErrorMessage((TextUtils.isEmpty(msg) ? YXUtils
					.getString(R.string.status_no_define) : msg));

			HttpRequestManager.removeRequestKey(mRequestKey);
			mHandler.sendEmptyMessage(MSG_CALLBACK);
		}

		@Override
		public void onProgress(int bytesWritten, int totalSize) {
			// Called by the client as bytes are transferred; does nothing when no IProgressUpdate
			// is set.
			if (mProgressUpdate != null) {
				mProgressUpdate.onProgress(bytesWritten, totalSize);
			}
		}

		public String getResponseString(byte[] stringBytes, String charset) {
			try {
				String toReturn = (stringBytes == null) ? null : new String(
						stringBytes, charset);
				return toReturn;
			} catch (UnsupportedEncodingException e) {
				Log.e("RequestTask", "Encoding response into string failed", e);
				return null;
			}
		}
	};

	@Override
	public String call() throws Exception {
		// With no network the request is never sent, but the key is freed and the callback still
		// runs with the error set.
		if (!YXUtils.isNetworkAvailable()) {
			mData.setErrorCaught(true);
			mData.setErrorMessage(YXUtils.getString(R.string.no_available_network));
			HttpRequestManager.removeRequestKey(mRequestKey);
            mHandler.sendEmptyMessage(MSG_CALLBACK);
			return getRequestKey();
		} else {
			mRequestParams = addDefaultRequestParams(mRequestParams);
			if (isMd5Code){
				mRequestParams = YXUtils.createMd5Code(mRequestParams);
			}
			
			String mUrl = null;
			if (mAction.toLowerCase().startsWith("http://")) {
				mUrl = mAction;
			} else {
				mUrl = YXuanFieldConstants.BASE_URL + mAction;
			}
			YXLog.i("url : " + mUrl);
			YXLog.i("mRequestParams : " + mRequestParams);
			// Both calls return at once; the result arrives later through mResponseHandler.
			if (isGet) {
				mHttpClient.get(mUrl, mRequestParams, mResponseHandler);
			} else {
				mHttpClient.post(mUrl, mRequestParams, mResponseHandler);
			}
			return getRequestKey();
		}
	}

	/**
	 * Adds fixed devType and ticket entries to every request, creating the parameters if none were
	 * given.
	 */
	private RequestParams addDefaultRequestParams(RequestParams params) {
		if (params == null) {
			params = new RequestParams();
		}
		params.put("devType", "12");
		params.put("ticket", YXUtils.getTicket());
		return params;
	}

	/**
	 * Runs on the submitting thread at submission time; it sets the error state but posts no
	 * message.
	 */
	public void doDuplicateRequest() {
		mData.setErrorCaught(true);
		mData.setErrorMessage(YXUtils.getString(R.string.yx_str_duplicate_request));
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_CALLBACK:
			if (mCallback != null) {
				mCallback.callback(mData, mTag);
			}
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run after this one.
		return false;
	}
}
