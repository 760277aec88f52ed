/*
 * Shows one promotion task passed in the launching Intent, marks its location on a Baidu map, lets
 * the user attach photos, uploads them and submits the task. initView fills the text views and the
 * point from the Intent bean, initMapStatus centers the map on that point once the map has loaded,
 * and initData creates the presenter and reads the token. picChoose merges newly picked photos
 * into the adapter and uploads the local ones; the resulting URLs are joined into mImgUrl, which
 * the submit button requires before it calls the presenter. The presenter answers through
 * getStartGoods or failedStartGoods.
 */
package com.eltetor.rabbit.service.goods;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.eltetor.rabbit.MyApplication;
import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.BaseNaviActivity;
import com.eltetor.rabbit.activity.login.LoginActivity;
import com.eltetor.rabbit.config.UserUtils;
import com.eltetor.rabbit.contracts.StartGoodsContract;
import com.eltetor.rabbit.data.ImageInfo;
import com.eltetor.rabbit.presenter.StartGoodsPresenter;
import com.eltetor.rabbit.service.adapter.PhotoAdapter;
import com.eltetor.rabbit.service.bean.GoodsOrderListBean;
import com.eltetor.rabbit.service.bean.StartGoodsBean;
import com.wayong.utils.base.BaseInfo;
import com.wayong.utils.util.MD5;
import com.wayong.utils.util.ToastUtil;
import com.wayong.utils.view.TileGridView;
import com.wykj.photolib.util.ImageItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class StartGoodsActivity extends BaseNaviActivity implements View.OnClickListener,StartGoodsContract.View {
    private ImageView back;
    private TextView money;
    private MapView mapView;
    private TextView state;
    private TextView city;
    private TextView type;
    private TextView address;
    private TextView scope;
    private TextView remark;
    private TextView tv_photo_tip;
    private TileGridView grid_photo;
    private Button submit;
    private TextView name;
    private PhotoAdapter mPhotoAdapter;
    /**
     * Task location taken from the Intent bean; stays null when the bean has no latitude or
     * longitude.
     */
    private LatLng point;
    private BaiduMap mMap;
    /**
     * Zoom level used by navigateTo when centering on the task point.
     */
    private float mapZoom=15f;
    private StartGoodsPresenter mPresenter;
    private String mToken;
    private int mTaskOrderId;
    /**
     * Comma-joined URLs from the latest upload result; submit is refused while this is empty.
     */
    private String mImgUrl;
    /**
     * Keyed by local image path; paths present as keys are left out when the next upload batch is
     * built.
     */
    private Map<String, String> hasUpload = new HashMap<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_goods_activity);

        initView();
        initMapStatus();
        initData();

    }

    private void initData() {
        mPresenter=new StartGoodsPresenter(this);
        mToken= UserUtils.getInstance().getToken();

    }

    private void initView() {
        back=findViewById(R.id.back);
        money=findViewById(R.id.money);
        mapView=findViewById(R.id.mapView);
        state=findViewById(R.id.state);
        city=findViewById(R.id.city);
        type=findViewById(R.id.type);
        address=findViewById(R.id.address);
        scope=findViewById(R.id.scope);
        remark=findViewById(R.id.remark);
        tv_photo_tip=findViewById(R.id.tv_photo_tip);
        grid_photo=findViewById(R.id.grid_photo);
        submit=findViewById(R.id.submit);
        name=findViewById(R.id.name);


        mapView.setOnClickListener(this);
        submit.setOnClickListener(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_photo_tip.setText("最多三张照片");
        mPhotoAdapter=new PhotoAdapter(this,new ArrayList<String>(),true);
        grid_photo.setAdapter(mPhotoAdapter);
        grid_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (mPhotoAdapter != null){
                    // The cell whose index equals the photo count is the one after the last photo,
                    // so only that tap opens the picker, limited to the remaining slots; with 2
                    // photos the picker gets MAXNUMBER - 2.
                    if (mPhotoAdapter.getPicListSize() == position){
                        showWnd(PhotoAdapter.MAXNUMBER - mPhotoAdapter.getPicListSize());
                    }
                }
            }
        });

        // The launching Intent must carry a GoodsOrderListBean.DataBean under "bean"; its fields
        // are read below without a null check.
        GoodsOrderListBean.DataBean bean= (GoodsOrderListBean.DataBean)getIntent().getSerializableExtra("bean");
        // For example, 12.5 is shown as "奖励12.50元/任务".
        String format = String.format("%.2f", bean.getDividedInto());
        money.setText("奖励"+format+"元/任务");
        city.setText("促销城市："+bean.getName());
        type.setText("促销类型："+bean.getPromotionType());
        address.setText("促销地址："+bean.getPromotionAddress());
        remark.setText("促销描述："+bean.getPromotionDescribes());
        scope.setText("促销范围："+bean.getScopeOf()+"公里");
        mTaskOrderId=bean.getTaskOrderId();

        // The non-short-circuit | evaluates both checks; if either coordinate is empty, point
        // stays null and the theme name is not shown.
        if (TextUtils.isEmpty(bean.getLat()) | TextUtils.isEmpty(bean.getLng())){
            return;
        }
        // Coordinates arrive as strings and are parsed with Double.valueOf, so a non-numeric value
        // throws NumberFormatException.
        point = new LatLng(Double.valueOf(bean.getLat()),Double.valueOf(bean.getLng()));
        name.setText(bean.getOrderTheme());

    }

    @Override
    public void picChoose(List<String> pics) {
        List<String> buffer = new ArrayList<>();

        if (mPhotoAdapter != null && mPhotoAdapter.getPicListSize() > 0){
            buffer.addAll(mPhotoAdapter.getPicList()) ;
        }
        if (pics != null){
            buffer.addAll(pics);
        }
        mPhotoAdapter.setPicList(buffer);
        mPhotoAdapter.notifyDataSetChanged();

        uploadFile().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Map<String, String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Upload failures are shown to the user as a short toast with the error
                        // message.
                        String message = e.getMessage();
                        Toast.makeText(StartGoodsActivity.this, message,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Map<String, String> stringStringMap) {
                        Log.d("问卷调查图片","上传结果:"+ stringStringMap);

                        // Each emission replaces mImgUrl with that map's values joined by commas;
                        // values u1 and u2 give "u1,u2", in the map's own value order.
                        Collection<String> values = stringStringMap.values();
                        StringBuilder sb = new StringBuilder();

                        for (String url: values) {
                            if(sb.length() > 0){
                                sb.append(",");
                            }
                            sb.append(url);
                        }

                        mImgUrl = sb.toString();

                        Log.d("问卷调查图片","格式化:"+ mImgUrl);
                    }
                });
    }

    @Override
    protected BaseInfo getUploadInfo(){
        BaseInfo user = MyApplication.getInstance().getUserInfo();
        if(user == null){//未登录
            startActivity(new Intent(this, LoginActivity.class));//打开登录页面
            ToastUtil.showMessage(this,"请先登录");
            return null;
        }
        String mobile = (String) user.getInfo("mobile");
        BaseInfo info=new BaseInfo();
        lastTranid =  MyApplication.getInstance().getTranid();
        info.saveInfo("tranid",lastTranid);
        String str = lastTranid+mobile+"YOUR_PRIVATE_KEY";
        info.saveInfo("mobile",mobile);
        info.saveInfo("auth",MD5.encode(str));
        return info;
    }

    //多图上传
    private Observable<Map<String, String>> uploadFile() {

        // Collects the adapter paths that still need sending: entries starting with "http" are
        // already remote and paths in hasUpload were sent before, so both are skipped.
        List<ImageItem> tmpData = new ArrayList<>();
        for (int i = 0;i < mPhotoAdapter.getPicList().size();i++){
            String image = mPhotoAdapter.getPicList().get(i);

            if (image.startsWith("http")){
                continue;
            }

            //已经上传不再上传
            if (hasUpload.containsKey(image)){
                continue;
            }

            ImageItem imageItem = new ImageItem();
            imageItem.setImagePath(image);

            tmpData.add(imageItem);
        }

        // The batch goes to the list overload of uploadFile, and its PublishSubject is what
        // picChoose subscribes to.
        PublishSubject<Map<String, String>> publishSubject = uploadFile(tmpData);

        List<ImageInfo> successPics = new ArrayList<>();
        for (int i = 0;i < mPhotoAdapter.getPicList().size();i++){
            String image = mPhotoAdapter.getPicList().get(i);

            if (image.startsWith("http")){
                continue;
            }

            //已经上传
            if (hasUpload.containsKey(image)){
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setImg_url(hasUpload.get(image));
                successPics.add(imageInfo);
                continue;
            }
        }
        return publishSubject;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mapView:
                break;
            case R.id.submit:
                // Submission needs at least one completed upload in mImgUrl; otherwise the user is
                // asked to take a photo.
                if (!TextUtils.isEmpty(mImgUrl)){
                    mPresenter.successStartGoods(mToken,mTaskOrderId,mImgUrl);
                }else {
                    Toast.makeText(this, "请拍照", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Turns off overlook gestures and the zoom buttons, and defers centering and marking until the
     * map has loaded, using the point that initView set earlier.
     */
    private void initMapStatus(){
        mMap = mapView.getMap();
        UiSettings uiSettings = mMap.getUiSettings();
        //设置是否允许俯视手势
        uiSettings.setOverlookingGesturesEnabled(false);
        mapView.showZoomControls(false);
        mMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                navigateTo(point);
                setOnePointToMap(point);
            }
        });
        mMap.setMyLocationEnabled(true);
    }

    private void navigateTo(LatLng latLng){
        // Moves the camera to the given point at mapZoom (15) with an animation.
        MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(latLng,mapZoom);
        mMap.animateMapStatus(status);

    }

    //定位图标
    private void setOnePointToMap(final LatLng latLng) {
        // No marker is drawn when the bean had no coordinates.
        if (latLng == null) {
            return;
        }
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_my_location);
        MarkerOptions options = new MarkerOptions()
                .title("我的位置")
                .icon(bitmapDescriptor)
                .position(latLng);
        // Clearing first removes earlier overlays, so the map keeps a single marker.
        mMap.clear();
        mMap.addOverlay(options);
    }


    /**
     * MapView is handed the activity's pause, resume and destroy calls, as the Baidu map SDK
     * expects, so it can stop and release rendering with the screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }
    @Override
    public void getStartGoods(StartGoodsBean bean) {
        // Only code 200 counts as success: it posts the string "goods" on the default EventBus so
        // subscribers can refresh, then closes the screen; the code is logged in every case.
        if (bean.getCode()==200){
            Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post("goods");
            finish();
        }
        Log.d("新品促销提交任务", "" + bean.getCode());
    }

    @Override
    public void failedStartGoods(String msg) {
        Log.d("新品促销提交任务failed", msg);
    }
}
