/*
 * Resets a login or trade password with a mobile verification code. onclick_get_code checks the
 * number, starts the countdown and requests a code. onclick_confirm checks the fields, encrypts
 * the new password and posts user/forgetPassword. Both replies come back through update and are
 * told apart by URL: a successful reset shows a toast and closes the screen, and a failed code
 * request stops the countdown. isLoading keeps a second reset from being sent while one is
 * pending.
 */
package com.eltetor.rabbit.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.MyBaseActivity;
import com.wayong.utils.HBaseapp;
import com.wayong.utils.base.BaseInfo;
import com.wayong.utils.control.GetDateThread;
import com.wayong.utils.control.RegisterCoderTimer;
import com.wayong.utils.http.HttpResult;
import com.wayong.utils.util.EncryptUtil;
import com.wayong.utils.util.LogUtil;
import com.wayong.utils.util.TerminalInfoUtil;
import com.wayong.utils.util.ToastUtil;
import com.wayong.utils.view.AutoClearEditView;
import com.wayong.utils.view.TitleViewSimple;

import java.util.Observable;

/**
 * 找回密码: a code sent to the mobile and a new password (user/forgetPassword). tag_key_int 1
 * (from PayActivity) means the trade password, as in ModifyPasswordActivity.
 */
public class ForgetPasswordActivity extends MyBaseActivity implements AutoClearEditView.OnClearTextCallBack {
	private static final String CODE_URL = "http://api.example/public/getCheckCode";
	private int type;// 1 交易密码、其他 登录密码
	private AutoClearEditView et_mobile, et_code, et_password;
	private RegisterCoderTimer timer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		type = getIntent().getIntExtra(getString(R.string.tag_key_int), 0);
		title = (TitleViewSimple) findViewById(R.id.title);
		title.setTitle(R.drawable.btn_back, null, type == 1 ? "找回交易密码" : "找回密码");
		title.setOnTitleActed(this);
		et_mobile = (AutoClearEditView) findViewById(R.id.et_mobile);
		et_mobile.setOnClearTextCallBack(this);
		et_code = (AutoClearEditView) findViewById(R.id.et_code);
		et_code.setOnClearTextCallBack(this);
		et_password = (AutoClearEditView) findViewById(R.id.et_password);
		et_password.setOnClearTextCallBack(this);
		if (type == 1) {
			et_password.setHint("请设置6位数字交易密码");
		}
		// getInstance ties the countdown to the get-code button; it is started in onclick_get_code
		// and stopped in update when the code request fails.
		timer = RegisterCoderTimer.getInstance((TextView) findViewById(R.id.btn_getCode), this);
		timer.resume();
	}

	public void onclick_get_code(View v) {
		String phone = et_mobile.getText().toString().trim();
		if (TerminalInfoUtil.checkPhone(phone, this)) {
			// The button is disabled before the request, so repeated taps cannot ask for several
			// codes while the countdown runs.
			v.setEnabled(false);
			timer.start();
			BaseInfo info = new BaseInfo();
			info.saveInfo("mobile", phone);
			info.saveInfo("type", 2);
			new GetDateThread(CODE_URL, info, false).start();
		}
	}

	public void onclick_confirm(View v) {
		String mobile = et_mobile.getText().toString().trim();
		String code = et_code.getText().toString().trim();
		String password = et_password.getText().toString().trim();
		if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code) || TextUtils.isEmpty(password)) {
			ToastUtil.showMessage(this, "请填写完整");
			return;
		}
		// Only the trade password has a length rule, exactly 6 characters: for example "12345" is
		// rejected here, while the characters themselves are not checked.
		if (type == 1 && password.length() != 6) {
			ToastUtil.showMessage(this, "请输入6位数字密码");
			return;
		}
		if (!isLoading) {
			try {
				BaseInfo info = getSimpleRequessInfo();
				info.saveInfo("mobile", mobile);
				info.saveInfo("code", code);
				info.saveInfo("type", String.valueOf(type));
				// The new password is sent 3DES-encrypted with lastTranid as key and then
				// Base64-encoded, so the plain text never goes into the request.
				info.saveInfo("password", EncryptUtil.base64Encoder(EncryptUtil.threeDesECBEncode(password, lastTranid)));
				// isLoading is set only after the request info has been built, so an encryption
				// exception leaves the screen usable for another try.
				isLoading = true;
				showLoading();
				new GetDateThread("user/forgetPassword", info).start();
			} catch (Exception e) {
				LogUtil.e(e);
			}
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		// Observed data that is not an HTTP result is ignored.
		if (!(data instanceof HttpResult)) {
			return;
		}
		final HttpResult result = (HttpResult) data;
		if ("user/forgetPassword".equals(result.getUrl())) {
			isLoading = false;
			dismissLoading();
			if (result.getStatus() == 0) {
				// Posted to the UI thread because update may be called from the request thread,
				// and finish with its toast belongs on the main thread.
				HBaseapp.post2UIRunnable(new Runnable() {
					@Override
					public void run() {
						ToastUtil.showMessage(ForgetPasswordActivity.this, R.string.forget_password_success);
						finish();
					}
				});
			} else {
				ToastUtil.showMessage(this, result.getErrorMsg());
			}
		} else if (CODE_URL.equals(result.getUrl())) {
			if (result.getStatus() == 0) {
				ToastUtil.showMessage(this, R.string.get_captcha_success);
			} else {
				ToastUtil.showMessage(this, result.getErrorMsg());
				// A failed code request stops the countdown that onclick_get_code started.
				timer.stop();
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
