/*
 * Adds one filled-in questionnaire record to the code/mess reply. Its question entries reuse every
 * field of ResearchContentBean's question type and add only the answer, so each question and its
 * answer travel in one object.
 */
package com.eltetor.rabbit.service.bean;

import java.util.List;

/**
 * One submitted questionnaire: its theme, description, photos and the answered questions.
 */
public class QuestionInfoBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * goodsImgList holds the photo URLs separated by commas.
     */
    public static class DataBean {
        private String orderTheme;
        private String questionnaireDescribing;
        /**
         * One string rather than a list, so callers split it on ","; in Java, "".split(",")
         * returns one empty element, not zero elements.
         */
        private String goodsImgList;
        private List<ListBean> list;

        public String getOrderTheme() {
            return orderTheme;
        }

        public void setOrderTheme(String orderTheme) {
            this.orderTheme = orderTheme;
        }

        public String getQuestionnaireDescribing() {
            return questionnaireDescribing;
        }

        public void setQuestionnaireDescribing(String questionnaireDescribing) {
            this.questionnaireDescribing = questionnaireDescribing;
        }

        public String getGoodsImgList() {
            return goodsImgList;
        }

        public void setGoodsImgList(String goodsImgList) {
            this.goodsImgList = goodsImgList;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * A question with its answer ("A".."D", "A,C" or free text); questionType 1 single, 2 multi, 3 text.
         */
        public static class ListBean extends ResearchContentBean.DataBean.QuestionBankDOBean {
            private String theAnswer;

            public String getTheAnswer() {
                return theAnswer;
            }

            public void setTheAnswer(String theAnswer) {
                this.theAnswer = theAnswer;
            }
        }
    }
}
