package com.eltetor.rabbit.contracts;

import com.eltetor.rabbit.service.bean.QuestionInfoBean;

/**
 * 已答问卷详情: the view shows the reply, the presenter forwards the request, the model posts it and
 * answers through the callback on the main thread.
 */
public interface QuestionInfoContract {
    interface View {
        void getQuestionInfo(QuestionInfoBean bean);

        void failedQuestionInfo(String error);
    }

    interface Presenter {
        void successQuestionInfo(String token, int taskOrderId);
    }

    interface Model {
        void getQuestionInfo(String token, int taskOrderId, CallBack callBack);
    }

    interface CallBack {
        void getQuestionInfo(QuestionInfoBean bean);

        void failedQuestionInfo(String error);
    }
}
