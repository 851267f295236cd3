// Part of the stand-in for the Baidu location and search services:
// the places they answer from, read from places.json on the class path.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PlaceList {
    /** How far a place still counts as nearby. */
    public static final double NEARBY_METRES = 5000;
    private static final double EARTH_RADIUS_METRES = 6371008.8;

    private static List<PoiInfo> places;

    private PlaceList() {
    }

    /** Every place, in file order. */
    public static synchronized List<PoiInfo> all() {
        if (places == null) {
            places = load();
        }
        return places;
    }

    /** Places within NEARBY_METRES of point, nearest first, at most max of them. */
    public static List<PoiInfo> near(final LatLng point, int max) {
        List<PoiInfo> result = new ArrayList<>();
        for (PoiInfo place : all()) {
            if (distance(point, place.getLocation()) <= NEARBY_METRES) {
                result.add(place);
            }
        }
        Collections.sort(result, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(distance(point, a.getLocation()), distance(point, b.getLocation()));
            }
        });
        return result.size() > max ? new ArrayList<>(result.subList(0, max)) : result;
    }

    /** Whether a city name such as "南京" or "南京市" is one the list has places in. */
    public static boolean knowsCity(String city) {
        for (PoiInfo place : all()) {
            if (sameCity(place.city, city)) {
                return true;
            }
        }
        return false;
    }

    /** "南京" and "南京市" name the same city. */
    public static boolean sameCity(String a, String b) {
        return a != null && b != null && cityName(a).equals(cityName(b));
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static String cityName(String city) {
        String name = city.trim();
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }

    private static List<PoiInfo> load() {
        try (InputStream in = PlaceList.class.getResourceAsStream("/places.json")) {
            if (in == null) {
                throw new IllegalStateException("places.json is not on the class path");
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            JSONArray array = new JSONObject(bytes.toString("UTF-8")).getJSONArray("places");
            List<PoiInfo> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                list.add(new PoiInfo(o.getString("name"), o.getString("address"), o.getString("city"),
                        o.getString("district"), new LatLng(o.getDouble("lat"), o.getDouble("lng"))));
            }
            return Collections.unmodifiableList(list);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("places.json cannot be read", e);
        }
    }
}
