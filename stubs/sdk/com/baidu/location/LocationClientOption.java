// Stand-in for the Baidu location SDK's LocationClientOption. Only the scan span and the address /
// description requests change what the stand-in LocationClient does; the other settings are
// accepted and have no effect (coordinates are the device's own, as LocationManager gives them).
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	int scanSpan;
	boolean needAddress;
	boolean needLocationDescribe;

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	/** Interval between fixes in ms while started; under 1000 means one fix per start. */
	public void setScanSpan(int span) {
		scanSpan = span;
	}

	public void setIsNeedAddress(boolean need) {
		needAddress = need;
	}

	public void setIsNeedLocationDescribe(boolean need) {
		needLocationDescribe = need;
	}

	public void setOpenGps(boolean open) {
	}

	public void setLocationNotify(boolean notify) {
	}

	public void setIgnoreKillProcess(boolean ignore) {
	}

	public void setEnableSimulateGps(boolean enable) {
	}

	public void setIsNeedLocationPoiList(boolean need) {
	}
}
