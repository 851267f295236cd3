// Stand-in for the Baidu map SDK's CoordType (com.baidu.mapapi): the coordinate system points are given in.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL
}
