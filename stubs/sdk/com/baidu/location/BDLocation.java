package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (com.baidu.location), which is not served: a plain class
 * with only the members the app calls. One fix: its type (Baidu's numbers) and, for a
 * successful fix, its city.
 */
public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final int locType;
    private final String city;

    BDLocation(int locType, String city) {
        this.locType = locType;
        this.city = city;
    }

    public int getLocType() {
        return locType;
    }

    public String getCity() {
        return city;
    }
}
