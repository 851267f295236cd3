// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location):
// the device's position comes from a setting.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.PoiInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The position is the Java system property location.latlng ("32.0475,118.7905"), or the first
 * place of the place list when it is not set. Fixes reach the listeners on the main thread: one
 * after start(), and one after each requestLocation() while started.
 */
public class LocationClient {
    private static final String POSITION_PROPERTY = "location.latlng";
    private static final float ACCURACY_METRES = 40f;
    private static final int NEARBY_PLACES = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            BDLocation location = locate();
            for (BDAbstractLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** A listener registered twice still hears each fix once. */
    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    /** Starting a started client changes nothing. */
    public void start() {
        if (!started) {
            started = true;
            handler.post(deliver);
        }
    }

    /** A fix not yet delivered is dropped. */
    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public boolean isStarted() {
        return started;
    }

    public void requestLocation() {
        if (started) {
            handler.post(deliver);
        }
    }

    private BDLocation locate() {
        LatLng point = position();
        List<PoiInfo> nearby = PlaceList.near(point, NEARBY_PLACES);
        PoiInfo nearest = nearby.isEmpty() ? null : nearby.get(0);
        boolean address = option.isNeedAddress && nearest != null;
        List<Poi> pois = null;
        if (option.isNeedLocationPoiList) {
            pois = new ArrayList<>();
            for (PoiInfo place : nearby) {
                pois.add(new Poi(null, place.name, 1, null, place.address));
            }
        }
        return new BDLocation(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()),
                UUID.randomUUID().toString(), point.latitude, point.longitude, ACCURACY_METRES,
                address ? nearest.city : null, address ? nearest.area : null, address ? nearest.address : null,
                option.isNeedLocationDescribe && nearest != null ? "在" + nearest.name + "附近" : null, pois);
    }

    private static LatLng position() {
        String value = System.getProperty(POSITION_PROPERTY);
        if (TextUtils.isEmpty(value)) {
            return PlaceList.all().get(0).getLocation();
        }
        String[] parts = value.split(",");
        return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
    }
}
