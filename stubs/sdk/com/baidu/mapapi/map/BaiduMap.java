// Stand-in for the Baidu Map SDK's BaiduMap: the map's centre, shown by the stand-in MapView.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    private final MapView mView;

    BaiduMap(MapView view) {
        mView = view;
    }

    public void setMapStatus(MapStatusUpdate update) {
        LatLng p = update.mTarget;
        mView.setText("纬度 " + p.latitude + "\n经度 " + p.longitude);
    }
}
