/*
 * Shows a Baidu map centred on coordinates taken from the intent, and forwards resume, pause and
 * destroy to the MapView so the map follows the activity's lifecycle.
 */
package com.soldador.soldador_server;

import android.os.Bundle;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

/**
 * 服务地址地图：以 intent_latitude / intent_longitude 为中心显示订单的位置。
 */
public class YXMapActivity extends BaseActivity {

    private MapView mMapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_map);
        getTopView();
        mCenter.setText(R.string.yx_activity_map);
        // Latitude comes first; a value that does not parse becomes 0.
        LatLng point = new LatLng(getCoordinate("intent_latitude"), getCoordinate("intent_longitude"));
        mMapView = (MapView) $(R.id.bmapView);
        // Only the centre moves; the zoom level stays at the map's default and no marker is added.
        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(point));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    /** The order detail passes its gps values as they are (text or number). */
    private double getCoordinate(String key) {
        try {
            // String.valueOf makes a Double or a String extra into text, so 30.5 and "30.5" both
            // give 30.5; a missing key becomes "null", which throws NumberFormatException and
            // gives 0.
            return Double.parseDouble(String.valueOf(getIntent().getExtras().get(key)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
