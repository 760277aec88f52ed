/** Stand-in for Baidu's location SDK (not served): one fix, filled by LocationClient from the host's LocationManager. */
package com.baidu.location;

/**
 * Unlike Baidu's class, which has public setters, this one lets only same-package code such as
 * LocationClient set its fields.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;

    int locType;
    double latitude, longitude;
    String addrStr, city, time;
    boolean hasRadius;
    float radius, speed, direction;
    int satelliteNumber;

    public int getLocType() { return locType; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getAddrStr() { return addrStr; }
    public String getCity() { return city; }
    public String getTime() { return time; }
    public boolean hasRadius() { return hasRadius; }
    public float getRadius() { return radius; }
    public float getSpeed() { return speed; }
    public float getDirection() { return direction; }
    public int getSatelliteNumber() { return satelliteNumber; }
}
