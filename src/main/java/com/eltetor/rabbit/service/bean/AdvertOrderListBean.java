/*
 * Carries a status code, a message and a list of flat order records. Each record holds advertising
 * text, a task status, an order time and several values typed Object. No method does more than
 * store or return a field. The record type implements Serializable and the outer holder does not,
 * so default Java serialization accepts single records but throws NotSerializableException for the
 * holder.
 */
package com.eltetor.rabbit.service.bean;

import java.io.Serializable;
import java.util.List;

public class AdvertOrderListBean {

    private int code;
    private String mess;
    /**
     * setData stores the caller's list and getData returns it, so changes made through either are
     * visible in the bean.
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
     * Writing a record succeeds only if each Object field holds null or a Serializable value.
     * Otherwise NotSerializableException is thrown. No serialVersionUID is declared, so the JVM
     * derives one from the class structure, and adding or removing fields changes it.
     */
    public static class DataBean implements Serializable {
        /**
         * These Object fields take any value, so readers must check the runtime type before
         * casting. Each is null until set.
         */
        private Object completion;
        private Object dismiss;
        private Object orderRemaining;
        private Object researchOrder;
        private String name;
        private String mediaTyp;
        private String advertisingAddress;
        private String advertisingTheme;
        private String advertisingDescription;
        private String orderOn;
        /**
         * Primitive, so an unset id reads as 0.
         */
        private int taskOrderId;
        /**
         * Starts at 0.0, so a record with no value set looks the same as one whose value is zero.
         */
        private double dividedInto;
        private String taskStatus;
        private String orderTime;
        private Object sumbit;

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

        public String getMediaTyp() {
            return mediaTyp;
        }

        public void setMediaTyp(String mediaTyp) {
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
