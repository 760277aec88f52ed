/*
 * Requests question details for a task order through a private QuestionInfoModel. The
 * QuestionInfoBean or error message is handed to the QuestionInfoContract.View supplied at
 * construction.
 */
package com.eltetor.rabbit.presenter;

import com.eltetor.rabbit.contracts.QuestionInfoContract;
import com.eltetor.rabbit.model.QuestionInfoModel;
import com.eltetor.rabbit.service.bean.QuestionInfoBean;

public class QuestionInfoPresenter implements QuestionInfoContract.Presenter {
    QuestionInfoContract.View mView;
    private final QuestionInfoModel mModel;

    public QuestionInfoPresenter(QuestionInfoContract.View view) {
        mView = view;
        mModel = new QuestionInfoModel();
    }

    @Override
    public void successQuestionInfo(String token, int taskOrderId) {
        // taskOrderId is passed on as an int exactly as given. Each call issues a separate
        // request, and each reply updates the view independently.
        mModel.getQuestionInfo(token, taskOrderId, new QuestionInfoContract.CallBack() {
            @Override
            public void getQuestionInfo(QuestionInfoBean bean) {
                mView.getQuestionInfo(bean);
            }

            @Override
            public void failedQuestionInfo(String error) {
                mView.failedQuestionInfo(error);
            }
        });
    }
}
