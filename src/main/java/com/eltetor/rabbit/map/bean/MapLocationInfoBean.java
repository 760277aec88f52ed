/*
 * Plain holder for one location fix: every field has its own getter and setter, with no checks and
 * no derived values, so the bean reports exactly what the code filling it copied in. Primitive
 * fields read 0 or false until they are set.
 */
package com.eltetor.rabbit.map.bean;

/**
 * 一次定位结果 (copied from the location SDK's fix; locType 61/65/161 = success).
 */
public class MapLocationInfoBean {
    private int locType;
    /**
     * Kept apart from locType and never derived from it, so the two agree only if whoever fills
     * the bean sets both.
     */
    private boolean locateSuccess;
    private String addrStr;
    private String city;
    /**
     * Degrees as doubles, both 0.0 until set, so an unfilled bean reads as the point 0,0 rather
     * than as missing.
     */
    private double latitude;
    private double longitude;
    /**
     * Kept as text exactly as supplied; it is never parsed here.
     */
    private String time;
    /**
     * Read together with radius: both stay false and 0 until set, so a zero radius alone does not
     * show whether the fix carried one.
     */
    private boolean hasRadius;
    private float radius;
    private int satelliteNumber;
    private float speed;
    private float direction;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public boolean isLocateSuccess() {
        return locateSuccess;
    }

    public void setLocateSuccess(boolean locateSuccess) {
        this.locateSuccess = locateSuccess;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isHasRadius() {
        return hasRadius;
    }

    public void setHasRadius(boolean hasRadius) {
        this.hasRadius = hasRadius;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public void setSatelliteNumber(int satelliteNumber) {
        this.satelliteNumber = satelliteNumber;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }
}
