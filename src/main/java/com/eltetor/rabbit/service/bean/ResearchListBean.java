/*
 * Carries a status code, a message and a list of research records, and each record nests three
 * further beans: a questionnaire, a business circle and a research order. Each getter and setter
 * only reads or writes its own field, so setters can be called in any order. To read a record
 * back, walk getData, then a record, then one of the nested getters. Ids appear both as flat
 * fields on the record and inside the nested beans, and nothing here keeps the two copies in step.
 * Many fields are typed Object and hold whatever the setter received.
 */
package com.eltetor.rabbit.service.bean;

import java.util.List;

public class ResearchListBean {

    private int code;
    private String mess;
    /**
     * Kept by reference: setData stores the caller's list and getData returns it, so the caller
     * and the bean share it. It is null until set.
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
     * A new record has its int and double fields at 0 and every reference field, including the
     * three nested beans, at null. Readers must null-check getQuestionnaire, getBusinessCircle and
     * getResearchOrder before reading through them.
     */
    public static class DataBean {

        /**
         * Typed Object, and the nested BusinessCircleBean has its own businessCircleId.
         * setBusinessCircleId and setBusinessCircle are independent, so the flat id and the nested
         * one can disagree.
         */
        private Object businessCircleId;
        /**
         * An int that starts at 0. QuestionnaireBean has its own int questionnaireId and
         * ResearchOrderBean has an Object one, and no code here copies between them. A record id
         * of 7 therefore says nothing about the nested beans unless the caller set them to match.
         */
        private int questionnaireId;
        private Object merchantNo;
        private Object orderName;
        /**
         * Typed Object here but String in the advert and goods records. Casting it to String
         * throws ClassCastException if some other type was stored.
         */
        private Object orderOn;
        private Object orderAmount;
        /**
         * Typed String, while most of the order fields around it are Object. It is kept as text
         * and not parsed.
         */
        private String orderRemaining;
        private Object orderNum;
        private Object orderStatePay;
        private Object orderState;
        private Object dismissReason;
        private Object note;
        /**
         * A double that starts at 0.0, while QuestionnaireBean holds its own dividedInto as
         * Object. The two are set separately.
         */
        private double dividedInto;
        private Object createBy;
        /**
         * createTime is a String on the record but updateTime is Object, so the two timestamps may
         * arrive as different types and need separate handling.
         */
        private String createTime;
        private Object updateBy;
        private Object updateTime;
        private QuestionnaireBean questionnaire;
        /**
         * Primitive, so an unset order reads as 0.
         */
        private int questionnaireOrder;
        /**
         * A typed nested bean here, while QuestionnaireBean's field with this name is a plain
         * Object.
         */
        private BusinessCircleBean businessCircle;
        /**
         * A typed nested bean on the record. QuestionnaireBean also has a researchOrder field
         * typed Object, and the two are not linked.
         */
        private ResearchOrderBean researchOrder;

        public ResearchOrderBean getResearchOrder() {
            return researchOrder;
        }

        public void setResearchOrder(ResearchOrderBean researchOrder) {
            this.researchOrder = researchOrder;
        }

        public BusinessCircleBean getBusinessCircle() {
            return businessCircle;
        }

        public void setBusinessCircle(BusinessCircleBean businessCircle) {
            this.businessCircle = businessCircle;
        }

        public QuestionnaireBean getQuestionnaire() {
            return questionnaire;
        }

        public void setQuestionnaire(QuestionnaireBean questionnaire) {
            this.questionnaire = questionnaire;
        }

        public int getQuestionnaireOrder() {
            return questionnaireOrder;
        }

        public void setQuestionnaireOrder(int questionnaireOrder) {
            this.questionnaireOrder = questionnaireOrder;
        }

        public Object getBusinessCircleId() {
            return businessCircleId;
        }

        public void setBusinessCircleId(Object businessCircleId) {
            this.businessCircleId = businessCircleId;
        }

        public int getQuestionnaireId() {
            return questionnaireId;
        }

        public void setQuestionnaireId(int questionnaireId) {
            this.questionnaireId = questionnaireId;
        }

        public Object getMerchantNo() {
            return merchantNo;
        }

        public void setMerchantNo(Object merchantNo) {
            this.merchantNo = merchantNo;
        }

        public Object getOrderName() {
            return orderName;
        }

        public void setOrderName(Object orderName) {
            this.orderName = orderName;
        }

        public Object getOrderOn() {
            return orderOn;
        }

        public void setOrderOn(Object orderOn) {
            this.orderOn = orderOn;
        }

        public Object getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(Object orderAmount) {
            this.orderAmount = orderAmount;
        }

        public String getOrderRemaining() {
            return orderRemaining;
        }

        public void setOrderRemaining(String orderRemaining) {
            this.orderRemaining = orderRemaining;
        }

        public Object getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(Object orderNum) {
            this.orderNum = orderNum;
        }

        public Object getOrderStatePay() {
            return orderStatePay;
        }

        public void setOrderStatePay(Object orderStatePay) {
            this.orderStatePay = orderStatePay;
        }

        public Object getOrderState() {
            return orderState;
        }

        public void setOrderState(Object orderState) {
            this.orderState = orderState;
        }

        public Object getDismissReason() {
            return dismissReason;
        }

        public void setDismissReason(Object dismissReason) {
            this.dismissReason = dismissReason;
        }

        public Object getNote() {
            return note;
        }

        public void setNote(Object note) {
            this.note = note;
        }

        public double getDividedInto() {
            return dividedInto;
        }

        public void setDividedInto(double dividedInto) {
            this.dividedInto = dividedInto;
        }

        public Object getCreateBy() {
            return createBy;
        }

        public void setCreateBy(Object createBy) {
            this.createBy = createBy;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Object getUpdateBy() {
            return updateBy;
        }

        public void setUpdateBy(Object updateBy) {
            this.updateBy = updateBy;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Nested questionnaire entry. Apart from questionnaireId, questionnaireTitle,
         * questionnaireDescribing and createTime, its fields are typed Object and accept any
         * value.
         */
        public static class QuestionnaireBean {

            private Object businessCircle;

            private Object createBy;
            private String createTime;
            private Object dividedInto;
            private Object isDelect;
            private Object merchantNo;
            private String questionnaireDescribing;

            /**
             * Primitive, so it reads 0 when unset, while the Object-typed ids in ResearchOrderBean
             * read null.
             */
            private int questionnaireId;
            private String questionnaireTitle;
            private Object researchOrder;
            /**
             * Typed Object, unlike the int questionnaireOrder on the enclosing record. The two are
             * set independently.
             */
            private Object tionnaireOrder;
            private Object updateBy;

            private Object updateTime;
            public Object getResearchOrder() {
                return researchOrder;
            }

            public void setResearchOrder(Object researchOrder) {
                this.researchOrder = researchOrder;
            }

            public Object getTionnaireOrder() {
                return tionnaireOrder;
            }

            public void setTionnaireOrder(Object tionnaireOrder) {
                this.tionnaireOrder = tionnaireOrder;
            }

            public Object getBusinessCircle() {
                return businessCircle;
            }

            public void setBusinessCircle(Object businessCircle) {
                this.businessCircle = businessCircle;
            }

            public int getQuestionnaireId() {
                return questionnaireId;
            }

            public void setQuestionnaireId(int questionnaireId) {
                this.questionnaireId = questionnaireId;
            }

            public Object getMerchantNo() {
                return merchantNo;
            }

            public void setMerchantNo(Object merchantNo) {
                this.merchantNo = merchantNo;
            }

            public String getQuestionnaireDescribing() {
                return questionnaireDescribing;
            }

            public void setQuestionnaireDescribing(String questionnaireDescribing) {
                this.questionnaireDescribing = questionnaireDescribing;
            }

            public String getQuestionnaireTitle() {
                return questionnaireTitle;
            }

            public void setQuestionnaireTitle(String questionnaireTitle) {
                this.questionnaireTitle = questionnaireTitle;
            }

            public Object getDividedInto() {
                return dividedInto;
            }

            public void setDividedInto(Object dividedInto) {
                this.dividedInto = dividedInto;
            }

            public Object getCreateBy() {
                return createBy;
            }

            public void setCreateBy(Object createBy) {
                this.createBy = createBy;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public Object getUpdateBy() {
                return updateBy;
            }

            public void setUpdateBy(Object updateBy) {
                this.updateBy = updateBy;
            }

            public Object getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(Object updateTime) {
                this.updateTime = updateTime;
            }

            public Object getIsDelect() {
                return isDelect;
            }

            public void setIsDelect(Object isDelect) {
                this.isDelect = isDelect;
            }
        }

        /**
         * Nested business-circle entry. Only province (int) and thePrice (double) are primitives,
         * so they read 0 and 0.0 when unset, while every other field reads null.
         */
        public static class BusinessCircleBean {

            private Object businessCircleId;
            private Object cityId;
            private Object cityInfo;
            private int province;
            private Object theCity;
            private Object businessCircle;
            /**
             * No range check, so negative or NaN prices are stored as given.
             */
            private double thePrice;
            private Object createBy;
            private Object updateBy;
            private Object createTime;
            private Object updateTime;

            public Object getBusinessCircleId() {
                return businessCircleId;
            }

            public void setBusinessCircleId(Object businessCircleId) {
                this.businessCircleId = businessCircleId;
            }

            public Object getCityId() {
                return cityId;
            }

            public void setCityId(Object cityId) {
                this.cityId = cityId;
            }

            public Object getCityInfo() {
                return cityInfo;
            }

            public void setCityInfo(Object cityInfo) {
                this.cityInfo = cityInfo;
            }

            public int getProvince() {
                return province;
            }

            public void setProvince(int province) {
                this.province = province;
            }

            public Object getTheCity() {
                return theCity;
            }

            public void setTheCity(Object theCity) {
                this.theCity = theCity;
            }

            public Object getBusinessCircle() {
                return businessCircle;
            }

            public void setBusinessCircle(Object businessCircle) {
                this.businessCircle = businessCircle;
            }

            public double getThePrice() {
                return thePrice;
            }

            public void setThePrice(double thePrice) {
                this.thePrice = thePrice;
            }

            public Object getCreateBy() {
                return createBy;
            }

            public void setCreateBy(Object createBy) {
                this.createBy = createBy;
            }

            public Object getUpdateBy() {
                return updateBy;
            }

            public void setUpdateBy(Object updateBy) {
                this.updateBy = updateBy;
            }

            public Object getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Object createTime) {
                this.createTime = createTime;
            }

            public Object getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(Object updateTime) {
                this.updateTime = updateTime;
            }
        }

        /**
         * Nested research-order entry. Every field except orderStatus is typed Object, so ids and
         * numbers come back as whatever runtime type was stored and need a type check before use.
         * orderStatus is a plain String that no code here compares or parses.
         */
        public static class ResearchOrderBean {

            private Object id;
            /**
             * Typed Object, so comparing it with the record's int questionnaireId needs a
             * conversion. For example, an Integer 7 stored here equals Integer.valueOf(7) by
             * equals, but a Long 7 does not.
             */
            private Object questionnaireId;
            private Object deiverNo;
            private Object orderOn;
            private Object orderTheme;
            private Object orderNum;
            private String orderStatus;
            private Object createTime;
            private Object createBy;

            public Object getId() {
                return id;
            }

            public void setId(Object id) {
                this.id = id;
            }

            public Object getQuestionnaireId() {
                return questionnaireId;
            }

            public void setQuestionnaireId(Object questionnaireId) {
                this.questionnaireId = questionnaireId;
            }

            public Object getDeiverNo() {
                return deiverNo;
            }

            public void setDeiverNo(Object deiverNo) {
                this.deiverNo = deiverNo;
            }

            public Object getOrderOn() {
                return orderOn;
            }

            public void setOrderOn(Object orderOn) {
                this.orderOn = orderOn;
            }

            public Object getOrderTheme() {
                return orderTheme;
            }

            public void setOrderTheme(Object orderTheme) {
                this.orderTheme = orderTheme;
            }

            public Object getOrderNum() {
                return orderNum;
            }

            public void setOrderNum(Object orderNum) {
                this.orderNum = orderNum;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }

            public Object getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Object createTime) {
                this.createTime = createTime;
            }

            public Object getCreateBy() {
                return createBy;
            }

            public void setCreateBy(Object createBy) {
                this.createBy = createBy;
            }
        }
    }
}
