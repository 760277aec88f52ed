/*
 * Test screen for the navigation flow inherited from BaseNaviActivity: one button plans a route
 * between two fixed, labeled points.
 */
package com.eltetor.rabbit.activity;

import android.os.Bundle;
import android.view.View;

import com.eltetor.rabbit.R;
import com.eltetor.rabbit.map.bean.MapNavigateBean;

public class TestNaviActivity extends BaseNaviActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testnavi);
    }

    public void onclick_navi(View v) {
        // Start and end are fixed latitude/longitude pairs with display names, passed to
        // routeplanToNavi from the base class.
        routeplanToNavi(new MapNavigateBean(40.05087, 116.30142, "百度大厦", 39.90882, 116.3975, "北京天安门"));
    }

}
