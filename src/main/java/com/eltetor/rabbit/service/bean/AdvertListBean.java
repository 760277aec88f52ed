/*
 * Carries a status code, a message and a list of records, and each record holds amounts, an order
 * string, an update time and one nested advertising entry. Every setter stores its argument as
 * given and every getter returns that same value, with no checks or conversion. Data nests from
 * the outer bean to the DataBean list to one AdvertisingBean per record. Reading an advert's
 * address therefore means walking getData, then getAdvertising, and either link may be null if it
 * was never set.
 */
package com.eltetor.rabbit.service.bean;

import java.util.List;

public class AdvertListBean {

    /**
     * Primitive, so an unset code reads as 0 and looks the same as a code of 0 that was set.
     */
    private int code;
    private String mess;
    /**
     * Kept by reference: setData stores the caller's list and getData returns that same list, so
     * adding to or removing from either changes what this bean holds. It is null until set.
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
     * One list record. Its int and double fields start at 0 and its String and bean fields start
     * at null until their setters run.
     */
    public static class DataBean {

        private int questionnaireOrder;
        private int mediaTypeId;
        private String orderOn;
        private double orderAmount;
        private double bonus;
        /**
         * Null until setAdvertising runs, so callers must null-check it before reading its fields.
         */
        private AdvertisingBean advertising;
        private String updateTime;

        public int getQuestionnaireOrder() {
            return questionnaireOrder;
        }

        public void setQuestionnaireOrder(int questionnaireOrder) {
            this.questionnaireOrder = questionnaireOrder;
        }

        public int getMediaTypeId() {
            return mediaTypeId;
        }

        public void setMediaTypeId(int mediaTypeId) {
            this.mediaTypeId = mediaTypeId;
        }

        public String getOrderOn() {
            return orderOn;
        }

        public void setOrderOn(String orderOn) {
            this.orderOn = orderOn;
        }

        public double getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(double orderAmount) {
            this.orderAmount = orderAmount;
        }

        public double getBonus() {
            return bonus;
        }

        public void setBonus(double bonus) {
            this.bonus = bonus;
        }

        public AdvertisingBean getAdvertising() {
            return advertising;
        }

        public void setAdvertising(AdvertisingBean advertising) {
            this.advertising = advertising;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * The id and creation time are typed Object, so they accept any value, such as a number or
         * a string. Callers must check the runtime type before casting them.
         */
        public static class AdvertisingBean {

            private Object advertisingId;
            private String advertisingAddress;
            private String advertisingTheme;
            private String advertisingDescription;
            private Object createTime;

            public Object getAdvertisingId() {
                return advertisingId;
            }

            public void setAdvertisingId(Object advertisingId) {
                this.advertisingId = advertisingId;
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

            public Object getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Object createTime) {
                this.createTime = createTime;
            }
        }
    }
}
