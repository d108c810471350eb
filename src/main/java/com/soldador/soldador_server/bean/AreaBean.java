/*
 * Models an area node with name, code, spelling, level, coordinates and parent name and code. It
 * serves both as an ORMLite-mapped row and as a tree parsed from JSON. fill builds one node and,
 * when a child key is present, calls fillList, which calls fill again for each element. Nested
 * JSON arrays therefore become nested lists of any depth.
 */
package com.soldador.soldador_server.bean;

import com.j256.ormlite.field.DatabaseField;
import com.soldador.soldador_server.http.BaseJSONArray;
import com.soldador.soldador_server.http.BaseJSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AreaBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * ORMLite generates this id on insert. Fields without a DatabaseField annotation, namely
	 * nlevel and child, are not mapped to columns.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "name")
	private String name;
	@DatabaseField(columnName = "code")
	private String code;
	@DatabaseField(columnName = "first_spell")
	private String first_spell;
	private int nlevel;
	@DatabaseField(columnName = "gps_x")
	private double gps_x;
	@DatabaseField(columnName = "gps_y")
	private double gps_y;
	@DatabaseField(columnName = "fathername")
	private String fathername;
	@DatabaseField(columnName = "fathercode")
	private String fathercode;
	/**
	 * Sub-areas. This is null both when it was never set and when the JSON child array is missing
	 * or empty.
	 */
	private List<AreaBean> child;

	public AreaBean() {
	}

	/**
	 * Sets every column field plus nlevel and leaves child null.
	 */
	public AreaBean(int id, String name, String code, String first_spell,
			int nlevel, double gps_x, double gps_y, String fathername,
			String fathercode) {
		super();
		this.id = id;
		this.name = name;
		this.code = code;
		this.first_spell = first_spell;
		this.nlevel = nlevel;
		this.gps_x = gps_x;
		this.gps_y = gps_y;
		this.fathername = fathername;
		this.fathercode = fathercode;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getFirst_spell() {
		return first_spell;
	}

	public void setFirst_spell(String first_spell) {
		this.first_spell = first_spell;
	}

	public int getNlevel() {
		return nlevel;
	}

	public void setNlevel(int nlevel) {
		this.nlevel = nlevel;
	}

	public double getGps_x() {
		return gps_x;
	}

	public void setGps_x(double gps_x) {
		this.gps_x = gps_x;
	}

	public double getGps_y() {
		return gps_y;
	}

	public void setGps_y(double gps_y) {
		this.gps_y = gps_y;
	}

	public List<AreaBean> getChild() {
		return child;
	}

	public void setChild(List<AreaBean> child) {
		this.child = child;
	}

	public String getFathername() {
		return fathername;
	}

	public void setFathername(String fathername) {
		this.fathername = fathername;
	}

	public String getFathercode() {
		return fathercode;
	}

	public void setFathercode(String fathercode) {
		this.fathercode = fathercode;
	}

	/**
	 * 填充对象
	 */
	public static AreaBean fill(BaseJSONObject jo) {
		// Each key is read only when has reports it, so an absent key leaves the field at its
		// default.
		AreaBean o = new AreaBean();
		if (jo.has("id")) {
			o.setId(jo.getInt("id"));
		}
		if (jo.has("name")) {
			o.setName(jo.getString("name"));
		}
		if (jo.has("code")) {
			o.setCode(jo.getString("code"));
		}
		if (jo.has("first_spell")) {
			o.setFirst_spell(jo.getString("first_spell"));
		}
		if (jo.has("nlevel")) {
			o.setNlevel(jo.getInt("nlevel"));
		}
		if (jo.has("gps_x")) {
			// Uses optDouble with 0 as the fallback, the same value the field holds when the key
			// is missing.
			o.setGps_x(jo.optDouble("gps_x", 0));
		}
		if (jo.has("gps_y")) {
			o.setGps_y(jo.optDouble("gps_y", 0));
		}
		// Recurses through fillList. An empty child array gives a null child list, not an empty
		// one.
		if (jo.has("child")) {
			o.setChild(fillList(jo.optBaseJSONArray("child")));
		}
		return o;
	}

	/**
	 * 填充list集合
	 */
	public static List<AreaBean> fillList(BaseJSONArray ja) {
		// Stays null for a null or zero-length array, so callers must check for null. Otherwise
		// the list gets one AreaBean per element in array order; for example, three objects give a
		// three-item ArrayList.
		List<AreaBean> sqs = null;
		if (ja != null && ja.length() != 0) {
			sqs = new ArrayList<AreaBean>();
			for (int i = 0; i < ja.length(); i++) {
				sqs.add(fill(ja.getJSONObject(i)));
			}
		}

		return sqs;
	}

}
