package com.soldador.stubserver;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** One request as the handlers see it: its form/query fields, uploaded files and the caller's account. */
final class Req {
	/** A file part of a multipart upload. */
	static final class Part {
		final String fileName;
		final byte[] bytes;

		Part(String fileName, byte[] bytes) {
			this.fileName = fileName;
			this.bytes = bytes;
		}
	}

	final Store store;
	final Map<String, String> params;
	final Map<String, Part> files;
	/** "http://host:port/" as the client addressed this server. */
	final String base;
	/** Text for showMessage on success. */
	String message = "操作成功";

	Req(Store store, Map<String, String> params, Map<String, Part> files, String base) {
		this.store = store;
		this.params = params;
		this.files = files;
		this.base = base;
	}

	/** The first of the named fields that was sent, trimmed; "" if none was. */
	String str(String... names) {
		for (String n : names)
			if (params.containsKey(n)) return params.get(n).trim();
		return "";
	}

	/** Like str, but an empty value fails with the given message. */
	String need(String failMessage, String... names) {
		String v = str(names);
		if (v.isEmpty()) throw new Fail(failMessage);
		return v;
	}

	int integer(String name, int def) {
		try {
			return Integer.parseInt(str(name));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	double dbl(String name, double def) {
		try {
			return Double.parseDouble(str(name));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** The account of the request's ticket, or null. */
	Store.User user() {
		Integer id = store.tickets.get(str("ticket"));
		return id == null ? null : store.users.get(id);
	}

	/** The account of the request's ticket; fails when the ticket is missing or no longer valid. */
	Store.User login() {
		Store.User u = user();
		if (u == null) throw new Fail("登录已失效，请重新登录");
		return u;
	}

	/** One page (page from 1, pageSize default 10) of a list: {dataList, totalResult, totalPage, page, pageSize}. */
	JSONObject page(java.util.List<JSONObject> all) throws JSONException {
		int page = Math.max(1, integer("page", 1)), size = Math.max(1, integer("pageSize", 10));
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++)
			list.put(all.get(i));
		return new JSONObject().put("dataList", list).put("totalResult", all.size())
				.put("totalPage", (all.size() + size - 1) / size).put("page", page).put("pageSize", size);
	}
}
