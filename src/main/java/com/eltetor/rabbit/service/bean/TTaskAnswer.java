/*
 * A single answer to a task order: two int ids, a question mark string and an answer string, plus
 * a toString that prints all four.
 */
package com.eltetor.rabbit.service.bean;

public class TTaskAnswer {
    private int taskAnswerId;
    private int taskOrderId;
    private String questionMark;
    private String theAnswer;

    public int getTaskAnswerId() {
        return taskAnswerId;
    }

    public void setTaskAnswerId(int taskAnswerId) {
        this.taskAnswerId = taskAnswerId;
    }

    public int getTaskOrderId() {
        return taskOrderId;
    }

    public void setTaskOrderId(int taskOrderId) {
        this.taskOrderId = taskOrderId;
    }

    public String getQuestionMark() {
        return questionMark;
    }

    public void setQuestionMark(String questionMark) {
        this.questionMark = questionMark;
    }

    public String getTheAnswer() {
        return theAnswer;
    }

    public void setTheAnswer(String theAnswer) {
        this.theAnswer = theAnswer;
    }

    @Override
    public String toString() {
        // Built by string concatenation. Ids 1 and 2 with questionMark "Q" and theAnswer "A" give
        // TTaskAnswer{taskAnswerId=1, taskOrderId=2, questionMark='Q', theAnswer='A'}, and a null
        // string prints as 'null' inside the quotes.
        return "TTaskAnswer{" +
                "taskAnswerId=" + taskAnswerId +
                ", taskOrderId=" + taskOrderId +
                ", questionMark='" + questionMark + '\'' +
                ", theAnswer='" + theAnswer + '\'' +
                '}';
    }
}
