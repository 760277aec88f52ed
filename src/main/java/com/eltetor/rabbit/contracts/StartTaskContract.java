package com.eltetor.rabbit.contracts;

import com.eltetor.rabbit.service.bean.StartTaskBean;
import com.eltetor.rabbit.service.bean.TTaskAnswer;

import java.util.List;

/**
 * 提交问卷答案: the view shows the reply, the presenter forwards the request, the model posts it and
 * answers through the callback on the main thread.
 */
public interface StartTaskContract {
    interface View {
        void getStartTask(StartTaskBean bean);

        void failedStartTask(String error);
    }

    interface Presenter {
        void successStartTask(String token, int researchId, String orderOn, String orderTheme, String goodsImgList, List<TTaskAnswer> answerTextList);
    }

    interface Model {
        void getStartTask(String token, int researchId, String orderOn, String orderTheme, String goodsImgList, List<TTaskAnswer> answerTextList, CallBack callBack);
    }

    interface CallBack {
        void getStartTask(StartTaskBean bean);

        void failedStartTask(String error);
    }
}
