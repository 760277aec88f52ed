/*
 * Base for photo screens that builds the same tranid, token and auth request parameters as the
 * other base screens. It sends commands on a new GetDateThread, optionally with extra fields
 * merged into the parameters.
 */
package com.eltetor.rabbit.activity;

import android.os.Bundle;
import android.util.Log;

import com.eltetor.rabbit.MyApplication;
import com.wayong.utils.base.BaseInfo;
import com.wayong.utils.base.BasePhotoActivity;
import com.wayong.utils.control.GetDateThread;

abstract public class MyBasePhotoActivity extends BasePhotoActivity {
    public String lastTranid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("class", getClass().getSimpleName());

    }

    /**
     * 获取一个简单的请求对象
     */
    protected BaseInfo getSimpleRequessInfo() {
        BaseInfo info = new BaseInfo();
        // Each call draws a new tranid and keeps it in lastTranid; token and auth are looked up
        // for that same tranid.
        lastTranid = MyApplication.getInstance().getTranid();

        info.saveInfo("tranid", lastTranid);
        info.saveInfo("token", MyApplication.getInstance().getToken(lastTranid));
        info.saveInfo("auth", MyApplication.getInstance().getAuth(lastTranid));

        return info;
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

}
