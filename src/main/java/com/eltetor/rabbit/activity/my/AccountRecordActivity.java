/*
 * Shows a monthly list of account records, which are income, spending or withdrawals, chosen by an
 * int extra, with a month summary for the first two kinds. The type read in initViews drives the
 * title, the summary labels, the row layout built in initAdapter and the opt_type sent by
 * getRequesInfo. current_month is the shared filter: it defaults to the current month, the title's
 * right button lets the user pick another one, and picking a different month triggers onRefresh.
 * onResult fills the summary count and amount from each reply.
 */
package com.eltetor.rabbit.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.MyBaseListActivity;
import com.eltetor.rabbit.dialog.TimeEndSelector;
import com.wayong.utils.adapter.BaseListAdapter;
import com.wayong.utils.base.BaseInfo;
import com.wayong.utils.view.TitleViewSimple;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 收支记录
 * */
public class AccountRecordActivity extends MyBaseListActivity {

	/**
	 * These are the values expected in the tag_key_int extra, and they select the title, labels,
	 * row layout and the opt_type sent to the server.
	 */
	public static final int TYPE_INCOME = 1, TYPE_SPEND = 2, TYPE_WITHDRAWAL = 3;

	private int type;
	/**
	 * The month filter is sent with every request and formatted by FORMAT_STR as a four-digit
	 * year, a dash and a two-digit month. It stays null until the first request or date selection
	 * fills in the current month.
	 */
	private String current_month;// 当前使用的月份
	private final String FORMAT_STR = "yyyy-MM";
	private TimeEndSelector timeEndSelector;
	private String selectTime;

	private TextView tv_month_times, tv_month_money, tv_month_money_tip,
			tv_month_times_tip;

	private RelativeLayout rl_month;

	@Override
	protected BaseListAdapter initAdapter() {
		BaseListAdapter adapter = null;
		// Income and spending share one row layout with record number, time and money, while
		// withdrawal rows bind only time and money. Any other type leaves the adapter null.
		switch (type) {
		case TYPE_INCOME:
		case TYPE_SPEND:
			adapter = new BaseListAdapter(null, R.layout.item_account_record,
					new int[] { R.id.tv_record_no, R.id.tv_time, R.id.tv_money },
					new String[] { "order_no", "order_time", "money" }, this);
			break;
		case TYPE_WITHDRAWAL:
			adapter = new BaseListAdapter(null,
					R.layout.item_withdrawal_record, new int[] {
							R.id.tv_time, R.id.tv_money }, new String[] {
							"order_time", "money" }, this);
			break;
		}
		return adapter;
	}

	@Override
	protected BaseInfo getRequesInfo() {
		if (current_month == null) {
			current_month = new SimpleDateFormat(FORMAT_STR).format(Calendar
					.getInstance().getTime());
		}
		BaseInfo info = getSimpleRequessInfo();
		// opt_type is the type as a string, so a spending list sends "2".
		info.saveInfo("opt_type", "" + type);
		info.saveInfo("month", current_month);
		return info;
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_account_list);
		initViews();
	}

	private void initViews() {
		if (getIntent() != null) {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				type = bundle.getInt(getString(R.string.tag_key_int));
			}
		}
		// 标题
		title = (TitleViewSimple) findViewById(R.id.title);
		tv_month_money = (TextView) findViewById(R.id.tv_month_money);
		tv_month_money_tip = (TextView) findViewById(R.id.tv_month_money_tip);
		tv_month_times = (TextView) findViewById(R.id.tv_month_times);
		tv_month_times_tip = (TextView) findViewById(R.id.tv_month_times_tip);
		rl_month = (RelativeLayout) findViewById(R.id.rl_month);
		// type stays 0 when the extra is missing, which falls outside 1..3 and closes the screen
		// without setting up the title.
		if (type < TYPE_INCOME || type > TYPE_WITHDRAWAL) {
			finish();
		} else {
			String titleStr = "";
			switch (type) {
			case TYPE_INCOME:
				titleStr = getString(R.string.income_recode);
				tv_month_times_tip.setText("本月接单数");
				tv_month_money_tip.setText("本月收入");
				break;
			case TYPE_SPEND:
				titleStr = getString(R.string.spend_recode);
				tv_month_times_tip.setText("本月支出数");
				tv_month_money_tip.setText("本月支出");
				break;
			case TYPE_WITHDRAWAL:
				titleStr = getString(R.string.withdrawal_recode);
				// For withdrawals the monthly summary bar is hidden, so onResult's values are not
				// visible for this type.
				rl_month.setVisibility(View.GONE);
				break;
			}
			title.setTitle(R.drawable.btn_back, "日期", titleStr);
			title.setTitleRightTextBG(R.color.black2);
			title.setOnTitleActed(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 点击选项

	}

	@Override
	public void onClickRightButton() {
		// The selector is dropped on every click, so a new TimeEndSelector is built each time,
		// with today's month formatted as its third argument.
		if (timeEndSelector != null) {
			timeEndSelector = null;
		}
		if (TextUtils.isEmpty(current_month)) {
			current_month = new SimpleDateFormat(FORMAT_STR).format(Calendar
					.getInstance().getTime());
		}
		if (timeEndSelector == null) {
			final SimpleDateFormat format = new SimpleDateFormat(FORMAT_STR);
			timeEndSelector = new TimeEndSelector(this,
					new TimeEndSelector.ResultHandler() {

						@Override
						public void handle(String time) {
							// Picking the month already shown does nothing. A different month
							// replaces current_month, and onRefresh reloads the list, whose
							// request reads the new value through getRequesInfo.
							if (!current_month.equals(time)) {
								current_month = time;
								onRefresh();
							}
						}
					}, format.format(Calendar.getInstance().getTime()));
			timeEndSelector.setIsLoop(false);
		}
		timeEndSelector.show(current_month);
	}

	@Override
	protected void onResult(BaseInfo info) {
		// 获取到请求数据
		if (info != null) {
			String cur_month_change_num = (String) info.getInfo("cur_month_change_num");
			String cur_month_change_amount = (String) info.getInfo("cur_month_change_amount");
			// Empty or missing summary values leave the previous text on screen.
			if (!TextUtils.isEmpty(cur_month_change_num)) {
				tv_month_times.setText(cur_month_change_num);
			}
			if (!TextUtils.isEmpty(cur_month_change_amount)) {
				// The pattern "#0.00" keeps at least one integer digit and two decimals, so "12.5"
				// shows as "12.50" and ".5" as "0.50". A non-numeric amount makes
				// Double.parseDouble throw NumberFormatException.
				DecimalFormat format = new DecimalFormat("#0.00");
				tv_month_money.setText(format.format(Double.parseDouble(cur_month_change_amount)));
			}
		}
	}

	@Override
	protected String getHTTPCMD() {
		// This is the command the base list activity uses for the list request.
		return "account/list";
	}

}
