/*
 * Lists the submitted questionnaire tasks for one order. onCreate builds the list and adapter,
 * then calls the task-list presenter with the stored token, "1", and the order number passed as
 * the "orderOn" extra. The presenter reports back to getTaskList, which fills the adapter, or to
 * failedTaskList, which only logs.
 */
package com.eltetor.rabbit.service.research;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.MyBaseActivity;
import com.eltetor.rabbit.config.UserUtils;
import com.eltetor.rabbit.contracts.TaskListContract;
import com.eltetor.rabbit.presenter.TaskListPresenter;
import com.eltetor.rabbit.service.adapter.SubmitTaskAdapter;
import com.eltetor.rabbit.service.bean.TaskListBean;

//提交任务页面
public class SubmitTaskActivity extends MyBaseActivity implements TaskListContract.View {


    private RecyclerView recycler;
    private ImageView back;
    private SubmitTaskAdapter mAdapter;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_task);
        // initView runs first so that mAdapter exists before the request whose reply fills it.
        initView();
        initData();

    }

    private void initData() {
        TaskListPresenter taskListPresenter = new TaskListPresenter(this);
        String token = UserUtils.getInstance().getToken();
        // The calling screen supplies this order number, and it decides which order's tasks are
        // requested.
        String orderOn = getIntent().getStringExtra("orderOn");
        Log.d("凉城orderOn", orderOn);
        taskListPresenter.successTaskList(token, "1", orderOn);
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter = new SubmitTaskAdapter(this);
        recycler.setAdapter(mAdapter);
    }

    /**
     * 问卷提交列表
     * @param taskListBean
     */
    @Override
    public void getTaskList(TaskListBean taskListBean) {
        // The adapter's list is replaced only on code 200; other codes keep the current rows.
        if (taskListBean.getCode() == 200 && taskListBean != null) {
            mAdapter.setList(taskListBean.getData());
        }
    }

    @Override
    public void failedTaskList(String mess) {
        // A failure is only logged, and the list stays as it was.
        Log.d("提交失败", mess);
    }

}
