package com.soldador.stubserver;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.soldador.stubserver.Store.Agent;
import com.soldador.stubserver.Store.Position;
import com.soldador.stubserver.Store.Price;
import com.soldador.stubserver.Store.Proj;
import com.soldador.stubserver.Store.Serv;
import com.soldador.stubserver.Store.Shop;
import com.soldador.stubserver.Store.User;

/** Shop applications and shop data, the shop's technicians, service items and technicians' work positions. */
final class ShopApi {
	static void register(Map<String, BackendServer.Route> r) {
		r.put("app/qt/shop/checkUsername", ShopApi::checkUsername);
		r.put("app/qt/shop/checkInviteCodeAndRegCode", ShopApi::checkInviteCode);
		r.put("app/qt/shop/saveShop", ShopApi::saveShop);
		r.put("app/qt/shop/getShopStatus", q -> {
			Shop s = q.store.shopOf(q.login());
			return new JSONObject().put("status", s == null ? 0 : s.status).put("failReason", s == null ? "" : s.failReason);
		});
		r.put("app/qt/shop/getShopInfoApp", ShopApi::shopInfo);
		r.put("app/qt/shop/updateShopPass", q -> {
			Shop s = own(q);
			if (s.status != Store.SHOP_OK) throw new Fail("店铺未通过审核，不能修改");
			fill(q, s, false);
			q.message = "修改成功";
			return null;
		});
		r.put("app/qt/shop/getShopById", ShopApi::managerInfo);
		r.put("app/qt/shop/updateShopIntro", q -> {
			own(q).shopIntro = q.str("shopIntro");
			q.message = "修改成功";
			return null;
		});
		r.put("app/qt/artificer/listQuery", ShopApi::listStaff);
		r.put("app/qt/artificer/saveArtificer", ShopApi::saveStaff);
		r.put("app/qt/artificer/getTbArtificerDetailById", q -> detail(q, staff(q, q.str("id", "artificerId"))));
		r.put("app/qt/artificer/getTbArtificerDetail", q -> detail(q, q.login()));
		r.put("app/qt/artificer/getTbArtificerServersById", q -> services(q, staff(q, q.str("id", "artificerId"))));
		r.put("app/qt/artificer/getTbArtificerServers", q -> services(q, q.login()));
		r.put("app/qt/artificer/addArtificerServerById", q -> toggle(q, staff(q, q.str("artificerId", "id"))));
		r.put("app/qt/artificer/addArtificerServer", q -> toggle(q, q.login()));
		r.put("app/qt/artificer/getTbArtificerInfo", q -> {
			User u = q.login();
			JSONArray list = new JSONArray();
			for (Position p : u.positions)
				list.put(position(p));
			return new JSONObject().put("isOpen", u.working ? 1 : 0).put("positions", list);
		});
		r.put("app/qt/artificer/addPositionHistory", q -> {
			User u = q.login();
			Position p = new Position();
			p.id = q.store.nextId();
			p.x = gps(q, "gpsx");
			p.y = gps(q, "gpsy");
			p.address = q.need("请选择服务区域", "address");
			u.positions.add(p);
			return position(p);
		});
		r.put("app/qt/artificer/openArtificerPosition", ShopApi::openWork);
		r.put("app/qt/artificer/closeArtificerPosition", q -> {
			q.login().working = false;
			q.message = "已收工";
			return null;
		});
		r.put("app/qt/artificer/updateArtificerIntro", q -> {
			q.login().intro = q.str("artificerIntro");
			q.message = "修改成功";
			return null;
		});
		r.put("app/qt/servproj/listServprojByUserId", q -> {
			Shop s = q.store.shopOf(q.login());
			return projects(q, s == null ? -1 : s.tradeId);
		});
		r.put("app/qt/servproj/listServproj", q -> projects(q, q.integer("tradeId", 0)));
		r.put("app/qt/servproj/getServprojStandardById", q -> {
			Proj p = q.store.projs.get(q.integer("id", 0));
			if (p == null) throw new Fail("服务项目不存在");
			JSONArray values = new JSONArray();
			for (Map.Entry<Integer, String> v : p.values.entrySet())
				values.put(new JSONObject().put("id", v.getKey()).put("standId", p.standId).put("standValue", v.getValue())
						.put("remark", ""));
			return new JSONObject().put("servprojStandard", new JSONObject().put("id", p.standId).put("standName", p.standName))
					.put("standardValueList", values);
		});
		r.put("app/qt/server/listQuery", ShopApi::listServers);
		r.put("app/qt/server/saveServer", ShopApi::saveServer);
		r.put("app/qt/server/getServerById", ShopApi::getServer);
		r.put("app/qt/server/upServer", q -> serverStep(q, 50, "上架成功", 30, 60));
		r.put("app/qt/server/downServer", q -> serverStep(q, 60, "下架成功", 50));
		r.put("app/qt/server/deleteServerById", q -> serverStep(q, 70, "删除成功", 10, 30, 40, 60));
	}

	// ---------------------------------------------------------------- shops

	/** data.status: 10 a new phone, 40 an existing account without a shop. */
	private static Object checkUsername(Req q) throws JSONException {
		User u = q.store.byPhone(q.need("请输入手机号", "username"));
		if (u != null && u.shopId != 0) throw new Fail("该手机号已开通店铺或已是服务师，请直接登录");
		return new JSONObject().put("status", u == null ? 10 : 40);
	}

	private static Object checkInviteCode(Req q) throws JSONException {
		String phone = q.need("请输入手机号", "username");
		q.store.checkCode(phone, q.need("请输入验证码", "regCode"));
		if (!q.str("inviterCode").isEmpty() && agent(q) == null) throw new Fail("邀请码无效");
		q.store.codes.remove(phone);
		q.store.verified.add(phone);
		q.message = "验证成功";
		return null;
	}

	private static Agent agent(Req q) {
		for (Agent a : q.store.agents)
			if (a.inviteCode.equalsIgnoreCase(q.str("inviterCode"))) return a;
		return null;
	}

	/** Without id: a new shop (in review) for a phone verified by checkInviteCodeAndRegCode. With id: the owner resubmits a shop. */
	private static Object saveShop(Req q) throws JSONException {
		Shop s;
		if (!q.str("id").isEmpty()) {
			s = own(q);
			if (s.id != q.integer("id", 0)) throw new Fail("店铺不存在");
			if (s.status == Store.SHOP_OK) throw new Fail("店铺已通过审核");
			fill(q, s, true);
		} else {
			String phone = q.need("请输入手机号", "username");
			if (!q.store.verified.contains(phone)) throw new Fail("请先验证手机号");
			User u = q.store.byPhone(phone);
			if (u != null && u.shopId != 0) throw new Fail("该手机号已开通店铺");
			if (u == null) {
				if (q.str("password").length() < 6) throw new Fail("密码不能少于6位");
				u = new User();
				u.id = q.store.nextId();
				u.phone = phone;
				u.password = q.str("password");
				u.createTime = Store.now();
			}
			s = new Shop();
			s.id = q.store.nextId();
			s.ownerId = u.id;
			s.shopType = q.integer("shopType", 10) == 20 ? 20 : 10;
			s.createTime = Store.now();
			s.startDate = LocalDate.now().toString();
			s.endDate = LocalDate.now().plusYears(1).toString();
			Agent a = agent(q);
			s.agentId = a == null ? 0 : a.id;
			s.inviterCode = q.str("inviterCode");
			s.artificerLimit = s.shopType == 20 ? 0 : 10;
			fill(q, s, true);
			q.store.users.put(u.id, u);
			q.store.shops.put(s.id, s);
			u.shopId = s.id;
			u.name = s.name;
			u.customer = false;
			u.types.clear();
			u.types.addAll(s.shopType == 20 ? List.of("31", "10") : List.of("30"));
			u.artificerCode = s.shopType == 20 ? "JS" + u.id : "";
			q.store.verified.remove(phone);
		}
		s.status = Store.SHOP_REVIEW;
		s.failReason = "";
		q.message = "提交成功，请等待审核";
		return new JSONObject().put("id", s.id).put("status", s.status);
	}

	/** Copies the sent shop fields; `all` also the ones only an application sets (name, trade, area, identity). */
	private static void fill(Req q, Shop s, boolean all) {
		if (all) {
			s.shopName = q.need("请输入店铺名称", "shopName");
			s.areaCode = q.need("请选择所在区域", "areaCode");
			s.tradeId = q.integer("tradeId", 0);
			if (s.tradeId == 0) throw new Fail("请选择行业类别");
			s.name = q.need("请输入联系人姓名", "name");
			s.idCard = q.need("请输入身份证号", "idCard");
			s.frontCard = q.integer("frontCard", 0);
			s.reverseCard = q.integer("reverseCard", 0);
			s.businessLicense = q.integer("businessLicense", 0);
			if (s.frontCard == 0 || s.reverseCard == 0) throw new Fail("请上传身份证照片");
			if (s.shopType == 10 && s.businessLicense == 0) throw new Fail("请上传营业执照");
		}
		s.serverPhone = q.need("请输入服务电话", "serverPhone");
		s.address = q.need("请输入联系地址", "address");
		s.gpsX = q.dbl("gpsX", s.gpsX);
		s.gpsY = q.dbl("gpsY", s.gpsY);
		s.shopIntro = q.str("shopIntro");
		if (!q.str("headUrl").isEmpty()) s.headUrl = q.str("headUrl");
		s.images.clear();
		for (String id : q.str("images").split(","))
			if (id.trim().matches("\\d+")) s.images.add(Integer.valueOf(id.trim()));
	}

	/** The caller's own shop (as its owner). */
	static Shop own(Req q) {
		User u = q.login();
		Shop s = q.store.shopOf(u);
		if (s == null || s.ownerId != u.id) throw new Fail("您还没有自己的店铺");
		return s;
	}

	static JSONObject shopJson(Store st, Shop s) throws JSONException {
		return new JSONObject().put("id", s.id).put("shopName", s.shopName).put("shopType", s.shopType).put("perCost", 0)
				.put("shopIntro", s.shopIntro).put("serverPhone", s.serverPhone).put("createTime", s.createTime)
				.put("status", s.status).put("partnerId", 0).put("buyYear", 1).put("startDate", s.startDate)
				.put("endDate", s.endDate).put("artificerLimit", s.artificerLimit).put("contractMoney", 0)
				.put("servScope", st.tradeName(s.tradeId)).put("areaCode", s.areaCode).put("agentId", s.agentId)
				.put("tradeId", s.tradeId);
	}

	private static Object shopInfo(Req q) throws JSONException {
		Shop s = q.store.shopOf(q.login());
		if (s == null) throw new Fail("您还没有店铺");
		JSONArray images = new JSONArray();
		for (int id : s.images)
			images.put(UserApi.fileRecord(q, id));
		JSONObject address = new JSONObject().put("id", s.id).put("addressType", "10").put("areaCode", s.areaCode)
				.put("street", "").put("address", s.address).put("linkman", s.name).put("cellphone", s.serverPhone)
				.put("gpsX", s.gpsX).put("gpsY", s.gpsY).put("postcode", "").put("isdefault", "1").put("createTime", s.createTime);
		JSONObject o = new JSONObject().put("shop", shopJson(q.store, s)).put("idCard", s.idCard)
				.put("areaName", String.join("", q.store.areaPath(s.areaCode))).put("customerServicePhone", "400-000-0000")
				.put("address", address).put("name", s.name).put("tradeName", q.store.tradeName(s.tradeId))
				.put("images", images).put("headUrl", s.headUrl).put("failReason", s.failReason)
				.put("frontCard", UserApi.fileRecord(q, s.frontCard)).put("reverseCard", UserApi.fileRecord(q, s.reverseCard));
		return s.businessLicense == 0 ? o : o.put("businessLicense", UserApi.fileRecord(q, s.businessLicense));
	}

	/** The shop manager's own profile: shop, agent, bound phone, area "province,city,district". */
	private static Object managerInfo(Req q) throws JSONException {
		Shop s = own(q);
		User u = q.login();
		Agent agent = null;
		for (Agent a : q.store.agents)
			if (a.id == s.agentId) agent = a;
		return shopJson(q.store, s).put("headUrl", u.headUrl).put("agentName", agent == null ? "" : agent.name)
				.put("agentPhone", agent == null ? "" : agent.phone).put("userBindingPhone", u.phone)
				.put("areaName", String.join(",", q.store.areaPath(s.areaCode)));
	}

	// ---------------------------------------------------------------- technicians

	/** A technician of the caller's shop (the caller being its owner). */
	static User staff(Req q, String id) {
		Shop s = own(q);
		User t = q.store.users.get(id.matches("\\d+") ? Integer.valueOf(id) : -1);
		if (t == null || t.shopId != s.id || !q.store.isTechnician(t)) throw new Fail("服务师不存在");
		return t;
	}

	private static List<User> technicians(Store st, Shop s) {
		List<User> list = new ArrayList<>();
		for (User u : st.users.values())
			if (u.shopId == s.id && u.id != s.ownerId && st.isTechnician(u)) list.add(u);
		return list;
	}

	private static Object listStaff(Req q) throws JSONException {
		Shop s = own(q);
		String key = q.str("inputstr");
		List<JSONObject> list = new ArrayList<>();
		for (User t : technicians(q.store, s))
			if (t.name.contains(key) || t.phone.contains(key) || t.artificerCode.contains(key))
				list.add(new JSONObject().put("id", t.id).put("name", t.name).put("username", t.phone)
						.put("head_url", t.headUrl).put("artificer_code", t.artificerCode));
		long days = s.endDate == null || s.endDate.isEmpty() ? 0
				: Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(s.endDate)));
		return new JSONObject().put("shop", shopJson(q.store, s)).put("day", days).put("page", q.page(list));
	}

	private static Object saveStaff(Req q) throws JSONException {
		Shop s = own(q);
		if (s.status != Store.SHOP_OK) throw new Fail("店铺审核通过后才能添加服务师");
		if (technicians(q.store, s).size() >= s.artificerLimit) throw new Fail("服务师数量已达上限");
		String phone = q.need("请输入手机号", "userName", "phone");
		if (!phone.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
		if (q.store.byPhone(phone) != null) throw new Fail("该手机号已被注册");
		if (q.str("password").length() < 6) throw new Fail("密码不能少于6位");
		User t = new User();
		t.id = q.store.nextId();
		t.phone = phone;
		t.password = q.str("password");
		t.name = q.need("请输入姓名", "name");
		t.sex = q.str("sex");
		t.headUrl = q.str("headUrl");
		t.shopId = s.id;
		t.types.add("10");
		t.artificerCode = "JS" + t.id;
		t.createTime = Store.now();
		// serverIds are the service projects (servproj ids) chosen: the shop's online items of those projects are switched on
		for (Serv v : q.store.onlineServs(t))
			if (("," + q.str("serverIds") + ",").contains("," + v.servprojId + ",")) t.servicesOn.add(v.id);
		if (t.servicesOn.isEmpty()) throw new Fail("请至少选择一个服务内容");
		q.store.users.put(t.id, t);
		q.message = "添加成功";
		return new JSONObject().put("id", t.id);
	}

	private static Object detail(Req q, User t) throws JSONException {
		Shop s = q.store.shopOf(t);
		JSONObject o = new JSONObject().put("user", UserApi.user(t)).put("artificerDetail", new JSONObject().put("id", t.id)
				.put("qtShopId", s == null ? 0 : s.id).put("idcardNumber", t.idcard).put("artificerIntro", t.intro)
				.put("artificerLevel", "1").put("artificerCode", t.artificerCode).put("artificerStatus", 1)
				.put("createTime", t.createTime));
		return s == null ? o : o.put("shop", shopJson(q.store, s));
	}

	/** The online service items of the technician's shop; status 0 switched on, 1 off. */
	private static Object services(Req q, User t) throws JSONException {
		JSONArray list = new JSONArray();
		for (Serv v : q.store.onlineServs(t))
			list.put(new JSONObject().put("status", t.servicesOn.contains(v.id) ? 0 : 1).put("server", new JSONObject()
					.put("id", v.id).put("qt_shop_id", v.shopId).put("servproj_id", v.servprojId).put("serv_name", v.servName)
					.put("serv_summary", v.servSummary).put("serv_status", v.status).put("serv_range", "")
					.put("initial_judge", 0).put("is_show_orderamount", "").put("initial_order_amount", 0)
					.put("serv_sort", "").put("price_unit", v.priceUnit).put("price", minPrice(v))
					.put("create_time", v.createTime).put("servprojName", q.store.projName(v.servprojId))));
		return list;
	}

	/** status "1" switches a service item on for the technician, "2" off. */
	private static Object toggle(Req q, User t) {
		int id = q.integer("serverId", 0);
		if (q.store.onlineServs(t).stream().noneMatch(v -> v.id == id)) throw new Fail("服务内容不存在");
		if (q.str("status").equals("1")) t.servicesOn.add(id);
		else {
			t.servicesOn.remove(id);
			if (t.working && q.store.onlineServs(t).stream().noneMatch(v -> t.servicesOn.contains(v.id))) {
				t.servicesOn.add(id);
				throw new Fail("开工中至少要保留一个服务内容");
			}
		}
		q.message = "设置成功";
		return null;
	}

	private static JSONObject position(Position p) throws JSONException {
		return new JSONObject().put("id", p.id).put("status", p.status).put("server_address", p.address)
				.put("gps_x", p.x).put("gps_y", p.y);
	}

	private static double gps(Req q, String name) {
		double v = q.dbl(name, -1);
		if (v <= 0) throw new Fail("请选择您的服务区域");
		return v;
	}

	private static Object openWork(Req q) {
		User t = q.login();
		Shop s = q.store.shopOf(t);
		if (s == null || s.status != Store.SHOP_OK) throw new Fail("店铺审核通过后才能开工");
		if (q.store.onlineServs(t).stream().noneMatch(v -> t.servicesOn.contains(v.id)))
			throw new Fail("至少要选择一个服务内容");
		t.workX = gps(q, "gpsx");
		t.workY = gps(q, "gpsy");
		int pid = q.integer("positionId", 0);
		for (Position p : t.positions)
			p.status = p.id == pid ? 1 : 0;
		t.working = true;
		q.message = "已开工";
		return null;
	}

	// ---------------------------------------------------------------- service items

	private static JSONArray projects(Req q, int tradeId) throws JSONException {
		JSONArray list = new JSONArray();
		for (Proj p : q.store.projs.values())
			if (tradeId == 0 || p.tradeId == tradeId)
				list.put(new JSONObject().put("id", p.id).put("servproj_name", p.name).put("servproj_desc", p.desc)
						.put("apply_time", "").put("create_type", 1).put("servproj_sort", p.id).put("trade_id", p.tradeId)
						.put("area_code", "").put("status", 1).put("user_id", 0).put("check_time", ""));
		return list;
	}

	static double minPrice(Serv v) {
		return v.prices.stream().mapToDouble(p -> p.price).min().orElse(0);
	}

	private static Object listServers(Req q) throws JSONException {
		Shop s = own(q);
		String status = q.str("servStatus");
		List<JSONObject> list = new ArrayList<>();
		for (Serv v : q.store.servs.values()) {
			if (v.shopId != s.id || v.status == 70 || !status.isEmpty() && !status.equals("" + v.status)) continue;
			JSONArray images = new JSONArray();
			for (int id : v.images)
				images.put(UserApi.url(q, id));
			list.add(0, new JSONObject().put("failReason", v.failReason).put("images", images).put("server", new JSONObject()
					.put("id", v.id).put("qtShopId", v.shopId).put("servName", v.servName).put("servprojId", v.servprojId)
					.put("servSummary", v.servSummary).put("servStatus", v.status).put("servRange", "").put("initialJudge", 0)
					.put("isShowOrderamount", "").put("initialOrderAmount", 0).put("servSort", "")
					.put("priceUnit", v.priceUnit).put("price", minPrice(v)).put("createTime", v.createTime)));
		}
		return q.page(list);
	}

	/** A new or changed (rejected or offline) service item goes to review. */
	private static Object saveServer(Req q) throws JSONException {
		Shop s = own(q);
		if (s.status != Store.SHOP_OK) throw new Fail("店铺审核通过后才能新建服务");
		Serv v;
		if (q.integer("id", 0) > 0) {
			v = q.store.servs.get(q.integer("id", 0));
			if (v == null || v.shopId != s.id || v.status == 70) throw new Fail("服务内容不存在");
			if (v.status != 40 && v.status != 60 && v.status != 10) throw new Fail("当前状态不能修改");
		} else {
			v = new Serv();
			v.id = q.store.nextId();
			v.shopId = s.id;
			v.createTime = Store.now();
		}
		Proj p = q.store.projs.get(q.integer("servprojId", 0));
		if (p == null || p.tradeId != s.tradeId) throw new Fail("请选择服务项目");
		String name = q.need("请输入服务名称", "servName");
		List<Price> prices = new ArrayList<>();
		// "standValueId-standValueName-price-row" items joined by ","
		for (String item : q.str("serverPrices").split(",")) {
			String[] f = item.split("-");
			if (f.length < 4) continue;
			Price pr = new Price();
			try {
				pr.standValueId = Integer.parseInt(f[0].trim());
				pr.price = Double.parseDouble(f[f.length - 2]);
			} catch (NumberFormatException e) {
				throw new Fail("规格价格格式不正确");
			}
			pr.standValueName = p.values.get(pr.standValueId);
			if (pr.standValueName == null) throw new Fail("请选择规格");
			if (pr.price <= 0) throw new Fail("价格必须大于0");
			prices.add(pr);
		}
		if (prices.isEmpty()) throw new Fail("请添加规格和价格");
		List<Integer> images = new ArrayList<>();
		for (String id : q.str("imageId").split(","))
			if (id.trim().matches("\\d+")) images.add(Integer.valueOf(id.trim()));
		if (images.isEmpty()) throw new Fail("请上传服务图片");
		v.servprojId = p.id;
		v.servName = name;
		v.servSummary = q.str("servSummary");
		v.priceUnit = q.str("priceUnit");
		v.servType = q.str("servType");
		v.payType = q.str("payType");
		v.standId = p.standId;
		v.standName = p.standName;
		v.prices.clear();
		v.prices.addAll(prices);
		v.images.clear();
		v.images.addAll(images);
		v.status = 20;
		v.failReason = "";
		q.store.servs.put(v.id, v);
		q.message = "提交成功，等待审核";
		return new JSONObject().put("id", v.id);
	}

	private static Serv ownServer(Req q) {
		Serv v = q.store.servs.get(q.integer("id", 0));
		if (v == null || v.shopId != own(q).id || v.status == 70) throw new Fail("服务内容不存在");
		return v;
	}

	private static Object getServer(Req q) throws JSONException {
		Serv v = ownServer(q);
		JSONArray images = new JSONArray(), prices = new JSONArray();
		for (int id : v.images)
			images.put(new JSONObject().put("id", id).put("source_url", UserApi.url(q, id)));
		for (Price p : v.prices)
			prices.put(new JSONObject().put("standId", v.standId).put("standName", v.standName).put("price", p.price)
					.put("standValueName", p.standValueName).put("standValueId", p.standValueId));
		return new JSONObject().put("servproj", new JSONObject().put("id", v.servprojId)
				.put("servprojName", q.store.projName(v.servprojId))).put("images", images).put("serverPriceList", prices)
				.put("server", new JSONObject().put("id", v.id).put("servName", v.servName).put("servSummary", v.servSummary)
						.put("servType", v.servType).put("payType", v.payType).put("priceUnit", v.priceUnit)
						.put("servStatus", v.status).put("failReason", v.failReason));
	}

	private static Object serverStep(Req q, int status, String done, int... from) {
		Serv v = ownServer(q);
		boolean ok = false;
		for (int f : from)
			ok |= f == v.status;
		if (!ok) throw new Fail("当前状态不能进行此操作");
		v.status = status;
		q.message = done;
		return null;
	}
}
