/*
 * Shows a user's linked Alipay cash account, or a form to bind one, depending on account data
 * passed in the intent. initViews picks which of two panels is visible: ll_ali_pay shows the bound
 * name and account, and ll_bind holds the entry form. onclick_modify switches from the display
 * panel to the form. onclick_submit checks the inputs and sends "account/bindCashAccount", and
 * update handles the reply for that same key by showing a toast and finishing on success.
 */
package com.eltetor.rabbit.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.MyBaseActivity;
import com.wayong.utils.HBaseapp;
import com.wayong.utils.base.BaseInfo;
import com.wayong.utils.http.HttpResult;
import com.wayong.utils.util.LogUtil;
import com.wayong.utils.util.ToastUtil;
import com.wayong.utils.view.TitleViewSimple;

import java.util.Observable;

public class BindAccountActivity extends MyBaseActivity {
	private EditText et_name, et_account;
	private final String LOGTAG = "BindAccountActivity";
	/**
	 * This is the account data passed under tag_key_obj. When it is null, the screen opens on the
	 * binding form.
	 */
	private BaseInfo info;
	private TextView tv_alipay_account, tv_name;
	private LinearLayout ll_bind, ll_ali_pay;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_account);
		if (getIntent() != null) {
			if (getIntent().getExtras() != null) {
				info = (BaseInfo) getIntent().getSerializableExtra(
						getString(R.string.tag_key_obj));
			}
		}
		initViews();
	}

	private void initViews() {
		// 标题
		title = (TitleViewSimple) findViewById(R.id.title);
		title.setTitle(R.drawable.btn_back, null,
				getString(R.string.bind_payment_account));
		title.setOnTitleActed(this);
		et_name = (EditText) findViewById(R.id.et_name);
		et_account = (EditText) findViewById(R.id.et_account);
		ll_bind = (LinearLayout) findViewById(R.id.ll_bind);
		ll_ali_pay = (LinearLayout) findViewById(R.id.ll_ali_pay);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_alipay_account = (TextView) findViewById(R.id.tv_alipay_account);

		if (info == null) {
			ll_bind.setVisibility(View.VISIBLE);
			ll_ali_pay.setVisibility(View.GONE);
		} else {
			String bind_cash_account_status = (String) info
					.getInfo("bind_cash_account_status");
			// Only the status "1" shows the bound account, and a missing or any other status shows
			// the form.
			if (!TextUtils.isEmpty(bind_cash_account_status)
					&& bind_cash_account_status.equals("1")) {
				ll_bind.setVisibility(View.GONE);
				ll_ali_pay.setVisibility(View.VISIBLE);
				tv_name.setText((String) info.getInfo("name"));
				tv_alipay_account.setText((String) info
						.getInfo("alipay_account"));
			} else {
				ll_bind.setVisibility(View.VISIBLE);
				ll_ali_pay.setVisibility(View.GONE);
			}
		}
	}

	public void onclick_submit(View v) {
		String name = et_name.getText().toString().trim();
		String account = et_account.getText().toString().trim();
		// The name is checked before the account, so when both are empty only the name prompt
		// appears.
		if (TextUtils.isEmpty(name)) {
			ToastUtil.showMessage(this, "请输入真实姓名");
		} else if (TextUtils.isEmpty(account)) {
			ToastUtil.showMessage(this, "请输入支付宝账号");
		} else {
			// isLoading stops repeated taps from sending duplicate bind requests until update
			// receives the reply.
			if (!isLoading) {
				isLoading = true;
				showLoading();
				BaseInfo info = new BaseInfo();
				info.saveInfo("alipay_account", account);
				info.saveInfo("name", name);
				// The command string is also the key that update compares against.
				getSimpleDataFromServer("account/bindCashAccount", info);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void update(Observable observable, Object data) {
		if (data != null && data instanceof HttpResult) {
			final HttpResult result = (HttpResult) data;
			LogUtil.print(Log.WARN, LOGTAG,
					"result.getUrl():" + result.getUrl());
			if ("account/bindCashAccount".equals(result.getUrl())) {
				// Loading is reset before the status check, so a failed bind allows the user to
				// submit again.
				dismissLoading();
				isLoading = false;
				if (result.getStatus() == 0) {
					// On success a toast is posted and the activity finishes, without showing the
					// new binding on this screen.
					HBaseapp.post2UIRunnable(new Runnable() {

						@Override
						public void run() {
							ToastUtil.showMessage(BindAccountActivity.this,
									"支付宝账户绑定成功");
							finish();
						}
					});

				} else {
					ToastUtil.showMessage(this, result.getErrorMsg());
				}
			}
		}
	}

	/**
	 * The edit texts keep whatever they already held, because they are not prefilled from info
	 * when switching to the form.
	 */
	public void onclick_modify(View v) {
		ll_ali_pay.setVisibility(View.GONE);
		ll_bind.setVisibility(View.VISIBLE);
	}

}
