/*
 * Shows the user's vehicle code and the expiry times of its package, charging and insurance
 * services, all fetched with the "user/queryCarInfo" request in onCreate. Each service row opens
 * its own screen. initData fills the views from the reply's "result" object and writes the car
 * number back into the cached user. ChargeActivity later reads that car number from the cache.
 */
package com.eltetor.rabbit.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.eltetor.rabbit.MyApplication;
import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.MyBaseActivity;
import com.wayong.utils.HBaseapp;
import com.wayong.utils.base.BaseInfo;
import com.wayong.utils.http.HttpResult;
import com.wayong.utils.util.LogUtil;
import com.wayong.utils.util.StatusBarUtil;
import com.wayong.utils.util.ToastUtil;
import com.wayong.utils.view.TitleViewSimple;

import java.util.Observable;

public class ManagerActivity extends MyBaseActivity {

    private TextView tv_code;
    private TextView tv_package_time;
    private TextView tv_charge_time;
    private TextView tv_insure_time;

    private TextView tv_package_time_tip;
    private TextView tv_charge_time_tip;
    private TextView tv_insure_time_tip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager);

        // Makes the status bar translucent and offsets the view with ID view_need_offset so it is
        // not drawn under the status bar.
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(R.id.view_need_offset));
        initViews();

        // isLoading is cleared in update() when the matching reply arrives.
        if (!isLoading) {
            isLoading = true;
            showLoading();
            getSimpleDataFromServer("user/queryCarInfo");
        }
    }

    private void initViews() {
        title = (TitleViewSimple) findViewById(R.id.title);
        // A transparent title with white text, a white back icon and no divider line is set up to
        // sit over the header.
        title.setBG(R.color.transparent);
        title.setTitleTextBG(R.color.white);
        title.setTitleDivideLine(false);
        title.setTitle(R.drawable.btn_back_white, null, "城市兔管理");
        title.setOnTitleActed(this);

        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_package_time = (TextView) findViewById(R.id.tv_package_time);
        tv_charge_time = (TextView) findViewById(R.id.tv_charge_time);
        tv_insure_time = (TextView) findViewById(R.id.tv_insure_time);

        tv_package_time_tip = (TextView) findViewById(R.id.tv_package_time_tip);
        tv_charge_time_tip = (TextView) findViewById(R.id.tv_charge_time_tip);
        tv_insure_time_tip = (TextView) findViewById(R.id.tv_insure_time_tip);
    }

    public void onclick_package_service(View view) {
        startActivity(new Intent(this, BuyPackageActivity.class));
    }

    public void onclick_charge_service(View view) {
        startActivity(new Intent(this, ChargeActivity.class));
    }

    public void onclick_insure_service(View view) {
        startActivity(new Intent(this, ServiceSecurityActivity.class));
    }

    public void onclick_service_station(View view) {
        startActivity(new Intent(this, ServiceStationActivity.class));
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }


    @Override
    public void update(Observable observable, Object data) {
        if (data != null && data instanceof HttpResult) {
            HttpResult result = (HttpResult) data;
            LogUtil.print(Log.WARN, LOGTAG, "result.getUrl():" + result.getUrl());
            if ("user/queryCarInfo".equals(result.getUrl())) {
                dismissLoading();
                isLoading = false;
                if (result.getStatus() == 0) {
                    HBaseapp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            BaseInfo reply = (BaseInfo) result.getResultObject();
                            // Expects "result" to be a BaseInfo with the car fields.
                            BaseInfo reBaseInfo = (BaseInfo) reply.getInfo("result");
                            initData(reBaseInfo);
                        }
                    });
                } else {
                    ToastUtil.showMessage(this, result.getErrorMsg());
                }
            }
        }
    }

    /**
     * Fills the car code and expiry times, then copies car_no into the cached user.
     */
    private void initData(BaseInfo reBaseInfo) {
        tv_code.setText((String) reBaseInfo.getInfo("car_no"));

        String car_invalide_time = (String) reBaseInfo.getInfo("car_invalide_time");
        String battery_invalide_time = (String) reBaseInfo.getInfo("battery_invalide_time");
        String insure_invalide_time = (String) reBaseInfo.getInfo("insure_invalide_time");

        // Each empty expiry time leaves its tip and time views with their layout text; a non-empty
        // one replaces the tip with the expiry label.
        if (!TextUtils.isEmpty(car_invalide_time)) {
            tv_package_time_tip.setText("您当前的到期时间：");
            tv_package_time.setText(car_invalide_time);
        }
        if (!TextUtils.isEmpty(battery_invalide_time)) {
            tv_charge_time_tip.setText("您当前的到期时间：");
            tv_charge_time.setText(battery_invalide_time);
        }
        if (!TextUtils.isEmpty(insure_invalide_time)) {
            tv_insure_time_tip.setText("您当前的到期时间：");
            tv_insure_time.setText(insure_invalide_time);
        }

        // keep the cached user's car number in sync
        BaseInfo user = MyApplication.getInstance().getUserInfo();
        // If no user is cached, a new one holding only car_no is created, so the cache always ends
        // up with the latest car number.
        if (user == null){
            user = new BaseInfo();
        }
        user.saveInfo("car_no",(String)reBaseInfo.getInfo("car_no"));
        MyApplication.getInstance().setUser(user);
    }
}
