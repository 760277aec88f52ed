/*
 * Shows the service screen, which works as a menu: each of four views launches a different
 * activity when tapped. onCreate inflates the layout, then initView binds the views and attaches
 * the click listeners. No launch here passes any extras.
 */
package com.eltetor.rabbit.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.MyBaseActivity;
import com.eltetor.rabbit.service.advert.AdvertListActivity;
import com.eltetor.rabbit.service.goods.GoodsListActivity;
import com.eltetor.rabbit.service.research.ResearchListActivity;
import com.eltetor.rabbit.service.research.TaskActivity;

public class ServiceActivity extends MyBaseActivity {

    private TextView order;
    private ImageView research;
    private ImageView advert;
    private ImageView goods;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        // initView must run after setContentView, because before that findViewById has no inflated
        // layout to search and returns null.
        initView();
    }

    private void initView() {
        // The casts assume the layout declares these ids with matching widget types.
        order = (TextView) findViewById(R.id.order);
        research = (ImageView) findViewById(R.id.research);
        advert = (ImageView) findViewById(R.id.advert);
        goods = (ImageView) findViewById(R.id.goods);

        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order text opens TaskActivity with no extras. The list adapters, by
                // contrast, add a type extra when they open it.
                startActivity(new Intent(ServiceActivity.this, TaskActivity.class));
            }
        });
        research.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ServiceActivity.this, ResearchListActivity.class));
            }
        });
        advert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ServiceActivity.this, AdvertListActivity.class));
            }
        });
        goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ServiceActivity.this, GoodsListActivity.class));
            }
        });
    }
}
