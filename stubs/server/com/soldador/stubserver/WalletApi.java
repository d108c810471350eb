package com.soldador.stubserver;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.soldador.stubserver.Store.Card;
import com.soldador.stubserver.Store.Extract;
import com.soldador.stubserver.Store.Fill;
import com.soldador.stubserver.Store.Order;
import com.soldador.stubserver.Store.Record;
import com.soldador.stubserver.Store.Shop;
import com.soldador.stubserver.Store.Ucoin;
import com.soldador.stubserver.Store.User;

/** Balance, top-ups, U-coins, withdrawal accounts and withdrawals, the pay password, and income statistics. */
final class WalletApi {
	static void register(Map<String, BackendServer.Route> r) {
		r.put("app/ucoin/1.0/myUcoinAndAccount", q -> {
			User a = acct(q);
			return new JSONObject().put("accountMoney", a.balance).put("ucoinAccountAmount", a.ucoins)
					.put("isSetPayPwd", a.payPwd != null);
		});
		r.put("app/ucoin/1.0/myUcoin", q -> {
			User a = acct(q);
			int in = 0, out = 0;
			for (Ucoin c : q.store.ucoinRecs)
				if (c.userId == a.id) {
					if (c.income) in += c.amount;
					else out += c.amount;
				}
			return new JSONObject().put("expenditureSum", out).put("incomeSum", in).put("ucoinAccountAmount", a.ucoins)
					.put("ucoinDeductAmount", q.store.ucoinDeduct).put("ucoinPresentAmount", 0)
					.put("ucoinTopAmount", q.store.ucoinTop);
		});
		r.put("app/ucoin/1.0/incomeQuery", q -> ucoins(q, true));
		r.put("app/ucoin/1.0/expenditureQuery", q -> ucoins(q, false));
		r.put("app/ucoin/1.0/completeOrder", WalletApi::buyUcoins);
		r.put("app/account/1.0/myAccountAddUp", WalletApi::accountInfo);
		r.put("app/account/1.0/accountInfo", WalletApi::accountInfo);
		r.put("app/account/1.0/listAccountRecord", q -> records(q, q.str("incomeType")));
		r.put("app/account/1.0/listAccountIncome", q -> records(q, "1"));
		r.put("app/account/1.0/accountFillInit", WalletApi::topUp);
		r.put("app/account/1.0/bankCardBinding", WalletApi::bindCard);
		r.put("app/account/1.0/listUserCardBinding", q -> {
			User a = acct(q);
			JSONArray list = new JSONArray();
			for (Card c : q.store.cards)
				if (c.userId == a.id) list.put(card(c));
			return list;
		});
		r.put("app/account/1.0/bankCardCancel", q -> {
			q.store.cards.remove(myCard(q, q.integer("bindingId", 0)));
			q.message = "删除成功";
			return null;
		});
		r.put("app/account/1.0/accountExtractMoney", WalletApi::withdraw);
		r.put("app/account/1.0/listAccountExtractMoney", q -> {
			User a = acct(q);
			List<JSONObject> list = new ArrayList<>();
			for (Extract e : q.store.extracts)
				if (e.userId == a.id)
					list.add(0, new JSONObject().put("id", e.id).put("extractStatus", e.status).put("extractMoney", e.money)
							.put("extractTime", e.time).put("cardNumber", e.cardNumber));
			return q.page(list);
		});
		r.put("app/qt/qtOrder/getAccountAndIsSetPassword", q -> {
			User a = acct(q);
			return new JSONObject().put("isSetPayPassword", a.payPwd == null ? 0 : 1).put("account", account(a));
		});
		r.put("app/PayPassword/savePayPassword", q -> {
			User a = acct(q);
			if (a.payPwd != null) throw new Fail("已设置过支付密码");
			a.payPwd = Store.md5(payPassword(q));
			q.message = "支付密码设置成功";
			return null;
		});
		r.put("app/PayPassword/updatePayPassword", q -> {
			User a = acct(q);
			if (!payMatches(a, q.str("oldWord"))) throw new Fail("原支付密码错误");
			a.payPwd = Store.md5(payPassword(q));
			q.message = "支付密码修改成功";
			return null;
		});
		r.put("app/PayPassword/checkRegCode", q -> {
			q.store.checkCode(q.login().phone, q.need("请输入验证码", "regCode"));
			q.message = "验证成功";
			return null;
		});
		r.put("app/PayPassword/setPaypwByCode", q -> {
			User u = q.login();
			q.store.checkCode(u.phone, q.str("phoneCode", "regCode"));
			String p = q.need("请输入支付密码", "newPassword");
			if (p.matches("\\d{6}")) p = Store.md5(p);
			else if (!p.matches("[0-9a-fA-F]{32}")) throw new Fail("支付密码必须为6位数字");
			acct(q).payPwd = p.toLowerCase();
			q.store.codes.remove(u.phone);
			q.message = "支付密码设置成功";
			return null;
		});
		r.put("app/PayPassword/chackPayPassword", q -> {
			checkPay(acct(q), q.str("payPassword"));
			q.message = "验证成功";
			return null;
		});
		r.put("app/account/1.0/enterpriseIndexIncome", WalletApi::managerHome);
		r.put("app/account/1.0/enterpriseIncome", WalletApi::shopIncome);
		r.put("app/account/1.0/getArtiIncomeStatistics", q -> {
			User t = q.login();
			String today = LocalDate.now().toString();
			double paid = 0;
			int all = 0, served = 0, cancelled = 0;
			for (Order o : ordersOf(q.store, t)) {
				if (o.payTime.startsWith(today)) paid += money(o);
				if (!o.createTime.startsWith(today)) continue;
				all++;
				if (o.status >= 50) served++;
				if (o.status == 20) cancelled++;
			}
			return new JSONObject().put("payMoney", paid).put("todayOrderCount", all).put("todayServerCount", served)
					.put("todayCancelCount", cancelled).put("todayComplainCount", 0);
		});
		r.put("app/account/1.0/getArtificerIncomeResume", WalletApi::technicianResume);
		r.put("app/account/1.0/listArtificerIncomeForProj", WalletApi::incomeByProject);
	}

	/** The wallet of the caller (the shop owner's for a shop's technician). */
	private static User acct(Req q) {
		return q.store.account(q.login());
	}

	private static JSONObject account(User a) throws JSONException {
		return new JSONObject().put("id", a.id).put("userId", a.id).put("accountMoney", a.balance).put("usable", a.balance);
	}

	static int ucoinSpentThisMonth(Store s, User a) {
		int spent = 0;
		for (Ucoin c : s.ucoinRecs)
			if (c.userId == a.id && !c.income && c.time.startsWith(Store.now().substring(0, 7))) spent += c.amount;
		return spent;
	}

	private static Object ucoins(Req q, boolean income) throws JSONException {
		User a = acct(q);
		String key = q.str("searchKey");
		List<JSONObject> list = new ArrayList<>();
		for (Ucoin c : q.store.ucoinRecs)
			if (c.userId == a.id && c.income == income && (c.name.contains(key) || c.servprojName.contains(key)))
				list.add(0, new JSONObject().put("amount", c.amount).put("createTime", c.time).put("detailType", c.detailType)
						.put("detailTypeStr", c.detailTypeStr).put("name", c.name).put("servprojName", c.servprojName));
		return q.page(list);
	}

	/** Buys a U-coin denomination: paid from the balance (payWay 30) and/or by a third party for payMoney (10 Alipay, 20 WeChat). */
	private static Object buyUcoins(Req q) throws JSONException {
		User a = acct(q);
		int amount = q.integer("ucoinAmount", 0);
		boolean offered = false;
		for (int i = 0; i < q.store.dictionary.length(); i++) {
			JSONObject d = q.store.dictionary.getJSONObject(i);
			offered |= d.optString("dflag").equals("ucoin_buy_denomination") && d.optInt("dvalue") == amount;
		}
		if (!offered || amount <= 0) throw new Fail("U币面额无效");
		int payWay = q.integer("payWay", 0);
		if (payWay != 10 && payWay != 20 && payWay != 30) throw new Fail("请选择支付方式");
		double fromBalance = payWay == 30 ? amount : Math.max(0, amount - q.dbl("payMoney", 0));
		if (fromBalance > a.balance + 1e-9) throw new Fail("余额不足");
		if (fromBalance > 0) q.store.record(a, 2, "购买U币", fromBalance, amount + "U币", "");
		q.store.ucoin(a, true, amount, 1, "购买U币", "", "");
		q.message = "支付成功";
		return null;
	}

	private static Object accountInfo(Req q) throws JSONException {
		User a = acct(q);
		double in = 0, out = 0;
		for (Record r : q.store.records)
			if (r.userId == a.id) {
				if (r.type == 1) in += r.money;
				else out += r.money;
			}
		return account(a).put("totalIncome", in).put("totalExpenditure", out);
	}

	/** incomeType "1" income, "0" expenditure, "" both. */
	private static Object records(Req q, String incomeType) throws JSONException {
		User a = acct(q);
		List<JSONObject> list = new ArrayList<>();
		for (Record r : q.store.records)
			if (r.userId == a.id && (incomeType.isEmpty() || (r.type == 1) == incomeType.equals("1")))
				list.add(0, new JSONObject().put("id", r.id).put("accountId", a.id).put("changeType", r.type)
						.put("changeTitle", r.title).put("changeMoney", r.money).put("createTime", r.time)
						.put("remark", r.remark).put("businessId", r.businessId));
		return q.page(list);
	}

	/** A top-up order; it stays unpaid until its payment arrives (BackendServer.payTopUp). */
	private static Object topUp(Req q) throws JSONException {
		User a = acct(q);
		double money = q.dbl("fillMoney", 0);
		if (money < 1 || money > 100000) throw new Fail("充值金额应在1到100000元之间");
		int payWay = q.integer("payWay", 0);
		if (payWay != 10 && payWay != 20) throw new Fail("请选择支付方式");
		Fill f = new Fill();
		f.id = q.store.nextId();
		f.userId = a.id;
		f.number = "CZ" + Store.now().replaceAll("\\D", "") + f.id;
		f.money = money;
		f.payWay = payWay;
		f.createTime = Store.now();
		q.store.fills.add(f);
		return new JSONObject().put("id", f.id).put("accountId", a.id).put("fillNumber", f.number).put("fillMoney", f.money)
				.put("payWay", f.payWay).put("createTime", f.createTime).put("succeedTime", f.succeedTime)
				.put("status", f.status).put("remark", "").put("expenditureId", 0);
	}

	private static JSONObject card(Card c) throws JSONException {
		return new JSONObject().put("id", c.id).put("accountType", c.accountType).put("accountName", c.accountName)
				.put("cardNumber", c.cardNumber).put("bankName", c.bankName).put("bankBranchName", c.bankBranchName)
				.put("createTime", c.createTime);
	}

	private static Card myCard(Req q, int id) {
		User a = acct(q);
		for (Card c : q.store.cards)
			if (c.id == id && c.userId == a.id) return c;
		throw new Fail("账户不存在");
	}

	/** accountType "10" Alipay (account and real name), "20" bank card (also the bank). */
	private static Object bindCard(Req q) throws JSONException {
		User a = acct(q);
		Card c = new Card();
		c.accountType = q.str("accountType");
		if (!c.accountType.equals("10") && !c.accountType.equals("20")) throw new Fail("请选择账户类型");
		c.cardNumber = q.need("请输入账号", "cardNumber").replace(" ", "");
		c.accountName = q.need("请输入姓名", "accountName");
		c.bankName = c.accountType.equals("20") ? q.need("请输入开户银行", "bankName") : "";
		c.bankBranchName = q.str("bankBranchName");
		for (Card o : q.store.cards)
			if (o.userId == a.id && o.accountType.equals(c.accountType) && o.cardNumber.equals(c.cardNumber))
				throw new Fail("该账户已绑定");
		c.id = q.store.nextId();
		c.userId = a.id;
		c.createTime = Store.now();
		q.store.cards.add(c);
		q.message = "绑定成功";
		return card(c);
	}

	private static void checkPay(User a, String password) throws JSONException {
		if (a.payPwd == null) throw new Fail("请先设置支付密码");
		if (!payMatches(a, password)) throw new Fail("支付密码错误");
	}

	/** The pay password as typed, or its MD5 (some screens send that). */
	private static boolean payMatches(User a, String p) {
		return a.payPwd != null && !p.isEmpty() && (a.payPwd.equals(Store.md5(p)) || a.payPwd.equalsIgnoreCase(p));
	}

	private static String payPassword(Req q) {
		String word = q.str("word");
		if (!word.matches("\\d{6}")) throw new Fail("支付密码必须为6位数字");
		if (!word.equals(q.str("reEnterWord"))) throw new Fail("两次输入的密码不一致");
		return word;
	}

	private static Object withdraw(Req q) throws JSONException {
		User u = q.login(), a = acct(q);
		Card c = myCard(q, q.integer("cardBindingId", 0));
		double money = Math.round(q.dbl("extractMoney", 0) * 100) / 100.0;
		if (money < 50) throw new Fail("提现金额不能少于50元");
		if (money > a.balance) throw new Fail("提现金额超过可用余额");
		checkPay(a, q.str("payPassword"));
		q.store.checkCode(u.phone, q.need("请输入验证码", "code"));
		q.store.codes.remove(u.phone);
		Extract e = new Extract();
		e.id = q.store.nextId();
		e.userId = a.id;
		e.cardId = c.id;
		e.cardNumber = c.cardNumber;
		e.money = money;
		e.time = Store.now();
		q.store.extracts.add(e);
		q.store.record(a, 2, "提现", money, (c.accountType.equals("10") ? "支付宝 " : c.bankName + " ") + c.cardNumber, "" + e.id);
		q.message = "提现申请已提交";
		return new JSONObject().put("id", e.id);
	}

	// ---------------------------------------------------------------- income

	private static double money(Order o) {
		return o.payTime.isEmpty() ? 0 : Math.round(o.singlePrice * o.amount * 100) / 100.0;
	}

	private static List<Order> ordersOf(Store s, User t) {
		List<Order> list = new ArrayList<>();
		for (Order o : s.orders.values())
			if (o.artificerId == t.id) list.add(o);
		return list;
	}

	/**
	 * The requested days [from, to] (from null: no lower bound): queryDateType 10 today, 20 yesterday, 30 this
	 * week (from Monday), 40 this month, else startTime..endTime (yyyy-M-d), else all.
	 */
	private static LocalDate[] range(Req q) {
		LocalDate today = LocalDate.now(), from = null, to = today;
		switch (q.str("queryDateType", "dateType")) {
		case "10": from = today; break;
		case "20": from = to = today.minusDays(1); break;
		case "30": from = today.with(java.time.DayOfWeek.MONDAY); break;
		case "40": from = today.withDayOfMonth(1); break;
		default:
			DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-M-d");
			try {
				if (!q.str("startTime").isEmpty()) from = LocalDate.parse(q.str("startTime"), f);
				if (!q.str("endTime").isEmpty()) to = LocalDate.parse(q.str("endTime"), f);
			} catch (java.time.format.DateTimeParseException e) {
				throw new Fail("日期格式不正确");
			}
		}
		return new LocalDate[] { from, to };
	}

	/** Whether the time ("yyyy-MM-dd ...", "" for never) falls on a day of the range. */
	private static boolean in(String time, LocalDate[] r) {
		if (time.isEmpty()) return false;
		LocalDate d = LocalDate.parse(time.substring(0, 10));
		return (r[0] == null || !d.isBefore(r[0])) && !d.isAfter(r[1]);
	}

	/** Income and paid orders count by the day of payment, orders and cancellations by the day the order was placed. */
	private static JSONObject stats(List<Order> orders, LocalDate[] r) throws JSONException {
		double total = 0;
		int count = 0, paid = 0, cancelled = 0;
		for (Order o : orders) {
			if (in(o.payTime, r)) {
				total += money(o);
				paid++;
			}
			if (in(o.createTime, r)) {
				count++;
				if (o.status == 20) cancelled++;
			}
		}
		total = Math.round(total * 100) / 100.0;
		return new JSONObject().put("totalMoney", total).put("minusMoney", 0).put("finalMoney", total)
				.put("orderTotalCount", count).put("orderPayCount", paid).put("orderCancelCount", cancelled)
				.put("complainCount", 0);
	}

	private static Object managerHome(Req q) throws JSONException {
		Shop s = ShopApi.own(q);
		List<Order> shopOrders = new ArrayList<>();
		for (Order o : q.store.orders.values())
			if (o.shopId == s.id) shopOrders.add(o);
		JSONArray income = new JSONArray(), counts = new JSONArray();
		JSONObject today = null;
		for (int i = 6; i >= 0; i--) {
			LocalDate day = LocalDate.now().minusDays(i);
			double paid = 0;
			int created = 0;
			for (Order o : shopOrders) {
				if (o.payTime.startsWith(day.toString())) paid += money(o);
				if (o.createTime.startsWith(day.toString())) created++;
			}
			JSONObject in = new JSONObject().put("payDate", day.toString()).put("orderDate", day.toString())
					.put("weekday", day.getDayOfWeek().getValue() - 1).put("totalMoney", paid).put("finalMoney", paid);
			income.put(in);
			counts.put(new JSONObject(in.toString()).put("orderTotalCount", created));
			today = new JSONObject().put("totalMoney", paid).put("finalMoney", paid).put("orderTotalCount", created);
		}
		return new JSONObject().put("account", account(q.store.users.get(s.ownerId)))
				.put("todayIncome", today).put("incomeGroupByDay", income).put("todayOrderCount", today)
				.put("orderCountBroupByDay", counts);
	}

	private static Object shopIncome(Req q) throws JSONException {
		Shop s = ShopApi.own(q);
		LocalDate[] r = range(q);
		List<Order> all = new ArrayList<>();
		List<JSONObject> rows = new ArrayList<>();
		for (User t : q.store.users.values()) {
			if (t.shopId != s.id || !q.store.isTechnician(t)) continue;
			List<Order> mine = ordersOf(q.store, t);
			all.addAll(mine);
			rows.add(stats(mine, r).put("artificerId", t.id).put("artificerCode", t.artificerCode).put("artificerName", t.name));
		}
		return new JSONObject().put("incomeResume", stats(all, r)).put("incomeList", q.page(rows));
	}

	/** The technician asked for ("artificerId", empty = the caller). */
	private static User technician(Req q) {
		String id = q.str("artificerId");
		return id.isEmpty() || id.equals("0") || id.equals("" + q.login().id) ? q.login() : ShopApi.staff(q, id);
	}

	private static Object technicianResume(Req q) throws JSONException {
		User t = technician(q);
		List<Order> orders = ordersOf(q.store, t);
		String lastMonth = LocalDate.now().minusMonths(1).toString().substring(0, 7);
		double lastIncome = 0, score = 0;
		int lastCount = 0, rated = 0;
		for (Order o : orders) {
			if (o.createTime.startsWith(lastMonth)) lastCount++;
			if (o.payTime.startsWith(lastMonth)) lastIncome += money(o);
			if (o.score > 0) {
				rated++;
				score += o.score;
			}
		}
		return stats(orders, new LocalDate[] { null, LocalDate.now() }).put("artificerId", t.id).put("artificerName", t.name)
				.put("artificerCode", t.artificerCode)
				.put("artificerHeadImg", t.headUrl).put("artificerScore", rated == 0 ? "5" : String.valueOf(score / rated))
				.put("lastMonthIncome", lastIncome).put("lastMonthOrderCount", lastCount);
	}

	private static Object incomeByProject(Req q) throws JSONException {
		LocalDate[] r = range(q);
		List<Order> orders = ordersOf(q.store, technician(q));
		Map<Integer, List<Order>> byProj = new java.util.LinkedHashMap<>();
		for (Order o : orders)
			if (in(o.payTime, r) || in(o.createTime, r)) byProj.computeIfAbsent(o.servprojId, k -> new ArrayList<>()).add(o);
		List<JSONObject> rows = new ArrayList<>();
		for (Map.Entry<Integer, List<Order>> e : byProj.entrySet())
			rows.add(stats(e.getValue(), r).put("servprojName", q.store.projName(e.getKey())));
		JSONObject page = q.page(rows);
		return new JSONObject().put("totalIncome", stats(orders, r).getDouble("totalMoney"))
				.put("incomeListFroProj", page.get("dataList")).put("totalResult", rows.size());
	}
}
