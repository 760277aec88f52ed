/*
 * Shows a task list fetched with type "2". initView sets up the RecyclerView with a
 * FinishTaskAdapter, then initData asks TaskListPresenter for the list using the token, the type
 * and the Intent's "orderOn" string. The presenter answers through getTaskList, which fills the
 * adapter, or failedTaskList, which only logs.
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
import com.eltetor.rabbit.service.adapter.FinishTaskAdapter;
import com.eltetor.rabbit.service.bean.TaskListBean;

public class FinishTaskActivity extends MyBaseActivity implements TaskListContract.View {
    private ImageView back;
    private RecyclerView recycler;
    private FinishTaskAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_task);

        initView();
        initData();

    }

    /**
     * Runs after initView because the response is written into mAdapter.
     */
    private void initData() {
        TaskListPresenter presenter = new TaskListPresenter(this);
        String token= UserUtils.getInstance().getToken();
        // Type "2" selects this list; RefuseTaskActivity sends "3" through the same presenter
        // call.
        String type="2";
        // A missing "orderOn" extra gives null, which is passed on as is.
        String orderOn=getIntent().getStringExtra("orderOn");
        presenter.successTaskList(token,type,orderOn);

    }

    private void initView() {
        back=findViewById(R.id.back);
        recycler=findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter=new FinishTaskAdapter(this);
        recycler.setAdapter(mAdapter);
    }

    @Override
    public void getTaskList(TaskListBean bean) {

        // A null bean or a code other than 200 leaves the current list unchanged.
        if (bean!=null&&bean.getCode()==200){
            mAdapter.setList(bean.getData());
        }
    }

    @Override
    public void failedTaskList(String msg) {
        Log.d("完成失败", msg);
    }
}
