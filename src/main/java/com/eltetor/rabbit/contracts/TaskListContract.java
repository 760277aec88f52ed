package com.eltetor.rabbit.contracts;

import com.eltetor.rabbit.service.bean.TaskListBean;

/**
 * 调研任务订单列表: the view shows the reply, the presenter forwards the request, the model posts it and
 * answers through the callback on the main thread.
 */
public interface TaskListContract {
    interface View {
        void getTaskList(TaskListBean bean);

        void failedTaskList(String error);
    }

    interface Presenter {
        void successTaskList(String token, String taskStatus, String orderOn);
    }

    interface Model {
        void getTaskList(String token, String taskStatus, String orderOn, CallBack callBack);
    }

    interface CallBack {
        void getTaskList(TaskListBean bean);

        void failedTaskList(String error);
    }
}
