/*
 * Adds a list of entries to the code/mess reply, each pairing per-order counters with the order
 * record they belong to. Every class is a holder filled through setters, with no checks and no
 * derived values, so totals such as finished plus remaining are not kept here.
 */
package com.eltetor.rabbit.service.bean;

import java.util.List;

/**
 * This driver's research orders with their counters (research/queryQuestionInfoList, orderStatus "1").
 */
public class SelectOrderListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Counters of submitted, finished and rejected questionnaires; orderRemaining is the number still to do, as text.
     */
    public static class DataBean {
        /**
         * Counts held as int, each 0 until set.
         */
        private int sumbit;
        private int completion;
        private int dismiss;
        /**
         * Stored as text, while the counters above are ints. Adding it to them needs
         * Integer.parseInt, which throws NumberFormatException on blank or non-numeric text.
         */
        private String orderRemaining;
        /**
         * Null until set, and getResearchOrder().getId() then throws NullPointerException.
         */
        private ResearchOrderBean researchOrder;

        public int getSumbit() {
            return sumbit;
        }

        public void setSumbit(int sumbit) {
            this.sumbit = sumbit;
        }

        public int getCompletion() {
            return completion;
        }

        public void setCompletion(int completion) {
            this.completion = completion;
        }

        public int getDismiss() {
            return dismiss;
        }

        public void setDismiss(int dismiss) {
            this.dismiss = dismiss;
        }

        public String getOrderRemaining() {
            return orderRemaining;
        }

        public void setOrderRemaining(String orderRemaining) {
            this.orderRemaining = orderRemaining;
        }

        public ResearchOrderBean getResearchOrder() {
            return researchOrder;
        }

        public void setResearchOrder(ResearchOrderBean researchOrder) {
            this.researchOrder = researchOrder;
        }

        public static class ResearchOrderBean {
            /**
             * Two separate integer ids, both 0 until set. Both are plain ints, so the type system
             * does not catch passing one where the other belongs.
             */
            private int id;
            private int questionnaireId;
            private String orderOn;
            private String orderTheme;
            private int orderNum;
            /**
             * Kept as text exactly as supplied; it is never parsed here.
             */
            private String createTime;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getQuestionnaireId() {
                return questionnaireId;
            }

            public void setQuestionnaireId(int questionnaireId) {
                this.questionnaireId = questionnaireId;
            }

            public String getOrderOn() {
                return orderOn;
            }

            public void setOrderOn(String orderOn) {
                this.orderOn = orderOn;
            }

            public String getOrderTheme() {
                return orderTheme;
            }

            public void setOrderTheme(String orderTheme) {
                this.orderTheme = orderTheme;
            }

            public int getOrderNum() {
                return orderNum;
            }

            public void setOrderNum(int orderNum) {
                this.orderNum = orderNum;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
