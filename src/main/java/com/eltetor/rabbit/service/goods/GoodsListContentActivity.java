/*
 * Shows a promotion-task detail screen with a Baidu map centred on the user's stored position.
 * initView binds the views, registers the click listener and builds point from the latitude and
 * longitude kept in UserUtils. initMapStatus then waits for the map to load before centring it at
 * zoom 15 and placing one marker there. The activity forwards its pause, resume and destroy events
 * to the map view so the map follows the screen's lifecycle.
 */
package com.eltetor.rabbit.service.goods;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.MyBaseActivity;
import com.eltetor.rabbit.config.UserUtils;

public class GoodsListContentActivity extends MyBaseActivity implements View.OnClickListener{

    private ImageView back;
    private TextView bouns;
    private TextView city;
    private TextView type;
    private TextView address;
    private TextView scope;
    private TextView topic;
    private TextView describe;
    private MapView mapView;
    private BaiduMap mMap;
    private LatLng point;//我的位置
    private float mapZoom = 15f;//地图缩放级别
    private Button startTask;
    private Button robTask;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_list_content_activity);
        initView();
        // Must follow initView, because mapView is only assigned there and initMapStatus calls
        // getMap on it.
        initMapStatus();
    }

    private void initView(){
        back = findViewById(R.id.back);
        mapView = findViewById(R.id.mapView);
        bouns = findViewById(R.id.bouns);
        city = findViewById(R.id.city);
        type = findViewById(R.id.type);
        address = findViewById(R.id.address);
        scope = findViewById(R.id.scope);
        topic = findViewById(R.id.topic);
        describe = findViewById(R.id.describe);
        robTask = findViewById(R.id.robTask);
        startTask = findViewById(R.id.startTask);
        mapView.setOnClickListener(this);
        robTask.setOnClickListener(this);
        startTask.setOnClickListener(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Double.valueOf throws NullPointerException if a stored coordinate is null and
        // NumberFormatException if it is not numeric, so the screen stops here in either case.
        point = new LatLng(Double.valueOf(UserUtils.getInstance().getLat()),Double.valueOf(UserUtils.getInstance().getLon()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Clicks from robTask and startTask also reach this switch, but only the map case is
            // listed, and it does nothing.
            case R.id.mapView:

                break;
        }
    }

    /**
     * 地图初始化
     */
    private void initMapStatus() {
        // 地图初始化
        mMap = mapView.getMap();
        // 取消俯视手势
        mMap.getUiSettings().setOverlookingGesturesEnabled(false);
        //隐藏缩放控件
        mapView.showZoomControls(false);

        // Deferred until the map finishes loading, because centring and drawing on a map that has
        // not loaded yet would not take effect reliably.
        mMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // 设置地图的中心点
                navigateTo(point);
                setOnePointToMap(point);
            }
        });
        //开启定位图层
        mMap.setMyLocationEnabled(true);
    }

    /**
     * 设置地图中心点
     */
    private void navigateTo(LatLng point) {
        // Combines the position and the fixed level of 15 into one update, so the camera moves and
        // zooms in a single animation.
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(point, mapZoom);
        mMap.animateMapStatus(update);
    }
    /**
     * 添加单个覆盖物，包括icon图标和point位置，
     */
    private void setOnePointToMap(LatLng point) {
        // Guards against a null position so no marker without a position is built.
        if (point == null) {
            return;
        }
        // 定义Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_my_location);
        MarkerOptions markerOptions = new MarkerOptions().title("我的位置").icon(bitmap).position(point);
        // Removes earlier overlays, so repeated calls leave only one marker.
        mMap.clear();
        mMap.addOverlay(markerOptions);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The map view only pauses, resumes and frees its resources when these activity events are
        // forwarded to it.
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }
}
