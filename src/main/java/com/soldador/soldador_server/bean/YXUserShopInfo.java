package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONArray;
import com.soldador.soldador_server.http.BaseJSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shop record as returned by the server; status holds 0, 1 or 2 as listed on its field, and
 * agentId refers to the shopId of the wd_shop table rather than an agent.
 */
public class YXUserShopInfo {

	// 身份证实名认证店铺id
	private int id;

	
	// 店铺名称
	private String shopName;

	
	// 店铺类型
	private int shopType;

	
	// 店铺介绍
	private String shopIntro;

	
	// 客服电话
	private String serverPhone;

	
	// 创建时间
	private String createTime;

	
	// 状态（0审核中 1审核通过 2审核拒绝）
	private int status;

	
	// 加盟商ID
	private int partnerId;

	
	// 购买年限
	private int buyYear;

	
	// 开始日期
	private String startDate;

	
	// 结束日期
	private String endDate;

	
	// 技师数量限制
	private int artificerLimit;

	
	// 合同金额（单位元）
	private double contractMoney;

	
	// 服务范围
	private String servScope;

	
	// 地区号
	private String areaCode;

	
	// shop表id （wd_shop表内的shopId）
	private int agentId;

	
	// 行业ID
	private int tradeId;

	/**
	 * 身份证实名认证店铺id
	 * 
	 * @param id
	 *            为要设置的 id
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * 身份证实名认证店铺id
	 * 
	 * @returnid为 id
	 */
	public int getId() {
		return id;
	}

	/**
	 * 店铺名称
	 * 
	 * @param shopName
	 *            为要设置的 shopName
	 */
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	/**
	 * 店铺名称
	 * 
	 * @returnshopName为 shopName
	 */
	public String getShopName() {
		return shopName;
	}

	/**
	 * 店铺类型
	 * 
	 * @param shopType
	 *            为要设置的 shopType
	 */
	public void setShopType(int shopType) {
		this.shopType = shopType;
	}

	/**
	 * 店铺类型
	 * 
	 * @returnshopType为 shopType
	 */
	public int getShopType() {
		return shopType;
	}

	/**
	 * 店铺介绍
	 * 
	 * @param shopIntro
	 *            为要设置的 shopIntro
	 */
	public void setShopIntro(String shopIntro) {
		this.shopIntro = shopIntro;
	}

	/**
	 * 店铺介绍
	 * 
	 * @returnshopIntro为 shopIntro
	 */
	public String getShopIntro() {
		return shopIntro;
	}

	/**
	 * 客服电话
	 * 
	 * @param serverPhone
	 *            为要设置的 serverPhone
	 */
	public void setServerPhone(String serverPhone) {
		this.serverPhone = serverPhone;
	}

	/**
	 * 客服电话
	 * 
	 * @returnserverPhone为 serverPhone
	 */
	public String getServerPhone() {
		return serverPhone;
	}

	/**
	 * 创建时间
	 * 
	 * @param createTime
	 *            为要设置的 createTime
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * 创建时间
	 * 
	 * @returncreateTime为 createTime
	 */
	public String getCreateTime() {
		return createTime;
	}

	/**
	 * 状态（0审核中 1审核通过 2审核拒绝）
	 * 
	 * @param status
	 *            为要设置的 status
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * 状态（0审核中 1审核通过 2审核拒绝）
	 * 
	 * @returnstatus为 status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * 加盟商ID
	 * 
	 * @param partnerId
	 *            为要设置的 partnerId
	 */
	public void setPartnerId(int partnerId) {
		this.partnerId = partnerId;
	}

	/**
	 * 加盟商ID
	 * 
	 * @returnpartnerId为 partnerId
	 */
	public int getPartnerId() {
		return partnerId;
	}

	/**
	 * 购买年限
	 * 
	 * @param buyYear
	 *            为要设置的 buyYear
	 */
	public void setBuyYear(int buyYear) {
		this.buyYear = buyYear;
	}

	/**
	 * 购买年限
	 * 
	 * @returnbuyYear为 buyYear
	 */
	public int getBuyYear() {
		return buyYear;
	}

	/**
	 * 开始日期
	 * 
	 * @param startDate
	 *            为要设置的 startDate
	 */
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	/**
	 * 开始日期
	 * 
	 * @returnstartDate为 startDate
	 */
	public String getStartDate() {
		return startDate;
	}

	/**
	 * 结束日期
	 * 
	 * @param endDate
	 *            为要设置的 endDate
	 */
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	/**
	 * 结束日期
	 * 
	 * @returnendDate为 endDate
	 */
	public String getEndDate() {
		return endDate;
	}

	/**
	 * 技师数量限制
	 * 
	 * @param artificerLimit
	 *            为要设置的 artificerLimit
	 */
	public void setArtificerLimit(int artificerLimit) {
		this.artificerLimit = artificerLimit;
	}

	/**
	 * 技师数量限制
	 * 
	 * @returnartificerLimit为 artificerLimit
	 */
	public int getArtificerLimit() {
		return artificerLimit;
	}

	/**
	 * 合同金额（单位元）
	 * 
	 * @param contractMoney
	 *            为要设置的 contractMoney
	 */
	public void setContractMoney(double contractMoney) {
		this.contractMoney = contractMoney;
	}

	/**
	 * 合同金额（单位元）
	 * 
	 * @returncontractMoney为 contractMoney
	 */
	public double getContractMoney() {
		return contractMoney;
	}

	/**
	 * 服务范围
	 * 
	 * @param servScope
	 *            为要设置的 servScope
	 */
	public void setServScope(String servScope) {
		this.servScope = servScope;
	}

	/**
	 * 服务范围
	 * 
	 * @returnservScope为 servScope
	 */
	public String getServScope() {
		return servScope;
	}

	/**
	 * 地区号
	 * 
	 * @param areaCode
	 *            为要设置的 areaCode
	 */
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	/**
	 * 地区号
	 * 
	 * @returnareaCode为 areaCode
	 */
	public String getAreaCode() {
		return areaCode;
	}

	/**
	 * shop表id （wd_shop表内的shopId）
	 * 
	 * @param agentId
	 *            为要设置的 agentId
	 */
	public void setAgentId(int agentId) {
		this.agentId = agentId;
	}

	/**
	 * shop表id （wd_shop表内的shopId）
	 * 
	 * @returnagentId为 agentId
	 */
	public int getAgentId() {
		return agentId;
	}

	/**
	 * 行业ID
	 * 
	 * @param tradeId
	 *            为要设置的 tradeId
	 */
	public void setTradeId(int tradeId) {
		this.tradeId = tradeId;
	}

	/**
	 * 行业ID
	 * 
	 * @returntradeId为 tradeId
	 */
	public int getTradeId() {
		return tradeId;
	}

	/**
	 * Copies each present key into the bean; absent keys keep Java defaults, so status stays 0 and
	 * reads as "under review" even when the server sent none.
	 */
	public static YXUserShopInfo fill(BaseJSONObject jo) {
		YXUserShopInfo o = new YXUserShopInfo();
		
		// Each key is checked with has before the typed getter, which keeps a missing key from
		// reaching getInt or getString; a present key of the wrong type is not guarded.
		if (jo.has("id")) {
			o.setId(jo.getInt("id"));
		}	 		
		if (jo.has("shopName")) {
			o.setShopName(jo.getString("shopName"));
		}	 		
		if (jo.has("shopType")) {
			o.setShopType(jo.getInt("shopType"));
		}	 		
		if (jo.has("shopIntro")) {
			o.setShopIntro(jo.getString("shopIntro"));
		}	 		
		if (jo.has("serverPhone")) {
			o.setServerPhone(jo.getString("serverPhone"));
		}	 		
		if (jo.has("createTime")) {
			o.setCreateTime(jo.getString("createTime"));
		}	 		
		if (jo.has("status")) {
			o.setStatus(jo.getInt("status"));
		}	 		
		if (jo.has("partnerId")) {
			o.setPartnerId(jo.getInt("partnerId"));
		}	 		
		if (jo.has("buyYear")) {
			o.setBuyYear(jo.getInt("buyYear"));
		}	 		
		if (jo.has("startDate")) {
			o.setStartDate(jo.getString("startDate"));
		}	 		
		if (jo.has("endDate")) {
			o.setEndDate(jo.getString("endDate"));
		}	 		
		if (jo.has("artificerLimit")) {
			o.setArtificerLimit(jo.getInt("artificerLimit"));
		}	 		
		// contractMoney is read as a double in yuan, the only fractional field here; other money
		// or count fields are ints.
		if (jo.has("contractMoney")) {
			o.setContractMoney(jo.getDouble("contractMoney"));
		}	 		
		if (jo.has("servScope")) {
			o.setServScope(jo.getString("servScope"));
		}	 		
		if (jo.has("areaCode")) {
			o.setAreaCode(jo.getString("areaCode"));
		}	 		
		if (jo.has("agentId")) {
			o.setAgentId(jo.getInt("agentId"));
		}	 		
		if (jo.has("tradeId")) {
			o.setTradeId(jo.getInt("tradeId"));
		}		
		return o;
	
	}
	/**
	 * Returns null rather than an empty list for a null or empty array, so every caller has to
	 * null-check the result.
	 */
	public static List<YXUserShopInfo> fillList(BaseJSONArray ja) {
		List<YXUserShopInfo> sqs = null;
		if (ja != null && ja.length() != 0) {
			sqs = new ArrayList<YXUserShopInfo>();
			// Elements are parsed in array order, so the list keeps the server's ordering,
			// duplicates included.
			for (int i = 0; i < ja.length(); i++) {
				sqs.add(fill(ja.getJSONObject(i)));
			}
		}
		return sqs;
	}
}
