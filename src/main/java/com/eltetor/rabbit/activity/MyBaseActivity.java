/*
 * Base screen that builds request parameters for server calls and holds click handlers shared by
 * its subclasses. getSimpleRequessInfo asks MyApplication for a new tranid, keeps it in
 * lastTranid, and stores it with the token and auth looked up for that same tranid. Each
 * getSimpleDataFromServer variant starts from that object, merges any extra fields, and starts a
 * new GetDateThread with the result. The click handlers read a BaseInfo that was stored on the
 * clicked view under R.string.tag_key_obj and pass it on as an Intent extra under that same key
 * string.
 */
package com.eltetor.rabbit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.eltetor.rabbit.MyApplication;
import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.login.LoginActivity;
import com.wayong.utils.base.BaseActivity;
import com.wayong.utils.base.BaseInfo;
import com.wayong.utils.control.GetDateThread;

public class MyBaseActivity extends BaseActivity {
    /**
     * Tranid of the most recent request built here; each call to getSimpleRequessInfo overwrites
     * it, so it only reflects the latest call.
     */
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
        // Token and auth are looked up with this same tranid, so the three fields sent together
        // belong to one another.
        lastTranid = MyApplication.getInstance().getTranid();

        info.saveInfo("tranid", lastTranid);
        info.saveInfo("token", MyApplication.getInstance().getToken(lastTranid));
        info.saveInfo("auth", MyApplication.getInstance().getAuth(lastTranid));

        return info;
    }


    public void login() {
        Intent intent = new Intent(this, LoginActivity.class);
        jump2(intent);
    }


    private void jump2(Intent intent) {
        startActivity(intent);
        // Finishing after starting the login screen removes this screen from the back stack.
        finish();
    }

    public void onclick_qiangdan(View v) {
        showLoading();
        // The loading indicator is shown before the request thread starts; the view's tag must
        // hold a BaseInfo, or the cast fails.
        this.getSimpleDataFromServer("task/lock", (BaseInfo) v.getTag(R.string.tag_key_obj));
    }


    public void onclick_common_problem(View view) { //常见问题
        Intent intent = new Intent(this, BaseWebActivity.class);
        BaseInfo info = new BaseInfo();
        info.saveInfo("name", "常见问题");
        info.saveInfo("url", "http://www.help-site.example/question.html");
        intent.putExtra(this.getString(R.string.tag_key_obj), info);
        startActivity(intent);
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
        // Passes false as a third argument, unlike the cmd overloads above.
        new GetDateThread(url, p_info, false).start();
    }
    public void onclick_order_detail(View view) {
        BaseInfo info = (BaseInfo) view.getTag(R.string.tag_key_obj);
        Intent intent = new Intent(this, ServiceDetailActivity.class);
        intent.putExtra(getString(R.string.tag_key_obj), info);
        startActivity(intent);
    }
}
