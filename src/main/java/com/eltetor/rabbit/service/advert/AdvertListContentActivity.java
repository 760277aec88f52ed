/*
 * Binds the views of the advert list content layout and wires their clicks. The back arrow
 * finishes the activity, and both task buttons report to this activity's own onClick. None of the
 * text fields are given values here, so they show whatever the layout defines.
 */
package com.eltetor.rabbit.service.advert;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.MyBaseActivity;

public class AdvertListContentActivity extends MyBaseActivity implements View.OnClickListener {
    private ImageView back;
    /**
     * The field name bouns matches the view id it is looked up by.
     */
    private TextView state, bouns, city, address, type, topic, describe;
    private Button robTask, startTask;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advert_list_content_activity);
        initView();
    }

    private void initView() {
        back = findViewById(R.id.back);
        state = findViewById(R.id.state);
        bouns = findViewById(R.id.bouns);
        city = findViewById(R.id.city);
        address = findViewById(R.id.address);
        type = findViewById(R.id.type);
        topic = findViewById(R.id.topic);
        describe = findViewById(R.id.describe);
        robTask = findViewById(R.id.robTask);
        startTask = findViewById(R.id.startTask);


        // Both buttons share one listener, this activity, so handling must tell them apart by
        // v.getId(), as AdvertContentActivity does for its check button.
        robTask.setOnClickListener(this);
        startTask.setOnClickListener(this);

        // Back simply finishes the activity and returns no result to the caller.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
}
