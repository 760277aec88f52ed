package com.eltetor.rabbit.map.bean;

/**
 * 逆地理编码结果: the address found for a point.
 */
public class MapSearchResultBean {
    private String address;

    public MapSearchResultBean(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
