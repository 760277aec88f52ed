/*
 * Lists the package fees available for the user's car in a grid and sends the chosen package to
 * PayActivity. onCreate shows the car number from the stored user info and requests
 * "user/queryCarPgkFeeList". update turns the reply's "result" list into the grid through
 * initList. A grid tap records the selection inside the RechargeAdapter, and onclick_submit reads
 * that selection back to build the payment request.
 */
package com.eltetor.rabbit.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.eltetor.rabbit.MyApplication;
import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.MyBaseActivity;
import com.eltetor.rabbit.adapter.RechargeAdapter;
import com.wayong.utils.HBaseapp;
import com.wayong.utils.base.BaseInfo;
import com.wayong.utils.http.HttpResult;
import com.wayong.utils.util.LogUtil;
import com.wayong.utils.util.ToastUtil;
import com.wayong.utils.view.TitleViewSimple;

import java.util.List;
import java.util.Observable;

public class BuyPackageActivity extends MyBaseActivity implements
		AdapterView.OnItemClickListener {
	private GridView gridView;
	private TextView tv_no;

	/**
	 * The adapter is created on the first list result and reused after that, and it also holds the
	 * selected position that onclick_submit reads.
	 */
	private RechargeAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_package);
		initViews();
		BaseInfo info = MyApplication.getInstance().getUserInfo();
		if (info != null) {
			tv_no.setText((String) info.getInfo("car_no"));
		}
		MyApplication.getInstance().setUser(info);
		// The list request starts as soon as the screen is created, and isLoading is cleared only
		// when its reply arrives in update.
		if (!isLoading) {
			isLoading = true;
			showLoading();
			getSimpleDataFromServer("user/queryCarPgkFeeList");
		}
	}

	private void initViews() {
		// 标题
		title = (TitleViewSimple) findViewById(R.id.title);
		title.setTitle(R.drawable.btn_back, null, "套餐购买");
		title.setOnTitleActed(this);
		gridView = (GridView) findViewById(R.id.gridView);
		tv_no = (TextView) findViewById(R.id.tv_no);
		gridView.setOnItemClickListener(this);
	}

	private void initList(List<BaseInfo> list) {
		// The first call creates the adapter and later calls replace its list. A null list, sent
		// when the reply has no list, is passed through as well.
		if (adapter == null) {
			adapter = new RechargeAdapter(this, list, RechargeAdapter.TYPE_PACKAGE);
		} else {
			adapter.setList(list);
		}
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();// 刷新
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (adapter != null) {
			// The selection is kept in the adapter, and the refresh redraws the grid to show it.
			adapter.setPosition(position);
			adapter.notifyDataSetChanged();// 刷新
		}
	}

	public void onclick_submit(View v) {
		// A negative position means no package has been picked, so the user is prompted instead.
		if (adapter != null && adapter.getPosition() >= 0) {
			BaseInfo info = adapter.getList().get(adapter.getPosition());
			double money = 0;
			// A missing or unparsable rental is logged and leaves money at 0, which is still
			// passed on to PayActivity.
			try {
				money = Double.parseDouble((String) info.getInfo("rental"));
			} catch (Exception e) {
				LogUtil.e(e);
			}

			BaseInfo param = new BaseInfo();
			// PayActivity receives the order type, an empty param and the chosen pkg_fee_id under
			// tag_key_obj, and the price as a double under tag_key_int.
			param.saveInfo("order_type", PayActivity.TYPE_PACKAGE);
			param.saveInfo("param", "");
			param.saveInfo("pkg_fee_id",(String) info.getInfo("pkg_fee_id"));

			Intent intent = new Intent(this, PayActivity.class);
			intent.putExtra(getString(R.string.tag_key_int), money);
			intent.putExtra(getString(R.string.tag_key_obj), param);

			startActivity(intent);
		} else {
			ToastUtil.showMessage(this, "请选择充值金额");
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		if (data != null && data instanceof HttpResult) {
			final HttpResult result = (HttpResult) data;
			LogUtil.print(Log.WARN, LOGTAG,
					"result.getUrl():" + result.getUrl());
			if ("user/queryCarPgkFeeList".equals(result.getUrl())) {
				dismissLoading();
				isLoading = false;
				if (result.getStatus() == 0) {
					HBaseapp.post2UIRunnable(new Runnable() {

						@Override
						public void run() {
							BaseInfo info = (BaseInfo) result.getResultObject();
							Object object = info.getInfo("result");
							// Anything other than a List under "result" is treated as having no
							// packages, and null is passed to initList.
							if (object != null && object instanceof List<?>) {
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
