/*
 * A plain data holder for a response that carries a status code, a message and a list of task
 * entries. Each nested DataBean keeps one task's timestamps, status, reward, order identifiers and
 * image list in flat fields. No field is validated or derived: each getter returns exactly what
 * its setter last stored, or Java's default (0 for the int fields, null for the rest) if nothing
 * was set.
 */
package com.eltetor.rabbit.service.bean;

import java.util.List;

public class TaskListBean{
    /**
     * Stays 0 until setCode runs, so an unset response cannot be told apart from a response whose
     * code really is 0.
     */
    private int code;
    private String mess;
    /**
     * Null until setData runs. getData hands back this same reference, so changes a caller makes
     * to the returned list show up in the bean.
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
     * Static, so entries can be created without an outer TaskListBean instance.
     */
    public static class DataBean {
        private String submitTime;
        private String completionTime;
        private String dismiss;
        /**
         * The status is held as text, so callers must compare it with string equality (for example
         * "1"), not as a number.
         */
        private String taskStatus;
        /**
         * An int, so it holds whole numbers only and reads 0 when never set.
         */
        private int dividedInto;

        /**
         * Despite its name, this is a single String, not a List, so any splitting into separate
         * images is left to the caller.
         */
        private String goodsImgList;

        private String dismissTime;
        private String createTime;

        public String getDismissTime() {
            return dismissTime;
        }

        public void setDismissTime(String dismissTime) {
            this.dismissTime = dismissTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Typed as Object, unlike the other time fields, so it accepts any value type. Code
         * reading it must check the runtime type before casting.
         */
        private Object orderTime;

        public String getGoodsImgList() {
            return goodsImgList;
        }

        public void setGoodsImgList(String goodsImgList) {
            this.goodsImgList = goodsImgList;
        }

        private String orderNumber;
        private String orderOn;
        /**
         * Kept under this exact name. Its getter and setter are getDeiverNo and setDeiverNo, so
         * anything that maps by property name must use that spelling.
         */
        private String deiverNo;
        private String orderTheme;
        /**
         * Both order ids are ints that default to 0, so 0 cannot be told apart from "not
         * supplied".
         */
        private int researchOrderId;
        private int taskOrderId;

        public int getTaskOrderId() {
            return taskOrderId;
        }

        public void setTaskOrderId(int taskOrderId) {
            this.taskOrderId = taskOrderId;
        }

        public int getResearchOrderId() {
            return researchOrderId;
        }

        public void setResearchOrderId(int researchOrderId) {
            this.researchOrderId = researchOrderId;
        }

        public String getOrderTheme() {
            return orderTheme;
        }

        public void setOrderTheme(String orderTheme) {
            this.orderTheme = orderTheme;
        }

        public String getDeiverNo() {
            return deiverNo;
        }

        public void setDeiverNo(String deiverNo) {
            this.deiverNo = deiverNo;
        }

        public String getOrderOn() {
            return orderOn;
        }

        public void setOrderOn(String orderOn) {
            this.orderOn = orderOn;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public int getDividedInto() {
            return dividedInto;
        }

        public void setDividedInto(int dividedInto) {
            this.dividedInto = dividedInto;
        }

        public String getTaskStatus() {
            return taskStatus;
        }

        public void setTaskStatus(String taskStatus) {
            this.taskStatus = taskStatus;
        }

        public Object getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(Object orderTime) {
            this.orderTime = orderTime;
        }

        public String getSubmitTime() {
            return submitTime;
        }

        public void setSubmitTime(String submitTime) {
            this.submitTime = submitTime;
        }

        public String getCompletionTime() {
            return completionTime;
        }

        public void setCompletionTime(String completionTime) {
            this.completionTime = completionTime;
        }

        public String getDismiss() {
            return dismiss;
        }

        public void setDismiss(String dismiss) {
            this.dismiss = dismiss;
        }
    }
}
