/*
 * Lists insurance records using MyBaseListActivity. This class supplies the layout, the
 * "user/queryInsureList" command, and an adapter that binds four record fields to row views.
 */
package com.eltetor.rabbit.activity.my;

import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.MyBaseListActivity;
import com.wayong.utils.adapter.BaseListAdapter;

public class InsuredRecordActivity extends MyBaseListActivity {


    @Override
    protected BaseListAdapter initAdapter() {
        // Keys bind to view IDs by position, e.g. "money" → tv_money and "end_time" → tv_end_time.
        // The adapter starts with a null list.
        return new BaseListAdapter(null, R.layout.item_insure_record, new int[]{R.id.tv_insure_no, R.id.tv_money, R.id.tv_start_time, R.id.tv_end_time}, new String[]{"insure_no", "money", "start_time", "end_time"}, this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_insure_record);
    }

    @Override
    protected String getHTTPCMD() {
        return "user/queryInsureList";
    }


}
