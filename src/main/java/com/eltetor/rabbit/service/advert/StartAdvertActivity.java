/*
 * Shows one advert-monitoring task passed in the launching intent, gathers the device location and
 * photos, and submits them through StartAdvertPresenter. Location fixes arrive through the update
 * observer callback, which fills stringAddress and the coordinates, and falls back to a reverse
 * geocode when a fix carries no address string. Photos chosen in picChoose are uploaded on an IO
 * thread, and the returned URLs are kept as one comma-joined string in mImageUrlsStr. Submit goes
 * ahead only once the address text is no longer a placeholder and that string is non-empty. The
 * presenter's reply returns through getStartAdvert or failedStartAdvert.
 */
package com.eltetor.rabbit.service.advert;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.eltetor.rabbit.MyApplication;
import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.BaseNaviActivity;
import com.eltetor.rabbit.activity.login.LoginActivity;
import com.eltetor.rabbit.config.UserUtils;
import com.eltetor.rabbit.contracts.StartAdvertContract;
import com.eltetor.rabbit.core.UserStateManager;
import com.eltetor.rabbit.data.ImageInfo;
import com.eltetor.rabbit.map.bean.MapLocationInfoBean;
import com.eltetor.rabbit.presenter.StartAdvertPresenter;
import com.eltetor.rabbit.service.adapter.PhotoAdapter;
import com.eltetor.rabbit.service.bean.AdvertOrderListBean;
import com.eltetor.rabbit.service.bean.StartAdvertBean;
import com.wayong.utils.HBaseapp;
import com.wayong.utils.base.BaseInfo;
import com.wayong.utils.util.LogUtil;
import com.wayong.utils.util.MD5;
import com.wayong.utils.util.ToastUtil;
import com.wayong.utils.view.TileGridView;
import com.wykj.photolib.util.ImageItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class StartAdvertActivity extends BaseNaviActivity implements View.OnClickListener,
        StartAdvertContract.View {
    private ImageView back;
    private TextView title;
    private TextView state;
    private TextView money;
    private TextView text;
    private TextView city;
    private TextView type;
    private TextView describe;
    private TextView photo;
    private TextView tv_photo_tip;
    private TileGridView grid_photo;
    private LinearLayout ll_photo;
    private Button submit;
    private TextView tv_address;
    private TextView bt_location;

    private StartAdvertPresenter mStartAdvertPresenter;
    /**
     * Maps a local photo path to the URL it was uploaded to; uploadFile skips any path already
     * keyed here and reads its URL from it.
     */
    private Map<String, String> hasUpload = new HashMap<String, String>();
    private PhotoAdapter mPhotoAdapter;
    private String mToken;

    /**
     * Shown in tv_address on every resume until a fix replaces it; submit treats this initial text
     * as meaning no location yet.
     */
    String stringAddress = "定位中...";
    /**
     * Both coordinates stay 0.0 until the first location update writes them, and they are sent as
     * strings on submit.
     */
    private double mLatitude;// 纬度
    private double mLongitude;// 经度
    /**
     * Only one geocoder is kept: update destroys the previous instance before it creates a new
     * one.
     */
    private GeoCoder search;

    /**
     * Checked in onRequestPermissionsResult to pick out the reply to the request made in baiduMap.
     */
    private final int ACCESS_COARSE_LOCATION_REQUEST_CODE = 401;

    private int mTaskOrderId;
    /**
     * Comma-separated upload URLs; an empty value blocks submit with a prompt to take photos.
     */
    private String mImageUrlsStr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_advert_activity);
        // Views are bound first, so that initView's use of the intent bean and the permission
        // request happen before the presenter and token exist.
        initView();
        initData();
    }


    private void initData() {
        mStartAdvertPresenter = new StartAdvertPresenter(this);
        mToken = UserUtils.getInstance().getToken();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        state = (TextView) findViewById(R.id.state);
        money = (TextView) findViewById(R.id.money);
        text = (TextView) findViewById(R.id.text);
        city = (TextView) findViewById(R.id.city);
        type = (TextView) findViewById(R.id.type);
        describe = (TextView) findViewById(R.id.describe);
        photo = (TextView) findViewById(R.id.photo);
        tv_photo_tip = (TextView) findViewById(R.id.tv_photo_tip);
        grid_photo = (TileGridView) findViewById(R.id.grid_photo);
        ll_photo = (LinearLayout) findViewById(R.id.ll_photo);
        submit = (Button) findViewById(R.id.submit);
        tv_address = findViewById(R.id.tv_address);
        bt_location = findViewById(R.id.bt_location);
        submit.setOnClickListener(this);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // The activity expects a DataBean under the key "bean"; without it dataBean is null and
        // the setText calls below throw.
        AdvertOrderListBean.DataBean dataBean = (AdvertOrderListBean.DataBean) getIntent().getSerializableExtra("bean");

        city.setText("监测城市：" + dataBean.getName());
        type.setText("监测类型：" + dataBean.getMediaTyp());
        if (TextUtils.isEmpty(dataBean.getAdvertisingDescription())) {
            describe.setVisibility(View.GONE);
        } else {
            describe.setText("广告描述：" + dataBean.getAdvertisingDescription());
        }
        title.setText(dataBean.getAdvertisingTheme());
        mTaskOrderId = dataBean.getTaskOrderId();
        // Keeps two decimals, so a share of 5 shows as "5.00" and 3.456 shows as "3.46".
        String moneystr=String.format("%.2f", dataBean.getDividedInto());
        money.setText("奖励" + moneystr + "元/任务");

        tv_photo_tip.setText("最多三张照片");
        mPhotoAdapter = new PhotoAdapter(this, new ArrayList<String>(), true);
        grid_photo.setAdapter(mPhotoAdapter);
        grid_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                // Only a tap on the cell at index equal to the picture count, the one just after
                // the last picture, opens the picker; taps on existing pictures do nothing here.
                if (mPhotoAdapter != null && mPhotoAdapter.getPicListSize() == position) {
                    // Asks for just the remaining slots: with two pictures chosen it requests
                    // MAXNUMBER minus 2.
                    showWnd(PhotoAdapter.MAXNUMBER - mPhotoAdapter.getPicListSize());
                }
            }
        });

        baiduMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the last known address text, because the view may have been recreated or left
        // showing an older value.
        tv_address.setText(stringAddress);
        // Location is restarted on each resume, so a fresh fix reaches update whenever the screen
        // comes back.
        UserStateManager.getInstance().startLocationService();
    }

    //重新定位按钮
    public void onclick_location(View v) {
        tv_address.setText("定位中...");
        UserStateManager.getInstance().startLocationService();
    }

    @Override
    public void update(Observable o, final Object data) {
        super.update(o, data);
        if (data instanceof MapLocationInfoBean) {
            // Field and view updates are posted to the UI thread, so the TextView and the location
            // fields are only touched there.
            HBaseapp.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    //定位到地址
                    stringAddress = ((MapLocationInfoBean) data).getAddrStr();
                    mLatitude = ((MapLocationInfoBean) data).getLatitude();
                    mLongitude = ((MapLocationInfoBean) data).getLongitude();
                    Log.d("凉城经纬度：", mLatitude + "\n" + mLongitude);
                    // A non-empty address from the fix wins; the reverse geocode below runs only
                    // when the fix has no address and the view is blank or still shows its default
                    // text.
                    if (tv_address != null && !TextUtils.isEmpty(stringAddress)) {
                        tv_address.setText(stringAddress);
                    } else if (tv_address != null && (TextUtils.isEmpty(tv_address.getText().toString().trim()) || tv_address.getText().toString().trim().equals("这是地址"))) {
                        //获取位置
                        if (search != null) {
                            search.destroy();
                        }
                        search = GeoCoder.newInstance();
                        search.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                            @Override
                            public void onGetGeoCodeResult(GeoCodeResult result) {
                                // Forward geocode results are handled too, but this activity only
                                // starts a reverse geocode, so the second callback is the one
                                // used.
                                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                                    //详细地址获取失败
                                    LogUtil.d(LOGTAG, "1no address");
                                } else {
                                    //获取详细地址
                                    LogUtil.d(LOGTAG, "1" + result.getAddress());
                                    if (tv_address != null && !TextUtils.isEmpty(result.getAddress()))
                                        tv_address.setText(result.getAddress());

                                }
                            }

                            @Override
                            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                                // On failure the view keeps its current text and the result is
                                // only logged.
                                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                                    //详细地址获取失败
                                    LogUtil.d(LOGTAG, "2no address");
                                } else {
                                    LogUtil.d(LOGTAG, "2" + result.getAddress());
                                    //获取详细地址
                                    if (tv_address != null && !TextUtils.isEmpty(result.getAddress()))
                                        tv_address.setText(result.getAddress());
                                }
                            }
                        });
                        //定位到定位点
                        search.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(((MapLocationInfoBean) data).getLatitude(), ((MapLocationInfoBean) data).getLongitude())));

                    }
                }
            });
        }
    }

    public void baiduMap() {
        //获取地理位置权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // Both permissions are requested together if either one is missing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            String[] permission = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            ActivityCompat.requestPermissions(this, permission, ACCESS_COARSE_LOCATION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == ACCESS_COARSE_LOCATION_REQUEST_CODE) {
            // Only the first result, coarse location, is checked before the service is restarted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //重启定位服务
                UserStateManager manager = UserStateManager.getInstance();
                // Stopping before starting makes the location service begin again now that
                // permission exists, instead of leaving a run that started without it.
                manager.stopLocationService();
                manager.startLocationService();
            } else {
                ToastUtil.showMessage(this, "访问被拒绝！");
            }
        }
    }

    @Override
    public void picChoose(List<String> picChoose) {
        // Builds the new list as the existing pictures followed by the new choices, so earlier
        // picks are kept and a null choice only refreshes the grid.
        List<String> picS = new ArrayList<>();
        if (mPhotoAdapter != null && mPhotoAdapter.getPicListSize() > 0) {
            picS.addAll(mPhotoAdapter.getPicList());
        }
        if (picChoose != null) {
            picS.addAll(picChoose);
        }
        mPhotoAdapter.setPicList(picS);
        mPhotoAdapter.notifyDataSetChanged();

        // Uploading runs on an IO thread while callbacks run on the main thread, so the Toast and
        // the mImageUrlsStr write happen on the UI thread.
        uploadFile().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Map<String, String>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        String msg = e.getMessage();
                        Toast.makeText(StartAdvertActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Map<String, String> t) {
                        Log.d("问卷调查图片",
                                "上传结果:" + t);
                        // Joins the map values with commas, for example two URLs u1 and u2 become
                        // "u1,u2"; each emission replaces the previous string.
                        Collection<String> values = t.values();
                        StringBuilder sb = new StringBuilder();
                        for (String url : values) {
                            if (sb.length() > 0) {
                                sb.append(",");
                            }
                            sb.append(url);
                        }
                        mImageUrlsStr = sb.toString();
                        Log.d("问卷调查图片",
                                "格式化:" + mImageUrlsStr);
                    }
                });
    }

    @Override
    protected BaseInfo getUploadInfo() {
        BaseInfo user = MyApplication.getInstance().getUserInfo();
        // With no logged-in user, the login screen is opened and null is returned in place of
        // upload parameters.
        if (user == null) {
            startActivity(new Intent(this, LoginActivity.class));
            ToastUtil.showMessage(this, "请先登录");
            return null;
        }
        String mobile = (String) user.getInfo("mobile");

        BaseInfo info = new BaseInfo();
        // The transaction id is fetched first, because both the tranid field and the auth hash are
        // built from it.
        lastTranid = MyApplication.getInstance().getTranid();

        info.saveInfo("tranid", lastTranid);
        // The auth value is the MD5 of tranid, mobile and a fixed suffix joined in that order.
        String enparams = lastTranid + mobile + "YOUR_AUTH_SALT";
        info.saveInfo("mobile", mobile);
        info.saveInfo("auth", MD5.encode(enparams));
        return info;
    }


    private rx.Observable<Map<String, String>> uploadFile() {
        List<ImageItem> uploadimgs = new ArrayList<ImageItem>();
        // Only local paths are queued: entries starting with "http" are already remote, and paths
        // in hasUpload were uploaded before.
        for (int i = 0; i < mPhotoAdapter.getPicList().size(); i++) {
            String f = mPhotoAdapter.getPicList().get(i);
            if (!f.startsWith("http") && !hasUpload.containsKey(f)) {
                ImageItem imgitem = new ImageItem();
                imgitem.setImagePath(f);
                uploadimgs.add(imgitem);
            }
        }
        PublishSubject<Map<String, String>> rt = uploadFile(uploadimgs);
        List<ImageInfo> ruimgs = new ArrayList<ImageInfo>();
        for (int i = 0; i < mPhotoAdapter.getPicList().size(); i++) {
            String f = mPhotoAdapter.getPicList().get(i);
            if (!f.startsWith("http") && hasUpload.containsKey(f)) {
                ImageInfo info = new ImageInfo();
                info.setImg_url(hasUpload.get(f));
                ruimgs.add(info);
            }
        }
        return rt;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // Both the text still set before a fix and the alternative prompt text count as
                // not located.
                String address = tv_address.getText().toString();
                if (!address.equals("定位中...") && !address.equals("获取定位")) {
                    if (!TextUtils.isEmpty(mImageUrlsStr)) {
                        // The address is read from the view, so a reverse-geocoded street address
                        // is sent whenever it replaced the fix's text.
                        mStartAdvertPresenter.successStartAdvert(mToken,
                                mTaskOrderId, tv_address.getText().toString(),
                                mLatitude + "", mLongitude + "", mImageUrlsStr);
                        Log.d("凉城提交广告监测信息", mTaskOrderId + "\n" + tv_address.getText().toString()
                                + "\n" + mLatitude + "\n" + mLongitude + "\n" + mImageUrlsStr
                        );
                    } else {
                        Toast.makeText(this, "请拍照", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(this, "请定位", Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }

    @Override
    public void getStartAdvert(StartAdvertBean startAdvertBean) {
        // Code 200 is the only success: it notifies subscribers on the default EventBus with the
        // string "check" and closes the screen; any other code shows the server message and keeps
        // the form open.
        if (startAdvertBean.getCode() == 200) {
            Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post("check");
            finish();
        } else {
            Toast.makeText(this, startAdvertBean.getMess(), Toast.LENGTH_SHORT).show();
        }
        Log.d("凉城提交广告监测", startAdvertBean.getCode() + "");
    }

    @Override
    public void failedStartAdvert(String message) {
        // Called by the presenter when the request itself fails; the message is logged and shown,
        // and the screen stays open for another try.
        Log.d("凉城提交广告监测failed", message);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
