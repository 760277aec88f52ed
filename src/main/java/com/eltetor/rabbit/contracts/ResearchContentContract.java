package com.eltetor.rabbit.contracts;

import com.eltetor.rabbit.service.bean.ResearchContentBean;

/**
 * 问卷题目: the view shows the reply, the presenter forwards the request, the model posts it and
 * answers through the callback on the main thread.
 */
public interface ResearchContentContract {
    interface View {
        void getResearchContent(ResearchContentBean bean);

        void failedResearchContent(String error);
    }

    interface Presenter {
        void successResearchContent(String token, int researchId);
    }

    interface Model {
        void getResearchContent(String token, int questionnaireId, CallBack callBack);
    }

    interface CallBack {
        void getResearchContent(ResearchContentBean bean);

        void failedResearchContent(String error);
    }
}
