// Part of the stand-in for the Baidu Map SDK's POI and suggestion search (the SDK has no such class): the
// places those searches match, read from places.txt beside this class ("name|address|city|latitude|longitude",
// city as the Chinese name then other names the device's geocoder may give, split by "/").
package com.baidu.mapapi.search;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class PlaceList {
    private static List<PoiInfo> sPlaces;
    private static List<String[]> sCityNames;

    private PlaceList() {
    }

    /**
     * Places whose name or address contains keyword (case ignored), in the given city: "杭州", "杭州市" and
     * "Hangzhou" are the same city, a district such as "西湖区" matches by address, an empty city matches every city.
     */
    public static synchronized List<PoiInfo> find(String city, String keyword) {
        if (sPlaces == null) {
            load();
        }
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        String c = cityName(city);
        String k = keyword == null ? "" : keyword.trim().toLowerCase();
        if (k.length() == 0) {
            return found;
        }
        for (int i = 0; i < sPlaces.size(); i++) {
            PoiInfo place = sPlaces.get(i);
            boolean inCity = c.length() == 0 || place.address.contains(c);
            for (String name : sCityNames.get(i)) {
                inCity |= cityName(name).equalsIgnoreCase(c);
            }
            if (inCity && (place.name.toLowerCase().contains(k) || place.address.toLowerCase().contains(k))) {
                found.add(place);
            }
        }
        return found;
    }

    private static String cityName(String city) {
        String c = city == null ? "" : city.trim();
        return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
    }

    private static void load() {
        List<PoiInfo> places = new ArrayList<PoiInfo>();
        List<String[]> cityNames = new ArrayList<String[]>();
        InputStream in = PlaceList.class.getResourceAsStream("places.txt");
        if (in == null) {
            throw new IllegalStateException("com/baidu/mapapi/search/places.txt is not on the class path");
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] f = line.split("\\|");
                if (f.length < 5 || line.startsWith("#")) {
                    continue;
                }
                PoiInfo place = new PoiInfo();
                place.name = f[0];
                place.address = f[1];
                cityNames.add(f[2].split("/"));
                place.city = cityNames.get(cityNames.size() - 1)[0];
                place.location = new LatLng(Double.parseDouble(f[3]), Double.parseDouble(f[4]));
                places.add(place);
            }
            reader.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        sCityNames = cityNames;
        sPlaces = places;
    }
}
