package com.soldador.stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.soldador.stubserver.Store.Demand;
import com.soldador.stubserver.Store.Notice;
import com.soldador.stubserver.Store.Order;
import com.soldador.stubserver.Store.Proj;
import com.soldador.stubserver.Store.Serv;
import com.soldador.stubserver.Store.Shop;
import com.soldador.stubserver.Store.User;

/** Customers' demands as technicians see, grab and ignore them; technicians' orders and their service steps. */
final class OrderApi {
	static void register(Map<String, BackendServer.Route> r) {
		r.put("app/qt/qtOrder/getArtificerMatchDemand", OrderApi::matchDemands);
		r.put("app/qt/qtOrder/getArtificerRobForToday", q -> {
			User t = technician(q);
			List<JSONObject> list = new ArrayList<>();
			for (Notice n : q.store.noticesFor(t))
				if (n.robTime.startsWith(Store.now().substring(0, 10))) list.add(0, match(q, t, n));
			return q.page(list);
		});
		r.put("app/qt/qtOrder/artificerRobDemand", OrderApi::grab);
		r.put("app/qt/qtOrder/artificerIgnoreDemand", q -> {
			Notice n = myNotice(q, technician(q));
			if (n.status != 10) throw new Fail("已抢的需求不能忽略");
			n.ignored = true;
			q.message = "已忽略";
			return null;
		});
		r.put("app/qt/qtOrder/getDemandNoticeById", OrderApi::demandDetail);
		r.put("app/form/1.0/listUnitSelectedValue", OrderApi::units);
		r.put("app/qt/qtOrder/orderListForArtificer", OrderApi::orderList);
		r.put("app/qt/qtOrder/orderDetail", q -> orderDetail(q, myOrder(q)));
		r.put("app/qt/qtOrder/orderStartServe", q -> {
			Order o = myOrder(q);
			if (q.dbl("gpsX", 0) <= 0 || q.dbl("gpsY", 0) <= 0) throw new Fail("定位失败，不能开始服务");
			step(q, o, 30, 40, "服务师已到达服务现场");
			q.message = "已开始服务";
			return null;
		});
		r.put("app/qt/qtOrder/orderEndServe", q -> {
			step(q, myOrder(q), 40, 50, "服务师已完成服务");
			q.message = "服务已完成";
			return null;
		});
		r.put("app/qt/qtOrder/orderStatusRecord", q -> {
			JSONArray list = new JSONArray();
			for (String[] h : myOrder(q).history)
				list.put(new JSONObject().put("createTime", h[0]).put("title", h[1]).put("content", h[2])
						.put("statusFlag", Integer.parseInt(h[3])));
			return list;
		});
	}

	private static User technician(Req q) {
		User t = q.login();
		if (!q.store.isTechnician(t)) throw new Fail("只有服务师可以接单");
		return t;
	}

	/** Where the technician is: his work position while working, else his shop. */
	private static double distance(Req q, User t, double x, double y) {
		Shop s = q.store.shopOf(t);
		double tx = t.working ? t.workX : s == null ? 0 : s.gpsX, ty = t.working ? t.workY : s == null ? 0 : s.gpsY;
		return Store.distance(tx, ty, x, y);
	}

	private static String servTypeStr(int servType) {
		return servType == 0 ? "到店服务" : "到家服务";
	}

	/** A notice as a row of the demand lists. */
	private static JSONObject match(Req q, User t, Notice n) throws JSONException {
		Demand d = q.store.demands.get(n.demandId);
		Proj p = q.store.projs.get(d.servprojId);
		Shop s = q.store.shopOf(t);
		return new JSONObject().put("demandId", d.id).put("noticeId", n.id).put("createTime", d.createTime)
				.put("bespeakTime", d.bespeakTime).put("distance", distance(q, t, d.gpsX, d.gpsY)).put("servprojName", p.name)
				.put("standName", p.standName).put("standValueName", p.values.getOrDefault(d.standValueId, ""))
				.put("amount", d.amount).put("address", d.address).put("demandRemark", d.remark)
				.put("shopType", s == null ? 0 : s.shopType).put("demandStatus", n.status).put("servType", d.servType)
				.put("servTypeStr", servTypeStr(d.servType)).put("priceModifyAble", d.priceModifyAble)
				.put("price", n.customPrice.isEmpty() ? d.price : n.customPrice)
				.put("priceUnit", n.customPrice.isEmpty() ? d.priceUnit : n.priceUnit);
	}

	/** sort 10 newest, 20 by appointment time, 30 nearest; demandNoticeStatus filters (comma list, empty = all). */
	private static Object matchDemands(Req q) throws JSONException {
		User t = technician(q);
		String statuses = "," + q.str("demandNoticeStatus").replace(" ", "") + ",";
		List<JSONObject> list = new ArrayList<>();
		int today = 0;
		for (Notice n : q.store.noticesFor(t)) {
			if (n.robTime.startsWith(Store.now().substring(0, 10))) today++;
			if (statuses.equals(",,") || statuses.contains("," + n.status + ",")) list.add(match(q, t, n));
		}
		Comparator<JSONObject> order = Comparator.comparing(o -> -o.optInt("noticeId"));
		if (q.str("sort").equals("20")) order = Comparator.comparing(o -> o.optString("bespeakTime"));
		if (q.str("sort").equals("30")) order = Comparator.comparing(o -> o.optDouble("distance"));
		list.sort(order);
		int going = 0;
		for (Order o : q.store.orders.values())
			if (o.artificerId == t.id && (o.status == 10 || o.status == 30 || o.status == 40)) going++;
		return new JSONObject().put("todayDemand", today).put("orderCount", going).put("demandList", q.page(list));
	}

	private static Notice myNotice(Req q, User t) {
		Notice n = q.store.noticeById(q.integer("demandNoticeId", 0));
		if (n == null || n.artificerId != t.id) throw new Fail("需求不存在");
		return n;
	}

	/** Grabbing costs the shop's account U-coins, up to a monthly cap; a negotiable demand needs the technician's price. */
	private static Object grab(Req q) throws JSONException {
		User t = technician(q);
		Notice n = myNotice(q, t);
		Demand d = q.store.demands.get(n.demandId);
		if (n.status == 30) throw new Fail("您已抢过此需求");
		if (d.status != 10 || n.status != 10) throw new Fail("该需求已失效");
		Shop s = q.store.shopOf(t);
		if (s == null || s.status != Store.SHOP_OK) throw new Fail("店铺审核通过后才能抢单");
		if (d.priceModifyAble) {
			if (q.dbl("customPrice", 0) <= 0) throw new Fail("请输入正确的报价");
			n.customPrice = q.str("customPrice");
			n.priceUnit = q.need("请输入价格单位", "price_unit", "priceUnit");
		}
		User acct = q.store.account(t);
		int cost = Math.max(0, Math.min(q.store.ucoinDeduct, q.store.ucoinTop - WalletApi.ucoinSpentThisMonth(q.store, acct)));
		if (acct.ucoins < cost) throw new Fail("U币不足，请先购买U币");
		if (cost > 0) q.store.ucoin(acct, false, cost, 2, "抢单消耗", t.name, q.store.projName(d.servprojId));
		n.status = 30;
		n.robTime = Store.now();
		q.message = "抢单成功";
		return null;
	}

	private static Object demandDetail(Req q) throws JSONException {
		User t = technician(q);
		Notice n = q.str("demandNoticeId").isEmpty() ? q.store.notice(q.integer("demandId", 0), t.id) : myNotice(q, t);
		if (n == null) throw new Fail("需求不存在");
		Demand d = q.store.demands.get(n.demandId);
		Proj p = q.store.projs.get(d.servprojId);
		User c = q.store.users.get(d.customerId);
		Order o = q.store.orders.get(d.orderId);
		JSONObject demand = new JSONObject().put("id", d.id).put("userId", c.id).put("demandName", p.name)
				.put("tradeId", p.tradeId).put("tradeName", q.store.tradeName(p.tradeId)).put("servprojId", p.id)
				.put("servprojName", p.name).put("standId", p.standId).put("standName", p.standName)
				.put("standValueId", d.standValueId).put("standValueName", p.values.getOrDefault(d.standValueId, ""))
				.put("amount", d.amount).put("addressId", 0).put("bespeakTime", d.bespeakTime).put("createTime", d.createTime)
				.put("remark", d.remark).put("audioPath", UserApi.url(q, d.audio)).put("demandStatus", n.status)
				.put("orderId", d.orderId).put("orderNumber", o == null || o.artificerId != t.id ? "" : o.number)
				.put("servType", d.servType).put("pic", images(q, d)).put("statusChangeTime", d.createTime)
				.put("servTypeStr", servTypeStr(d.servType)).put("priceModifyAble", d.priceModifyAble).put("price", d.price)
				.put("priceUnit", d.priceUnit).put("addressDetail", d.address);
		JSONObject user = new JSONObject().put("useSex", c.sex).put("distance", distance(q, t, d.gpsX, d.gpsY))
				.put("username", c.name).put("userHeadimg", c.headUrl);
		return new JSONObject().put("demand", demand).put("user", user);
	}

	/** The form values of a demand (or of an order: its demand's, or the order's own). */
	private static Object units(Req q) throws JSONException {
		q.login();
		Order o = q.store.orders.get(q.integer("orderId", 0));
		Demand d = q.store.demands.get(o == null ? q.integer("demandId", 0) : o.demandId);
		if (o == null && d == null) throw new Fail("需求不存在");
		User c = q.store.users.get(d == null ? o.customerId : d.customerId);
		String address = d == null ? o.address : d.address, remark = d == null ? o.remark : d.remark;
		JSONArray list = new JSONArray();
		unit(list, "服务地址", "addressId", "address", address, c, address);
		unit(list, "预约时间", "bespeakTime", "datetime", d == null ? o.bespeakTime : d.bespeakTime, c, "");
		unit(list, "服务数量", "amount", "number", "" + (d == null ? o.amount : d.amount), c, "");
		unit(list, "备注", "remark", "textarea", remark, c, "");
		if (d != null && !d.images.isEmpty()) unit(list, "图片", "images", "images", images(q, d), c, "");
		if (d != null && d.audio != 0) unit(list, "语音", "audio", "audio", UserApi.url(q, d.audio) + "|" + d.audioSeconds, c, "");
		return list;
	}

	/** The demand's pictures as the app reads them: their URLs, comma separated. */
	private static String images(Req q, Demand d) {
		List<String> urls = new ArrayList<>();
		for (int id : d.images)
			urls.add(UserApi.url(q, id));
		return String.join(",", urls);
	}

	private static void unit(JSONArray list, String name, String flag, String widget, String value, User c, String address) throws JSONException {
		String uid = "u" + (list.length() + 1);
		list.put(new JSONObject().put("unitId", list.length() + 1).put("unitUid", uid).put("unitName", name)
				.put("unitFlag", flag).put("isMust", !flag.equals("remark")).put("unitRemark", "").put("createTime", "")
				.put("widgetType", widget).put("unitSort", list.length() + 1).put("unitValue", new JSONObject()
						.put("unitUid", uid).put("value", value).put("linkMan", c.name).put("linkPhone", c.phone)
						.put("addressDetail", address).put("gpsX", "").put("gpxY", "")));
	}

	// ---------------------------------------------------------------- orders

	/** Newest first; orderStatus: 0 all, 1 in progress (10, 30, 40), 2 waiting for payment (50), 4 waiting for the customer (10). */
	private static Object orderList(Req q) throws JSONException {
		User t = technician(q);
		String want = Map.of("1", ",10,30,40,", "2", ",50,", "4", ",10,").getOrDefault(q.str("orderStatus"), "");
		List<Order> mine = new ArrayList<>();
		for (Order o : q.store.orders.values())
			if (o.artificerId == t.id && (want.isEmpty() || want.contains("," + o.status + ","))) mine.add(0, o);
		mine.sort(Comparator.comparing((Order o) -> o.createTime).reversed());
		List<JSONObject> list = new ArrayList<>();
		for (Order o : mine)
			list.add(orderRow(q, o));
		return q.page(list);
	}

	private static JSONObject orderRow(Req q, Order o) throws JSONException {
		User t = q.store.users.get(o.artificerId), c = q.store.users.get(o.customerId);
		Serv v = q.store.servs.get(o.serverId);
		return new JSONObject().put("orderId", "" + o.id).put("servprojId", o.servprojId)
				.put("servprojName", q.store.projName(o.servprojId)).put("servId", o.serverId)
				.put("servName", v == null ? q.store.projName(o.servprojId) : v.servName).put("amount", o.amount)
				.put("singlePrice", o.singlePrice).put("priceUnit", o.priceUnit).put("orderStatus", o.status)
				.put("orderRemark", o.remark).put("addressDetail", o.address).put("bespeakTime", o.bespeakTime)
				.put("headUrl", t.headUrl).put("name", t.name).put("cellphone", t.phone).put("artificerCode", t.artificerCode)
				.put("customerHeadUrl", c.headUrl).put("customerName", c.name).put("customerPhone", c.phone)
				.put("customerNickname", c.name).put("orderLinkMan", c.name).put("orderLinkCellphone", c.phone);
	}

	private static Object orderDetail(Req q, Order o) throws JSONException {
		Serv v = q.store.servs.get(o.serverId);
		User c = q.store.users.get(o.customerId), t = q.store.users.get(o.artificerId);
		return orderRow(q, o).put("orderNumber", o.number).put("orderTime", o.createTime)
				.put("userName", c.name).put("userCellphone", c.phone).put("artificerName", t.name)
				.put("servPic", v == null || v.images.isEmpty() ? "" : UserApi.url(q, v.images.get(0)))
				.put("standValueName", o.standValueName).put("servType", o.servType)
				.put("finalMoney", o.singlePrice * o.amount).put("lastStatusTime", o.lastStatusTime)
				.put("gpsX", o.gpsX).put("gpsY", o.gpsY);
	}

	/** An order of the calling technician, or of the calling owner's shop. */
	private static Order myOrder(Req q) {
		User u = q.login();
		Order o = q.store.orders.get(q.integer("orderId", 0));
		Shop s = q.store.shopOf(u);
		if (o == null || o.artificerId != u.id && (s == null || s.ownerId != u.id || o.shopId != s.id))
			throw new Fail("订单不存在");
		return o;
	}

	private static void step(Req q, Order o, int from, int to, String content) {
		if (o.artificerId != q.login().id) throw new Fail("只有接单的服务师可以操作");
		if (o.status != from) throw new Fail("订单状态已改变，请刷新");
		q.store.setStatus(o, to, content);
	}
}
