/*
 * Lets a user register with a phone number, an SMS verification code and a password, then hands
 * these values on to PerfectInfoActivity. onCreate reads any values passed in the extras, then
 * builds the views, the countdown timer and the prefilled fields in that order. onclick_get_code
 * and onclick_next each start a GetDateThread, and the replies come back through update, which
 * tells them apart by result.getUrl(). A verified code opens PerfectInfoActivity and finishes this
 * screen, while a failed code request shows the error and stops the countdown.
 */
package com.eltetor.rabbit.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltetor.rabbit.R;
import com.wayong.utils.HBaseapp;
import com.wayong.utils.base.BaseActivity;
import com.wayong.utils.base.BaseInfo;
import com.wayong.utils.control.GetDateThread;
import com.wayong.utils.control.RegisterCoderTimer;
import com.wayong.utils.http.HttpResult;
import com.wayong.utils.util.LogUtil;
import com.wayong.utils.util.TerminalInfoUtil;
import com.wayong.utils.util.ToastUtil;
import com.wayong.utils.view.AutoClearEditView;
import com.wayong.utils.view.TitleViewSimple;

import java.util.Observable;

public class RegisterActivity extends BaseActivity implements
		AutoClearEditView.OnClearTextCallBack {
	/**
	 * These three inputs each register this activity as their clear-text callback, and
	 * afterTextChanged re-runs checkInput whenever any of them changes.
	 */
	private AutoClearEditView et_mobile, et_code, et_password;
	private Button btn_next;
	private TextView tv_code;

	/**
	 * Held in a field so onDestroy can cancel the code request if the screen closes before the
	 * reply arrives.
	 */
	private GetDateThread getCodeThread;
	/**
	 * The countdown is bound to tv_code through getInstance in initTimer. It is started when a
	 * code is requested and stopped when that request fails.
	 */
	private RegisterCoderTimer timer;

	// 手机号
	private String mobile;
	// 验证码
	private String code;
	// 密码
	private String password;

	/**
	 * path and nickname are only read from the starting intent, and are passed unchanged to
	 * PerfectInfoActivity once the code is verified.
	 */
	private String path;

	private String nickname;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mobile = bundle.getString("mobile");
			code = bundle.getString("code");
			password = bundle.getString("password");
			path = bundle.getString("path");
			nickname = bundle.getString("nickname");
		}
		// initViews must run first, because initTimer hands tv_code to the timer and initData
		// writes into the edit texts, and both are null until the views are looked up.
		initViews();
		initTimer();
		initData();
	}

	/**
	 * Only non-empty values from the extras are written, so missing or empty extras leave each
	 * field as laid out.
	 */
	private void initData() {
		if (!TextUtils.isEmpty(mobile)) {
			et_mobile.setText(mobile);
		}
		if (!TextUtils.isEmpty(code)) {
			et_code.setText(code);
		}
		if (!TextUtils.isEmpty(password)) {
			et_password.setText(password);
		}
	}

	private void initTimer() {
		timer = RegisterCoderTimer.getInstance(tv_code, this);
		timer.resume();
	}

	private void initViews() {
		// 标题
		title = (TitleViewSimple) findViewById(R.id.title);
		title.setTitle(R.drawable.btn_back, null, getString(R.string.register));
		title.setOnTitleActed(this);

		et_mobile = (AutoClearEditView) findViewById(R.id.et_mobile);
		et_mobile.setOnClearTextCallBack(this);
		et_code = (AutoClearEditView) findViewById(R.id.et_code);
		et_code.setOnClearTextCallBack(this);
		et_password = (AutoClearEditView) findViewById(R.id.et_password);
		et_password.setOnClearTextCallBack(this);

		btn_next = (Button) findViewById(R.id.btn_next);
		// The get-code control is a Button held through the TextView field, and this is the view
		// the timer receives.
		tv_code = (Button) findViewById(R.id.btn_getCode);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (getCodeThread != null) {
			getCodeThread.cancel();
			getCodeThread = null;
		}
	}

	public void onclick_service_agreement(View v) {
		// 服务协议
	}

	public void onclick_privac_policy(View v) {
		// 隐私政策
	}

	public void onclick_next(View v) {
		// isLoading blocks a second verification while one is pending, and it is cleared only when
		// the "check_captcha" reply reaches update.
		if (!isLoading) {
			isLoading = true;
			// 进行下一步
			BaseInfo info = new BaseInfo();
			// The trimmed values are stored in the fields because the success branch of update
			// forwards these fields, not the request data.
			mobile = et_mobile.getText().toString().trim();
			code = et_code.getText().toString().trim();
			password = et_password.getText().toString().trim();
			info.saveInfo("mobile", mobile);
			info.saveInfo("code", code);
			info.saveInfo("type", 1);
			// This command string is the key that update matches on, so the two must stay
			// identical.
			thread_get_record = new GetDateThread("check_captcha", info, false);
			showLoading();
			thread_get_record.start();
		}
	}

	public void onclick_get_code(View v) {
		// 获取验证手机码
		String phone = et_mobile.getText().toString().trim();
		// Nothing is sent unless TerminalInfoUtil.checkPhone accepts the number.
		if (TerminalInfoUtil.checkPhone(phone, this)) {
			// The button is disabled and the countdown started before the request goes out.
			v.setEnabled(false);
			timer.start();
			BaseInfo info = new BaseInfo();
			info.saveInfo("mobile", phone);
			info.saveInfo("type", 1);
			// The full URL string also serves as the result key compared in update.
			getCodeThread = new GetDateThread(
					"http://api.example/public/getCheckCode", info, false);
			getCodeThread.start();
		}
	}

	@Override
	public void afterTextChanged(View view, Editable s) {
		// 检查输入，更新下一步按钮状态
		checkInput();
	}

	private void checkInput() {
		// 检查手机号
		String mobile = et_mobile.getText().toString().trim();
		// 检查验证码
		String code = et_code.getText().toString().trim();
		// 检查密码
		String pass_pwd = et_password.getText().toString().trim();
		// Next is enabled only when all three trimmed inputs are non-empty, so input made only of
		// spaces counts as empty.
		if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)
				|| TextUtils.isEmpty(pass_pwd)) {
			btn_next.setEnabled(false);
		} else {
			btn_next.setEnabled(true);
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		if (data != null && data instanceof HttpResult) {
			final HttpResult result = (HttpResult) data;
			LogUtil.print(Log.WARN, LOGTAG,
					"result.getUrl():" + result.getUrl());
			// The loading state is reset before the status check, so a failed verification lets
			// the user submit again.
			if ("check_captcha".equals(result.getUrl())) {
				// 验证验证码
				isLoading = false;
				dismissLoading();
				if (result.getStatus() == 0) {
					// On status 0 the navigation is posted through HBaseapp.post2UIRunnable. The
					// extras carry the values captured in onclick_next plus path and nickname, and
					// finish removes this screen so it is not left behind PerfectInfoActivity.
					HBaseapp.post2UIRunnable(new Runnable() {

						@Override
						public void run() {
							BaseInfo info = (BaseInfo) result.getRequesData();
							// 1 验证之后 请求资料完善请求 2 将密码带入下一个界面
							Intent intent = new Intent(RegisterActivity.this,
									PerfectInfoActivity.class);
							intent.putExtra("mobile", RegisterActivity.this.mobile);
							intent.putExtra("code", RegisterActivity.this.code);
							intent.putExtra("password", RegisterActivity.this.password);
							intent.putExtra("path", RegisterActivity.this.path);
							intent.putExtra("nickname", RegisterActivity.this.nickname);
							// 跳转并关闭页面
							RegisterActivity.this.startActivity(intent);
							RegisterActivity.this.finish();
						}
					});
				} else {
					ToastUtil.showMessage(this, result.getErrorMsg());
				}
			} else if ("http://api.example/public/getCheckCode".equals(result
					.getUrl())) {
				// 获取验证码
				if (result.getStatus() == 0) {
					HBaseapp.post2UIRunnable(new Runnable() {

						@Override
						public void run() {
							BaseInfo info = (BaseInfo) result.getRequesData();
							ToastUtil.showMessage(RegisterActivity.this,
									R.string.get_captcha_success);
						}
					});
				} else {
					ToastUtil.showMessage(this, result.getErrorMsg());
					timer.stop();
				}
			}
		}
	}

	@Override
	public void onClearText(View view) {

	}
}
