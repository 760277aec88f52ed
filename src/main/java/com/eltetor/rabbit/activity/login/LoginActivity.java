/*
 * Signs a user in with mobile and password. onclick_login checks both fields and builds the
 * request, with the password 3DES-encrypted under lastTranid and Base64-encoded. It keeps that
 * request object in loginInfo and starts user/login on a GetDateThread. update accepts only the
 * user/login reply whose request data is that same object. On success, the result's "result"
 * BaseInfo becomes the current user and the home list replaces this screen; otherwise the server's
 * message is shown.
 */
package com.eltetor.rabbit.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.eltetor.rabbit.MyApplication;
import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.HomeListActivity;
import com.eltetor.rabbit.activity.MyBaseActivity;
import com.wayong.utils.HBaseapp;
import com.wayong.utils.base.BaseInfo;
import com.wayong.utils.control.GetDateThread;
import com.wayong.utils.http.HttpResult;
import com.wayong.utils.util.EncryptUtil;
import com.wayong.utils.util.LogUtil;
import com.wayong.utils.util.ToastUtil;
import com.wayong.utils.view.AutoClearEditView;
import com.wayong.utils.view.TitleViewSimple;

import java.util.Observable;

/**
 * 登录界面: mobile and password (3DES with the request's tranid) go to user/login; the reply's
 * user is kept by MyApplication.setUser, then the grab hall opens.
 */
public class LoginActivity extends MyBaseActivity implements AutoClearEditView.OnClearTextCallBack {
	private AutoClearEditView et_mobile, et_password;
	// FindActivity also sends user/login (for its banners), so the reply is matched by its request.
	private BaseInfo loginInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		title = (TitleViewSimple) findViewById(R.id.title);
		title.setTitle(-1, null, "登录");
		title.setOnTitleActed(this);
		et_mobile = (AutoClearEditView) findViewById(R.id.et_mobile);
		et_mobile.setOnClearTextCallBack(this);
		et_password = (AutoClearEditView) findViewById(R.id.et_password);
		et_password.setOnClearTextCallBack(this);
	}

	public void onclick_login(View v) {
		String mobile = et_mobile.getText().toString().trim();
		String password = et_password.getText().toString().trim();
		if (TextUtils.isEmpty(mobile)) {
			ToastUtil.showMessage(this, "请输入手机号");
			return;
		}
		if (TextUtils.isEmpty(password)) {
			ToastUtil.showMessage(this, "请输入密码");
			return;
		}
		// A pending login blocks another tap; isLoading is cleared in update when the matching
		// reply arrives.
		if (isLoading) {
			return;
		}
		try {
			loginInfo = getSimpleRequessInfo();
			loginInfo.saveInfo("mobile", mobile);
			loginInfo.saveInfo("password", EncryptUtil.base64Encoder(EncryptUtil.threeDesECBEncode(password, lastTranid)));
		} catch (Exception e) {
			LogUtil.e(e);
			// On an encryption failure nothing is sent and isLoading stays false, so the user can
			// tap again.
			return;
		}
		isLoading = true;
		showLoading();
		thread_get_record = new GetDateThread("user/login", loginInfo);
		thread_get_record.start();
	}

	public void onclick_register(View v) {
		startActivity(new Intent(this, RegisterActivity.class));
	}

	public void onclick_forget_password(View v) {
		startActivity(new Intent(this, ForgetPasswordActivity.class));
	}

	@Override
	public void update(Observable observable, Object data) {
		if (data instanceof HttpResult && "user/login".equals(((HttpResult) data).getUrl())
				&& loginInfo != null && ((HttpResult) data).getRequesData() == loginInfo) {
			final HttpResult result = (HttpResult) data;
			isLoading = false;
			dismissLoading();
			if (result.getStatus() == 0) {
				// Runs on the UI thread; the user is stored before HomeListActivity is started and
				// this screen finishes.
				HBaseapp.post2UIRunnable(new Runnable() {
					@Override
					public void run() {
						MyApplication.getInstance().setUser((BaseInfo) ((BaseInfo) result.getResultObject()).getInfo("result"));
						startActivity(new Intent(LoginActivity.this, HomeListActivity.class));
						finish();
					}
				});
			} else {
				ToastUtil.showMessage(this, result.getErrorMsg());
			}
		}
	}

	@Override
	public void afterTextChanged(View view, Editable s) {
	}

	@Override
	public void onClearText(View view) {
	}
}
