/*
 * Plain holder for one search hit: a point, a name, a city and an address, each stored and
 * returned unchanged. location stays null until setLocation is called.
 */
package com.eltetor.rabbit.map.bean;

/**
 * POI 检索结果中的一项
 */
public class MapPoiInfoBean {
    private MyLatLng location;
    private String name;
    private String city;
    private String address;

    public MyLatLng getLocation() {
        return location;
    }

    public void setLocation(MyLatLng location) {
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
