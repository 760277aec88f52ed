/*
 * Carries a route's start and end as coordinates and names. Both constructors fill all six fields,
 * and writeToParcel writes them in the exact order that the Parcel constructor reads them back:
 * start lat, start lng, start name, end lat, end lng, destination name. Only desName can change
 * after construction.
 */
package com.eltetor.rabbit.map.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 导航起点与终点 (bd09ll coordinates and names); travels to the navigation screen as a Parcelable.
 */
public class MapNavigateBean implements Parcelable {
    private double startLat;
    private double startLng;
    private String startName;
    private double endLat;
    private double endLng;
    private String desName;

    public MapNavigateBean(double startLat, double startLng, String startName, double endLat, double endLng, String desName) {
        this.startLat = startLat;
        this.startLng = startLng;
        this.startName = startName;
        this.endLat = endLat;
        this.endLng = endLng;
        this.desName = desName;
    }

    protected MapNavigateBean(Parcel in) {
        // Reads must match writeToParcel's order. Swapping any two reads silently moves values,
        // e.g. a latitude into a longitude, with no error raised.
        this(in.readDouble(), in.readDouble(), in.readString(), in.readDouble(), in.readDouble(), in.readString());
    }

    public double getStartLat() {
        return startLat;
    }

    public double getStartLng() {
        return startLng;
    }

    public String getStartName() {
        return startName;
    }

    public double getEndLat() {
        return endLat;
    }

    public double getEndLng() {
        return endLng;
    }

    public String getDesName() {
        return desName;
    }

    public void setDesName(String desName) {
        this.desName = desName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(startLat);
        dest.writeDouble(startLng);
        dest.writeString(startName);
        dest.writeDouble(endLat);
        dest.writeDouble(endLng);
        dest.writeString(desName);
    }

    /**
     * Android looks up this static field to rebuild the bean when it is unparcelled, for instance
     * from an Intent extra.
     */
    public static final Creator<MapNavigateBean> CREATOR = new Creator<MapNavigateBean>() {
        @Override
        public MapNavigateBean createFromParcel(Parcel in) {
            return new MapNavigateBean(in);
        }

        @Override
        public MapNavigateBean[] newArray(int size) {
            return new MapNavigateBean[size];
        }
    };
}
