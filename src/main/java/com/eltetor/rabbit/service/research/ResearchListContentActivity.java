/*
 * Displays a research detail layout and wires up its buttons. initView looks up the detail text
 * views and the two task buttons. Both buttons share this activity as their click listener, and
 * back has its own listener that closes the screen.
 */
package com.eltetor.rabbit.service.research;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.MyBaseActivity;

/**
 * 调研详情
 *
 */

public class ResearchListContentActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Both task buttons are handled by onClick, which tells them apart by view id.
     */
    private Button robTask;
    private Button startTask;
    private ImageView back;
    private TextView state;
    private TextView bouns;
    private TextView research_city;
    private TextView research_circle;
    private TextView price;
    private TextView count;
    private TextView remark;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.research_list_content_activity);
        initView();
    }

    /**
     * This must run after setContentView, because each findViewById searches the layout set in
     * onCreate.
     */
    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        state = (TextView) findViewById(R.id.state);
        bouns = (TextView) findViewById(R.id.bouns);
        research_city = (TextView) findViewById(R.id.research_city);
        research_circle = (TextView) findViewById(R.id.research_circle);
        price = (TextView) findViewById(R.id.price);
        count = (TextView) findViewById(R.id.count);
        remark = (TextView) findViewById(R.id.remark);
        robTask = (Button) findViewById(R.id.robTask);
        startTask = (Button) findViewById(R.id.startTask);
        robTask.setOnClickListener(this);
        startTask.setOnClickListener(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResearchListContentActivity.this.finish();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The cases match the two ids registered in initView; a click from any other view falls
        // through the switch untouched.
        switch (v.getId()){
            case R.id.robTask:
                break;
            case R.id.startTask:
                break;
        }
    }
}
