// Stand-in for the Baidu Map SDK's MapView: draws no map, it shows as text the point its BaiduMap is centred on.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MapView extends TextView {
    private final BaiduMap mMap = new BaiduMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /** The activity's lifecycle, which the SDK's view must follow; this stand-in holds nothing to pause or free. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
