package com.eltetor.rabbit.contracts;

import com.eltetor.rabbit.service.bean.RobTaskBean;

/**
 * 抢广告任务: the view shows the reply, the presenter forwards the request, the model posts it and
 * answers through the callback on the main thread.
 */
public interface RobTaskContract {
    interface View {
        void getRobTask(RobTaskBean bean);

        void failedRobTask(String error);
    }

    interface Presenter {
        void successRobTask(String token, double bonus, String orderOn);
    }

    interface Model {
        void getRobTask(String token, double bonus, String orderOn, CallBack callBack);
    }

    interface CallBack {
        void getRobTask(RobTaskBean bean);

        void failedRobTask(String error);
    }
}
