package com.soldador.stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.soldador.stubserver.Store.Msg;
import com.soldador.stubserver.Store.Shop;
import com.soldador.stubserver.Store.Upload;
import com.soldador.stubserver.Store.User;

/** Accounts, SMS codes, passwords and phones, messages, feedback, versions, catalogues and file uploads. */
final class UserApi {
	static void register(Map<String, BackendServer.Route> r) {
		r.put("app/user/2.0/login", UserApi::login);
		r.put("app/user/2.0/sendRegCode", UserApi::sendRegCode);
		r.put("app/user/2.0/checkRegCode", q -> {
			q.store.checkCode(q.need("请输入手机号", "phone", "username", "userName"), q.need("请输入验证码", "regCode", "code"));
			q.message = "验证成功";
			return null;
		});
		r.put("app/user/2.0/logout", q -> {
			q.store.tickets.remove(q.str("ticket"));
			q.message = "已退出登录";
			return null;
		});
		r.put("app/user/2.0/updatePwd", UserApi::updatePwd);
		r.put("app/user/2.0/findpwd", UserApi::findPwd);
		r.put("app/user/2.0/reBind", UserApi::reBind);
		r.put("app/user/2.0/editUserInfo", q -> edit(q, q.login()));
		r.put("app/user/2.0/editUserInfoByShop", q -> edit(q, ShopApi.staff(q, q.str("artificerId", "id"))));
		r.put("server/user/getUserInfo", q -> user(q.login()));
		r.put("app/appcenter/appVersionInfo", q -> q.store.version);
		r.put("app/log/logAppDebug", q -> {
			q.store.logs.add(new HashMap<>(q.params));
			return null;
		});
		r.put("app/center/addFeedback", q -> {
			q.need("请输入反馈内容", "content");
			Map<String, String> f = new HashMap<>(q.params);
			User u = q.user();
			f.put("userId", u == null ? "" : "" + u.id);
			f.put("createTime", Store.now());
			q.store.feedbacks.add(f);
			q.message = "反馈提交成功";
			return null;
		});
		r.put("dictionary/getDictionaryForFlag", q -> {
			JSONArray list = new JSONArray();
			for (int i = 0; i < q.store.dictionary.length(); i++) {
				JSONObject d = q.store.dictionary.getJSONObject(i);
				if (d.optString("dflag").equals(q.str("dicFlag")) && (q.str("dicKey").isEmpty()
						|| d.optString("dkey").equals(q.str("dicKey")))) list.put(d);
			}
			return list;
		});
		// The client keeps the version it got; an older one gets the whole tree, a current one nothing.
		r.put("server/area/listAllAreaStand", q -> q.integer("areaVersion", 0) < q.store.areaVersion ? q.store.areas
				: new JSONArray());
		r.put("app/qt/trade/listTrade", UserApi::listTrade);
		r.put("file/uploadResourceFile", UserApi::upload);
		r.put("msg/push/listMyMsg", UserApi::listMsg);
		r.put("msg/push/getNotReadMsgCount", q -> {
			int n = 0;
			for (Msg m : myMsgs(q))
				if (!m.read) n++;
			return new JSONObject().put("msgCount", n);
		});
		r.put("msg/push/msgRead", q -> {
			for (Msg m : myMsgs(q))
				if (matches(q, m)) m.read = true;
			return null;
		});
		r.put("msg/push/cleanMsgRead", q -> {
			List<Msg> mine = myMsgs(q);
			for (Msg m : mine)
				if (matches(q, m)) q.store.msgs.remove(m);
			q.message = "删除成功";
			return null;
		});
		r.put("msg/push/bindDevice", q -> {
			q.login().clientId = q.str("clientId");
			return null;
		});
	}

	private static Object login(Req q) throws JSONException {
		String phone = q.need("请输入手机号", "username", "userName", "phone");
		String pwd = q.need("请输入密码", "password", "pwd");
		User u = q.store.byPhone(phone);
		if (u == null || u.password == null || !u.password.equals(pwd)) throw new Fail("用户名或密码错误");
		if (u.types.isEmpty()) throw new Fail("该账号不是服务商账号，请先申请入驻");
		q.message = "登录成功";
		return loginInfo(q.store, u, q.store.login(u));
	}

	/** What the app keeps after logging in: ticket, roles, names, head image and the shop. */
	static JSONObject loginInfo(Store s, User u, String ticket) throws JSONException {
		Shop shop = s.shopOf(u);
		return user(u).put("ticket", ticket).put("typeList", new JSONArray(u.types)).put("userId", u.id)
				.put("shopId", shop == null ? 0 : shop.id).put("shopName", shop == null ? "" : shop.shopName)
				.put("shopType", shop == null ? 0 : shop.shopType).put("shopStatus", shop == null ? 0 : shop.status);
	}

	static JSONObject user(User u) throws JSONException {
		return new JSONObject().put("id", u.id).put("username", u.phone).put("phone", u.phone).put("name", u.name)
				.put("nickname", u.name).put("sex", u.sex).put("headUrl", u.headUrl).put("createTime", u.createTime);
	}

	/** Code types: "" registration, "10"/"20" an existing account (password, phone, withdrawal), "30" a new phone to bind. */
	private static Object sendRegCode(Req q) {
		String phone = q.need("请输入手机号", "phone", "username", "userName");
		if (!phone.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
		String type = q.str("regType", "type");
		User u = q.store.byPhone(phone);
		if ((type.equals("10") || type.equals("20")) && u == null) throw new Fail("该手机号未注册");
		if (type.equals("30") && u != null) throw new Fail("该手机号已被注册");
		q.store.sendCode(phone);
		q.message = "验证码已发送";
		return null;
	}

	private static Object updatePwd(Req q) throws JSONException {
		User u = q.login();
		String old = q.str("oldPassword", "oldPwd", "oldpwd"), pwd = q.str("newPassword", "newPwd", "newpwd");
		if (old.isEmpty()) old = q.str("password");
		else if (pwd.isEmpty()) pwd = q.str("password");
		if (!old.equals(u.password)) throw new Fail("原密码错误");
		u.password = newPassword(pwd);
		q.message = "密码修改成功";
		return null;
	}

	private static Object findPwd(Req q) throws JSONException {
		String phone = q.need("请输入手机号", "username", "phone", "userName");
		User u = q.store.byPhone(phone);
		if (u == null) throw new Fail("该手机号未注册");
		q.store.checkCode(phone, q.str("regCode", "code"));
		u.password = newPassword(q.str("password", "newPassword"));
		q.store.codes.remove(phone);
		q.message = "密码设置成功";
		return null;
	}

	private static String newPassword(String pwd) {
		if (pwd.length() < 6) throw new Fail("密码不能少于6位");
		return pwd;
	}

	private static Object reBind(Req q) {
		User u = q.login();
		String phone = q.need("请输入手机号", "phone", "username");
		if (!phone.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
		if (q.store.byPhone(phone) != null) throw new Fail("该手机号已被注册");
		q.store.checkCode(phone, q.str("regCode", "code"));
		q.store.codes.remove(phone);
		u.phone = phone;
		q.message = "绑定成功";
		return null;
	}

	/** Changes the given non-empty fields of an account. */
	private static Object edit(Req q, User u) throws JSONException {
		if (!q.str("headUrl").isEmpty()) u.headUrl = q.str("headUrl");
		if (!q.str("sex").isEmpty()) u.sex = q.str("sex");
		if (!q.str("name", "nickname").isEmpty()) u.name = q.str("name", "nickname");
		q.message = "修改成功";
		return user(u);
	}

	private static Object listTrade(Req q) throws JSONException {
		String area = q.str("areaCode");
		JSONArray list = new JSONArray();
		for (int i = 0; i < q.store.trades.length(); i++) {
			JSONObject t = q.store.trades.getJSONObject(i);
			String code = t.optString("areaCode");
			if (!code.isEmpty() && !area.startsWith(code.replaceAll("0+$", ""))) continue;
			list.put(new JSONObject().put("id", t.getInt("id")).put("areaCode", code).put("tradeName", t.getString("tradeName"))
					.put("description", t.optString("description")).put("isIndexShow", "1").put("icon", "")
					.put("sort", t.optInt("sort")).put("tradeSort", "" + t.optInt("sort")).put("createTime", "2024-01-01 00:00:00")
					.put("status", 1).put("tradeAdPic", "").put("create_type", 1).put("create_type_str", "平台")
					.put("status_str", "启用"));
		}
		return list;
	}

	private static Object upload(Req q) throws JSONException {
		Req.Part part = q.files.get("file");
		if (part == null || part.bytes.length == 0) throw new Fail("请选择要上传的文件");
		Upload u = new Upload();
		u.id = q.store.nextId();
		User user = q.user();
		u.userId = user == null ? 0 : user.id;
		u.oldName = q.str("name").isEmpty() ? part.fileName : q.str("name");
		int dot = u.oldName.lastIndexOf('.');
		u.suffix = dot < 0 ? "jpg" : u.oldName.substring(dot + 1);
		u.name = u.id + "." + u.suffix;
		u.bytes = part.bytes;
		u.time = Store.now();
		q.store.uploads.put(u.id, u);
		q.message = "上传成功";
		return new JSONObject().put("id", u.id).put("sourceUrl", url(q, u.id)).put("sourceSuffix", u.suffix)
				.put("sourceSize", u.bytes.length).put("sourceOldName", u.oldName).put("sourceName", u.name)
				.put("sourceCreatetime", u.time).put("sourceUserid", u.userId);
	}

	/** Where an uploaded file is served ("" for none). */
	static String url(Req q, int fileId) {
		Upload u = q.store.uploads.get(fileId);
		return u == null ? "" : q.base + "files/" + u.name;
	}

	/** An uploaded file as the shop's records show it. */
	static JSONObject fileRecord(Req q, int fileId) throws JSONException {
		Upload u = q.store.uploads.get(fileId);
		JSONObject o = new JSONObject().put("id", fileId).put("source_url", url(q, fileId));
		return u == null ? o : o.put("source_createtime", u.time).put("source_name", u.name).put("source_old_name", u.oldName)
				.put("source_size", u.bytes.length).put("source_suffix", u.suffix).put("source_userid", "" + u.userId);
	}

	private static List<Msg> myMsgs(Req q) {
		User u = q.login();
		List<Msg> list = new ArrayList<>();
		for (Msg m : q.store.msgs)
			if (m.userId == u.id) list.add(0, m);
		return list;
	}

	/** An empty id means every message of the user. */
	private static boolean matches(Req q, Msg m) {
		String id = q.str("id", "msgId", "ids");
		return id.isEmpty() || ("," + id + ",").contains("," + m.id + ",");
	}

	private static Object listMsg(Req q) throws JSONException {
		List<JSONObject> list = new ArrayList<>();
		for (Msg m : myMsgs(q))
			if (m.title.contains(q.str("title")) && m.content.contains(q.str("content")))
				list.add(new JSONObject().put("id", m.id).put("title", m.title).put("content", m.content)
						.put("createTime", m.time).put("updateTime", m.time).put("isRead", m.read ? 1 : 0));
		return q.page(list);
	}
}
