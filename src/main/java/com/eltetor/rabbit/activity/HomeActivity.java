/*
 * Home screen that shows its layout and keeps two empty click handlers. initAdpter builds a list
 * adapter that maps BaseInfo keys to views in the item_service row. Back moves the task to the
 * background instead of finishing, so this activity stays alive.
 */
package com.eltetor.rabbit.activity;

import android.os.Bundle;
import android.view.View;

import com.eltetor.rabbit.R;
import com.wayong.utils.adapter.BaseListAdapter;
import com.wayong.utils.base.BaseInfo;

import java.util.List;

/**
 * 主页
 *
 */
public class HomeActivity extends MyBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

    }

    public void onclick_location(View v) {

    }

    public void onclick_normal_question(View v) {

    }

    private BaseListAdapter initAdpter(List<BaseInfo> list) {
        // The same task_type key appears twice in the key array, so it feeds two of the listed
        // views.
        return new BaseListAdapter(list, R.layout.item_service, new int[]{R.id.type,
                R.id.sendtime, R.id.tv_content, R.id.price, R.id.service_time_tipe, R.id.tv_send_tip,
                R.id.tv_send_address, R.id.tv_receive_address, R.id.xiaofei, R.id.button}, new String[]{"task_type",
                "publish_time", "content", "service_fee",
                "task_type", "sender_address", "receiver_address", "tip_fee"}, this);
    }

    @Override
    public void onBackPressed() {
        // With nonRoot false the task moves back only when this activity is the task root; nothing
        // else happens.
        moveTaskToBack(false);
    }

}
