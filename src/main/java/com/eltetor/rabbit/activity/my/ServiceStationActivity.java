/*
 * Loads a list of service stations from the server when the screen opens, and lets each row start
 * route navigation to its station or a phone call to it. update receives the
 * user/queryElectricStationList reply, then builds or refills a ServiceStationAdapter on the UI
 * thread and toggles the no-data view. Row buttons carry their station's BaseInfo as a view tag
 * under tag_key_obj. onclick_navi reads lat and lng from it and passes them, with the current
 * location, to routeplanToNavi from BaseNaviActivity. onclick_dial_phone reads link_phone from it.
 */
package com.eltetor.rabbit.activity.my;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;

import com.eltetor.rabbit.MyApplication;
import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.BaseNaviActivity;
import com.eltetor.rabbit.adapter.ServiceStationAdapter;
import com.eltetor.rabbit.map.bean.MapNavigateBean;
import com.wayong.utils.HBaseapp;
import com.wayong.utils.base.BaseInfo;
import com.wayong.utils.control.DialogUtil;
import com.wayong.utils.dialog.Dialog_model;
import com.wayong.utils.http.HttpResult;
import com.wayong.utils.util.LogUtil;
import com.wayong.utils.util.ToastUtil;
import com.wayong.utils.view.TitleViewSimple;

import java.util.List;
import java.util.Observable;

public class ServiceStationActivity extends BaseNaviActivity {
    private ListView listView;
    private ServiceStationAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services_station);
        initViews();


        // The list request starts from onCreate after the views exist; update clears isLoading
        // when the reply arrives.
        if (!isLoading) {
            isLoading = true;
            showLoading();
            getSimpleDataFromServer("user/queryElectricStationList");
        }
    }

    private void initViews() {
        title = (TitleViewSimple) findViewById(R.id.title);
        title.setTitle(R.drawable.btn_back, null, "服务点");
        title.setOnTitleActed(this);

        listView = (ListView) findViewById(R.id.listview);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof HttpResult) {
            final HttpResult result = (HttpResult) data;
            // A response with no URL is skipped, which avoids calling equals on null.
            if (result.getUrl() != null) {
                if (result.getUrl().equals("user/queryElectricStationList")) {
                    isLoading = false;
                    dismissLoading();
                    if (result.getStatus() == 0) {
                        HBaseapp.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                BaseInfo info = (BaseInfo) result.getResultObject();
                                Object object = info.getInfo("result");
                                // A result that is missing or is not a List is passed on as null,
                                // so the screen shows its no-data view.
                                if (object != null && object instanceof List) {
                                    initList((List<BaseInfo>) info.getInfo("result"));
                                } else {
                                    initList(null);
                                }
                            }
                        });
                    } else {
                        ToastUtil.showMessage(this, result.getErrorMsg());
                    }
                }
            }
        }
    }

    private void initList(List<BaseInfo> list) {
        // The adapter is built on the first reply, and later replies only replace its list.
        if (adapter == null) {
            adapter = new ServiceStationAdapter(this, list);
        } else {
            adapter.setList(list);
        }

        // A null list and an empty list both show the no-data view.
        if (list == null || list.size() == 0) {
           showNoDataViewHelper(null,this,false);
        } else {
            dismissNoDataViewHelper(null,false);
        }
        // The adapter is set again on every reply before notifyDataSetChanged; setting the same
        // adapter again is harmless.
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * 规划路线导航到服务点
     * @param view
     */
    public void onclick_navi(View view) {
        // The current point from MyApplication is the route's start, so without it there is
        // nothing to plan from.
        if (null ==  MyApplication.getInstance().getPoint()) {
            ToastUtil.showMessage(this, "暂时没有获取到位置信息");
            return;
        }

        // Clicks from views without a BaseInfo tag are ignored without a message.
        if (null != view.getTag(R.string.tag_key_obj) && view.getTag(R.string.tag_key_obj) instanceof BaseInfo) {
            BaseInfo info=(BaseInfo) view.getTag(R.string.tag_key_obj);
            // lat and lng are stored as Strings. A missing or unparsable value throws into the
            // catch, which logs it and shows a location-error toast.
            try {
                //目的地经纬度
                double target_lat= Double.parseDouble((String) info.getInfo("lat"));
                double target_lng=Double.parseDouble((String)info.getInfo("lng"));
                // The start and target names are passed as empty strings; only the coordinates are
                // filled in.
                routeplanToNavi(new MapNavigateBean(MyApplication.getInstance().getPoint().latitude,MyApplication.getInstance()
                        .getPoint().longitude,"",target_lat,target_lng,""));
            } catch (Exception e) {
                LogUtil.e(e);
                ToastUtil.showMessage(this,"定位信息获取异常");
            }
        }
    }

    public void onclick_dial_phone(View view) {
        if (null != view.getTag(R.string.tag_key_obj) && view.getTag(R.string.tag_key_obj) instanceof BaseInfo) {
            BaseInfo baseInfo = (BaseInfo) view.getTag(R.string.tag_key_obj);
            final String phone= (String) baseInfo.getInfo("link_phone");
            // The number is shown as stored in the dialog. Only the right-hand button places the
            // call.
            DialogUtil.getInstance().showTips(ServiceStationActivity.this, "拨打：" + phone, "取消", "拨打", new Dialog_model.OnDialogClickListener() {
                @Override
                public void onClickRightButton() {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + phone));
                    // ACTION_CALL dials at once and needs CALL_PHONE. Without that permission the
                    // user only sees a toast and no call is made.
                    if (ActivityCompat.checkSelfPermission(ServiceStationActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showMessage(ServiceStationActivity.this,"需要开启通话权限");
                        return;
                    }
                    startActivity(intent);
                }

                @Override
                public void onClickLeftButton() {

                }
            });

        }
    }
}
