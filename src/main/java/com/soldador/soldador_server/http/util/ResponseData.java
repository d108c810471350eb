/*
 * Holds the outcome of one request: HTTP status, raw body, the result code read from a JSON status
 * field, an error flag and a message. bindResponseData turns a reply body into these fields.
 * getErrorMessage and getJsonResult then give callers a fallback message and the parsed body.
 */
package com.soldador.soldador_server.http.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.soldador.soldador_server.R;
import com.soldador.soldador_server.http.BaseJSONObject;
import com.soldador.soldador_server.util.YXUtils;

import org.apache.http.HttpStatus;
import org.json.JSONException;

public class ResponseData {
	protected int mStatusCode;
	protected int mResultCode = 0;// 返回的状态码 1=成功
	protected String mResultStatus;
	protected boolean mIsErrorCaught;
	protected String mErrorMessage;
	protected String mResult;

	/**
	 * Example: a 200 reply {"status":0,"showMessage":"x"} sets the error flag, result code 0 and
	 * message "x"; an empty body, or one not starting with "{", only sets the flag. This method
	 * only ever sets the flag, so the caller clears it first.
	 */
	public void bindResponseData(Context context, String data) {
		mResult = data;
		// For a non-200 status a generic message is set, but the body is still parsed and its
		// showMessage can replace it.
		if (mStatusCode != HttpStatus.SC_OK) {
			mIsErrorCaught = true;
			String message = getStatusCodeErrorText(context);
			setErrorMessage(message);
		}
		if (TextUtils.isEmpty(data)) {
			mIsErrorCaught = true;
		} else {
			try {
				data = data.trim();
				if (data.startsWith("{")) {
					BaseJSONObject returnJsonObj = new BaseJSONObject(data);
					if (returnJsonObj.has("status")) {
						bindStatusCode(returnJsonObj);
					}
				} else {
					mIsErrorCaught = true;
				}
			} catch (Exception e) {
				Log.e("ResponseData", "bind response data hanppen exception e = "
						+ e);
			}
		}
	}

	private void bindStatusCode(BaseJSONObject returnJsonObj) {
		try {
			// has("status") was already checked, so the default 1 applies only when the value
			// cannot be read as an int, which then counts as success.
			mResultCode = returnJsonObj.optInt("status", 1); // 业务逻辑中用的状态码
			
			if (mResultCode != 1) {
				mIsErrorCaught = true;
				mErrorMessage = returnJsonObj.optString("showMessage");
				getErrorMessageByStatusCode(mResultCode);
			} else {
				// showMessage is kept on success too, so getErrorMessage can return it even when
				// no error was caught.
				mErrorMessage=returnJsonObj.optString("showMessage");
			}
		} catch (Exception e) {
			Log.e("ResponseData", "bind response data hanppen exception e = "
					+ e);
		}
	}

	private String getErrorMessageByStatusCode(int code) {
		String errMsg = "";
		return errMsg;
	}

	public int getStatusCode() {
		return mStatusCode;
	}

	public void setStatusCode(int statusCode) {
		mStatusCode = statusCode;
	}

	public int getResultCode() {
		return mResultCode;
	}

	public void setResultCode(int errorCode) {
		mResultCode = errorCode;
	}

	public String getResultStatus() {
		return mResultStatus;
	}

	public void setResultStatus(String status) {
		mResultStatus = status;
	}

	public boolean isErrorCaught() {
		return mIsErrorCaught;
	}

	public void setErrorCaught(boolean errorCaught) {
		mIsErrorCaught = errorCaught;
	}

	/**
	 * A null or empty message falls back to the status_failure_try_again text.
	 */
	public String getErrorMessage() {
		return TextUtils.isEmpty(mErrorMessage) ? YXUtils
				.getString(R.string.status_failure_try_again)
				: mErrorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		mErrorMessage = errorMessage;
	}

	public String getResult() {
		return mResult;
	}

	public void setResult(String result) {
		mResult = result;
	}

	protected String getStatusCodeErrorText(Context context) {
		String message = YXUtils
				.getString(R.string.getfailedstr);
		return message;
	}

	/**
	 * Returns null when the body is empty or not valid JSON; each call parses mResult again.
	 */
	public BaseJSONObject getJsonResult() {
		BaseJSONObject jsonObject = null;
		if (!TextUtils.isEmpty(mResult)) {
			try {
				jsonObject = new BaseJSONObject(mResult);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}
}
