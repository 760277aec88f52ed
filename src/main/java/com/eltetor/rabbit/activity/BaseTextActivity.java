/*
 * Shows one message in a detail screen: the BaseInfo passed under tag_key_obj supplies the
 * title-bar text and the title, time and content views.
 */
package com.eltetor.rabbit.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.eltetor.rabbit.R;
import com.wayong.utils.base.BaseInfo;
import com.wayong.utils.view.TitleViewSimple;

/**
 * 消息详情: the BaseInfo of tag_key_obj (message_title, title, time, content), opened from a tapped
 * push message.
 */
public class BaseTextActivity extends MyBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_text);
        BaseInfo info = (BaseInfo) getIntent().getSerializableExtra(getString(R.string.tag_key_obj));
        // With no extra, the views below are filled from an empty BaseInfo rather than read
        // through a null reference.
        if (info == null) {
            info = new BaseInfo();
        }
        title = (TitleViewSimple) findViewById(R.id.title);
        title.setTitle(R.drawable.btn_back, null, (String) info.getInfo("message_title"));
        title.setOnTitleActed(this);
        ((TextView) findViewById(R.id.tv_title)).setText((String) info.getInfo("title"));
        ((TextView) findViewById(R.id.tv_time)).setText((String) info.getInfo("time"));
        ((TextView) findViewById(R.id.tv_content)).setText((String) info.getInfo("content"));
    }
}
