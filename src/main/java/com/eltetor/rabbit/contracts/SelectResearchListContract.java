package com.eltetor.rabbit.contracts;

import com.eltetor.rabbit.service.bean.ResearchListBean;

/**
 * 调研任务列表: the view shows the reply, the presenter forwards the request, the model posts it and
 * answers through the callback on the main thread.
 */
public interface SelectResearchListContract {
    interface View {
        void getSelectResearchList(ResearchListBean bean);

        void failedSelectResearchList(String error);
    }

    interface Presenter {
        void successSelectResearchList(String token);
    }

    interface Model {
        void getSelectResearchList(String token, CallBack callBack);
    }

    interface CallBack {
        void getSelectResearchList(ResearchListBean bean);

        void failedSelectResearchList(String error);
    }
}
