package com.soldador.soldador_server.http;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONArray whose elements read without checked exceptions; object elements come back as
 * BaseJSONObject (null where the element is no object).
 */
public class BaseJSONArray extends JSONArray {

	public BaseJSONArray(String json) throws JSONException {
		super(json);
	}

	BaseJSONArray(JSONArray source) {
		for (int i = 0; i < source.length(); i++) {
			put(source.opt(i));
		}
	}

	@Override
	public BaseJSONObject getJSONObject(int index) {
		Object value = opt(index);
		return value instanceof JSONObject ? new BaseJSONObject((JSONObject) value) : null;
	}

	@Override
	public Object get(int index) {
		return opt(index);
	}
}
