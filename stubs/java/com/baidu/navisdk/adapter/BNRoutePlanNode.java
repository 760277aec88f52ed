/** Stand-in for Baidu's navigation SDK (not served): a start, via or end point of a route. */
package com.baidu.navisdk.adapter;

public class BNRoutePlanNode {
    public enum CoordinateType { BD09LL, GCJ02, WGS84 }

    private final double latitude, longitude;
    private final String name, description;

    public BNRoutePlanNode(double longitude, double latitude, String name, String description, CoordinateType type) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.description = description;
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getName() { return name; }
    public String getDescription() { return description; }

    public static class Builder {
        private double latitude, longitude;
        private String name, description;

        public Builder latitude(double v) { latitude = v; return this; }
        public Builder longitude(double v) { longitude = v; return this; }
        public Builder name(String v) { name = v; return this; }
        public Builder description(String v) { description = v; return this; }
        public Builder coordinateType(CoordinateType v) { return this; }
        /**
         * The coordinate type is dropped here, so nodes carry no coordinate system, unlike the
         * real node, which keeps it.
         */
        public BNRoutePlanNode build() { return new BNRoutePlanNode(longitude, latitude, name, description, null); }
    }
}
