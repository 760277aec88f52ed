/*
 * Shows the user's advert orders, requesting them through AdvertOrderListPresenter with the stored
 * token and a fixed status of "2". The list is requested in onCreate, again in every onResume, and
 * whenever an EventBus string event equal to "check" arrives. Results come back through the
 * contract callbacks: a response code of 200 replaces the adapter list, and every other outcome is
 * only logged.
 */
package com.eltetor.rabbit.service.advert;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.MyBaseActivity;
import com.eltetor.rabbit.config.UserUtils;
import com.eltetor.rabbit.contracts.AdvertOrderListContract;
import com.eltetor.rabbit.presenter.AdvertOrderListPresenter;
import com.eltetor.rabbit.service.adapter.AdvertAdapter;
import com.eltetor.rabbit.service.bean.AdvertOrderListBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdvertActivity extends MyBaseActivity implements AdvertOrderListContract.View {
    private RecyclerView recycler;

    private AdvertAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advert_activity);
        initView();
        initData();

        // Registration comes after initView, so mAdapter already exists before any event can
        // trigger a reload. It is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * MAIN thread mode runs the reload and the later adapter update on the UI thread. Any string
     * other than "check" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStatus(String status) {
        if (status.equals("check")) {
            initData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first launch the list is requested twice.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        // A new presenter is built on every reload, with this activity as the view that receives
        // the callbacks.
        AdvertOrderListPresenter presenter = new AdvertOrderListPresenter(this);
        String token = UserUtils.getInstance().getToken();
        // The status filter "2" is passed to the presenter as is.
        String status = "2";
        presenter.successAdvertOrderList(token, status);
    }

    private void initView() {
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AdvertAdapter(this);
        recycler.setAdapter(mAdapter);
        mAdapter.setItem(new AdvertAdapter.ClickItem() {
            @Override
            public void clickItem(AdvertOrderListBean.DataBean bean) {

            }
        });
    }

    @Override
    public void getAdvertOrderList(AdvertOrderListBean bean) {
        // A non-200 code keeps whatever list is already shown. The code is logged in either case.
        if (bean.getCode() == 200) {
            mAdapter.setList(bean.getData());
        }
        Log.d("凉城广告列表", bean.getCode() + "");
    }

    @Override
    public void failedAdvertOrderList(String errorMsg) {
        Log.d("凉城广告列表failed", errorMsg);
    }
}
