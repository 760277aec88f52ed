package com.eltetor.rabbit.presenter;

import com.eltetor.rabbit.contracts.TaskListContract;
import com.eltetor.rabbit.model.TaskListModel;
import com.eltetor.rabbit.service.bean.TaskListBean;

/**
 * Loads the task list through TaskListModel and passes the bean or the error message straight to
 * the view.
 */
public class TaskListPresenter implements TaskListContract.Presenter {
    TaskListContract.View mView;
    private final TaskListModel mModel;

    public TaskListPresenter(TaskListContract.View view) {
        this.mView = view;
        mModel = new TaskListModel();
    }

    @Override
    public void successTaskList(String id, String state, String key) {
        // id, state and key are passed to the model exactly as given.
        mModel.getTaskList(id, state, key, new TaskListContract.CallBack() {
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
