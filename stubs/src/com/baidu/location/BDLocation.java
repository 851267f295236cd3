// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location): one location fix.
package com.baidu.location;

import java.util.List;

/** Fields the place list has no data for (codes, street number, building, floor) are null. */
public class BDLocation {
    /** Fix from the network. */
    private static final int NETWORK_FIX = 161;

    private final String time;
    private final String locationId;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String city;
    private final String district;
    /** The place's address, district included, e.g. "江宁区竹山路68号". */
    private final String street;
    private final String locationDescribe;
    private final List<Poi> poiList;

    BDLocation(String time, String locationId, double latitude, double longitude, float radius, String city,
               String district, String street, String locationDescribe, List<Poi> poiList) {
        this.time = time;
        this.locationId = locationId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.city = city;
        this.district = district;
        this.street = street;
        this.locationDescribe = locationDescribe;
        this.poiList = poiList;
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    public String getTime() {
        return time;
    }

    public String getLocationID() {
        return locationId;
    }

    public int getLocType() {
        return NETWORK_FIX;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }

    /** Heading in degrees; the stand-in's fixes are still, so 0. */
    public float getDirection() {
        return 0f;
    }

    /** Country, city and street address in one string, null when no address was asked for or known. */
    public String getAddrStr() {
        if (city == null) {
            return null;
        }
        return getCountry() + city + street;
    }

    public String getCountry() {
        return city != null ? "中国" : null;
    }

    public String getCountryCode() {
        return null;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return null;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return null;
    }

    /** E.g. "在新街口附近". */
    public String getLocationDescribe() {
        return locationDescribe;
    }

    /** Nearby places, nearest first; null when they were not asked for. */
    public List<Poi> getPoiList() {
        return poiList;
    }

    public String getBuildingID() {
        return null;
    }

    public String getBuildingName() {
        return null;
    }

    public String getFloor() {
        return null;
    }
}
