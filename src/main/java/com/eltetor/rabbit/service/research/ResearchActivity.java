/*
 * Shows the task list fetched with type "1" and keeps it current. initData creates the presenter,
 * reads the token and requests the list; onResume requests it again, so a fresh start sends two
 * requests. After setup the activity registers on the default EventBus, where a posted "research"
 * string rebuilds the presenter and fetches again; it unregisters in onDestroy.
 */
package com.eltetor.rabbit.service.research;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.MyBaseActivity;
import com.eltetor.rabbit.config.UserUtils;
import com.eltetor.rabbit.contracts.SelectOrderListContract;
import com.eltetor.rabbit.presenter.SelectOrderListPresenter;
import com.eltetor.rabbit.service.adapter.TaskAdapter;
import com.eltetor.rabbit.service.bean.SelectOrderListBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResearchActivity extends MyBaseActivity implements SelectOrderListContract.View {


    private RecyclerView recycler;
    private SelectOrderListPresenter mPresenter;
    private String mToken;
    private TaskAdapter mAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.research_activity);

        initView();
        initData();
        EventBus.getDefault().register(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStatus(String string){
        if (string.equals("research")){
            initData();
        }
        Log.d("凉城问卷","222");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the list refreshes after a task screen closes;
        // mPresenter and mToken come from initData in onCreate.
        mPresenter.successSelectOrderList(mToken,"1");    //1 是问卷
        Log.d("凉城问卷调查onResume","11111");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Creates a new presenter on each call, so each "research" event replaces the previous one
     * before requesting.
     */
    private void initData() {
        mPresenter=new SelectOrderListPresenter(this);
        mToken= UserUtils.getInstance().getToken();
        mPresenter.successSelectOrderList(mToken,"1");    //1 是问卷

    }

    private void initView() {
        recycler=findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
         mAdapter=new TaskAdapter(this);
        recycler.setAdapter(mAdapter);
    }

    @Override
    public void getSelectOrderList(SelectOrderListBean bean) {
        // The list is replaced only for code 200 with non-null data; the bean itself is read
        // without a null check.
        if (bean.getCode()==200&&bean.getData()!=null){
            mAdapter.setList(bean.getData());
        }
        Log.d("凉城问卷调查任务列表", "" + bean.getCode());
    }

    @Override
    public void failedSelectOrderList(String msg) {
        Log.d("凉城问卷调查任务列表failed", msg);
    }




}
