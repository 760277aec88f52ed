/*
 * Carries a status code, a message and a list of order records. The records have the fields of the
 * advert order records plus promotion details and a position stored as lat and lng strings. No
 * setter checks or converts its argument, and no getter computes anything. The record type
 * implements Serializable and the outer holder does not, so default Java serialization handles
 * records but not the holder.
 */
package com.eltetor.rabbit.service.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsOrderListBean {

    private int code;
    private String mess;
    /**
     * setData keeps the caller's list and getData returns it, so the bean and the caller share one
     * list. It is null when unset.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMess() {
        return mess;
    }

    public void setMess(String mess) {
        this.mess = mess;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializing a record succeeds only when each Object field holds null or a Serializable
     * value. No serialVersionUID is declared, so the JVM derives one from this class's fields, and
     * changing the fields breaks reading of data written before the change.
     */
    public static class DataBean implements Serializable {

        private String name;
        private String orderTheme;
        private String promotionAddress;
        private String promotionDescribes;
        /**
         * A double that starts at 0.0. No range is enforced, so negative or NaN values are stored
         * as given.
         */
        private double scopeOf;
        private String promotionType;
        /**
         * Typed Object here, while the advert order record uses String for a field with this name,
         * so code copying between the two types must convert it.
         */
        private Object mediaTyp;
        private String advertisingAddress;
        private String advertisingTheme;
        private String advertisingDescription;
        private String orderOn;
        private int taskOrderId;
        /**
         * Starts at 0.0 when unset, so an unset share and a zero share look alike.
         */
        private double dividedInto;
        private String taskStatus;
        private String orderTime;
        private Object sumbit;
        private Object completion;
        private Object dismiss;
        private Object orderRemaining;
        private Object researchOrder;
        /**
         * Coordinates are kept as strings and never parsed here, so callers that need numbers must
         * parse them and handle null, empty or malformed text. For example,
         * Double.parseDouble("31.2") gives 31.2, a null argument throws NullPointerException and
         * "" throws NumberFormatException.
         */
        private String lat;
        private String lng;

        public String getOrderTheme() {
            return orderTheme;
        }

        public void setOrderTheme(String orderTheme) {
            this.orderTheme = orderTheme;
        }

        public double getScopeOf() {
            return scopeOf;
        }

        public void setScopeOf(double scopeOf) {
            this.scopeOf = scopeOf;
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

        public Object getResearchOrder() {
            return researchOrder;
        }

        public void setResearchOrder(Object researchOrder) {
            this.researchOrder = researchOrder;
        }

        public Object getCompletion() {
            return completion;
        }

        public void setCompletion(Object completion) {
            this.completion = completion;
        }

        public Object getDismiss() {
            return dismiss;
        }

        public void setDismiss(Object dismiss) {
            this.dismiss = dismiss;
        }

        public Object getOrderRemaining() {
            return orderRemaining;
        }

        public void setOrderRemaining(Object orderRemaining) {
            this.orderRemaining = orderRemaining;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Object getMediaTyp() {
            return mediaTyp;
        }

        public void setMediaTyp(Object mediaTyp) {
            this.mediaTyp = mediaTyp;
        }

        public String getAdvertisingAddress() {
            return advertisingAddress;
        }

        public void setAdvertisingAddress(String advertisingAddress) {
            this.advertisingAddress = advertisingAddress;
        }

        public String getAdvertisingTheme() {
            return advertisingTheme;
        }

        public void setAdvertisingTheme(String advertisingTheme) {
            this.advertisingTheme = advertisingTheme;
        }

        public String getAdvertisingDescription() {
            return advertisingDescription;
        }

        public void setAdvertisingDescription(String advertisingDescription) {
            this.advertisingDescription = advertisingDescription;
        }

        public String getOrderOn() {
            return orderOn;
        }

        public void setOrderOn(String orderOn) {
            this.orderOn = orderOn;
        }

        public int getTaskOrderId() {
            return taskOrderId;
        }

        public void setTaskOrderId(int taskOrderId) {
            this.taskOrderId = taskOrderId;
        }

        public double getDividedInto() {
            return dividedInto;
        }

        public void setDividedInto(double dividedInto) {
            this.dividedInto = dividedInto;
        }

        public String getTaskStatus() {
            return taskStatus;
        }

        public void setTaskStatus(String taskStatus) {
            this.taskStatus = taskStatus;
        }

        public String getPromotionAddress() {
            return promotionAddress;
        }

        public void setPromotionAddress(String promotionAddress) {
            this.promotionAddress = promotionAddress;
        }

        public String getPromotionDescribes() {
            return promotionDescribes;
        }

        public void setPromotionDescribes(String promotionDescribes) {
            this.promotionDescribes = promotionDescribes;
        }

        public String getPromotionType() {
            return promotionType;
        }

        public void setPromotionType(String promotionType) {
            this.promotionType = promotionType;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public Object getSumbit() {
            return sumbit;
        }

        public void setSumbit(Object sumbit) {
            this.sumbit = sumbit;
        }
    }
}
