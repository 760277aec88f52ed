/*
 * Mutable holder for one latitude/longitude pair: values are stored as primitive doubles, while
 * the constructor, getters and setters use boxed Double.
 */
package com.eltetor.rabbit.map.bean;

/**
 * 经纬度坐标
 */

public class MyLatLng {
    private double latitude;
    private double longitude;

    /**
     * Passing a null Double here or to either setter throws NullPointerException when it is
     * unboxed into the primitive field.
     */
    public MyLatLng(Double latitude, Double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
