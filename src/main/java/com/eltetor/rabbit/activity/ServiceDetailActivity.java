/*
 * Shows the details of one delivery, public or service task and moves it through its states with
 * the server. The int extra picks a screen mode: unaccepted, locked, ongoing or finished.
 * initViews uses it for the buttons and photo area. onCreate uses it to either fetch task/info or
 * show the intent's BaseInfo at once. Server replies come back through update(), routed by request
 * URL, and most successes close the screen. For an ongoing task the submit button first uploads
 * local photos that are not yet in hasUpload, then sends task/lanhuo or task/finish, with onResult
 * continuing the chain. A locked task sends task/unlock when the screen is left, and the shared
 * isLoading flag keeps requests from overlapping.
 */
package com.eltetor.rabbit.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.eltetor.rabbit.MyApplication;
import com.eltetor.rabbit.R;
import com.eltetor.rabbit.adapter.PostPicAdapter;
import com.eltetor.rabbit.adapter.ServiceStatusAdapter;
import com.eltetor.rabbit.data.ImageInfo;
import com.eltetor.rabbit.map.bean.MapNavigateBean;
import com.wayong.utils.HBaseapp;
import com.wayong.utils.base.BaseInfo;
import com.wayong.utils.control.DialogUtil;
import com.wayong.utils.control.HttpManager;
import com.wayong.utils.dialog.Dialog_model;
import com.wayong.utils.http.HttpResult;
import com.wayong.utils.http.SHTException;
import com.wayong.utils.util.LogUtil;
import com.wayong.utils.util.MD5;
import com.wayong.utils.util.ToastUtil;
import com.wayong.utils.view.TitleViewSimple;
import com.wykj.photolib.util.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * @Description: 配送，公共，服务任务详情
 */
public class ServiceDetailActivity extends BaseNaviActivity implements AdapterView.OnItemClickListener {
    /**
     * Screen modes passed under tag_key_int. onCreate, initViews, onclick_submit and the leave
     * handlers all branch on them.
     */
    public static final int TYPE_QIANGDAN = 0;          //抢单 / 未接
    /**
     * A locked task is shown straight from the intent data with no task/info fetch, and leaving
     * the screen sends task/unlock for its task_no.
     */
    public static final int TYPE_LOCK = 1;
    public static final int TYPE_ONGOING = 2;
    /**
     * A finished task is view only: both buttons are hidden, and goods photos from task/info are
     * shown without click handling.
     */
    public static final int TYPE_FINISH = 3;

    private TextView tv_service_fee;
    private TextView tv_fee;
    private TextView tv_time;
    private TextView tv_task_id;
    private TextView tv_task_content;
    private TextView tv_task_time;
    private TextView tv_send_tip;
    private TextView tv_send_name;
    private TextView tv_send_address;
    private ImageButton img_bohao;
    private TextView tv_receive_name;
    private TextView tv_receive_address;
    private ImageButton img_receive_bohao;
    private GridView grid_status;
    private GridView grid_photo;
    private LinearLayout ll_photo;
    private TextView tv_photo_tip;
    private Button btn_submit;
    private Button btn_cancel;
    private RelativeLayout rl_sender;
    private RelativeLayout rl_receiver;
    private TextView task_good_type;
    private LinearLayout ll_goods_type;
    private TextView task_time_tip;
    private LinearLayout ll_weather;
    private TextView subsidyMoney;

    /**
     * Mode of this screen; it falls back to TYPE_QIANGDAN when the intent carries no int extra.
     */
    private int type;

    /**
     * Created on the first initGridStatus call; later calls only swap its list, so the grid keeps
     * the same adapter.
     */
    private ServiceStatusAdapter serviceStatusAdapter;

    /**
     * Stays null until showData creates it, either for an ongoing task or when the task has
     * goods_img_list. The photo submit and pick paths read it.
     */
    private PostPicAdapter postPicAdapter;
    /**
     * Number of progress steps in the status grid: publish, receive, delivery or service, and
     * finish.
     */
    private final int GRID_LINE_NUMBER = 4;

    /**
     * Maps a local picture path to the URL the upload returned; onResult fills it. A path already
     * present is not uploaded again, so a retry after a failed submit only sends what is missing.
     */
    private Map<String, String> hasUpload = new HashMap<>();// 已上传的图片

    /**
     * Task data from the intent under tag_key_obj. The task/info reply is merged into it, task_no
     * is read from it for every request, and finishTask sends it whole.
     */
    BaseInfo info;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // type must be read before initViews, which switches on it to set up buttons and the photo
        // area.
        type = getIntent().getIntExtra(getString(R.string.tag_key_int), TYPE_QIANGDAN);
        info = (BaseInfo) getIntent().getSerializableExtra(getString(R.string.tag_key_obj));
        initViews();
        // Non-locked modes wait for the task/info reply; update then merges it into info and calls
        // showData on the UI thread.
        switch (type) {
            case TYPE_QIANGDAN:
            case TYPE_FINISH:
            case TYPE_ONGOING:
                showLoading();
                getSimpleDataFromServer("task/info", info);
                break;
            case TYPE_LOCK:
                showData();
                break;
        }
    }

    /**
     * Fills every detail view from info and rebuilds the status and photo grids; does nothing when
     * info is null. It runs from onCreate for locked tasks, otherwise after a successful task/info
     * reply.
     */
    private void showData() {
        if (info != null) {
            final String task_type = (String) info.getInfo("task_type");// string
            // 服务费、小费
            tv_service_fee.setText((String) info.getInfo("service_fee"));
            tv_fee.setText((String) info.getInfo("tip_fee"));

            //              "subsidiesFee"    //补贴费
            //              "stateWeather"    //是否恶劣天气 1是  2否
            String subsidiesFee = (String) info.getInfo("subsidiesFee");
            String stateWeather = (String) info.getInfo("stateWeather");
            // stateWeather "1" shows the subsidy row with subsidiesFee, and "2" hides it. Any
            // other or empty value leaves the row as the layout declared it.
            if(!TextUtils.isEmpty(stateWeather) && stateWeather.equals("1")){
                ll_weather.setVisibility(View.VISIBLE);
                subsidyMoney.setText(""+subsidiesFee);
            }else if(!TextUtils.isEmpty(stateWeather) && stateWeather.equals("2")){
                ll_weather.setVisibility(View.GONE);
            }

            tv_time.setText((String) info.getInfo("wish_time"));// string；最晚送达时间
            Log.d("立即送达时间", (String) info.getInfo("wish_time") + "\n" + info.toString());
            tv_task_id.setText((String) info.getInfo("task_no"));// string；任务编号：流水号
            tv_task_content.setText((String) info.getInfo("content"));// string；任务内容
            // 任务时间（完成时间 > 上门时间 > 接单时间 > 发布时间）
            String finish_time = (String) info.getInfo("finish_time");
            String lanhuo_time = (String) info.getInfo("lanhuo_time");
            String receive_time = (String) info.getInfo("receive_time");
            if (!TextUtils.isEmpty(finish_time)) {
                task_time_tip.setText("完成时间");
                tv_task_time.setText(finish_time);
            } else if (!TextUtils.isEmpty(lanhuo_time)) {
                task_time_tip.setText("上门时间");
                tv_task_time.setText(lanhuo_time);
            } else if (!TextUtils.isEmpty(receive_time)) {
                task_time_tip.setText("接单时间");
                tv_task_time.setText(receive_time);
            } else {
                task_time_tip.setText("发布时间");
                tv_task_time.setText((String) info.getInfo("publish_time"));
            }
            tv_send_tip.setText((String) info.getInfo("task_type"));// string；任务类型
            // The sender name is shown for an empty task_type or types "1" and "4", and hidden for
            // any other type, such as "2" or "3".
            if (!TextUtils.isEmpty(task_type) && !task_type.equals("1") && !task_type.equals("4")) {// 1：配送；4：公共；
                tv_send_name.setVisibility(View.GONE);
            } else {
                tv_send_name.setVisibility(View.VISIBLE);
                tv_send_name.setText((String) info.getInfo("sender_name"));
            }
            tv_send_address.setText((String) info.getInfo("sender_address"));// string；发件人地址详情
            tv_receive_name.setText((String) info.getInfo("receiver_name"));// string；收货人姓名
            String receiver_address = (String) info.getInfo("receiver_address");// string；收件人地址详情
            // The receiver row gets its navigation tag only when an address exists, so
            // onclick_receive_navi finds no tag and does nothing for tasks without one.
            if (TextUtils.isEmpty(receiver_address)) {
                tv_receive_address.setVisibility(View.GONE);
            } else {
                tv_receive_address.setVisibility(View.VISIBLE);
                tv_receive_address.setText(receiver_address);
                rl_receiver.setTag(R.string.tag_key_obj, info);
            }
            // The sender row always carries info as its tag; onclick_send_navi reads the sender
            // coordinates from it.
            rl_sender.setTag(R.string.tag_key_obj, info);
            String sender_mobile = (String) info.getInfo("sender_mobile");// string；发件人号码
            // The phone number is kept as the dial button's tag; onclick_sender_dial reads it
            // back, and the button is hidden when there is no number.
            if (TextUtils.isEmpty(sender_mobile)) {
                img_bohao.setVisibility(View.GONE);
            } else {
                img_bohao.setVisibility(View.VISIBLE);
                img_bohao.setTag(sender_mobile);
            }
            String receiver_mobile = (String) info.getInfo("receiver_mobile");// string；收件人号码
            if (TextUtils.isEmpty(receiver_mobile)) {
                img_receive_bohao.setVisibility(View.GONE);
            } else {
                img_receive_bohao.setVisibility(View.VISIBLE);
                img_receive_bohao.setTag(receiver_mobile);
            }

            String goodsTypeId = (String) info.getInfo("goods_type_id");// String；商品类型
            if (TextUtils.isEmpty(goodsTypeId)) {
                ll_goods_type.setVisibility(View.GONE);
            } else {
                ll_goods_type.setVisibility(View.VISIBLE);
                String goodsTypeName = "";
                // The goods type name is looked up by fetching goods_type_list through postDemo,
                // parsing it into BaseInfo entries and matching each id against goods_type_id.
                // With no match or a JSON or SHT failure, the name stays empty.
                try {
                // 获取商品类型列表
                List<BaseInfo> baseList = HttpManager.getInstance().JSON2BaseList(new
                        JSONArray(HttpManager.getInstance()
                        .postDemo(this, "goods_type_list")));
                if (baseList != null) {
                    for (int i = 0; i < baseList.size(); i++) {
                        if(((String) baseList.get(i).getInfo("id")).equals(goodsTypeId)){
                            goodsTypeName = (String) baseList.get(i).getInfo("name");
                            break;
                        }
                    }
                }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (SHTException e) {
                    e.printStackTrace();
                }

                task_good_type.setText(goodsTypeName);

            }

            // 状态相关
            initGridStatus(info);

            // 照片adapter
            if (type == TYPE_ONGOING) {
                if (!TextUtils.isEmpty(lanhuo_time)) {
                    btn_submit.setText("完成");
                    grid_photo.setVisibility(View.VISIBLE);
                    tv_photo_tip.setVisibility(View.VISIBLE);
                    postPicAdapter = new PostPicAdapter(this, new ArrayList<String>(), true);
                    grid_photo.setAdapter(postPicAdapter);
                    grid_photo.setOnItemClickListener(this);
                } else {
                    btn_submit.setText("接单");
                    grid_photo.setVisibility(View.VISIBLE);
                    tv_photo_tip.setVisibility(View.VISIBLE);
                    postPicAdapter = new PostPicAdapter(this, new ArrayList<String>(), true);
                    grid_photo.setAdapter(postPicAdapter);
                    grid_photo.setOnItemClickListener(this);
                }
            }
            // 商品图片列表
            Object object = info.getInfo("goods_img_list");
            if (object != null && object instanceof List) {
                grid_photo.setVisibility(View.VISIBLE);
                tv_photo_tip.setVisibility(View.VISIBLE);
                tv_photo_tip.setText("商品照片");
                List<String> imgUrls = new ArrayList<String>();
                List<BaseInfo> baseList = (List<BaseInfo>) object;
                if (baseList != null) {
                    for (int i = 0; i < baseList.size(); i++) {
                        imgUrls.add((String) baseList.get(i).getInfo("img_url"));
                    }
                }
                if (postPicAdapter == null) {
                    postPicAdapter = new PostPicAdapter(this, imgUrls, false);
                } else {
                    postPicAdapter.setPicList(imgUrls);
                }
                grid_photo.setAdapter(postPicAdapter);
                postPicAdapter.notifyDataSetChanged();
                // Outside ongoing mode the grid is display only, so the click listener is removed.
                if (type != TYPE_ONGOING) {// 查看时不可点击
                    grid_photo.setOnItemClickListener(null);
                }
            }
        }
    }

    /**
     * Caches view references and sets the mode-specific layout. In ongoing mode the submit label
     * is left for showData, since it depends on lanhuo_time from the server.
     */
    private void initViews() {
        title = (TitleViewSimple) findViewById(R.id.title);
        title.setTitle(R.drawable.btn_back, null, "任务详情");
        title.setOnTitleActed(this);

        tv_service_fee = (TextView) findViewById(R.id.service_fee);
        tv_fee = (TextView) findViewById(R.id.fee);
        tv_time = (TextView) findViewById(R.id.time);
        tv_task_id = (TextView) findViewById(R.id.task_id);
        tv_task_content = (TextView) findViewById(R.id.task_content);
        tv_task_time = (TextView) findViewById(R.id.task_time);
        tv_send_tip = (TextView) findViewById(R.id.send_tip);
        tv_send_name = (TextView) findViewById(R.id.send_name);
        tv_send_address = (TextView) findViewById(R.id.send_address);
        img_bohao = (ImageButton) findViewById(R.id.bohao);
        tv_receive_name = (TextView) findViewById(R.id.receive_name);
        tv_receive_address = (TextView) findViewById(R.id.receive_address);
        img_receive_bohao = (ImageButton) findViewById(R.id.receive_bohao);

        grid_status = (GridView) findViewById(R.id.grid_status);
        grid_photo = (GridView) findViewById(R.id.grid_photo);
        ll_photo = (LinearLayout) findViewById(R.id.ll_photo);
        tv_photo_tip = (TextView) findViewById(R.id.tv_photo_tip);

        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        rl_sender = (RelativeLayout) findViewById(R.id.rl_sender);
        rl_receiver = (RelativeLayout) findViewById(R.id.rl_receiver);
        task_good_type = (TextView) findViewById(R.id.task_good_type);
        ll_goods_type = (LinearLayout) findViewById(R.id.ll_goods_type);
        task_time_tip = (TextView) findViewById(R.id.task_time_tip);

        ll_weather = (LinearLayout)findViewById(R.id.ll_weather);
        subsidyMoney = (TextView)findViewById(R.id.subsidyMoney);

        switch (type) {
            case TYPE_QIANGDAN:
                ll_photo.setVisibility(View.GONE);
                btn_submit.setText("接单");
                btn_submit.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                break;
            case TYPE_ONGOING:
                ll_photo.setVisibility(View.VISIBLE);
                tv_photo_tip.setVisibility(View.VISIBLE);
                tv_photo_tip.setText("商品照片");
                btn_cancel.setVisibility(View.GONE);
                break;
            case TYPE_LOCK:
                ll_photo.setVisibility(View.GONE);
                btn_submit.setText("接单");
                btn_cancel.setText(R.string.cancel);
                break;
            case TYPE_FINISH:
                ll_photo.setVisibility(View.VISIBLE);
                tv_photo_tip.setVisibility(View.VISIBLE);
                tv_photo_tip.setText("商品照片");
                btn_submit.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 任务状态进度：发布、接单、配送/服务、完成
     */
    private void initGridStatus(BaseInfo info) {
        // Builds the four progress steps and marks the furthest one that has a timestamp.
        String task_type = (String) info.getInfo("task_type");// string
        List<BaseInfo> list = new ArrayList<>();
        // Steps are checked in ascending order and each later step with a time overwrites this.
        // For example, receive_time and lanhuo_time set with finish_time empty gives 3; only
        // publish_time set leaves 1.
        int currentPosition = 1;// 端点
        for (int i = 0; i < GRID_LINE_NUMBER; i++) {
            BaseInfo baseInfo = new BaseInfo();
            if (i == 0) {
                baseInfo.saveInfo("name", "发布");
                baseInfo.saveInfo("date", (String) info.getInfo("publish_time"));
            } else if (i == GRID_LINE_NUMBER - 1) {
                baseInfo.saveInfo("name", "完成");
                String finish_time = (String) info.getInfo("finish_time");
                if(!TextUtils.isEmpty(finish_time)){
                    baseInfo.saveInfo("date", finish_time);
                    currentPosition = 4;
                }
            } else if (i == 1) {
                baseInfo.saveInfo("name", "接单");
                String receive_time = (String) info.getInfo("receive_time");
                if(!TextUtils.isEmpty(receive_time)){
                    baseInfo.saveInfo("date", receive_time);
                    currentPosition = 2;
                }
            } else if (i == 2) {
                // The step name is 配送 for an empty task_type, for "1" and "4", and for "2", and 服务
                // for "3". Any other type leaves the step without a name.
                if (!TextUtils.isEmpty(task_type) && !task_type.equals("1") && !task_type.equals("4")) {// 1：配送；4：公共；
                    if (task_type.equals("2")) {
                        baseInfo.saveInfo("name", "配送");
                    } else if (task_type.equals("3")) {
                        baseInfo.saveInfo("name", "服务");
                    }
                } else {
                    baseInfo.saveInfo("name", "配送");
                }
                String lanhuo_time = (String) info.getInfo("lanhuo_time");
                if(!TextUtils.isEmpty(lanhuo_time)){
                    baseInfo.saveInfo("date", lanhuo_time);
                    currentPosition = 3;
                }
            }
            list.add(baseInfo);
        }
        // Reusing the adapter and setting it again on the grid keeps later calls from stacking
        // adapters.
        if (serviceStatusAdapter == null) {
            serviceStatusAdapter = new ServiceStatusAdapter(this, list);
        } else {
            serviceStatusAdapter.setList(list);
        }
        serviceStatusAdapter.setCurrentPosition(currentPosition);
        grid_status.setAdapter(serviceStatusAdapter);
        serviceStatusAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickLeftButton() {
        // The base handler runs first; for a locked task the unlock reply then closes the screen
        // through update.
        super.onClickLeftButton();
        // isLoading doubles as an "already leaving" guard: the title button, back key, onStop and
        // onDestroy all run this check, and only the first to fire sends task/unlock until the
        // reply clears the flag.
        if (type == TYPE_LOCK && !isLoading) {
            isLoading = true;
            showLoading();
            BaseInfo baseInfo = new BaseInfo();
            baseInfo.saveInfo("task_no", info.getInfo("task_no"));
            getSimpleDataFromServer("task/unlock", baseInfo);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same unlock as the title button, but the key event still goes to the base class
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && type == TYPE_LOCK && !isLoading) {
            isLoading = true;
            showLoading();
            BaseInfo baseInfo = new BaseInfo();
            baseInfo.saveInfo("task_no", info.getInfo("task_no"));
            getSimpleDataFromServer("task/unlock", baseInfo);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("凉城推送", "onDestroy");
        // Runs when the activity is destroyed while still locked and no request is pending.
        if (type == TYPE_LOCK && !isLoading) {
            isLoading = true;
            showLoading();
            BaseInfo baseInfo = new BaseInfo();
            baseInfo.saveInfo("task_no", info.getInfo("task_no"));
            getSimpleDataFromServer("task/unlock", baseInfo);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("凉城推送", "onStop");
        // Leaving the app or covering the screen with another activity also triggers the unlock
        // for a locked task.
        if (type == TYPE_LOCK && !isLoading) {
            isLoading = true;
            showLoading();
            BaseInfo baseInfo = new BaseInfo();
            baseInfo.saveInfo("task_no", info.getInfo("task_no"));
            getSimpleDataFromServer("task/unlock", baseInfo);
        }
    }


    /**
     * Replies are routed by request URL, and status 0 means success. isLoading is cleared before
     * the UI work is posted, so a new request can start right away (a task received keeps it set).
     * A failed task/info closes the screen, while failures of the other calls only show the error
     * and keep the screen open.
     */
    @Override
    public void update(Observable observable, Object o) {
        if (o != null && o instanceof HttpResult) {
            final HttpResult result = (HttpResult) o;
            LogUtil.print(Log.WARN, LOGTAG, "result.getUrl():" + result.getUrl());
            if ("task/info".equals(result.getUrl())) {// 任务详情
                dismissLoading();
                isLoading = false;
                if (result.getStatus() == 0) {
                    HBaseapp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // The reply's "result" object holds the task fields; merging them into
                            // info keeps the intent's entries and adds or overwrites the fetched
                            // ones before the views are rebuilt.
                            BaseInfo baseInfo = (BaseInfo) result.getResultObject();
                            baseInfo = (BaseInfo) baseInfo.getInfo("result");
                            info.addInfo(baseInfo);
                            showData();
                        }
                    });

                } else {
                    ToastUtil.showMessage(this, result.getErrorMsg());
                    finish();
                }
            } else if ("task/receive".equals(result.getUrl())) {// 接单
                dismissLoading();
                // A received task keeps isLoading set, so leaving the screen sends no task/unlock.
                isLoading = result.getStatus() == 0;
                if (result.getStatus() == 0) {
                    HBaseapp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                } else {
                    ToastUtil.showMessage(this, result.getErrorMsg());
                }
            } else if ("task/unlock".equals(result.getUrl())) {// 解锁 返回时调用
                dismissLoading();
                isLoading = false;
                if (result.getStatus() == 0) {
                    HBaseapp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                } else {
                    ToastUtil.showMessage(this, result.getErrorMsg());
                }
            } else if ("task/finish".equals(result.getUrl())) {// 完成
                dismissLoading();
                isLoading = false;
                if (result.getStatus() == 0) {
                    HBaseapp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showMessage(ServiceDetailActivity.this, "完成任务");
                            finish();
                        }
                    });
                } else {
                    ToastUtil.showMessage(this, result.getErrorMsg());
                }
            } else if ("task/lanhuo".equals(result.getUrl())) {// 揽货
                dismissLoading();
                isLoading = false;
                if (result.getStatus() == 0) {
                    HBaseapp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showMessage(ServiceDetailActivity.this, "揽货成功");
                            // A plain String event on the default EventBus announces the pickup
                            // before the screen closes.
                            EventBus.getDefault().post("揽货成功");
                            finish();
                        }
                    });
                } else {
                    ToastUtil.showMessage(this, result.getErrorMsg());
                }
            }
        }
    }

    /**
     * Unaccepted and locked tasks both send task/receive with only task_no. An ongoing task picks
     * pickup or finish by whether lanhuo_time is set.
     */
    public void onclick_submit(View view) {
        switch (type) {
            case TYPE_QIANGDAN:
                if (!isLoading) {
                    isLoading = true;
                    showLoading();
                    BaseInfo baseInfo = new BaseInfo();
                    baseInfo.saveInfo("task_no", info.getInfo("task_no"));
                    getSimpleDataFromServer("task/receive", baseInfo);

                } else {
                    ToastUtil.showMessage(this, "接口正在请求中…");
                }
                break;
            case TYPE_LOCK:
                if (!isLoading) {
                    isLoading = true;
                    showLoading();
                    BaseInfo baseInfo = new BaseInfo();
                    baseInfo.saveInfo("task_no", info.getInfo("task_no"));
                    getSimpleDataFromServer("task/receive", baseInfo);

                } else {
                    ToastUtil.showMessage(this, "接口正在请求中…");
                }
                break;
            case TYPE_ONGOING:// 揽货或完成
                String lanhuo_time = (String) info.getInfo("lanhuo_time");
                if (TextUtils.isEmpty(lanhuo_time)) {// 尚未揽货
                    lanhuoTask();
                } else {
                    finishPic();
                }
                break;
        }
    }

    /**
     * Pickup needs at least one picture in the grid. If any path is missing from hasUpload, the
     * upload runs first and onResult continues to initiatesProject; otherwise the pickup is sent
     * at once. isLoading stays set through the whole chain.
     */
    private void lanhuoTask() {
        if (postPicAdapter.getPicList() == null || postPicAdapter.getPicList().size() == 0) {
            ToastUtil.showMessage(this, "请先上传图片");
            return;
        }
        if (isLoading) {
            return;
        }
        isLoading = true;
        showLoading();
        boolean needUpload = false;
        // 筛选没有上传成功的，需要上传
        for (int i = 0; i < postPicAdapter.getPicList().size(); i++) {
            // http URLs from goods_img_list are never keys in hasUpload, so their presence makes
            // this true; uploadFile then skips them and uploads only local paths.
            if (!hasUpload.containsKey(postPicAdapter.getPicList().get(i))) {// 还有没有上传的
                needUpload = true;
                break;
            }
        }
        if (needUpload) {
            uploadFile();
        } else {
            initiatesProject();
        }
    }

    /**
     * Finishing counts only local paths, meaning those not starting with "http". If the grid holds
     * only server URLs, the user is asked for a picture and the loading state is undone.
     */
    private void finishPic() {
        if (postPicAdapter.getPicList() == null || postPicAdapter.getPicList().size() == 0) {
            ToastUtil.showMessage(this, "请先上传图片");
            return;
        }
        if (isLoading) {
            return;
        }

        isLoading = true;
        showLoading();
        boolean needUpload = false;
        boolean hasFile = false;
        // 筛选没有上传成功的，需要上传
        for (int i = 0; i < postPicAdapter.getPicList().size(); i++) {
            String path = postPicAdapter.getPicList().get(i);
            Log.d("照片地址url", path);
            // For example, a list of one goods URL and one unuploaded local file sets hasFile and
            // needUpload, so the upload runs before task/finish.
            if(!path.startsWith("http")){
                hasFile = true;
                if (!hasUpload.containsKey(postPicAdapter.getPicList().get(i))) {// 还有没有上传的
                    needUpload = true;
                    break;
                }
            }

        }
        if(!hasFile){
            ToastUtil.showMessage(this, "请先上传图片");
            dismissLoading();
            isLoading=false;
            return;
        }
        if (needUpload) {
            uploadFile();
        } else {
            finishTask();
        }
    }

    /**
     * 上传商品照片，编号
     */
    private void initiatesProject() {
        JSONArray arr = new JSONArray();
        List<ImageInfo> imageInfoList = new ArrayList<>();
        for (int i = 0; i < postPicAdapter.getPicList().size(); i++) {
            if (hasUpload.containsKey(postPicAdapter.getPicList().get(i))) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setImg_url(hasUpload.get(postPicAdapter.getPicList().get(i)));
                imageInfoList.add(imageInfo);
            }
        }
        Log.d("图片99999", imageInfoList.toString() + "\n");

        BaseInfo baseInfo = new BaseInfo();
        baseInfo.saveInfo("goods_img_list", imageInfoList);
        baseInfo.saveInfo("task_no", (String) info.getInfo("task_no"));
        getSimpleDataFromServer("task/lanhuo", baseInfo);
    }

    /**
     * 上传图片
     */
    private void uploadFile() {
        LogUtil.d(LOGTAG, "uploadFile");
        List<ImageItem> uploadList = new ArrayList<ImageItem>();

        for (int i = 0; i < postPicAdapter.getPicList().size(); i++) {
            String item = postPicAdapter.getPicList().get(i);
            if(item.startsWith("http")){
                continue;
            }
            if (!hasUpload.containsKey(item)) {
                ImageItem imageItem = new ImageItem();
                imageItem.setImagePath(item);
                uploadList.add(imageItem);
            }
            LogUtil.d("照片地址", "uploadFile:" + uploadList.size() + "\n" + item);
        }
        uploadFile(uploadList);
    }

    @Override
    protected BaseInfo getUploadInfo() {
        BaseInfo baseInfo = MyApplication.getInstance().getUserInfo();
        if (baseInfo == null) {
            ToastUtil.showMessage(this, "请先登录");
            return null;
        }
        String mobile = (String) baseInfo.getInfo("mobile");
        BaseInfo info = new BaseInfo();
        lastTranid = MyApplication.getInstance().getTranid();
        info.saveInfo("tranid", lastTranid);
        //   auth：md5(tranid + mobile + 秘钥)
        String md5 = lastTranid + mobile +"YOUR_AUTH_SECRET";
        info.saveInfo("mobile", mobile);
        info.saveInfo("auth", MD5.encode(md5));
        return info;
    }

    @Override
    public void onResult(Map<String, String> result) {
        if (result == null) {
            dismissLoading();
            isLoading = false;
        } else {
            hasUpload.putAll(result);
            // 照片上传成功
            String lanhuo_time = (String) info.getInfo("lanhuo_time");
            if (TextUtils.isEmpty(lanhuo_time)) {// 尚未揽货
                initiatesProject();
            } else {
                finishTask();
            }
        }
    }

    /**
     * 提交已上传的照片并完成任务
     */
    private void finishTask() {
        showLoading();
        JSONArray arr = new JSONArray();
        List<ImageInfo> imageInfoList = new ArrayList<>();
        for (int i = 0; i < postPicAdapter.getPicList().size(); i++) {
            String path = postPicAdapter.getPicList().get(i);
            LogUtil.d("照片地址88", path);
            if(path.startsWith("http")){
                continue;
            }
            if (hasUpload.containsKey(postPicAdapter.getPicList().get(i))) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setImg_url(hasUpload.get(postPicAdapter.getPicList().get(i)));
                imageInfoList.add(imageInfo);
            }
        }
        LogUtil.d("照片地址99", imageInfoList.toString());
        info.saveInfo("goods_img_list", imageInfoList);
        getSimpleDataFromServer("task/finish", info);
    }

    /**
     * Cancel only acts on a locked task; its reply closes the screen like any other unlock.
     */
    public void onclick_cancel(View view) {
        if (type == TYPE_LOCK) {
            if (!isLoading) {
                isLoading = true;
                showLoading();
                BaseInfo baseInfo = new BaseInfo();
                baseInfo.saveInfo("task_no", info.getInfo("task_no"));
                getSimpleDataFromServer("task/unlock", baseInfo);
            } else {
                ToastUtil.showMessage(this, "接口正在请求中…");
            }
        }
    }

    /**
     * The number comes from the tag showData set. A confirm dialog comes first, and the call is
     * started only if CALL_PHONE is already granted; otherwise a toast asks for the permission.
     */
    public void onclick_sender_dial(View view) {// 发件
        if (view.getTag() != null && view.getTag() instanceof String) {
            final String mobile = (String) view.getTag();
            DialogUtil.getInstance().showTips(this, "联系电话：" + mobile, "取消", "拨打", new Dialog_model.OnDialogClickListener() {
                @Override
                public void onClickLeftButton() {

                }

                @Override
                public void onClickRightButton() {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + mobile);
                    intent.setData(data);

                    if (ActivityCompat.checkSelfPermission(ServiceDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showMessage(ServiceDetailActivity.this, "需要开启通话权限");
                        return;
                    }
                    ServiceDetailActivity.this.startActivity(intent);
                }
            });
        }
    }

    /**
     * Same flow as the sender dial, using the receiver number tagged in showData.
     */
    public void onclick_receiver_dial(View view) {
        if (view.getTag() != null && view.getTag() instanceof String) {
            final String mobile = (String) view.getTag();
            DialogUtil.getInstance().showTips(this, "联系电话：" + mobile, "取消", "拨打", new Dialog_model.OnDialogClickListener() {
                @Override
                public void onClickLeftButton() {

                }

                @Override
                public void onClickRightButton() {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + mobile);
                    intent.setData(data);

                    if (ActivityCompat.checkSelfPermission(ServiceDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showMessage(ServiceDetailActivity.this, "需要开启通话权限");
                        return;
                    }
                    ServiceDetailActivity.this.startActivity(intent);
                }
            });
        }
    }

    @Override
    public void picChoose(List<String> picChoosed) {
        List<String> list = new ArrayList<>();
        if (postPicAdapter != null && postPicAdapter.getPicListSize() > 0) {
            list.addAll(postPicAdapter.getPicList());
        }
        if (picChoosed != null) {
            list.addAll(picChoosed);
        }
        postPicAdapter.setPicList(list);
        postPicAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // 添加图片
        if (postPicAdapter != null && postPicAdapter.getPicListSize() == i) {
            showWnd(PostPicAdapter.MAXNUMBER - postPicAdapter.getPicListSize());
        }
    }


    /**
     * Routes from the current location to the sender coordinates in the row's tagged BaseInfo.
     * Missing or non-numeric coordinates make parseDouble throw, which ends in a toast and no
     * navigation.
     */
    public void onclick_send_navi(View view) {// 发件地址
        if (MyApplication.getInstance().getPoint() == null) {
            ToastUtil.showMessage(this, "暂时没有获取到位置信息");
        } else {
            if (view.getTag(R.string.tag_key_obj) != null && view.getTag(R.string.tag_key_obj) instanceof BaseInfo) {
                BaseInfo baseInfo = (BaseInfo) view.getTag(R.string.tag_key_obj);
                double endLatitude;
                double endLongitude;

                try {
                    endLatitude = Double.parseDouble((String) baseInfo.getInfo("sender_address_lat"));
                    endLongitude = Double.parseDouble((String) baseInfo.getInfo("sender_address_lng"));
                    routeplanToNavi(new MapNavigateBean(MyApplication.getInstance().getPoint().latitude, MyApplication.getInstance().getPoint().longitude, "", endLatitude, endLongitude, ""));
                } catch (Exception e) {
                    LogUtil.e(e);
                    ToastUtil.showMessage(this, "定位信息获取异常");
                }
            }
        }
    }

    /**
     * Same as sender navigation but with the receiver coordinates; the tag exists only when
     * showData found a receiver address.
     */
    public void onclick_receive_navi(View view) {// 收件地址
        if (MyApplication.getInstance().getPoint() == null) {
            ToastUtil.showMessage(this, "暂时没有获取到位置信息");
        } else {
            if (view.getTag(R.string.tag_key_obj) != null && view.getTag(R.string.tag_key_obj) instanceof BaseInfo) {
                BaseInfo baseInfo = (BaseInfo) view.getTag(R.string.tag_key_obj);
                double endLatitude;
                double endLongitude;
                try {
                    endLatitude = Double.parseDouble((String) baseInfo.getInfo("receiver_address_lat"));
                    endLongitude = Double.parseDouble((String) baseInfo.getInfo("receiver_address_lng"));
                    Log.i("凉城地图",""+(endLatitude+endLongitude));
                    routeplanToNavi(new MapNavigateBean(MyApplication.getInstance().getPoint().latitude, MyApplication.getInstance().getPoint().longitude, "", endLatitude, endLongitude, ""));
                } catch (Exception e) {
                    LogUtil.e(e);
                    ToastUtil.showMessage(this, "定位信息获取异常");
                }
            }
        }
    }
}
