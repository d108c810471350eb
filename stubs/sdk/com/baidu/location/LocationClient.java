// Stand-in for the Baidu location SDK's LocationClient, acting as the device: a fix is the newest
// last-known location of any provider Android's LocationManager has (a Robolectric test sets it
// with ShadowLocationManager), its address from android.location.Geocoder when the option asks.
// Fixes reach the registered listeners on the main thread: on start(), on requestLocation(), and
// every scan span ms while started. With no known location a failed fix (0, 0) is delivered.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
	private final Context mContext;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> mListeners = new CopyOnWriteArrayList<BDLocationListener>();
	private volatile LocationClientOption mOption = new LocationClientOption();
	private boolean mStarted;

	private final Runnable mScan = new Runnable() {
		@Override
		public void run() {
			deliver();
			if (mOption.scanSpan >= 1000) {
				mHandler.postDelayed(this, mOption.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
		mContext = context.getApplicationContext();
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		mOption = option;
	}

	public void start() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!mStarted) {
					mStarted = true;
					mScan.run();
				}
			}
		});
	}

	public void requestLocation() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mStarted) {
					deliver();
				}
			}
		});
	}

	private void deliver() {
		BDLocation location = currentLocation();
		for (BDLocationListener listener : mListeners) {
			listener.onReceiveLocation(location);
		}
	}

	private BDLocation currentLocation() {
		Location best = null;
		LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		try {
			for (String provider : lm.getAllProviders()) {
				Location l = lm.getLastKnownLocation(provider);
				if (l != null && (best == null || l.getTime() > best.getTime())) {
					best = l;
				}
			}
		} catch (SecurityException e) {
			// no location permission: the device reports nothing
		}
		if (best == null) {
			return new BDLocation(0, 0, null, null, null);
		}
		Address address = null;
		if ((mOption.needAddress || mOption.needLocationDescribe) && Geocoder.isPresent()) {
			try {
				List<Address> found = new Geocoder(mContext).getFromLocation(best.getLatitude(),
						best.getLongitude(), 1);
				if (found != null && !found.isEmpty()) {
					address = found.get(0);
				}
			} catch (Exception e) {
				// no geocoder answer: the fix has no address
			}
		}
		String addrStr = null;
		String city = null;
		String describe = null;
		if (address != null) {
			if (mOption.needAddress) {
				addrStr = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
				city = address.getLocality();
			}
			if (mOption.needLocationDescribe) {
				describe = address.getFeatureName();
			}
		}
		return new BDLocation(best.getLatitude(), best.getLongitude(), addrStr, city, describe);
	}
}
