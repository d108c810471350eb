package com.soldador.stubserver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Replacement of the app's backend: a plain HTTP server on the loopback address answering every
 * path the app sends with {"status":1|0,"showMessage":...,"data":...}, state in memory (Store),
 * seeded from seed.json. Uploaded files are served back under files/. The public methods below
 * stand for what customers and the platform's staff do through other programs.
 */
public final class BackendServer {
	/** One backend path; returns the reply's data (null for none) or throws Fail. */
	interface Route {
		Object handle(Req r) throws Exception;
	}

	private volatile Store store;
	private final Map<String, Route> routes = new HashMap<>();
	private final HttpServer http;
	private final ExecutorService pool = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "stub-server");
		t.setDaemon(true);
		return t;
	});

	private BackendServer(int port) throws IOException {
		reset();
		UserApi.register(routes);
		ShopApi.register(routes);
		OrderApi.register(routes);
		WalletApi.register(routes);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::exchange);
		http.setExecutor(pool);
		http.start();
	}

	/** Starts a server on the port (0 = any free port) with the seed's state. */
	public static BackendServer start(int port) throws IOException {
		return new BackendServer(port);
	}

	/** Drops all state and starts again from the seed. */
	public void reset() throws IOException {
		Store fresh = new Store();
		try {
			fresh.load(new JSONObject(seed()));
		} catch (JSONException e) {
			throw new IOException("bad seed.json", e);
		}
		store = fresh;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The address to give the app, e.g. "http://127.0.0.1:8080/". */
	public String baseUrl() {
		return "http://127.0.0.1:" + port() + "/";
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Stub backend at " + s.baseUrl());
		for (Store.User u : s.store.users.values())
			if (!u.customer) {
				Store.Shop shop = s.store.shopOf(u);
				System.out.println("  " + u.phone + " / " + u.password + "  " + u.name + " typeList=" + u.types
						+ (shop == null ? "" : "  shop " + shop.id + " " + shop.shopName + " status " + shop.status));
			}
	}

	private static String seed() throws IOException {
		try (InputStream in = BackendServer.class.getResourceAsStream("/seed.json")) {
			if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		return new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()), StandardCharsets.UTF_8);
	}

	// ---------------------------------------------------------------- HTTP

	private void exchange(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().replaceFirst("^/+", "").trim();
			if (path.startsWith("files/")) {
				serveFile(ex, path.substring(6));
				return;
			}
			Map<String, String> params = new LinkedHashMap<>();
			Map<String, Req.Part> files = new HashMap<>();
			form(ex.getRequestURI().getRawQuery(), params);
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
			if (type.startsWith("multipart/") && boundary.find()) multipart(body, boundary.group(1), params, files);
			else form(new String(body, StandardCharsets.UTF_8), params);
			String host = ex.getRequestHeaders().getFirst("Host");
			Req req = new Req(store, params, files, "http://" + (host == null ? "127.0.0.1:" + port() : host) + "/");
			Route route = routes.get(path);
			int code = 200;
			JSONObject out = new JSONObject().put("status", 0);
			if (route == null) {
				code = 404;
				out.put("showMessage", "接口不存在：" + path);
			} else {
				synchronized (store) {
					try {
						Object data = route.handle(req);
						out.put("status", 1).put("showMessage", req.message);
						if (data != null) out.put("data", data);
					} catch (Fail f) {
						out.put("showMessage", f.getMessage());
					} catch (Exception e) {
						e.printStackTrace();
						code = 500;
						out.put("showMessage", "服务器内部错误");
					}
				}
			}
			send(ex, code, "application/json;charset=UTF-8", out.toString().getBytes(StandardCharsets.UTF_8));
		} catch (JSONException e) {
			throw new IOException(e);
		} finally {
			ex.close();
		}
	}

	private void serveFile(HttpExchange ex, String name) throws IOException {
		Store.Upload u = null;
		String id = name.replaceAll("\\..*", "");
		synchronized (store) {
			if (id.matches("\\d{1,9}")) u = store.uploads.get(Integer.valueOf(id));
		}
		if (u == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		else send(ex, 200, u.suffix.matches("(?i)jpe?g|png|gif") ? "image/" + u.suffix.toLowerCase().replace("jpg", "jpeg")
				: "application/octet-stream", u.bytes);
	}

	private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length);
		ex.getResponseBody().write(bytes);
	}

	private static void form(String s, Map<String, String> params) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (pair.isEmpty()) continue;
			params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
					eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	private static void multipart(byte[] body, String boundary, Map<String, String> params, Map<String, Req.Part> files) {
		byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0);
		while (pos >= 0) {
			int start = pos + delim.length - 2;
			if (start + 1 >= body.length || body[start] == '-') break;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
			if (next < 0) break;
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, headEnd + 4, next);
			String name = attr(head, "name"), fileName = attr(head, "filename");
			if (name != null && fileName != null) files.put(name, new Req.Part(fileName, content));
			else if (name != null) params.put(name, new String(content, StandardCharsets.UTF_8));
			pos = next + 2;
		}
	}

	private static String attr(String head, String key) {
		Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++)
				if (a[i + j] != b[j]) continue outer;
			return i;
		}
		return -1;
	}

	// ---------------------------------------------------------------- what other programs do (for tests)

	/** The live state, for reading what the server now holds (lock it while reading from another thread). */
	public Store store() {
		return store;
	}

	/** The last SMS code sent to the phone, or null. */
	public String lastCode(String phone) {
		synchronized (store) {
			return store.codes.get(phone);
		}
	}

	public Store.User user(String phone) {
		synchronized (store) {
			return store.byPhone(phone);
		}
	}

	/** The shop the user owns or works for, or null. */
	public Store.Shop shopOf(String phone) {
		synchronized (store) {
			Store.User u = store.byPhone(phone);
			return u == null ? null : store.shopOf(u);
		}
	}

	public Store.Order order(int id) {
		synchronized (store) {
			return store.orders.get(id);
		}
	}

	public Store.Demand demand(int id) {
		synchronized (store) {
			return store.demands.get(id);
		}
	}

	/** The demand as offered to the technician (status 10 open, 30 grabbed, 50 chosen, 60 not chosen, 20 cancelled), or null. */
	public Store.Notice notice(int demandId, String technicianPhone) {
		synchronized (store) {
			return store.notice(demandId, store.byPhone(technicianPhone).id);
		}
	}

	/** The user's newest top-up order, or null. */
	public Store.Fill lastTopUp(String phone) {
		synchronized (store) {
			Store.Fill last = null;
			for (Store.Fill f : store.fills)
				if (f.userId == store.byPhone(phone).id) last = f;
			return last;
		}
	}

	public void approveShop(int shopId) {
		synchronized (store) {
			Store.Shop s = store.shops.get(shopId);
			s.status = Store.SHOP_OK;
			s.failReason = "";
			store.message(s.ownerId, "店铺审核通过", "您的店铺“" + s.shopName + "”已通过审核");
		}
	}

	public void rejectShop(int shopId, String reason) {
		synchronized (store) {
			Store.Shop s = store.shops.get(shopId);
			s.status = Store.SHOP_REJECTED;
			s.failReason = reason;
			store.message(s.ownerId, "店铺审核未通过", reason);
		}
	}

	/** The platform approves a service item in review (20 → 30). */
	public void approveServer(int serverId) {
		reviewServer(serverId, 30, "");
	}

	/** The platform rejects a service item in review (20 → 40). */
	public void rejectServer(int serverId, String reason) {
		reviewServer(serverId, 40, reason);
	}

	private void reviewServer(int id, int status, String reason) {
		synchronized (store) {
			Store.Serv s = store.servs.get(id);
			if (s.status != 20) throw new Fail("服务内容不在审核中");
			s.status = status;
			s.failReason = reason;
			store.message(store.shops.get(s.shopId).ownerId, status == 30 ? "服务内容审核通过" : "服务内容审核未通过",
					s.servName + (reason.isEmpty() ? "" : "：" + reason));
		}
	}

	/** A customer places a demand the technician prices when grabbing it. */
	public int placeDemand(String customerPhone, int servprojId, int standValueId, int amount, String address, String remark) {
		return placeDemand(customerPhone, servprojId, standValueId, amount, address, remark, "", "", true);
	}

	/** A customer places a demand; returns its id. Technicians offering the project see it on their next list. */
	public int placeDemand(String customerPhone, int servprojId, int standValueId, int amount, String address,
			String remark, String price, String priceUnit, boolean priceModifyAble) {
		synchronized (store) {
			if (!store.projs.containsKey(servprojId)) throw new Fail("no service project " + servprojId);
			Store.Demand d = new Store.Demand();
			d.id = store.nextId();
			d.customerId = customer(customerPhone).id;
			d.servprojId = servprojId;
			d.standValueId = standValueId;
			d.amount = amount;
			d.address = address;
			d.gpsX = 120.15;
			d.gpsY = 30.28;
			d.bespeakTime = Store.fmt(System.currentTimeMillis() + 24L * 3600 * 1000).substring(0, 16);
			d.createTime = Store.now();
			d.remark = remark;
			d.price = price;
			d.priceUnit = priceUnit;
			d.priceModifyAble = priceModifyAble;
			store.demands.put(d.id, d);
			return d.id;
		}
	}

	/** The customer attaches a picture, or with seconds > 0 a voice note of that length, to a demand. */
	public void attachToDemand(int demandId, String fileName, byte[] bytes, int seconds) {
		synchronized (store) {
			Store.Demand d = store.demands.get(demandId);
			Store.Upload u = new Store.Upload();
			u.id = store.nextId();
			u.userId = d.customerId;
			u.oldName = fileName;
			u.suffix = fileName.substring(fileName.lastIndexOf('.') + 1);
			u.name = u.id + "." + u.suffix;
			u.bytes = bytes;
			u.time = Store.now();
			store.uploads.put(u.id, u);
			if (seconds > 0) {
				d.audio = u.id;
				d.audioSeconds = seconds;
			} else {
				d.images.add(u.id);
			}
		}
	}

	public void cancelDemand(int demandId) {
		synchronized (store) {
			store.demands.get(demandId).status = 20;
			for (Store.Notice n : store.notices)
				if (n.demandId == demandId && (n.status == 10 || n.status == 30)) n.status = 20;
		}
	}

	/** The customer chooses a technician who grabbed the demand; returns the new order's id (status 30). */
	public int chooseTechnician(int demandId, String technicianPhone) {
		synchronized (store) {
			Store.Demand d = store.demands.get(demandId);
			Store.User tech = store.byPhone(technicianPhone);
			Store.Notice chosen = store.notice(demandId, tech.id);
			if (d.status != 10 || chosen == null || chosen.status != 30) throw new Fail("该技师未抢此需求");
			for (Store.Notice n : store.notices)
				if (n.demandId == demandId) n.status = n == chosen ? 50 : n.status == 30 ? 60 : 20;
			String price = chosen.customPrice.isEmpty() ? d.price : chosen.customPrice;
			Store.Order o = store.newOrder(0, d.customerId, tech, d.servprojId, d.standValueId, d.amount,
					price.isEmpty() ? 0 : Double.parseDouble(price), chosen.customPrice.isEmpty() ? d.priceUnit : chosen.priceUnit,
					d.address, d.gpsX, d.gpsY, d.bespeakTime, d.remark, 30);
			o.demandId = d.id;
			o.servType = d.servType;
			d.status = 50;
			d.orderId = o.id;
			return o.id;
		}
	}

	/** A customer orders a shop's service item from a technician; returns the order's id (status 10, waiting for the customer). */
	public int placeOrder(String customerPhone, String technicianPhone, int serverId, int standValueId, int amount,
			String address, String remark) {
		synchronized (store) {
			Store.Serv s = store.servs.get(serverId);
			Store.User tech = store.byPhone(technicianPhone);
			if (s == null || s.status != 50 || tech.shopId != s.shopId) throw new Fail("服务内容未上架");
			double price = 0;
			for (Store.Price p : s.prices)
				if (p.standValueId == standValueId) price = p.price;
			return store.newOrder(0, customer(customerPhone).id, tech, s.servprojId, standValueId, amount, price,
					s.priceUnit, address, 120.15, 30.28, Store.fmt(System.currentTimeMillis() + 24L * 3600 * 1000)
							.substring(0, 16), remark, 10).id;
		}
	}

	public void confirmOrder(int orderId) {
		orderStep(orderId, 30, "用户已确认订单", 10);
	}

	public void cancelOrder(int orderId) {
		orderStep(orderId, 20, "用户取消了订单", 10, 30);
	}

	/** The customer pays a served order (50 → 60); the shop's account is credited. */
	public void payOrder(int orderId) {
		orderStep(orderId, 60, "用户已付款", 50);
	}

	public void rateOrder(int orderId, int score) {
		orderStep(orderId, 70, "用户评价：" + score + "星", 60);
		synchronized (store) {
			store.orders.get(orderId).score = score;
		}
	}

	private void orderStep(int orderId, int status, String content, int... from) {
		synchronized (store) {
			Store.Order o = store.orders.get(orderId);
			if (Arrays.stream(from).noneMatch(s -> s == o.status)) throw new Fail("订单状态已改变");
			store.setStatus(o, status, content);
		}
	}

	/** The payment of a top-up order arrives: the balance is credited. */
	public void payTopUp(String fillNumber) {
		synchronized (store) {
			for (Store.Fill f : store.fills)
				if (f.number.equals(fillNumber) && f.status == 10) {
					f.status = 20;
					f.succeedTime = Store.now();
					store.record(store.users.get(f.userId), 1, "账户充值", f.money, "充值单号" + f.number, f.number);
					return;
				}
			throw new Fail("no unpaid top-up " + fillNumber);
		}
	}

	/** The platform finishes a withdrawal: paid out ("50") or failed ("40", the money goes back). */
	public void finishWithdrawal(int extractId, boolean success) {
		synchronized (store) {
			for (Store.Extract e : store.extracts)
				if (e.id == extractId && e.status.equals("10")) {
					e.status = success ? "50" : "40";
					if (!success) store.record(store.users.get(e.userId), 1, "提现退回", e.money, "提现失败退回", "" + e.id);
					store.message(e.userId, success ? "提现成功" : "提现失败", "提现金额：" + e.money);
					return;
				}
			throw new Fail("no withdrawal in review " + extractId);
		}
	}

	public void sendMessage(String phone, String title, String content) {
		synchronized (store) {
			store.message(store.byPhone(phone).id, title, content);
		}
	}

	public List<Store.Msg> messages(String phone) {
		synchronized (store) {
			List<Store.Msg> list = new ArrayList<>();
			for (Store.Msg m : store.msgs)
				if (m.userId == store.byPhone(phone).id) list.add(m);
			return list;
		}
	}

	private Store.User customer(String phone) {
		Store.User u = store.byPhone(phone);
		if (u != null) return u;
		u = new Store.User();
		u.id = store.nextId();
		u.phone = phone;
		u.name = "用户" + phone.substring(Math.max(0, phone.length() - 4));
		u.password = "123456";
		u.customer = true;
		u.createTime = Store.now();
		store.users.put(u.id, u);
		return u;
	}
}
