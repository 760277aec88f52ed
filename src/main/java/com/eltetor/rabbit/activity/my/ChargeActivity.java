/*
 * Shows the cached user's car number and a grid of battery charge packages fetched from the
 * server, then sends the chosen package to PayActivity for payment. onCreate asks for
 * "user/queryBatteryPgkFeeList", and update() passes the reply's "result" list to initList. The
 * adapter holds both the list and the selected position. onItemClick writes the selection, and
 * onclick_submit reads it. isLoading is set when the request starts and cleared when the matching
 * reply arrives, so only one fetch runs at a time.
 */
package com.eltetor.rabbit.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetor.rabbit.MyApplication;
import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.MyBaseActivity;
import com.eltetor.rabbit.adapter.RechargeAdapter;
import com.wayong.utils.HBaseapp;
import com.wayong.utils.base.BaseInfo;
import com.wayong.utils.http.HttpResult;
import com.wayong.utils.util.LogUtil;
import com.wayong.utils.util.ToastUtil;
import com.wayong.utils.view.TitleViewSimple;

import java.util.List;
import java.util.Observable;

public class ChargeActivity extends MyBaseActivity implements AdapterView.OnItemClickListener {
    private GridView gridView;
    private RechargeAdapter adapter;
    private TextView tv_no;
    private EditText et_service_no;

    private RelativeLayout rl_service;
    private TextView tv_tip;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        initViews();

        BaseInfo user = MyApplication.getInstance().getUserInfo();
        if (user != null){
            // The car number comes from the cached user info; if no user is cached, the field
            // keeps its layout text.
            tv_no.setText((String) user.getInfo("car_no"));
        }

        // The guard stops a second fetch while one is pending. update() resets isLoading and hides
        // the loading view once the reply for this same command arrives.
        if (!isLoading) {
            isLoading = true;
            showLoading();
            // An empty BaseInfo sends the command with no extra parameters.
            BaseInfo info = new BaseInfo();
            getSimpleDataFromServer("user/queryBatteryPgkFeeList", info);
        }
    }

    private void initViews() {
        title = (TitleViewSimple) findViewById(R.id.title);

        title.setTitle(R.drawable.btn_back, null, "充电");
        title.setOnTitleActed(this);

        gridView = (GridView) findViewById(R.id.gridView);
        tv_no = (TextView) findViewById(R.id.tv_no);
        gridView.setOnItemClickListener(this);
        et_service_no = (EditText) findViewById(R.id.et_service_no);

        rl_service = (RelativeLayout) findViewById(R.id.rl_service);
        tv_tip = (TextView) findViewById(R.id.tv_tip);

        // The service-number row starts GONE, taking no space, while the tip starts INVISIBLE,
        // keeping its space. onItemClick toggles both in the same way.
        rl_service.setVisibility(View.GONE);
        tv_tip.setVisibility(View.INVISIBLE);
    }

    /**
     * Creates the adapter once and reuses it on later loads by swapping its list. A reply with no
     * list arrives here as null.
     */
    private void initList(List<BaseInfo> list) {
        if (adapter == null) {
            adapter = new RechargeAdapter(this, list, RechargeAdapter.TYPE_CHARGE);
        } else {
            adapter.setList(list);
        }

        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks before the list loads return early. The position stored in the adapter is what
        // onclick_submit later reads.
        if (adapter != null) {
            adapter.setPosition(position);
            adapter.notifyDataSetChanged();
        } else {
            return;
        }

        // fee type "1" needs a service number
        String pkg_fee_type = (String) adapter.getList().get(position).getInfo("pkg_fee_type");
        // For example, a package whose pkg_fee_type is "1" shows the service row and tip; "2" or a
        // missing type hides them again.
        if ("1".equals(pkg_fee_type)){
            rl_service.setVisibility(View.VISIBLE);
            tv_tip.setVisibility(View.VISIBLE);
        }else {
            rl_service.setVisibility(View.GONE);
            tv_tip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Requires a selected position of 0 or more in the adapter; with no list or no selection it
     * only shows a toast asking for an amount.
     */
    public void onclick_submit(View view){
        if (adapter == null || adapter.getPosition() < 0) {
            ToastUtil.showMessage(this, "请选择充值金额");
            return;
        }
        BaseInfo info = adapter.getList().get(adapter.getPosition());
        double money = 0;
        try {
            // The "rental" string becomes the amount, e.g. "30" → 30.0. A missing or non-numeric
            // value is logged and the amount stays 0.
            money = Double.parseDouble((String) info.getInfo("rental"));
        } catch (Exception e) {
            LogUtil.e(e);
        }

        BaseInfo param = new BaseInfo();
        param.saveInfo("order_type", PayActivity.TYPE_CHARGE);
        // The service number is sent only while its row is visible, i.e. a type "1" fee is
        // selected. Otherwise "" is sent even if the field still holds text.
        param.saveInfo("param", rl_service.getVisibility() == View.VISIBLE ? et_service_no.getText().toString() : "");
        param.saveInfo("pkg_fee_id", (String) info.getInfo("pkg_fee_id"));

        Intent intent = new Intent(this, PayActivity.class);
        // The amount and the parameter object travel under keys taken from string resources, so
        // PayActivity must read the same keys.
        intent.putExtra(getString(R.string.tag_key_int), money);
        intent.putExtra(getString(R.string.tag_key_obj), param);
        startActivity(intent);
    }


    @Override
    public void update(Observable observable, Object data) {
        if (data != null && data instanceof HttpResult) {
            HttpResult result = (HttpResult) data;
            LogUtil.print(Log.WARN, LOGTAG, "result.getUrl():" + result.getUrl());
            // Replies for other commands are ignored here.
            if ("user/queryBatteryPgkFeeList".equals(result.getUrl())) {
                dismissLoading();
                isLoading = false;
                if (result.getStatus() == 0) {
                    HBaseapp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            BaseInfo reply = (BaseInfo) result.getResultObject();
                            Object o = reply.getInfo("result");
                            // If "result" is not a list, initList(null) still runs, so the adapter
                            // is created and set on the grid.
                            if (o != null && o instanceof List){
                                initList((List<BaseInfo>) reply.getInfo("result"));
                            }else {
                                initList(null);
                            }
                        }
                    });
                } else {
                    ToastUtil.showMessage(this, result.getErrorMsg());
                }
            }
        }
    }
}
