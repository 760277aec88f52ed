/*
 * Adds a list of open promotions to the code/mess reply. The list and each entry are plain holders
 * filled through setters, with no checks, so data is null when never set and an empty list stays
 * empty.
 */
package com.eltetor.rabbit.service.bean;

import java.util.List;

/**
 * 新品推广任务列表: code, mess and the open promotions.
 */
public class GoodsListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One open promotion; lat/lng are text, scopeOf the range in kilometres.
     */
    public static class DataBean {
        private int promotionTypeId;
        /**
         * A double amount, 0 until set.
         */
        private double bonus;
        private String orderOn;
        private String address;
        private String note;
        /**
         * Stored as text, unlike bonus and scopeOf. Code that needs numbers has to parse it, and
         * Double.parseDouble throws NumberFormatException on blank or malformed text.
         */
        private String lat;
        private String lng;
        /**
         * A double, so fractional ranges such as 0.5 are kept.
         */
        private double scopeOf;
        private String orderTheme;

        public int getPromotionTypeId() {
            return promotionTypeId;
        }

        public void setPromotionTypeId(int promotionTypeId) {
            this.promotionTypeId = promotionTypeId;
        }

        public double getBonus() {
            return bonus;
        }

        public void setBonus(double bonus) {
            this.bonus = bonus;
        }

        public String getOrderOn() {
            return orderOn;
        }

        public void setOrderOn(String orderOn) {
            this.orderOn = orderOn;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public double getScopeOf() {
            return scopeOf;
        }

        public void setScopeOf(double scopeOf) {
            this.scopeOf = scopeOf;
        }

        public String getOrderTheme() {
            return orderTheme;
        }

        public void setOrderTheme(String orderTheme) {
            this.orderTheme = orderTheme;
        }
    }
}
