// Stand-in for the Baidu map SDK's BitmapDescriptor (com.baidu.mapapi.map):
// an image for a marker, kept as its resource id.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
