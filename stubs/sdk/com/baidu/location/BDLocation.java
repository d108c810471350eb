// Stand-in for the Baidu location SDK's BDLocation: one fix as LocationClient reports it. A failed
// fix (the device knows no location) has latitude and longitude 0 and no address.
package com.baidu.location;

public class BDLocation {
	private final double mLatitude;
	private final double mLongitude;
	private final String mAddrStr;
	private final String mCity;
	private final String mLocationDescribe;

	BDLocation(double latitude, double longitude, String addrStr, String city,
			String locationDescribe) {
		mLatitude = latitude;
		mLongitude = longitude;
		mAddrStr = addrStr;
		mCity = city;
		mLocationDescribe = locationDescribe;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	/** Full address; null unless the option asked for the address. */
	public String getAddrStr() {
		return mAddrStr;
	}

	/** City; null unless the option asked for the address. */
	public String getCity() {
		return mCity;
	}

	/** Short place description; null unless the option asked for it. */
	public String getLocationDescribe() {
		return mLocationDescribe;
	}
}
