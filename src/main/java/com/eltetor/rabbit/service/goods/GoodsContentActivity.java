/*
 * Shows one promotion task received as the Intent extra "bean". It fills the text views, sets the
 * status label and the submit button's visibility from the task status and, when coordinates are
 * present, centres a Baidu map on the task with a single marker. onCreate runs initView before
 * initMapStatus, so the map view is bound and point is already set (or left null) before the
 * map-loaded callback reads it. Tapping submit hands the same bean to StartGoodsActivity and
 * closes this screen. The activity forwards its pause, resume and destroy events to the map view.
 */
package com.eltetor.rabbit.service.goods;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.eltetor.rabbit.service.bean.GoodsOrderListBean;

public class GoodsContentActivity extends MyBaseActivity implements View.OnClickListener{

    private ImageView back;
    private TextView bouns;
    private TextView state;
    private TextView city;
    private TextView type;
    private TextView address;
    private TextView scope;
    private TextView topic;
    private TextView describe;
    private MapView mapView;
    private BaiduMap mMap;
    private LatLng point;//任务位置
    private float mapZoom = 15f;//地图缩放级别
    /**
     * Read from the Intent in initView and forwarded unchanged to StartGoodsActivity in onClick.
     */
    private GoodsOrderListBean.DataBean mBean;
    private Button submitTask;
    private TextView title;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_content_activity);
        initView();
        // Must follow initView, because mapView is only assigned there and initMapStatus calls
        // getMap on it.
        initMapStatus();
    }

    private void initView(){
        back = findViewById(R.id.back);
        bouns = findViewById(R.id.bouns);
        state = findViewById(R.id.state);
        mapView = findViewById(R.id.mapView);
        city = findViewById(R.id.city);
        type = findViewById(R.id.type);
        address = findViewById(R.id.address);
        scope = findViewById(R.id.scope);
        topic = findViewById(R.id.topic);
        describe = findViewById(R.id.describe);
        title = findViewById(R.id.title);
        submitTask = findViewById(R.id.submitTask);
        mapView.setOnClickListener(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // If the extra is missing, mBean is null and the calls that follow throw. A value of
        // another type fails the cast.
        mBean = (GoodsOrderListBean.DataBean) getIntent().getSerializableExtra("bean");
        // Rounds to two decimals in the default locale, e.g. 12.5 becomes "12.50" and 3 as a
        // double becomes "3.00".
        String aDouble = String.format("%.2f",mBean.getDividedInto());
        bouns.setText("奖励"+aDouble+"元/任务");
        title.setText(mBean.getOrderTheme());
        city.setText("促销城市："+mBean.getName());
        type.setText("促销类型："+mBean.getPromotionType());
        address.setText("促销地址："+mBean.getPromotionAddress());
        describe.setText("促销描述："+mBean.getPromotionDescribes());
        scope.setText("促销范围："+mBean.getScopeOf()+"公里");
        topic.setText("促销主题：");
        // Statuses are compared as strings. "1" and "2" hide submit, "3" and "4" show it, and "5"
        // only sets the label, leaving the button as the layout had it. Any other value leaves
        // both untouched, and a null status throws here.
        if(mBean.getTaskStatus().equals("1")){
            state.setText("已提交");
            submitTask.setVisibility(View.GONE);
        }else if(mBean.getTaskStatus().equals("2")){
            state.setText("已完成");
            submitTask.setVisibility(View.GONE);
        }else if(mBean.getTaskStatus().equals("3")){
            state.setText("被驳回");
            submitTask.setVisibility(View.VISIBLE);
        }else if(mBean.getTaskStatus().equals("5")){
            state.setText("待领取");
        }else if(mBean.getTaskStatus().equals("4")){
            state.setText("待开始");
            submitTask.setVisibility(View.VISIBLE);
        }
        // The single | evaluates both checks. If either coordinate is empty, point stays null and
        // submitTask gets no click listener, so taps on it do nothing. Only when both are present
        // does the button become active.
        if(TextUtils.isEmpty(mBean.getLat())|TextUtils.isEmpty(mBean.getLng())){

        }else {
            // Double.valueOf throws NumberFormatException when either string is non-empty but not
            // numeric, e.g. "abc".
            point = new LatLng(Double.valueOf(mBean.getLat()), Double.valueOf(mBean.getLng()));
            submitTask.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Although the map view is registered for clicks, this case does nothing.
            case R.id.mapView:

                break;
            case R.id.submitTask:
                Intent intent = new Intent(this,StartGoodsActivity.class);
                intent.putExtra("bean",mBean);
                startActivity(intent);
                // Finishing after the start means pressing back in StartGoodsActivity does not
                // return to this screen.
                finish();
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

        // Centring and placing the marker wait until the map has loaded, and point is read at that
        // moment. When point is null, setOnePointToMap returns early and no marker is drawn.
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
        // Combines the target and the fixed level of 15 into one update, so the camera moves and
        // zooms in a single animation.
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(point, mapZoom);
        mMap.animateMapStatus(update);
    }
    /**
     * 添加单个覆盖物，包括icon图标和point位置，
     */
    private void setOnePointToMap(LatLng point) {
        if (point == null) {
            return;
        }
        // 定义Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_my_location);
        MarkerOptions markerOptions = new MarkerOptions().title("我的位置").icon(bitmap).position(point);
        // Clearing first removes any earlier overlays, so only this one marker remains.
        mMap.clear();
        mMap.addOverlay(markerOptions);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The map view has its own lifecycle and only pauses, resumes and frees its resources when
        // the activity forwards these calls.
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
