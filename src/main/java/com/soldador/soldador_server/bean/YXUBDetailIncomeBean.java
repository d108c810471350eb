/*
 * Holds one income-detail record (amount, creation time, numeric type and its text) and builds it
 * from the app's JSON wrappers. fillList walks an array and passes each element to fill. fill
 * copies only the keys that are present, so any absent field keeps its Java default of 0 or null.
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONArray;
import com.soldador.soldador_server.http.BaseJSONObject;

import java.util.ArrayList;
import java.util.List;

public class YXUBDetailIncomeBean{

	
	private int amount;
	
	private String createTime;
	
	private int detailType;
	
	private String detailTypeStr;
	

	/**
	 * 设置钱数
	 * @param amount
	 */
	public void setAmount(int amount){ 
		this.amount = amount;
	}

	/**
	 * 获取钱数
	 * @return
	 */
	public int getAmount(){ 
		return amount;
	}	

	/**
	 * 设置时间
	 * @param createTime
	 */
	public void setCreateTime(String createTime){ 
		this.createTime = createTime;
	}

	/**
	 * 获取时间
	 * @return
	 */
	public String getCreateTime(){ 
		return createTime;
	}	

	/**
	 * 设置类型
	 * @param detailType
	 */
	public void setDetailType(int detailType){ 
		this.detailType = detailType;
	}

	/**
	 * 获取类型
	 * @return
	 */
	public int getDetailType(){ 
		return detailType;
	}	

	/**
	 * 设置介绍
	 * @param detailTypeStr
	 */
	public void setDetailTypeStr(String detailTypeStr){ 
		this.detailTypeStr = detailTypeStr;
	}

	/**
	 * 获取介绍
	 * @return
	 */
	public String getDetailTypeStr(){ 
		return detailTypeStr;
	}	

	/**
	 * Each typed getter is reached only after has confirms the key, so a missing key leaves that
	 * field at its default instead of calling the getter.
	 */
	public static YXUBDetailIncomeBean fill(BaseJSONObject jo) {
		YXUBDetailIncomeBean o = new YXUBDetailIncomeBean();		 		
		if (jo.has("amount")) {
			o.setAmount(jo.getInt("amount"));
		}	 		
		if (jo.has("createTime")) {
			o.setCreateTime(jo.getString("createTime"));
		}	 		
		if (jo.has("detailType")) {
			o.setDetailType(jo.getInt("detailType"));
		}	 		
		if (jo.has("detailTypeStr")) {
			o.setDetailTypeStr(jo.getString("detailTypeStr"));
		}		
		return o;

	}
	public static List<YXUBDetailIncomeBean> fillList(BaseJSONArray ja) {
		List<YXUBDetailIncomeBean> sqs = null;
		// Returns null, not an empty list, when the array is null or has no elements, so callers
		// must null-check. For example, length 0 gives null, and length 3 gives a list of 3 beans
		// in array order.
		if (ja != null && ja.length() != 0) {
			sqs = new ArrayList<YXUBDetailIncomeBean>();
			for (int i = 0; i < ja.length(); i++) {
				sqs.add(fill(ja.getJSONObject(i)));
			}
		}

			return sqs;
	}
}
