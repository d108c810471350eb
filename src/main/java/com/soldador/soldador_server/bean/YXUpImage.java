/*
 * Describes an uploaded file record: id, URL, suffix, size, original and new names, creation time
 * and uploader id. Three constructors fill it. The first sets all fields. The second sets only id
 * and URL and leaves the rest at 0, 0.0 or null. The third reads a JSON object, where a missing
 * key falls back to 0 for numbers or an empty string for text.
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONObject;

public class YXUpImage {
	//文件id
    private int  id;
	//文件地址
    private String sourceUrl;
	//文件格式
    private String sourceSuffix;
	//文件大小
    private double  sourceSize;
	//原文件名
    private String sourceOldName;
	//新文件名
    private String sourceName;
	//创建时间
    private String sourceCreatetime;
	//创建人id
    private int  sourceUserid;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSourceUrl() {
		return sourceUrl;
	}

	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	public String getSourceSuffix() {
		return sourceSuffix;
	}

	public void setSourceSuffix(String sourceSuffix) {
		this.sourceSuffix = sourceSuffix;
	}

	public double getSourceSize() {
		return sourceSize;
	}

	public void setSourceSize(double sourceSize) {
		this.sourceSize = sourceSize;
	}

	public String getSourceOldName() {
		return sourceOldName;
	}

	public void setSourceOldName(String sourceOldName) {
		this.sourceOldName = sourceOldName;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public String getSourceCreatetime() {
		return sourceCreatetime;
	}

	public void setSourceCreatetime(String sourceCreatetime) {
		this.sourceCreatetime = sourceCreatetime;
	}

	public int getSourceUserid() {
		return sourceUserid;
	}

	public void setSourceUserid(int sourceUserid) {
		this.sourceUserid = sourceUserid;
	}

	public YXUpImage(int id, String sourceUrl, String sourceSuffix, double sourceSize, String sourceOldName, String sourceName, String sourceCreatetime, int sourceUserid) {
		this.id = id;
		this.sourceUrl = sourceUrl;
		this.sourceSuffix = sourceSuffix;
		this.sourceSize = sourceSize;
		this.sourceOldName = sourceOldName;
		this.sourceName = sourceName;
		this.sourceCreatetime = sourceCreatetime;
		this.sourceUserid = sourceUserid;
	}

	 /**
	  * Every field except id and sourceUrl stays at its default: 0, 0.0 or null. A getter such as
	  * getSourceName can therefore return null for an object built here.
	  */
	 public YXUpImage (int id,String sourceUrl)
	 {
	 	this.id=id;
	 	this.sourceUrl=sourceUrl;
	 }
	 
	 /**
	  * Each field is read with an opt call that has an explicit default, so a missing key gives ""
	  * for text fields and 0 for numeric fields.
	  */
	 public YXUpImage(BaseJSONObject jsonObject) {
		this.id = jsonObject.optInt("id", 0);
		this.sourceUrl = jsonObject.optString("sourceUrl", "");
		this.sourceSuffix = jsonObject.optString("sourceSuffix", "");
		// sourceSize is read with optInt and then widened to double. Any fractional part of the
		// JSON value is lost; for example, a size of 12.7 cannot arrive here as more than a whole
		// number.
		this.sourceSize = jsonObject.optInt("sourceSize", 0);
		this.sourceOldName = jsonObject.optString("sourceOldName", "");
		this.sourceName = jsonObject.optString("sourceName", "");
		this.sourceCreatetime = jsonObject.optString("sourceCreatetime", "");
		this.sourceUserid = jsonObject.optInt("sourceUserid",0);
	}
}
