/*
 * Holds the whole backend as plain in-memory maps and lists, which load fills from one JSON seed
 * before any request is served. Every new record takes its id from a single counter that starts at
 * 1000 and is shared by all record kinds. The order flow runs through newOrder and setStatus: each
 * status change is added to the front of the order's history, and status 60 credits the order
 * total to the wallet that account picks. Every status other than 40 and 50 also sends a message
 * to the technician. Seeded orders start at status 30 and are stepped through 40 to 70 up to their
 * seeded status. Their times, and the times of their income records, are then set back by the
 * seeded number of days.
 */
package com.soldador.stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend's state, all in memory: the platform's catalogues, accounts, shops, service items,
 * demands, orders, wallets and messages, plus the business operations several areas share.
 * Every access goes through the lock of this object (BackendServer takes it per request).
 */
public final class Store {
	public static final int SHOP_REVIEW = 10, SHOP_OK = 20, SHOP_REJECTED = 40;

	public static final class User {
		public int id, shopId;
		public String phone, password, name = "", sex = "", headUrl = "", createTime;
		public final List<String> types = new ArrayList<>();
		/** MD5 (lower-case hex) of the pay password; null while none is set. */
		public String payPwd;
		public String artificerCode = "", intro = "", idcard = "", clientId = "";
		public boolean customer, working;
		public double workX, workY, balance;
		public int ucoins;
		public final List<Position> positions = new ArrayList<>();
		/** Service items (Serv ids) this technician has switched on. */
		public final Set<Integer> servicesOn = new LinkedHashSet<>();
	}

	public static final class Position {
		public int id, status;
		public String address;
		public double x, y;
	}

	public static final class Shop {
		public int id, ownerId, shopType, status, tradeId, agentId, artificerLimit = 10;
		public int frontCard, reverseCard, businessLicense;
		public String shopName, failReason = "", shopIntro = "", serverPhone = "", createTime, startDate, endDate;
		public String areaCode = "", address = "", name = "", idCard = "", headUrl = "", inviterCode = "";
		public double gpsX, gpsY;
		public final List<Integer> images = new ArrayList<>();
	}

	/** A service project of the platform's catalogue, with its one standard and the standard's values. */
	public static final class Proj {
		public int id, tradeId, standId;
		public String name, desc, standName;
		public final Map<Integer, String> values = new LinkedHashMap<>();
	}

	/** A shop's service item. Status: 10 draft, 20 in review, 30 approved, 40 rejected, 50 online, 60 offline, 70 deleted. */
	public static final class Serv {
		public int id, shopId, servprojId, status, standId;
		public String servName, servSummary = "", servType = "1", payType = "1", priceUnit = "", failReason = "";
		public String createTime, standName = "";
		public final List<Price> prices = new ArrayList<>();
		public final List<Integer> images = new ArrayList<>();
	}

	public static final class Price {
		public int standValueId;
		public String standValueName;
		public double price;
	}

	/** A customer's demand. Status: 10 open, 20 cancelled, 50 a technician was chosen. */
	public static final class Demand {
		public int id, customerId, servprojId, standValueId, amount, servType = 1, status = 10, orderId;
		public String address, bespeakTime, createTime, remark = "", price = "", priceUnit = "";
		public double gpsX, gpsY;
		public boolean priceModifyAble;
		/** Attached pictures (Upload ids) and voice note (Upload id, 0 for none, and its length in seconds). */
		public final List<Integer> images = new ArrayList<>();
		public int audio, audioSeconds;
	}

	/** A demand as offered to one technician. Status: 10 open, 20 cancelled, 30 grabbed, 50 chosen, 60 not chosen. */
	public static final class Notice {
		public int id, demandId, artificerId, status = 10;
		public String createTime, robTime = "", customPrice = "", priceUnit = "";
		public boolean ignored;
	}

	/** Status: 10 waiting for the customer, 20 cancelled, 30 ready, 40 serving, 50 waiting for payment, 60 paid (not rated), 70 rated. */
	public static final class Order {
		public int id, customerId, artificerId, shopId, serverId, servprojId, standValueId, amount, status, demandId, score;
		public String number, standValueName = "", priceUnit = "", remark = "", address = "", bespeakTime, createTime;
		public String payTime = "", lastStatusTime;
		/** 0 at the shop, otherwise at the customer's home. */
		public int servType = 1;
		public double singlePrice, gpsX, gpsY;
		/** Status history: time, title, content, status flag. */
		public final List<String[]> history = new ArrayList<>();
	}

	/** A change of an account's balance; type 1 income, 2 expenditure. */
	public static final class Record {
		public int id, userId, type;
		public String title, time, remark = "", businessId = "";
		public double money;
	}

	public static final class Ucoin {
		public int id, userId, amount, detailType;
		public boolean income;
		public String time, detailTypeStr = "", name = "", servprojName = "";
	}

	/** A balance top-up order; status 10 unpaid, 20 paid. */
	public static final class Fill {
		public int id, userId, payWay, status = 10;
		public String number, createTime, succeedTime = "";
		public double money;
	}

	/** A bound withdrawal account; accountType "10" Alipay, "20" bank card. */
	public static final class Card {
		public int id, userId;
		public String accountType, accountName, cardNumber, bankName = "", bankBranchName = "", createTime;
	}

	/** A withdrawal; status "10" in review, "30" transferring, "40" failed, "50" done. */
	public static final class Extract {
		public int id, userId, cardId;
		public String cardNumber, status = "10", time;
		public double money;
	}

	public static final class Msg {
		public int id, userId;
		public String title, content, time;
		public boolean read;
	}

	public static final class Upload {
		public int id, userId;
		public String name, oldName, suffix, time;
		public byte[] bytes;
	}

	public static final class Agent {
		public int id;
		public String name, phone, inviteCode;
	}

	public JSONArray areas = new JSONArray(), trades = new JSONArray(), dictionary = new JSONArray();
	public JSONObject version = new JSONObject();
	public int areaVersion, ucoinDeduct, ucoinTop;
	public final Map<Integer, Proj> projs = new LinkedHashMap<>();
	public final Map<Integer, User> users = new LinkedHashMap<>();
	public final Map<Integer, Shop> shops = new LinkedHashMap<>();
	public final Map<Integer, Serv> servs = new LinkedHashMap<>();
	public final Map<Integer, Demand> demands = new LinkedHashMap<>();
	public final List<Notice> notices = new ArrayList<>();
	public final Map<Integer, Order> orders = new LinkedHashMap<>();
	public final List<Record> records = new ArrayList<>();
	public final List<Ucoin> ucoinRecs = new ArrayList<>();
	public final List<Fill> fills = new ArrayList<>();
	public final List<Card> cards = new ArrayList<>();
	public final List<Extract> extracts = new ArrayList<>();
	public final List<Msg> msgs = new ArrayList<>();
	public final Map<Integer, Upload> uploads = new LinkedHashMap<>();
	public final List<Agent> agents = new ArrayList<>();
	public final List<Map<String, String>> feedbacks = new ArrayList<>(), logs = new ArrayList<>();
	/** Last SMS code sent to each phone. */
	public final Map<String, String> codes = new HashMap<>();
	/** Phones whose registration code was checked, allowed to create a shop. */
	public final Set<String> verified = new HashSet<>();
	public final Map<String, Integer> tickets = new HashMap<>();
	private final Random random = new Random();
	private int seq = 1000;

	// ---------------------------------------------------------------- helpers

	public int nextId() {
		return ++seq;
	}

	public static String now() {
		return fmt(System.currentTimeMillis());
	}

	public static String fmt(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	public static String md5(String s) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
				b.append(String.format("%02x", x));
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Straight-line distance in km between two longitude/latitude points, 2 decimals. */
	public static double distance(double x1, double y1, double x2, double y2) {
		double r = Math.PI / 180, a = Math.sin((y2 - y1) * r / 2), b = Math.sin((x2 - x1) * r / 2);
		double h = a * a + Math.cos(y1 * r) * Math.cos(y2 * r) * b * b;
		return Math.round(2 * 6371 * Math.asin(Math.sqrt(h)) * 100) / 100.0;
	}

	public User byPhone(String phone) {
		for (User u : users.values())
			if (u.phone.equals(phone)) return u;
		return null;
	}

	public Shop shopOf(User u) {
		return shops.get(u.shopId);
	}

	/** Whose wallet a user's money and U-coins are: the shop owner's for a shop's staff, else the user's own. */
	public User account(User u) {
		Shop s = shopOf(u);
		return s == null ? u : users.get(s.ownerId);
	}

	public boolean isTechnician(User u) {
		return u.types.contains("10");
	}

	public String projName(int id) {
		Proj p = projs.get(id);
		return p == null ? "" : p.name;
	}

	public String tradeName(int id) {
		for (int i = 0; i < trades.length(); i++)
			if (trades.optJSONObject(i).optInt("id") == id) return trades.optJSONObject(i).optString("tradeName");
		return "";
	}

	/** Province, city and district names of a district code, e.g. ["浙江省","杭州市","西湖区"]. */
	public List<String> areaPath(String code) {
		List<String> path = new ArrayList<>();
		findArea(areas, code, path);
		return path;
	}

	private boolean findArea(JSONArray list, String code, List<String> path) {
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject a = list.optJSONObject(i);
			path.add(a.optString("name"));
			if (code.equals(a.optString("code")) || findArea(a.optJSONArray("child"), code, path)) return true;
			path.remove(path.size() - 1);
		}
		return false;
	}

	public String sendCode(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		System.out.println("[stub-server] SMS code for " + phone + ": " + code);
		return code;
	}

	public void checkCode(String phone, String code) {
		if (code.isEmpty() || !code.equals(codes.get(phone))) throw new Fail("验证码错误");
	}

	public String login(User u) {
		String ticket = UUID.randomUUID().toString().replace("-", "");
		tickets.put(ticket, u.id);
		return ticket;
	}

	public void message(int userId, String title, String content) {
		Msg m = new Msg();
		m.id = nextId();
		m.userId = userId;
		m.title = title;
		m.content = content;
		m.time = now();
		msgs.add(m);
	}

	public void record(User acct, int type, String title, double money, String remark, String businessId) {
		Record r = new Record();
		r.id = nextId();
		r.userId = acct.id;
		r.type = type;
		r.title = title;
		r.money = money;
		r.time = now();
		r.remark = remark;
		r.businessId = businessId;
		records.add(r);
		acct.balance = Math.round((acct.balance + (type == 1 ? money : -money)) * 100) / 100.0;
	}

	public void ucoin(User acct, boolean income, int amount, int detailType, String typeStr, String name, String proj) {
		Ucoin c = new Ucoin();
		c.id = nextId();
		c.userId = acct.id;
		c.income = income;
		c.amount = amount;
		c.detailType = detailType;
		c.detailTypeStr = typeStr;
		c.name = name;
		c.servprojName = proj;
		c.time = now();
		ucoinRecs.add(c);
		acct.ucoins += income ? amount : -amount;
	}

	/** Service items of the technician's shop that are online. */
	public List<Serv> onlineServs(User tech) {
		List<Serv> list = new ArrayList<>();
		for (Serv s : servs.values())
			if (s.shopId == tech.shopId && tech.shopId != 0 && s.status == 50) list.add(s);
		return list;
	}

	/** The technician's notices; open demands for a project he offers (an online item switched on) become new notices. */
	public List<Notice> noticesFor(User tech) {
		Set<Integer> offered = new HashSet<>();
		for (Serv s : onlineServs(tech))
			if (tech.servicesOn.contains(s.id)) offered.add(s.servprojId);
		for (Demand d : demands.values()) {
			if (d.status != 10 || !offered.contains(d.servprojId) || notice(d.id, tech.id) != null) continue;
			Notice n = new Notice();
			n.id = nextId();
			n.demandId = d.id;
			n.artificerId = tech.id;
			n.createTime = now();
			notices.add(n);
		}
		List<Notice> list = new ArrayList<>();
		for (Notice n : notices)
			if (n.artificerId == tech.id && !n.ignored) list.add(n);
		return list;
	}

	public Notice notice(int demandId, int techId) {
		for (Notice n : notices)
			if (n.demandId == demandId && n.artificerId == techId) return n;
		return null;
	}

	public Notice noticeById(int id) {
		for (Notice n : notices)
			if (n.id == id) return n;
		return null;
	}

	/**
	 * A new order of the technician (id 0: the next free id); its service item is the tech's online item of the
	 * project, whose price for the standard value applies when no price is given.
	 */
	public Order newOrder(int id, int customerId, User tech, int servprojId, int standValueId, int amount, double price,
			String unit, String address, double x, double y, String bespeak, String remark, int status) {
		Order o = new Order();
		o.id = id == 0 ? nextId() : id;
		o.number = "YX" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + o.id;
		o.customerId = customerId;
		o.artificerId = tech.id;
		o.shopId = tech.shopId;
		o.servprojId = servprojId;
		o.standValueId = standValueId;
		Proj p = projs.get(servprojId);
		o.standValueName = p == null || p.values.get(standValueId) == null ? "" : p.values.get(standValueId);
		for (Serv s : onlineServs(tech))
			if (s.servprojId == servprojId) {
				o.serverId = s.id;
				o.servType = s.servType.equals("0") ? 0 : 1;
				for (Price pr : s.prices)
					if (price <= 0 && pr.standValueId == standValueId) price = pr.price;
			}
		o.amount = amount;
		o.singlePrice = price;
		o.priceUnit = unit;
		o.address = address;
		o.gpsX = x;
		o.gpsY = y;
		o.bespeakTime = bespeak;
		o.remark = remark;
		o.createTime = now();
		orders.put(o.id, o);
		setStatus(o, status, "订单已创建");
		return o;
	}

	private static final Map<Integer, String> ORDER_TITLES = Map.of(10, "新订单，等待用户确认", 20, "订单已取消", 30, "用户已确认，准备服务",
			40, "开始服务", 50, "服务完成，等待付款", 60, "用户已付款", 70, "用户已评价");

	public void setStatus(Order o, int status, String content) {
		o.status = status;
		o.lastStatusTime = now();
		o.history.add(0, new String[] { o.lastStatusTime, ORDER_TITLES.getOrDefault(status, "订单状态更新"), content,
				String.valueOf(status) });
		if (status == 60) {
			o.payTime = o.lastStatusTime;
			double money = Math.round(o.singlePrice * o.amount * 100) / 100.0;
			User tech = users.get(o.artificerId);
			record(account(tech), 1, "服务收入", money, "订单" + o.number, String.valueOf(o.id));
		}
		if (status != 40 && status != 50)
			message(o.artificerId, ORDER_TITLES.getOrDefault(status, "订单状态更新"), "订单编号：" + o.number);
	}

	// ---------------------------------------------------------------- seed

	public void load(JSONObject seed) throws JSONException {
		areaVersion = seed.optInt("areaVersion", 1);
		areas = seed.getJSONArray("areas");
		trades = seed.getJSONArray("trades");
		dictionary = seed.getJSONArray("dictionary");
		version = seed.getJSONObject("version");
		for (int i = 0; i < dictionary.length(); i++) {
			JSONObject d = dictionary.getJSONObject(i);
			if (d.optString("dflag").equals("ucoin_top_amount")) ucoinTop = d.optInt("dvalue");
			if (d.optString("dflag").equals("ucoin_deduct_amount")) ucoinDeduct = d.optInt("dvalue");
		}
		for (JSONObject j : each(seed, "servprojs")) {
			Proj p = new Proj();
			p.id = j.getInt("id");
			p.name = j.getString("name");
			p.desc = j.optString("desc");
			p.tradeId = j.getInt("tradeId");
			p.standId = j.getInt("standId");
			p.standName = j.getString("standName");
			for (JSONObject v : each(j, "values"))
				p.values.put(v.getInt("id"), v.getString("value"));
			projs.put(p.id, p);
		}
		for (JSONObject j : each(seed, "agents")) {
			Agent a = new Agent();
			a.id = j.getInt("id");
			a.name = j.getString("name");
			a.phone = j.getString("phone");
			a.inviteCode = j.getString("inviteCode");
			agents.add(a);
		}
		for (JSONObject j : each(seed, "users"))
			seedUser(j, false);
		for (JSONObject j : each(seed, "customers"))
			seedUser(j, true);
		for (JSONObject j : each(seed, "shops")) {
			Shop s = new Shop();
			s.id = j.getInt("id");
			s.ownerId = j.getInt("ownerId");
			s.shopName = j.getString("shopName");
			s.shopType = j.getInt("shopType");
			s.status = j.getInt("status");
			s.tradeId = j.getInt("tradeId");
			s.areaCode = j.getString("areaCode");
			s.address = j.getString("address");
			s.gpsX = j.getDouble("gpsX");
			s.gpsY = j.getDouble("gpsY");
			s.serverPhone = j.optString("serverPhone");
			s.shopIntro = j.optString("shopIntro");
			s.name = j.optString("name");
			s.idCard = j.optString("idCard");
			s.artificerLimit = j.optInt("artificerLimit", 10);
			s.startDate = j.optString("startDate");
			s.endDate = j.optString("endDate");
			s.agentId = j.optInt("agentId");
			s.createTime = now();
			JSONArray images = j.optJSONArray("images");
			for (int i = 0; images != null && i < images.length(); i++)
				s.images.add(images.getInt(i));
			s.frontCard = j.optInt("frontCard");
			s.reverseCard = j.optInt("reverseCard");
			s.businessLicense = j.optInt("businessLicense");
			shops.put(s.id, s);
		}
		// The seeded shop's pictures: one small image under each name.
		for (JSONObject j : each(seed, "uploads")) {
			Upload u = new Upload();
			u.id = j.getInt("id");
			u.userId = j.getInt("userId");
			u.oldName = j.getString("oldName");
			u.suffix = u.oldName.substring(u.oldName.lastIndexOf('.') + 1);
			u.name = u.id + "." + u.suffix;
			u.bytes = java.util.Base64.getDecoder().decode(seed.getString("uploadImage"));
			u.time = now();
			uploads.put(u.id, u);
		}
		for (JSONObject j : each(seed, "servers")) {
			Serv s = new Serv();
			s.id = j.getInt("id");
			s.shopId = j.getInt("shopId");
			s.servprojId = j.getInt("servprojId");
			s.servName = j.getString("servName");
			s.servSummary = j.optString("servSummary");
			s.servType = j.optString("servType", "1");
			s.payType = j.optString("payType", "1");
			s.priceUnit = j.optString("priceUnit");
			s.status = j.getInt("status");
			s.createTime = now();
			Proj p = projs.get(s.servprojId);
			s.standId = p.standId;
			s.standName = p.standName;
			for (JSONObject v : each(j, "prices")) {
				Price pr = new Price();
				pr.standValueId = v.getInt("standValueId");
				pr.standValueName = p.values.get(pr.standValueId);
				pr.price = v.getDouble("price");
				s.prices.add(pr);
			}
			servs.put(s.id, s);
		}
		long day = 24L * 3600 * 1000;
		for (JSONObject j : each(seed, "demands")) {
			Demand d = new Demand();
			d.id = j.getInt("id");
			d.customerId = j.getInt("customerId");
			d.servprojId = j.getInt("servprojId");
			d.standValueId = j.getInt("standValueId");
			d.amount = j.getInt("amount");
			d.address = j.getString("address");
			d.gpsX = j.getDouble("gpsX");
			d.gpsY = j.getDouble("gpsY");
			d.bespeakTime = fmt(System.currentTimeMillis() + j.optInt("bespeakDays", 1) * day).substring(0, 16);
			d.createTime = now();
			d.remark = j.optString("remark");
			d.servType = j.optInt("servType", 1);
			d.priceModifyAble = j.optBoolean("priceModifyAble");
			d.price = j.optString("price");
			d.priceUnit = j.optString("priceUnit");
			demands.put(d.id, d);
		}
		for (JSONObject j : each(seed, "orders")) {
			Serv s = servs.get(j.getInt("serverId"));
			int sv = j.getInt("standValueId");
			double price = 0;
			for (Price p : s.prices)
				if (p.standValueId == sv) price = p.price;
			Order o = newOrder(j.getInt("id"), j.getInt("customerId"), users.get(j.getInt("artificerId")), s.servprojId, sv,
					j.getInt("amount"), price, s.priceUnit, j.getString("address"), j.getDouble("gpsX"), j.getDouble("gpsY"),
					fmt(System.currentTimeMillis() + j.optInt("bespeakDays", 1) * day).substring(0, 16), j.optString("remark"), 30);
			o.serverId = s.id;
			for (int st : new int[] { 40, 50, 60, 70 })
				if (st <= j.getInt("status")) setStatus(o, st, "");
			o.score = j.optInt("score");
			String ago = fmt(System.currentTimeMillis() - j.optInt("daysAgo") * day);
			o.createTime = ago;
			if (!o.payTime.isEmpty()) o.payTime = ago;
			o.lastStatusTime = ago;
			for (String[] h : o.history)
				h[0] = ago;
			for (Record r : records)
				if (r.businessId.equals("" + o.id)) r.time = ago;
		}
	}

	private void seedUser(JSONObject j, boolean customer) throws JSONException {
		User u = new User();
		u.id = j.getInt("id");
		u.phone = j.getString("phone");
		u.password = j.optString("password", null);
		u.name = j.optString("name");
		u.sex = j.optString("sex");
		u.customer = customer;
		u.shopId = j.optInt("shopId");
		u.createTime = now();
		JSONArray types = j.optJSONArray("typeList");
		for (int i = 0; types != null && i < types.length(); i++)
			u.types.add(types.getString(i));
		u.balance = j.optDouble("balance", 0);
		u.ucoins = j.optInt("ucoins");
		u.artificerCode = j.optString("artificerCode");
		u.intro = j.optString("intro");
		JSONArray on = j.optJSONArray("servicesOn");
		for (int i = 0; on != null && i < on.length(); i++)
			u.servicesOn.add(on.getInt(i));
		users.put(u.id, u);
	}

	static List<JSONObject> each(JSONObject o, String key) throws JSONException {
		List<JSONObject> list = new ArrayList<>();
		JSONArray a = o.optJSONArray(key);
		for (int i = 0; a != null && i < a.length(); i++)
			list.add(a.getJSONObject(i));
		return list;
	}
}
