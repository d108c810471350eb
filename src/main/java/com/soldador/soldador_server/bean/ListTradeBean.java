/*
 * Describes one trade category tied to an area code: name, description, icon and ad picture, a
 * home-page flag, two sort values, creation time, status and creation type. All of it is filled
 * from JSON. fill copies each key only when it is present, and fillList applies fill to every
 * element of an array. The int codes status and create_type sit beside the strings status_str and
 * create_type_str. This class reads both members of each pair straight from JSON and never derives
 * one from the other, so they agree only if the sender made them agree.
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONArray;
import com.soldador.soldador_server.http.BaseJSONObject;

import java.util.ArrayList;
import java.util.List;

public class ListTradeBean {

	/**
	 * Stays 0 when the JSON has no id key.
	 */
	private int id;
	// 地区编码
	private String areaCode;
	// 行业名称
	private String tradeName;
	// 行业描述
	private String description;
	// 首页是否显示
	private String isIndexShow;
	// 行业图标
	private String icon;
	// 首页排行
	private int sort;
	// 交易行业排序
	private String tradeSort;
	// 创建时间
	private String createTime;
	// 行业状态
	private int status;
	// 行业广告图
	private String tradeAdPic;
	// 创建类型
	private int create_type;
	/**
	 * Text read from the create_type_str key as sent; it is not computed from create_type here.
	 */
	private String create_type_str;
	private String status_str;

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setTradeName(String tradeName) {
		this.tradeName = tradeName;
	}

	public String getTradeName() {
		return tradeName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setIsIndexShow(String isIndexShow) {
		this.isIndexShow = isIndexShow;
	}

	public String getIsIndexShow() {
		return isIndexShow;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIcon() {
		return icon;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getSort() {
		return sort;
	}

	public void setTradeSort(String tradeSort) {
		this.tradeSort = tradeSort;
	}

	public String getTradeSort() {
		return tradeSort;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public void setTradeAdPic(String tradeAdPic) {
		this.tradeAdPic = tradeAdPic;
	}

	public String getTradeAdPic() {
		return tradeAdPic;
	}

	public void setCreate_type(int create_type) {
		this.create_type = create_type;
	}

	public int getCreate_type() {
		return create_type;
	}

	public void setCreate_type_str(String create_type_str) {
		this.create_type_str = create_type_str;
	}

	public String getCreate_type_str() {
		return create_type_str;
	}

	public void setStatus_str(String status_str) {
		this.status_str = status_str;
	}

	public String getStatus_str() {
		return status_str;
	}

	/**
	 * Reads fourteen keys, each guarded by has, so a partial object is accepted. For example, an
	 * object with only id 3 and a tradeName leaves sort, status and create_type at 0 and every
	 * other String null. isIndexShow and tradeSort are read as strings, while sort is read as an
	 * int.
	 */
	public static ListTradeBean fill(BaseJSONObject jo) {
		ListTradeBean o = new ListTradeBean();

		if (jo.has("id")) {
			o.setId(jo.getInt("id"));
		}
		if (jo.has("areaCode")) {
			o.setAreaCode(jo.getString("areaCode"));
		}
		if (jo.has("tradeName")) {
			o.setTradeName(jo.getString("tradeName"));
		}
		if (jo.has("description")) {
			o.setDescription(jo.getString("description"));
		}
		if (jo.has("isIndexShow")) {
			o.setIsIndexShow(jo.getString("isIndexShow"));
		}
		if (jo.has("icon")) {
			o.setIcon(jo.getString("icon"));
		}
		if (jo.has("sort")) {
			o.setSort(jo.getInt("sort"));
		}
		if (jo.has("tradeSort")) {
			o.setTradeSort(jo.getString("tradeSort"));
		}
		if (jo.has("createTime")) {
			o.setCreateTime(jo.getString("createTime"));
		}
		if (jo.has("status")) {
			o.setStatus(jo.getInt("status"));
		}
		if (jo.has("tradeAdPic")) {
			o.setTradeAdPic(jo.getString("tradeAdPic"));
		}
		if (jo.has("create_type")) {
			o.setCreate_type(jo.getInt("create_type"));
		}
		if (jo.has("create_type_str")) {
			o.setCreate_type_str(jo.getString("create_type_str"));
		}
		if (jo.has("status_str")) {
			o.setStatus_str(jo.getString("status_str"));
		}

		return o;
	}

	/**
	 * Stays null, rather than becoming an empty list, when ja is null or has length 0. Otherwise
	 * the list holds one bean per element, built by fill, in array order.
	 */
	public static List<ListTradeBean> fillList(BaseJSONArray ja) {
		List<ListTradeBean> sqs = null;

		if (ja != null && ja.length() != 0) {
			sqs = new ArrayList<ListTradeBean>();
			for (int i = 0; i < ja.length(); i++) {
				sqs.add(fill(ja.getJSONObject(i)));
			}
		}

		return sqs;
	}

}
