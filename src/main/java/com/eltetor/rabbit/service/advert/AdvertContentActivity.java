/*
 * Detail screen for one advert order, which arrives in the intent as a Serializable extra under
 * "bean". It fills labelled text fields from the bean and then uses the task status to set the
 * state text and to show or hide the submit time, the refuse fields and the check button. The
 * check button opens StartAdvertActivity with the same bean and closes this screen.
 */
package com.eltetor.rabbit.service.advert;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.MyBaseActivity;
import com.eltetor.rabbit.service.bean.AdvertOrderListBean;

public class AdvertContentActivity extends MyBaseActivity implements View.OnClickListener {
    private ImageView back;
    private TextView state, orderNum, city, address, type, topic, describe, startTime, submitTime,
            refuseTime, refuseReason;
    private Button check;
    private TextView title;

    private AdvertOrderListBean.DataBean mBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advert_content_activity);
        initView();
    }

    private void initView() {
        back = findViewById(R.id.back);
        state = findViewById(R.id.state);
        orderNum = findViewById(R.id.orderNum);
        city = findViewById(R.id.city);
        address = findViewById(R.id.address);
        type = findViewById(R.id.type);
        topic = findViewById(R.id.topic);
        describe = findViewById(R.id.describe);
        startTime = findViewById(R.id.startTime);
        submitTime = findViewById(R.id.submitTime);
        refuseTime = findViewById(R.id.refuseTime);
        refuseReason = findViewById(R.id.refuseReason);
        check = findViewById(R.id.check);
        title = findViewById(R.id.title);

        check.setOnClickListener(this);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The caller must put a "bean" extra. Without it mBean is null and the setText calls below
        // throw.
        mBean = (AdvertOrderListBean.DataBean) getIntent().getSerializableExtra("bean");

        title.setText(mBean.getAdvertisingTheme());

        orderNum.setText("订单号：" + mBean.getOrderOn());
        city.setText("监测城市：" + mBean.getName());
        address.setText("监测地址：" + mBean.getAdvertisingAddress());
        type.setText("监测类型：" + mBean.getMediaTyp());
        topic.setText("监测主题：" + mBean.getAdvertisingTheme());
        // An empty or null description hides the row entirely instead of showing the label alone.
        if (TextUtils.isEmpty(mBean.getAdvertisingDescription())) {
            describe.setVisibility(View.GONE);
        } else {
            describe.setText("广告描述：" + mBean.getAdvertisingDescription());
        }
        startTime.setText("接单时间：" + mBean.getOrderTime());

        // The status is compared as the strings "1" to "4", so getTaskStatus must not return null.
        // Only statuses "3" and "4" show the check button; "4" also hides the submit time, and
        // only "3" shows the refuse time and reason. Any other value leaves the state text and
        // visibilities as the layout sets them.
        if (mBean.getTaskStatus().equals("1")) {
            state.setText("已提交");
            submitTime.setVisibility(View.VISIBLE);
            refuseTime.setVisibility(View.GONE);
            refuseReason.setVisibility(View.GONE);
            check.setVisibility(View.GONE);
        } else if (mBean.getTaskStatus().equals("2")) {
            state.setText("已完成");
            submitTime.setVisibility(View.VISIBLE);
            refuseTime.setVisibility(View.GONE);
            refuseReason.setVisibility(View.GONE);
            check.setVisibility(View.GONE);
        } else if (mBean.getTaskStatus().equals("3")) {
            state.setText("被驳回");
            submitTime.setVisibility(View.VISIBLE);
            refuseTime.setVisibility(View.VISIBLE);
            refuseReason.setVisibility(View.VISIBLE);
            check.setVisibility(View.VISIBLE);
        } else if (mBean.getTaskStatus().equals("4")) {
            state.setText("待开始");
            submitTime.setVisibility(View.GONE);
            refuseTime.setVisibility(View.GONE);
            refuseReason.setVisibility(View.GONE);
            check.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.check) {
            Intent intent = new Intent(this, StartAdvertActivity.class);
            // Passes the same order on, so StartAdvertActivity receives the bean under the same
            // "bean" key.
            intent.putExtra("bean", mBean);
            startActivity(intent);
            // Finishing here means pressing back from StartAdvertActivity does not return to this
            // now-outdated detail screen.
            finish();
        }
    }
}
