/*
 * Collects feedback text and submits it with the "user/feedback" request from the right title
 * button. On success it shows a success toast and closes; otherwise it shows the server's error
 * message. isLoading keeps a second submit from starting while one is pending.
 */
package com.eltetor.rabbit.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.MyBaseActivity;
import com.wayong.utils.HBaseapp;
import com.wayong.utils.base.BaseInfo;
import com.wayong.utils.http.HttpResult;
import com.wayong.utils.util.LogUtil;
import com.wayong.utils.util.ToastUtil;
import com.wayong.utils.view.TitleViewSimple;

import java.util.Observable;

public class FeedbackActivity extends MyBaseActivity {
    private EditText et_content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initViews();
    }

    private void initViews() {
        title = (TitleViewSimple) findViewById(R.id.title);
        // The left button goes back and the right button submits.
        title.setTitle(R.drawable.btn_back, getString(R.string.submit), getString(R.string.feedback));
        title.setOnTitleActed(this);
        et_content = (EditText) findViewById(R.id.et_content);
    }

    @Override
    public void onClickRightButton() {
        // Taps are ignored while a submission is pending.
        if (!isLoading){
            String content = et_content.getText().toString().trim();
            // The text is trimmed first, so input made only of spaces is rejected.
            if (TextUtils.isEmpty(content)){
                ToastUtil.showMessage(this,"请输入反馈内容");
                return;
            }

            isLoading = true;
            BaseInfo info = new BaseInfo();
            info.saveInfo("content", content);
            showLoading();
            getSimpleDataFromServer("user/feedback", info);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data != null && data instanceof HttpResult) {
            // The loading view is hidden for every HttpResult, even one for another command,
            // before the URL is checked.
            dismissLoading();
            HttpResult result = (HttpResult) data;
            LogUtil.print(Log.WARN, LOGTAG, "result.getUrl():" + result.getUrl());
            if ("user/feedback".equals(result.getUrl())) {
                // isLoading is cleared on both success and failure, so a failed submission can be
                // retried.
                isLoading = false;
                if (result.getStatus() == 0) {
                    HBaseapp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showMessage(FeedbackActivity.this, R.string.submit_success);
                            finish();
                        }
                    });
                } else {
                    ToastUtil.showMessage(this, result.getErrorMsg());
                }
            }
        }
    }



    @Override
    protected void onDestroy() {

        super.onDestroy();
    }
}
