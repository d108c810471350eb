package com.soldador.soldador_server.http;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * JSONObject whose nested objects and arrays come back as BaseJSONObject / BaseJSONArray, and
 * whose get readers throw no checked exception: a missing or mistyped value reads as the
 * matching opt default (0, 0.0, false, "").
 */
public class BaseJSONObject extends JSONObject {

	public BaseJSONObject(String json) throws JSONException {
		super(json);
	}

	BaseJSONObject(JSONObject source) {
		Iterator<String> keys = source.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			try {
				putOpt(key, source.opt(key));
			} catch (JSONException e) {
				// values of a parsed object are always valid
			}
		}
	}

	public BaseJSONObject optBaseJSONObject(String name) {
		Object value = opt(name);
		if (value instanceof BaseJSONObject) {
			return (BaseJSONObject) value;
		}
		return value instanceof JSONObject ? new BaseJSONObject((JSONObject) value) : null;
	}

	public BaseJSONArray optBaseJSONArray(String name) {
		Object value = opt(name);
		if (value instanceof BaseJSONArray) {
			return (BaseJSONArray) value;
		}
		return value instanceof JSONArray ? new BaseJSONArray((JSONArray) value) : null;
	}

	@Override
	public int getInt(String name) {
		return optInt(name);
	}

	@Override
	public double getDouble(String name) {
		return optDouble(name, 0);
	}

	@Override
	public boolean getBoolean(String name) {
		return optBoolean(name);
	}

	@Override
	public String getString(String name) {
		return optString(name);
	}
}
