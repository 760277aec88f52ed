/*
 * Shows the details of a newly arrived task from a BaseInfo passed in the launching Intent, and in
 * grab mode lets the user claim it. onCreate reads the mode and the task, binds the views in
 * initViews, then calls showData to fill them, so the views must be bound before showData runs.
 * Tapping the grab button sends a task/receive request carrying the task number. update handles
 * that request's result: it ends the loading state, then closes the screen on success or shows the
 * server's error. The isLoading flag links onclick_qiangdan and update so that only one claim is
 * pending at a time.
 */
package com.eltetor.rabbit.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetor.rabbit.R;
import com.wayong.utils.HBaseapp;
import com.wayong.utils.base.BaseInfo;
import com.wayong.utils.control.HttpManager;
import com.wayong.utils.http.HttpResult;
import com.wayong.utils.http.SHTException;
import com.wayong.utils.util.LogUtil;
import com.wayong.utils.util.ToastUtil;

import java.util.List;
import java.util.Observable;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 来新任务提示界面
 */
public class TaskNotifyActivity extends ScreenLightActivity {
    /***抢单模式**/
    public static final int TYPE_QIANGDAN = 1;
    /*** 派单模式**/
    public static final int TYPE_PAIDAN = 0;
    /**
     * Display mode read from the Intent: TYPE_PAIDAN (0, also the default when the extra is
     * absent) or TYPE_QIANGDAN (1). It decides whether the grab panel shows and whether claiming
     * is allowed.
     */
    private int type;
    private TextView tv_service_fee;
    private TextView tv_fee;
    private TextView tv_time;
    private TextView tv_task_content;
    private TextView tv_send_tip;
    private TextView tv_send_name;
    private TextView tv_send_address;
    private TextView tv_receive_name;
    private TextView tv_receive_address;
    /**
     * Task record from the Intent extra. It may be null, in which case showData leaves every view
     * at its layout default. onclick_qiangdan reads task_no from it.
     */
    private BaseInfo info;
    private RelativeLayout rl_sender;
    private RelativeLayout rl_receiver;
    private TextView task_good_type;
    private LinearLayout ll_goods_type;
    private LinearLayout ll_qiangdan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_notify);
        LogUtil.e(LOGTAG, "onCreate");
        type = getIntent().getIntExtra(getString(R.string.tag_key_int), TYPE_PAIDAN);
        info = (BaseInfo) getIntent().getSerializableExtra(getString(R.string.tag_key_obj));
        initViews();
        showData();
    }

    /**
     * 控件初始化
     */
    private void initViews() {
        tv_service_fee = (TextView) findViewById(R.id.service_fee);
        tv_fee = (TextView) findViewById(R.id.fee);
        tv_time = (TextView) findViewById(R.id.time);
        tv_task_content = (TextView) findViewById(R.id.task_content);
        tv_send_tip = (TextView) findViewById(R.id.send_tip);
        tv_send_name = (TextView) findViewById(R.id.send_name);
        tv_send_address = (TextView) findViewById(R.id.send_address);
        tv_receive_name = (TextView) findViewById(R.id.receive_name);
        tv_receive_address = (TextView) findViewById(R.id.receive_address);
        rl_sender = (RelativeLayout) findViewById(R.id.rl_sender);
        rl_receiver = (RelativeLayout) findViewById(R.id.rl_receiver);
        task_good_type = (TextView) findViewById(R.id.task_good_type);
        ll_goods_type = (LinearLayout) findViewById(R.id.ll_goods_type);
        ll_qiangdan = (LinearLayout) findViewById(R.id.ll_qiangdan);
    }

    /**
     * Copies task fields into the views. Each getInfo value is cast to String, so the fields used
     * here must be stored as strings.
     */
    private void showData() {
        if (info != null) {
            String task_type = (String) info.getInfo("task_type");
            tv_service_fee.setText((String) info.getInfo("service_fee"));
            tv_fee.setText((String) info.getInfo("tip_fee"));
            tv_time.setText((String) info.getInfo("wish_time"));
            tv_task_content.setText((String) info.getInfo("content"));
            // The send tip shows the raw task_type code, not a readable label.
            tv_send_tip.setText((String) info.getInfo("task_type"));
            // The sender name is shown when task_type is missing or empty, or equals 1 or 4. Any
            // other code, for example 2, hides it.
            if (TextUtils.isEmpty(task_type) || task_type.equals("1") || task_type.equals("4")) {
                tv_send_name.setVisibility(View.VISIBLE);
                tv_send_name.setText((String) info.getInfo("sender_name"));
            } else {
                tv_send_name.setVisibility(View.GONE);
            }
            tv_send_address.setText((String) info.getInfo("sender_address"));
            tv_receive_name.setText((String) info.getInfo("receiver_name"));
            String receiver_address = (String) info.getInfo("receiver_address");
            if (TextUtils.isEmpty(receiver_address)) {
                tv_receive_address.setVisibility(View.GONE);
            } else {
                tv_receive_address.setVisibility(View.VISIBLE);
                tv_receive_address.setText(receiver_address);
                // The task is attached to the receiver row only when an address exists, so rows
                // without an address carry no tag.
                rl_receiver.setTag(R.string.tag_key_obj, info);
            }
            String goods_type_id = (String) info.getInfo("goods_type_id");
            if (TextUtils.isEmpty(goods_type_id)) {
                ll_goods_type.setVisibility(View.GONE);
            } else {
                ll_goods_type.setVisibility(View.VISIBLE);
                String goodsName = "";
                List<BaseInfo> goods = null;
                try {
                    // Fetches the whole goods type list synchronously and scans it for the entry
                    // whose id equals goods_type_id. If the request or the JSON parse throws, or
                    // no id matches, goodsName stays empty and the goods type text is blank.
                    String result = HttpManager.getInstance().postDemo(this, "goods_type_list");
                    goods = HttpManager.getInstance().JSON2BaseList(new JSONArray(result));
                    if (goods != null) {
                        for (int i = 0; i < goods.size(); i++) {
                            String id = (String) goods.get(i).getInfo("id");
                            if (id.equals(goods_type_id)) {
                                goodsName = (String) goods.get(i).getInfo("name");
                                break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (SHTException e) {
                    e.printStackTrace();
                }
                task_good_type.setText(goodsName);
            }

            // A type other than 0 or 1 leaves the grab panel at its layout visibility.
            if (type == TYPE_PAIDAN) {
                //详情
                ll_qiangdan.setVisibility(View.GONE);
            } else if (type == TYPE_QIANGDAN) {
                //抢单
                ll_qiangdan.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        // Only HttpResult notifications are looked at, and of those only task/receive is acted on.
        // Other URLs are just logged, and other objects are ignored.
        if (o != null && o instanceof HttpResult) {
            HttpResult result = (HttpResult) o;
            LogUtil.print(Log.WARN, LOGTAG, "result.getUrl():" + result.getUrl());
            if ("task/receive".equals(result.getUrl())) {
                dismissLoading();
                // Clearing isLoading here re-enables onclick_qiangdan, whether the claim succeeded
                // or failed.
                isLoading = false;
                // Status 0 closes the screen. Any other status keeps it open and toasts the
                // server's message, so the user can tap again.
                if (result.getStatus() == 0) {
                    HBaseapp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                } else {
                    ToastUtil.showMessage(this, result.getErrorMsg());
                }
            }
        }
    }

    /**
     * Closes the screen without claiming the task.
     */
    public void onclick_close(View view) {
        finish();
    }

    @Override
    public void onclick_qiangdan(View v) {
        // Claiming does nothing in dispatch mode. isLoading blocks a second tap until update sees
        // the task/receive result, so at most one claim request is pending.
        if (type == TYPE_QIANGDAN) {
            if (!isLoading) {
                isLoading = true;
                showLoading();
                BaseInfo baseInfo = new BaseInfo();
                // Only the task number is sent. It is copied from the Intent task, so info must be
                // non-null when grab mode is used.
                baseInfo.saveInfo("task_no", info.getInfo("task_no"));
                getSimpleDataFromServer("task/receive", baseInfo);
            } else {
                ToastUtil.showMessage(this, "接口正在请求中…");
            }

        }
    }
}
