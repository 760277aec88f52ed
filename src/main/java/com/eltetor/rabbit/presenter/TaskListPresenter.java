/*
 * Fetches a task list through TaskListModel and hands the outcome to the view: a TaskListBean on
 * success, or a message on failure. The model is created once per presenter.
 */
package com.eltetor.rabbit.presenter;

import com.eltetor.rabbit.contracts.TaskListContract;
import com.eltetor.rabbit.model.TaskListModel;
import com.eltetor.rabbit.service.bean.TaskListBean;

public class TaskListPresenter implements TaskListContract.Presenter {
    TaskListContract.View mView;
    private final TaskListModel mModel;

    public TaskListPresenter(TaskListContract.View view) {
        this.mView = view;
        mModel = new TaskListModel();
    }

    @Override
    public void successTaskList(String token, String taskStatus, String orderOn) {
        // The token, status filter and order number go to the model as given. The callback relays
        // results without touching them.
        mModel.getTaskList(token, taskStatus, orderOn, new TaskListContract.CallBack() {
            @Override
            public void getTaskList(TaskListBean bean) {
                mView.getTaskList(bean);
            }

            @Override
            public void failedTaskList(String msg) {
                mView.failedTaskList(msg);
            }
        });
    }
}
