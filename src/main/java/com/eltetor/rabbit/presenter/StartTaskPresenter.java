/*
 * Relays a start-task request from the view to StartTaskModel and routes the answer back: a
 * StartTaskBean on success, or a message string on failure. Each presenter creates its own model
 * and sends every result to the view given to its constructor.
 */
package com.eltetor.rabbit.presenter;

import com.eltetor.rabbit.contracts.StartTaskContract;
import com.eltetor.rabbit.model.StartTaskModel;
import com.eltetor.rabbit.service.bean.StartTaskBean;
import com.eltetor.rabbit.service.bean.TTaskAnswer;

import java.util.List;

public class StartTaskPresenter implements StartTaskContract.Presenter {
    StartTaskContract.View mView;
    private final StartTaskModel mModel;

    public StartTaskPresenter(StartTaskContract.View view) {
        this.mView = view;
        mModel = new StartTaskModel();
    }

    @Override
    public void successStartTask(String token, int researchId, String orderOn, String orderTheme, String goodsImgList, List<TTaskAnswer> answerTextList) {
        // All six arguments reach the model unchanged. The anonymous callback passes each outcome
        // to the view without inspecting it.
        mModel.getStartTask(token, researchId, orderOn, orderTheme, goodsImgList, answerTextList, new StartTaskContract.CallBack() {
            @Override
            public void getStartTask(StartTaskBean bean) {
                mView.getStartTask(bean);
            }

            @Override
            public void failedStartTask(String msg) {
                mView.failedStartTask(msg);
            }
        });
    }
}
