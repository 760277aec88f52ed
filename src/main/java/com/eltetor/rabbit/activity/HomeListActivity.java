/*
 * Shows a paged list of tasks the user can grab, under a header that holds income figures, the
 * current address and an on/off-duty toggle. Requests go out through GetDateThread or
 * getSimpleDataFromServer, and every reply comes back into update() as an HttpResult that is
 * routed by its URL: list pages go to onResult, income figures to the header, and work-status
 * replies to the toggle. Location updates also arrive in update(), as MapLocationInfoBean, and
 * fill the address line; when the bean has no address, a Baidu reverse geocode is used instead.
 * The toggle stays disabled while its request is pending and is re-enabled only by the work-status
 * reply. onCreate must bind the views and the list header before setWorkStatus runs, because that
 * method uses listView, layout_question and tx_address.
 */
package com.eltetor.rabbit.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.eltetor.rabbit.adapter.ServiceAdapter;
import com.eltetor.rabbit.core.UserStateManager;
import com.eltetor.rabbit.map.bean.MapLocationInfoBean;
import com.wayong.utils.HBaseapp;
import com.wayong.utils.adapter.BaseListAdapter;
import com.wayong.utils.base.BaseInfo;
import com.wayong.utils.control.GetDateThread;
import com.wayong.utils.http.HttpResult;
import com.wayong.utils.util.LogUtil;
import com.wayong.utils.util.ToastUtil;
import com.wayong.utils.view.MyToggle;
import com.wayong.utils.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the XListView listener for pull-to-refresh and load-more, and as the click listener
 * for list rows.
 */
public class HomeListActivity extends MyBaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    /**
     * Holds the URL of the list request. onCreate sets it from getHTTPCMD, and update() compares
     * each reply's URL against it to find list pages.
     */
    protected String cmd;
    private XListView listView;
    /**
     * list is set from the adapter's list after every reply, so click positions index into what is
     * on screen. tempList holds only the last page received, and its size decides whether
     * load-more stays enabled.
     */
    protected List<BaseInfo> list, tempList;
    private BaseListAdapter adpter;
    /**
     * Holds the list request now in flight. getDataFromServer cancels it before starting a new
     * one, so a reply to a superseded request is less likely to be applied.
     */
    protected GetDateThread thread;

    private RelativeLayout mRl_title_bg;
    private RelativeLayout mRl_title_top;
    private TextView mImg_left;
    private FrameLayout mFl_right;
    private TextView mTv_title;
    private MyToggle toggle;

    /**
     * The toggle starts on and enabled here; onCreate then sets its real state from the stored
     * user info.
     */
    private void bindViews() {

        mRl_title_bg = (RelativeLayout) findViewById(R.id.rl_title_bg);
        mRl_title_top = (RelativeLayout) findViewById(R.id.rl_title_top);
        mImg_left = (TextView) findViewById(R.id.img_left);
        mFl_right = (FrameLayout) findViewById(R.id.fl_right);
        toggle = (MyToggle) findViewById(R.id.rbt_work);
        toggle.setImageRes(R.drawable.bkg_switch_home_on, R.drawable.bkg_switch_home_off, R.drawable.btn_slip);
        toggle.setToggleState(true);
        toggle.setEnabled(true);
        mTv_title = findViewById(R.id.tv_title);
        listView = (XListView) findViewById(R.id.listview);
    }

    /**
     * Code that sets the toggle itself first clears this listener and afterwards calls this method
     * again to reattach it.
     */
    private void initToggleListener(){
        toggle.setOnToggleStateListener(new MyToggle.OnToggleStateListener() {
            @Override
            public void onToggleState(boolean isOpen) {
                // A disabled toggle means a work-status request is still pending. The user's flip
                // is undone by setting the toggle back to the state UserStateManager holds, and no
                // second request is sent.
                if (!toggle.isEnabled()){
                    ToastUtil.showMessage(HomeListActivity.this, "正在处理中，请稍后点击");
                    toggle.setOnToggleStateListener(null);
                    toggle.setToggleState(UserStateManager.getInstance().getmUserState() == UserStateManager.STATE.NORMAL);
                    initToggleListener();
                    return;

                }
                // Disabling marks the request as pending; only the task/setWorkStatus branch of
                // update() enables the toggle again.
                toggle.setEnabled(false);
                BaseInfo mBaseInfo = new BaseInfo();
                // On maps to "0" and off maps to "1". onCreate and the reply handler read the
                // value back the same way, where an empty value or "0" means NORMAL.
                if (isOpen){
                    mBaseInfo.saveInfo("work_status", "0");
                }else{
                    mBaseInfo.saveInfo("work_status", "1");
                }

                getSimpleDataFromServer("task/setWorkStatus", mBaseInfo);
            }
        });
    }


    /**
     * The unregister call matches the EventBus registration at the end of onCreate. The last
     * GeoCoder created in update() is released here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(search != null){
            search.destroy();
        }
    }

    /**
     * Creates the adapter with an empty list in TYPE_QIANGDAN mode; rows arrive later through
     * addData in onResult.
     */
    private BaseListAdapter initAdpter() {
        return new ServiceAdapter(this,
                new ArrayList<>(), ServiceAdapter.TYPE_QIANGDAN);
    }

    private View layout_question;

    /**
     * The location service is started only while the toggle is on. Its result comes back through
     * update() as a MapLocationInfoBean and replaces the placeholder text shown here.
     */
    public void onclick_location(View v){
        if (toggle.isToggleStateOn()){
            tx_address.setText("定位中...");
            UserStateManager.getInstance().startLocationService();
        }else{
            ToastUtil.showMessage(this, "定位功能开工后可用");
        }

    }

    public void onclick_normal_question(View v){
    }

    private TextView et_mobile;
    private void bindNotifyViews(){
        et_mobile = (TextView) findViewById(R.id.et_mobile);
    }

    private TextView tx_address;
    private void bindQuestionViews(){
    }

    private TextView shouru;
    private CheckBox rbt_hint;
    private void bindShouruViews(){
        shouru = findViewById(R.id.shouru);
        rbt_hint = (CheckBox) findViewById(R.id.rbt_hint);
    }
    private TextView today_count,today_num,month_num;
    private void bindShouruDetailViews(){
        today_count = findViewById(R.id.today_count);
        today_num = findViewById(R.id.today_num);
        month_num = findViewById(R.id.month_num);
    }

    public XListView getListView() {
        return listView;
    }

    /**
     * The order matters: initContentView binds the toggle, and initListView binds tx_address and
     * layout_question from the header. setWorkStatus needs all of these. The toggle listener is
     * attached only after the starting state is set, and the EventBus registration comes last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        initListView();

        cmd = getHTTPCMD();

        // The header's income figures are requested at once; the reply is handled by the
        // task/queryGrapPageIncomeData branch of update().
        getSimpleDataFromServer("task/queryGrapPageIncomeData");

        BaseInfo userInfo = MyApplication.getInstance().getUserInfo();
        if (userInfo != null){

            String work_status = (String) userInfo.getInfo("work_status");
            // A missing or "0" work_status starts the user on duty; any other value starts them
            // off duty, and so does having no user info at all.
            if (TextUtils.isEmpty(work_status) || work_status.equals("0")){
                toggle.setToggleState(true);
                setWorkStatus(UserStateManager.STATE.NORMAL);
            }else{
                toggle.setToggleState(false);
                setWorkStatus(UserStateManager.STATE.OFFDUTY);
            }

        }else{
            toggle.setToggleState(false);
            setWorkStatus(UserStateManager.STATE.OFFDUTY);
        }

        initToggleListener();

        EventBus.getDefault().register(this);
    }

    /**
     * Called on the main thread for each String posted on the default EventBus; only the message
     * "home" reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getData(String msg){
        if (msg.equals("home")){
            refreshData();
        }
    }

    /**
     * Load-more stays off until a full page of 20 rows comes back (see onResult). The header added
     * here holds the address line and the layout_question block that setWorkStatus shows and
     * hides.
     */
    private void initListView() {
        listView = (XListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
        adpter = initAdpter();
        listView.setAdapter(adpter);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(false);
        headerView = addHeaderView(R.layout.activity_home_head, listView);
        tx_address = (TextView)headerView.findViewById(R.id.tv_address);
        layout_question = headerView.findViewById(R.id.layout_question);
    }

    View headerView;

    protected void initContentView() {
        setContentView(R.layout.activity_homelist);
        bindViews();
    }

    /**
     * Method code 1 marks a pull-to-refresh, so onResult stops the refresh indicator. The header
     * income figures are refreshed along with page 1.
     */
    @Override
    public void onRefresh() {
        curPage = 1;
        getDataFromServer(curPage, 1);
        getSimpleDataFromServer("task/queryGrapPageIncomeData");
    }

    /**
     * Method code 2 marks a load-more. curPage is advanced before the request, and onResult sets
     * it again to the page number echoed back in the reply.
     */
    @Override
    public void onLoadMore() {
        getDataFromServer(++curPage, 2);
    }

    int curPage = 1;

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position,
                            long id) {
        // position counts header rows. For example, with one header, position 1 maps to index 0,
        // while position 0 (the header) maps to -1 and is ignored.
        final int tempPosition = position - listView.getHeaderViewsCount();
        if (tempPosition < 0 || tempPosition > list.size() - 1) {
            return;
        }
        final BaseInfo bi = list.get(position - listView.getHeaderViewsCount());
        Intent i = new Intent(this,ServiceDetailActivity.class);
        i.putExtra(getString(R.string.tag_key_obj), bi);
        startActivity(i);
    }

    /**
     * Method codes: 0 is a full reload behind a loading dialog, 1 is a pull-to-refresh and 2 is a
     * load-more. reqType and pageno travel with the request, and update() reads them back from the
     * request data to call onResult. The page size of 20 matches the load-more threshold in
     * onResult.
     */
    private void getDataFromServer(int page, int method) {
        Log.d(LOGTAG, "getDataFromServer");
        if(thread != null){
            thread.cancel();
            thread = null;
        }

        BaseInfo reqInfo = new BaseInfo();
        reqInfo.saveInfo("reqType", method);
        reqInfo.saveInfo("pageno", page);
        reqInfo.saveInfo("pagesize", 20);

        // Extra parameters come from the getRequesInfo hook and are added only when it returns
        // non-null.
        BaseInfo temp = getRequesInfo();
        if (null != temp) {
            reqInfo.addInfo(temp);
        }
        thread = new GetDateThread(cmd, reqInfo);
        thread.start();
    }

    /**
     * Reloads page 1 as a full reload (method 0) with the loading dialog showing.
     */
    public void refreshData(){
        showLoading();
        curPage = 1;
        getDataFromServer(curPage, 0);
    }

    /**
     * Hook for subclasses to add request parameters; by default it returns getSimpleRequessInfo().
     */
    protected BaseInfo getRequesInfo() {
        return getSimpleRequessInfo();
    }

    /**
     * Runs on the UI thread, posted from update(). tempList is set to null when the request failed
     * or when the result field is not a List.
     */
    protected void onResult(HttpResult result, int method, int page) {
        Log.d(LOGTAG, "onResult");
        isLoading = false;

        if (result != null && result.getStatus() == 0) {
            BaseInfo info = (BaseInfo) result.getResultObject();
            Log.d(LOGTAG, "info=" + info.toString());


            if (info.getInfo("result") != null && info.getInfo("result") instanceof List) {
                tempList = (List<BaseInfo>) info.getInfo("result");
            } else {
                tempList = null;
            }
        } else {
            showErr();
            tempList = null;
        }


        if (adpter == null) {
            adpter = initAdpter();
            listView.setAdapter(adpter);
        }
        // The second argument is true only for load-more (method 2).
        adpter.addData(tempList, method == 2);


        list = adpter.getList();
        Log.d(LOGTAG, "onResult:list=" + (list == null ? "null" : list.size()));

        // The method code picks which indicator to stop: the dialog for 0, the refresh header for
        // 1 and the load-more footer for 2.
        HBaseapp.post2UIRunnable(new Runnable() {

            @Override
            public void run() {

                switch (method) {

                    case 0:

                        dismissLoading();
                        break;
                    case 1:

                        listView.stopRefresh();
                        break;
                    case 2:

                        listView.stopLoadMore();
                        break;
                }
                adpter.notifyDataSetChanged();
                // For example, a page of 20 rows enables load-more, while a page of 7 rows or no
                // page at all disables it.
                listView.setPullLoadEnable((null != tempList && tempList.size() >= 20));
                curPage = page;
            }
        });
    }

    /**
     * Handles two kinds of notification: location beans, which update the address line, and
     * HttpResult replies, which are routed by their URL.
     */
    @Override
    public void update(Observable observable, Object data) {
        Log.d(LOGTAG, "update");
        super.update(observable, data);

        if (data instanceof MapLocationInfoBean) {

            HBaseapp.post2UIRunnable(new Runnable() {

                @Override
                public void run() {
                    // The address is cached so setWorkStatus can show it again when the user goes
                    // back on duty.
                    stringAddress = ((MapLocationInfoBean) data).getAddrStr();
                    if (tx_address != null && !TextUtils.isEmpty(stringAddress)) {
                        tx_address.setText(stringAddress);
                    }else if (tx_address != null && (TextUtils.isEmpty(tx_address.getText().toString().trim())
                            || tx_address.getText().toString().trim().equals("这是地址"))){
                        // Any earlier GeoCoder is destroyed before a new one is made, so at most
                        // one is held; onDestroy releases the last.
                        if(search != null){
                            search.destroy();
                        }
                        search = GeoCoder.newInstance();
                        search.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                            @Override
                            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                                if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                                    LogUtil.d(LOGTAG,"1no address");
                                }else{
                                    LogUtil.d(LOGTAG,"1"+geoCodeResult.getAddress());
                                    if(tx_address != null && !TextUtils.isEmpty(geoCodeResult.getAddress())){
                                        tx_address.setText(geoCodeResult.getAddress());
                                    }

                                }
                            }

                            @Override
                            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                                if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                                    LogUtil.d(LOGTAG,"2no address");
                                }else{
                                    LogUtil.d(LOGTAG,"2"+reverseGeoCodeResult.getAddress());

                                    if(tx_address != null && !TextUtils.isEmpty(reverseGeoCodeResult.getAddress())){
                                        tx_address.setText(reverseGeoCodeResult.getAddress());
                                    }
                                }
                            }
                        });
                        // Geocodes the bean's latitude and longitude; the reply comes to
                        // onGetReverseGeoCodeResult above.
                        search.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(((MapLocationInfoBean) data).getLatitude(),
                                ((MapLocationInfoBean) data).getLongitude())));
                    }
                }
            });
        } else if (data instanceof HttpResult) {

            final HttpResult result = (HttpResult) data;

            // Status 4101 or 99 leads to login() and skips any routing by URL.
            if (result.getStatus() == 4101 || result.getStatus() == 99) {
                login();
            } else {
                Log.d(LOGTAG, "result.getUrl():" + result.getUrl() + ";cmd:"
                        + cmd);
                if (result.getUrl() == null) {
                    return;
                }
                if (result.getUrl() != null
                        && result.getUrl().equals(cmd)) {

                    // The request data carries the reqType and pageno set in getDataFromServer.
                    // The casts work because both were saved as boxed ints, and a reply missing
                    // either value is dropped.
                    final BaseInfo requesInfo = (BaseInfo) result.getRequesData();
                    Log.d(LOGTAG, "requesInfo == null:" + (requesInfo == null));
                    if (requesInfo != null && requesInfo.getInfo("reqType") != null && requesInfo.getInfo("pageno") != null) {
                        HBaseapp.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                onResult(result,
                                        (Integer) requesInfo.getInfo("reqType"),
                                        (Integer) requesInfo.getInfo("pageno"));
                            }
                        });
                    }
                } else if(result.getUrl() != null
                        && result.getUrl().equals("task/queryGrapPageIncomeData")){

                    HBaseapp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if(result.getStatus()==0){
                                BaseInfo info = (BaseInfo) result.getResultObject();
                                if(info.getInfo("result") != null){
                                    Log.d("xxx",result.getUrl()+"="+info.toString());
                                    // The two arrays pair up by index: current_month_income goes
                                    // to shouru, today_income to today_count, and so on.
                                    showDataView(headerView, (BaseInfo) info.getInfo("result"),
                                            new int[]{R.id.shouru,R.id.today_count,R.id.today_num,R.id.month_num},
                                            new String[]{"current_month_income","today_income","today_finish_task_num","current_month_finish_task_num"});
                                }
                            }
                        }
                    });


                } else if(result.getUrl() != null
                        && result.getUrl().equals("task/setWorkStatus")){

                    HBaseapp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("xxx", "result="+result.toString());
                            // The listener is detached while the toggle is set in code, reattached
                            // at the end of this block, and the toggle is then enabled to end the
                            // pending state.
                            toggle.setOnToggleStateListener(null);
                            BaseInfo postBaseInfo = (BaseInfo) result.getRequesData();
                            if(result.getStatus()==0){

                                // The new state is taken from the work_status that was sent, read
                                // from the request data, not from the reply body.
                                String work_status = (String) postBaseInfo.getInfo("work_status");

                                 if (TextUtils.isEmpty(work_status) || work_status.equals("0")){
                                     setWorkStatus(UserStateManager.STATE.NORMAL);
                                     toggle.setToggleState(true);
                                 }else{
                                     setWorkStatus(UserStateManager.STATE.OFFDUTY);
                                     toggle.setToggleState(false);
                                 }

                            }else{
                                // On failure the toggle shows again the state the server still holds.
                                toggle.setToggleState(UserStateManager.getInstance().getmUserState() == UserStateManager.STATE.NORMAL);
                            }


                            initToggleListener();
                            toggle.setEnabled(true);
                        }
                    });


                }else if("task/lock".equals(result.getUrl())){
                    // Replies to task/lock clear the loading state whatever their status. On
                    // success, ServiceDetailActivity opens in TYPE_LOCK with the result object,
                    // plus the task_no copied from the request.
                    dismissLoading();
                    isLoading = false;
                    if(result.getStatus()==0){
                        HBaseapp.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                BaseInfo info = (BaseInfo) result.getResultObject();
                                BaseInfo postBaseInfo = (BaseInfo) result.getRequesData();
                                info = (BaseInfo) info.getInfo("result");
                                info.saveInfo("task_no", (String) postBaseInfo.getInfo("task_no"));
                                Intent i = new Intent(HomeListActivity.this,ServiceDetailActivity.class);
                                i.putExtra(getString(R.string.tag_key_int), ServiceDetailActivity.TYPE_LOCK);
                                i.putExtra(getString(R.string.tag_key_obj), info);
                                startActivity(i);
                            }
                        });
                    }else{
                        ToastUtil.showMessage(HomeListActivity.this, result.getErrorMsg());
                    }
                }else if("task/receive".equals(result.getUrl())){
                    // After a task is received, page 1 is reloaded, but only while the user is on
                    // duty.
                    if(result.getStatus() == 0){
                        HBaseapp.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                if (UserStateManager.getInstance().getmUserState() != null
                                        && UserStateManager.getInstance().getmUserState() == UserStateManager.STATE.NORMAL){
                                    showLoading();
                                    curPage = 1;
                                    getDataFromServer(curPage, 0);
                                }
                            }
                        });
                    }
                }else if(("task/lock".equals(result.getUrl()) || "task/receive".equals(result.getUrl())
                        || "task/finish".equals(result.getUrl()) || "task/lanhuo".equals(result.getUrl())
                        || "task/lanhuo".equals(result.getUrl()))){
                    // Successful finish and lanhuo replies reload the list from page 1.
                    if(result.getStatus()==0){
                        HBaseapp.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                showLoading();
                                refreshData();
                            }
                        });
                    }
                }
            }
        }
    }

    protected BaseListAdapter getAdapter() {
        return adpter;
    }

    /**
     * Returns false for every key and does not call the superclass, so none of the superclass's
     * key handling runs here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Hook for subclasses to choose the list URL; it becomes cmd in onCreate.
     */
    protected String getHTTPCMD() {
        return "task/listGrab";
    }

    /**
     * NORMAL turns on pull-refresh and load-more, hides layout_question, loads page 1, shows the
     * cached address and checks location permission. OFFDUTY turns both pulls off, shows
     * layout_question, empties the adapter and replaces the address with off-duty text.
     * UserStateManager is updated first in both cases.
     */
    private void setWorkStatus(UserStateManager.STATE status){
        if (status == UserStateManager.STATE.NORMAL){
            UserStateManager.getInstance().changeState(UserStateManager.STATE.NORMAL);
            listView.setPullLoadEnable(true);
            listView.setPullRefreshEnable(true);
            layout_question.setVisibility(View.GONE);
            showLoading();
            curPage = 1;
            getDataFromServer(curPage, 0);
            tx_address.setText(stringAddress);

            baiduMap();

        }else{
            UserStateManager.getInstance().changeState(UserStateManager.STATE.OFFDUTY);
            listView.setPullLoadEnable(false);
            listView.setPullRefreshEnable(false);
            layout_question.setVisibility(View.VISIBLE);
            if(adpter!=null){
                adpter.setListNull();
                adpter.notifyDataSetChanged();
            }
            tx_address.setText("未开工，定位已关闭");
        }
    }

    private GeoCoder search;

    /**
     * Starts as the locating text and is replaced by each location update that has an address.
     */
    private String stringAddress = "定位中...";

    /**
     * Tags the permission request in baiduMap so onRequestPermissionsResult can recognise its
     * answer.
     */
    private final int ACCESS_COARSE_LOCATION_REQUEST_CODE = 401;

    /**
     * Below Android M, permissions are granted at install, so there is nothing to ask. Otherwise
     * both location permissions are requested if either is missing; when both are already held,
     * this does nothing.
     */
    public void baiduMap(){
        //如果版本小于M，不需要再次授权
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, ACCESS_COARSE_LOCATION_REQUEST_CODE);
            return;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case ACCESS_COARSE_LOCATION_REQUEST_CODE:
                // Only the first result, which is for coarse location, is checked. On a grant, the
                // location service is stopped and started again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//同意授权
                    UserStateManager.getInstance().stopLocationService();
                    UserStateManager.getInstance().startLocationService();
                } else {
                    ToastUtil.showMessage(this, "访问被拒绝！");
                }
                break;
        }
    }

    /**
     * Empty override, so a failed list request only clears tempList in onResult and shows nothing
     * here.
     */
    @Override
    protected void showErr() {
    }
}
