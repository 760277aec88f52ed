/*
 * Lets the user change either the trade password or the login password, chosen by the intent's
 * integer extra, and sends both values to the server. The confirm button is enabled only while
 * both fields hold text. Confirming encrypts both passwords with a fresh transaction id and sends
 * them under the chosen command. The reply comes back through update, which matches it to that
 * command, clears the loading state and, on status 0, shows a success toast and closes the screen.
 */
package com.eltetor.rabbit.activity.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.eltetor.rabbit.MyApplication;
import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.MyBaseActivity;
import com.wayong.utils.HBaseapp;
import com.wayong.utils.base.BaseInfo;
import com.wayong.utils.http.HttpResult;
import com.wayong.utils.util.EncryptUtil;
import com.wayong.utils.util.LogUtil;
import com.wayong.utils.util.ToastUtil;
import com.wayong.utils.view.AutoClearEditView;
import com.wayong.utils.view.TitleViewSimple;

import java.util.Observable;

/**
 * 修改密码界面
 */
public class ModifyPasswordActivity extends MyBaseActivity implements AutoClearEditView.OnClearTextCallBack{

	/**
	 * Read once in onCreate, before initViews uses it. A value of 1 selects the trade-password
	 * command, its hints and the six-character rule. Any other value, including the default 0 when
	 * no extra is given, selects the login-password command.
	 */
	private int type;// 1 交易密码修改、其他密码修改
	private String cmd = "";
	private AutoClearEditView et_old_password;
	private AutoClearEditView et_new_password;
	private Button btn_confirm;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_password);
		if (getIntent() != null) {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				type = bundle.getInt(getString(R.string.tag_key_int));
			}
		}
		initViews();
	}

	private void initViews() {
		title = (TitleViewSimple) findViewById(R.id.title);
		title.setTitle(R.drawable.btn_back, null, "修改密码");
		title.setOnTitleActed(this);


		et_old_password = (AutoClearEditView) findViewById(R.id.et_old_password);
		et_old_password.setOnClearTextCallBack(this);
		et_new_password = (AutoClearEditView) findViewById(R.id.et_new_password);
		et_new_password.setOnClearTextCallBack(this);

		btn_confirm = (Button) findViewById(R.id.btn_confirm);

		// cmd is set here and used again in update, where a response is handled only if its URL
		// equals cmd, so type must already be read.
		if (type == 1) {
			cmd = "account/modifyTradePwd";
			et_old_password.setHint("输入旧的交易密码");
			et_new_password.setHint("输入新的交易密码");
		} else {
			cmd = "user/modifyPassword";
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 确认修改密码
	 * @param view
	 */
	public void onclick_confirm(View view){
		String old_password = et_old_password.getText().toString().trim();
		String new_password = et_new_password.getText().toString().trim();
		if(type==1){
			// Only the length of the trimmed new password is tested, and only for type 1. For
			// example, "12345" is rejected with a toast, while "123456" goes on.
			if(new_password.length()!=6){
				ToastUtil.showMessage(this, "请输入6位数字密码");
				return;
			}
		}
		// isLoading stays true until update sees the matching response or encryption throws, so
		// repeated taps send a single request.
		if (!isLoading) {
			isLoading = true;
			BaseInfo info = new BaseInfo();
			try {
				// A single tranid is sent with the request, used to derive token and auth, and
				// used as the 3DES key for both passwords.
				String tranid = MyApplication.getInstance().getTranid();
				info.saveInfo("tranid", tranid);
				info.saveInfo("token", MyApplication.getInstance().getToken(tranid));
				info.saveInfo("auth", MyApplication.getInstance().getAuth(tranid));

				// Each password is 3DES-ECB encrypted with tranid as the key, then Base64-encoded
				// so the cipher bytes can travel as text.
				info.saveInfo("old_password", EncryptUtil.base64Encoder(EncryptUtil.threeDesECBEncode(old_password, tranid)));
				info.saveInfo("new_password", EncryptUtil.base64Encoder(EncryptUtil.threeDesECBEncode(new_password, tranid)));

				showLoading();
				getSimpleDataFromServer(cmd, info);
			} catch (Exception e) {
				LogUtil.e(e);
				isLoading = false;
				dismissLoading();
			}
		}
	}

	@Override
	public void afterTextChanged(View edittext, Editable s) {
		// Either password field changing re-runs the same check on both fields.
		switch (edittext.getId()) {
			case R.id.et_old_password:
				checkInput();
				break;
			case R.id.et_new_password:
				checkInput();
				break;
			default:
				break;
		}
	}

	@Override
	public void onClearText(View edittext) {

	}

	/**
	 * 检测输入框输入
	 */
	private void checkInput() {
		String password = et_old_password.getText().toString().trim();
		String new_password = et_new_password.getText().toString().trim();
		if (TextUtils.isEmpty(password) || TextUtils.isEmpty(new_password)) {
			btn_confirm.setEnabled(false);
		} else {
			btn_confirm.setEnabled(true);
		}
	}
	
	@Override
	public void update(Observable observable, final Object data) {
		if(data!=null && data instanceof HttpResult){
			final HttpResult result = (HttpResult) data;
			LogUtil.print(Log.WARN, LOGTAG, "result.getUrl():"+result.getUrl());
			// This observer also receives responses for other requests; only the one for this
			// screen's command clears the loading state.
			if(cmd.equals(result.getUrl())){
				isLoading = false;
				dismissLoading();
				if (result.getStatus() == 0) {
					// Success is posted to the UI thread because it shows a toast and finishes the
					// activity.
					HBaseapp.post2UIRunnable(new Runnable() {
						@Override
						public void run() {
							BaseInfo info = (BaseInfo)result.getRequesData();
							ToastUtil.showMessage(ModifyPasswordActivity.this, R.string.forget_password_success);
							finish();
						}
					});
				}else{
					ToastUtil.showMessage(this, result.getErrorMsg());
				}
			}
		}
	}
}
