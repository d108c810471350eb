/*
 * Widget type names as plain strings, one for each UnitWidgetType constant and with identical
 * values, for code that compares a raw type string.
 */
package com.soldador.soldador_server.core.impl;

public interface IYXUnitType{
	
	public static final String TEXT = "text";
	public static final String TEXTAREA = "textarea";
	public static final String SELECT = "select";
	public static final String CHECKBOX = "checkbox";
	public static final String AUDIO = "audio";
	public static final String VIDIO = "vidio";
	public static final String IMAGE = "image";
	public static final String IMAGES = "images";
	public static final String INT = "int";
	public static final String FLOAT = "float";
	public static final String PASSWORD = "password";
	/**
	 * CELLPHONE here matches the enum constant CALLPHONE; the values "cellphone", "vidio" and
	 * "emall" must stay spelled exactly so string comparisons against getType() still match.
	 */
	public static final String CELLPHONE = "cellphone";
	public static final String FIXEDPHONE = "fixedphone";
	public static final String EMALL = "emall";
	public static final String URL = "url";
	public static final String RANGE = "range";
	public static final String DATETIME = "datetime";
	public static final String DATETIME2 = "datetime2";
	public static final String DATE = "date";
	public static final String TIME = "time";
	public static final String ADDRESS = "address";
	public static final String ADDRESS_POINT = "address_point";

}
