/*
 * One page of the order screen: it lists tasks from task/listMe, filtered by the task_status the
 * parent passed in the Intent, 0 for ongoing and 1 for completed today. task_status is read in
 * initContentView, and the list request, the adapter and the detail-screen mode are all derived
 * from it. The list is fetched again on every resume, when the matching EventBus string is posted,
 * and after successful task/receive or task/finish results arrive through update.
 */
package com.eltetor.rabbit.activity;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.eltetor.rabbit.R;
import com.eltetor.rabbit.adapter.ServiceAdapter;
import com.wayong.utils.HBaseapp;
import com.wayong.utils.adapter.BaseListAdapter;
import com.wayong.utils.base.BaseInfo;
import com.wayong.utils.http.HttpResult;
import com.wayong.utils.util.LogUtil;

import java.util.Observable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单列表
 */
public class OrderListActivity extends MyBaseListActivity {
    /**
     * 0 or 1 as sent by OrderActivity; defaults to TASK_ONGOING when the extra is missing.
     */
    private int task_status;

    @Override
    protected BaseInfo getRequesInfo() {
        BaseInfo p_info = getSimpleRequessInfo();
        // task_status and extra are sent with the same value, and the extra field is set to it as
        // well; on the completed-today page all three are "1".
        p_info.saveInfo("task_status", "" + task_status);
        p_info.saveInfo("extra", "" + task_status);
        extra = "" + task_status;
        return p_info;
    }

    @Override
    protected BaseListAdapter initAdapter() {
        // The adapter gets task_status plus one: 1 for ongoing, 2 for completed today.
        return new ServiceAdapter(this, null, task_status + 1);
    }

    @Override
    public void onclick_qiangdan(View v) {
        BaseInfo info = (BaseInfo) v.getTag(R.string.tag_key_obj);
        Intent intent = new Intent(this, ServiceDetailActivity.class);
        intent.putExtra(getString(R.string.tag_key_obj), info);
        // The detail-screen mode is task_status plus two: 2 for ongoing, 3 for completed today.
        intent.putExtra(getString(R.string.tag_key_int), task_status + 2);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions include header rows, so the header count is subtracted to index into
        // list; with one header, position 1 maps to entry 0.
        BaseInfo info = list.get(position - getListView().getHeaderViewsCount());
        LogUtil.e(LOGTAG, "info:" + info.toString());
        Intent intent = new Intent(this, ServiceDetailActivity.class);
        intent.putExtra(getString(R.string.tag_key_obj), info);
        intent.putExtra(getString(R.string.tag_key_int), task_status + 2);
        startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_order_list);
        // task_status must be set before initAdapter and getRequesInfo read it.
        task_status = getIntent().getIntExtra(getString(R.string.tag_key_int), OrderActivity.TASK_ONGOING);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getData(String event) {
        // Only this exact string triggers a reload; any other string posted on the bus is ignored.
        if (event.equals("揽货成功")) {
            onRefresh();
            getRequesInfo();
        }
    }

    @Override
    protected String getHTTPCMD() {
        return "task/listMe";

    }

    @Override
    public void update(Observable observable, Object data) {
        // The base class handles the result first; the checks below add reloads only after receive
        // or finish commands, which are identified by the result's URL.
        super.update(observable, data);
        if (data instanceof HttpResult) {
            final HttpResult result = (HttpResult) data;
            Log.d(LOGTAG, "result.getUrl():" + result.getUrl());
            if ("task/receive".equals(result.getUrl())) {
                // A status of 0 counts as success, and the reload runs through
                // HBaseapp.post2UIRunnable.
                if (result.getStatus() == 0) {
                    HBaseapp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (result.getStatus() == 0) {
                                HBaseapp.post2UIRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        // After a receive, only the ongoing page reloads; after a
                                        // finish, both pages reload, as below.
                                        if (task_status == OrderActivity.TASK_ONGOING) {
                                            refreshData();
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            } else if ("task/finish".equals(result.getUrl())) {
                if (result.getStatus() == 0) {
                    HBaseapp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (result.getStatus() == 0) {
                                HBaseapp.post2UIRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshData();
                                    }
                                });
                            }
                        }
                    });
                }

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched again each time this page returns to the foreground.
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When embedded in OrderActivity, this returns false so the key is reported as not handled
        // by this page.
        if (getParent() != null) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
