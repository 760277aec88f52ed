/*
 * Base for list screens that supplies the same request parameters as the plain base screen and
 * also uses them for the list's own loading. The getRequesInfo override returns
 * getSimpleRequessInfo, so each list load draws a new tranid with its matching token and auth and
 * records it in lastTranid. The getSimpleDataFromServer variants reuse that object for one-off
 * calls on a new GetDateThread. The click handlers pass the BaseInfo tagged on a view to
 * ServiceDetailActivity together with an int mode.
 */
package com.eltetor.rabbit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.eltetor.rabbit.MyApplication;
import com.eltetor.rabbit.R;
import com.wayong.utils.base.BaseInfo;
import com.wayong.utils.base.BaseListActivity;
import com.wayong.utils.control.GetDateThread;

abstract public class MyBaseListActivity extends BaseListActivity {
    public String lastTranid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("class", getClass().getSimpleName());
    }




    public void onclick_qiangdan(View v) {
        BaseInfo info = (BaseInfo) v.getTag(R.string.tag_key_obj);
        Intent intent = new Intent(this, ServiceDetailActivity.class);
        intent.putExtra(getString(R.string.tag_key_obj), info);
        // Unlike the plain base screen, which sends task/lock from here, this opens the detail
        // screen in TYPE_QIANGDAN mode and makes no server call.
        intent.putExtra(getString(R.string.tag_key_int), ServiceDetailActivity.TYPE_QIANGDAN);
        startActivity(intent);
    }


    /**
     * 获取一个简单的请求对象
     */
    protected BaseInfo getSimpleRequessInfo() {
        BaseInfo info = new BaseInfo();
        lastTranid = MyApplication.getInstance().getTranid();

        info.saveInfo("tranid", lastTranid);
        info.saveInfo("token", MyApplication.getInstance().getToken(lastTranid));
        info.saveInfo("auth", MyApplication.getInstance().getAuth(lastTranid));

        return info;
    }

    @Override
    protected BaseInfo getRequesInfo() {
        // Subclasses may override this to add list filters on top of these base fields.
        return getSimpleRequessInfo();
    }

    protected void getSimpleDataFromServer(String cmd) {
        BaseInfo p_info = getSimpleRequessInfo();
        new GetDateThread(cmd, p_info).start();
    }

    protected void getSimpleDataFromServer(String cmd, BaseInfo extraInfo) {
        BaseInfo p_info = getSimpleRequessInfo();
        p_info.addInfo(extraInfo);
        new GetDateThread(cmd, p_info).start();
    }

    protected void getSimpleDataFromServerAllUrl(String url, BaseInfo extraInfo) {
        BaseInfo p_info = getSimpleRequessInfo();
        p_info.addInfo(extraInfo);
        new GetDateThread(url, p_info, false).start();
    }




    public void onclick_order_detail(View view) {
        BaseInfo info = (BaseInfo) view.getTag(R.string.tag_key_obj);
        // The view must also carry an Integer under tag_key_int; without it the unboxing cast
        // fails.
        int status = (int) view.getTag(R.string.tag_key_int);
        Intent intent = new Intent(this, ServiceDetailActivity.class);
        intent.putExtra(getString(R.string.tag_key_obj), info);
        intent.putExtra(getString(R.string.tag_key_int), status);
        startActivity(intent);
    }
}
