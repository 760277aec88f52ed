/*
 * Adds one questionnaire to the code/mess reply: a title, a description and its list of questions.
 * Each question carries a type, a mark, the question text and four option texts in fixed slots.
 * QuestionInfoBean's answered question extends that question type, so adding, renaming or removing
 * a field here also changes the answered form.
 */
package com.eltetor.rabbit.service.bean;

import java.util.List;

/**
 * A questionnaire with its question bank.
 */
public class ResearchContentBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so instances exist without an outer ResearchContentBean; QuestionInfoBean
     * refers to the inner question type by its full dotted name.
     */
    public static class DataBean {
        private String questionnaireTitle;
        private String questionnaireDescribing;
        /**
         * Null until set; questions keep the order of the list that was set.
         */
        private List<QuestionBankDOBean> questionBankDO;

        public String getQuestionnaireTitle() {
            return questionnaireTitle;
        }

        public void setQuestionnaireTitle(String questionnaireTitle) {
            this.questionnaireTitle = questionnaireTitle;
        }

        public String getQuestionnaireDescribing() {
            return questionnaireDescribing;
        }

        public void setQuestionnaireDescribing(String questionnaireDescribing) {
            this.questionnaireDescribing = questionnaireDescribing;
        }

        public List<QuestionBankDOBean> getQuestionBankDO() {
            return questionBankDO;
        }

        public void setQuestionBankDO(List<QuestionBankDOBean> questionBankDO) {
            this.questionBankDO = questionBankDO;
        }

        /**
         * One question; questionType 1 single, 2 multi, 3 text; an empty option is hidden.
         */
        public static class QuestionBankDOBean {
            /**
             * An int that reads 0 until set, which matches none of the three documented types.
             */
            private int questionType;
            private String questionMark;
            private String theProblem;
            /**
             * Options sit in four named fields instead of a list, so a question holds at most four
             * choices, and code that lists them has to visit each getter in turn and skip the
             * empty ones.
             */
            private String contentOne;
            private String contentTwo;
            private String contentThree;
            private String contentFour;

            public int getQuestionType() {
                return questionType;
            }

            public void setQuestionType(int questionType) {
                this.questionType = questionType;
            }

            public String getQuestionMark() {
                return questionMark;
            }

            public void setQuestionMark(String questionMark) {
                this.questionMark = questionMark;
            }

            public String getTheProblem() {
                return theProblem;
            }

            public void setTheProblem(String theProblem) {
                this.theProblem = theProblem;
            }

            public String getContentOne() {
                return contentOne;
            }

            public void setContentOne(String contentOne) {
                this.contentOne = contentOne;
            }

            public String getContentTwo() {
                return contentTwo;
            }

            public void setContentTwo(String contentTwo) {
                this.contentTwo = contentTwo;
            }

            public String getContentThree() {
                return contentThree;
            }

            public void setContentThree(String contentThree) {
                this.contentThree = contentThree;
            }

            public String getContentFour() {
                return contentFour;
            }

            public void setContentFour(String contentFour) {
                this.contentFour = contentFour;
            }
        }
    }
}
