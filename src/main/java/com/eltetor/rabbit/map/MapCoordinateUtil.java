/*
 * Turns route coordinate data into Baidu LatLng lists. In the string form, points are separated by
 * ":" and each point is "lat,lng" or "lat,lng,type"; a point with more than two fields is a key
 * point and one with two or fewer is a base point. The list form takes nested string lists of
 * longitude and latitude pairs.
 */
package com.eltetor.rabbit.map;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapCoordinateUtil {

    /**
     * Returns key points only, that is points carrying a type field.
     */
    public static List<LatLng> getKeyCoordinateline(String coordinate) {
        return getCoordinateline(coordinate, false, true);
    }

    /**
     * Returns base points only, that is plain "lat,lng" points.
     */
    public static List<LatLng> getBaseCoordinateline(String coordinate) {
        return getCoordinateline(coordinate, true, false);
    }

    /**
     * Each inner list alternates longitude then latitude, so ["116.4","39.9"] gives LatLng(39.9,
     * 116.4). An odd-length list or a bad number throws inside the try, which ends parsing but
     * still returns the points added so far.
     */
    public static List<LatLng> getCoordinateline(List<List<String>> coordinateList) {

        List<LatLng> list = new ArrayList<>();

        if (coordinateList == null || coordinateList.size() == 0) {
            return list;
        }

        try {
            int count = coordinateList.size();

            for (int i = 0; i < count; i++) {

                int coordinateCount = coordinateList.get(i).size();

                for (int j = 0; j < coordinateCount; j = j + 2) {
                    list.add(new LatLng(Double.parseDouble(coordinateList.get(i).get(j + 1)), Double.parseDouble(coordinateList.get(i).get(j))));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * For "39.9,116.4:39.8,116.3,2", (39.9,116.4) is a base point and (39.8,116.3) a key point.
     * There is no catch here, so an unparsable number throws to the caller.
     */
    public static List<LatLng> getCoordinateline(String coordinate, boolean isValidBasePoint, boolean isValidKeyPoint) {

        List<LatLng> list = new ArrayList<LatLng>();

        if (TextUtils.isEmpty(coordinate)) {
            return list;
        }
        String cor[] = coordinate.split(":");

        for (int i = 0; i < cor.length; i++) {
            String dot[] = cor[i].split(",");

            if (dot.length > 2) {//关键点
                if (isValidKeyPoint) {
                    list.add(new LatLng(Double.parseDouble(dot[0]), Double.parseDouble(dot[1])));
                }
            } else {//基础点
                if (isValidBasePoint) {
                    list.add(new LatLng(Double.parseDouble(dot[0]), Double.parseDouble(dot[1])));
                }
            }

        }
        return list;
    }

    /**
     * Returns null rather than an empty list for null or empty input. Each key point becomes [lat,
     * lng, label], and a type code not listed below leaves the label null.
     */
    public static List<Object[]> getKeyCoordinateList(String coordinate) {

        List<Object[]> list = new ArrayList<Object[]>();

        if (coordinate == null || "".equals(coordinate)) {
            return null;
        }
        String cor[] = coordinate.split(":");
        // Numbers destination points in the order they appear: the first type-4 point is labelled
        // 目的地1, the next 目的地2.
        int j = 1;
        for (int i = 0; i < cor.length; i++) {
            String dot[] = cor[i].split(",");

            if (dot.length > 2) {//关键点
                Object obj[] = new Object[3];
                obj[0] = Double.parseDouble(dot[0]);
                obj[1] = Double.parseDouble(dot[1]);
                if ("0".equals(dot[2]))
                    obj[2] = "抢单点";
                if ("1".equals(dot[2]))
                    obj[2] = "就位点";
                if ("2".equals(dot[2]))
                    obj[2] = "出发点";
                if ("3".equals(dot[2]))
                    obj[2] = "结束点";
                if ("4".equals(dot[2])) {
                    obj[2] = "目的地" + j;
                    j++;
                }
                if ("6".equals(dot[2]))
                    obj[2] = "卸货点";

                list.add(obj);
            }

        }
        return list;
    }

    /**
     * Takes the first point of the string whether it is a base or a key point, using only its
     * first two fields.
     */
    public static LatLng getStartLocal(String coordinate) {

        if (coordinate == null || "".equals(coordinate)) {
            return null;
        }
        String dot[] = coordinate.split(":")[0].split(",");
        return new LatLng(Double.parseDouble(dot[0]), Double.parseDouble(dot[1]));
    }
}
