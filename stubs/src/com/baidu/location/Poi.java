// Stand-in for the Baidu location SDK's Poi (com.baidu.location): a place near a location fix.
package com.baidu.location;

public class Poi {
    private final String name;
    private final String addr;

    /** Only the name and the address are kept. */
    public Poi(String id, String name, double rank, String tags, String addr) {
        this.name = name;
        this.addr = addr;
    }

    public String getName() {
        return name;
    }

    public String getAddr() {
        return addr;
    }
}
