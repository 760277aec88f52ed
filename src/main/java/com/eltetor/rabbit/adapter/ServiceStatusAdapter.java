/*
 * Draws the progress stages and colours each one orange or grey depending on whether its position
 * is below currentPosition. A date is shown only for reached stages: a Long is formatted as
 * yyyy-MM-dd HH:mm, and any other value goes through String.valueOf. setCurrentPosition only
 * stores the count, so the list has to be refreshed by the caller for the colours to change.
 */
package com.eltetor.rabbit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltetor.rabbit.R;
import com.wayong.utils.adapter.BaseListAdapter;
import com.wayong.utils.base.BaseInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Task progress grid (发布, 接单, 配送/服务, 完成). Each item holds "name" and "date" (text or
 * milliseconds); the first currentPosition stages are marked as reached and show their date.
 */
public class ServiceStatusAdapter extends BaseListAdapter {
	private static final int COLOR_DONE = 0xFFFF8800;
	private static final int COLOR_TODO = 0xFFCCCCCC;
	private LayoutInflater mInflater;
	/**
	 * Count of stages reached; it is 0 until set, so nothing is marked before that.
	 */
	private int currentPosition;

	public ServiceStatusAdapter(Context context, List<BaseInfo> list) {
		super(context, list);
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * @param currentPosition number of stages reached
	 */
	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_service_status, parent, false);
			holder.dot = convertView.findViewById(R.id.status_dot);
			holder.name = (TextView) convertView.findViewById(R.id.status_name);
			holder.date = (TextView) convertView.findViewById(R.id.status_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BaseInfo info = list.get(position);
		// With currentPosition 2, positions 0 and 1 are reached while 2 and 3 stay grey; a value
		// at or above the item count marks every stage.
		boolean reached = position < currentPosition;
		holder.dot.setBackgroundColor(reached ? COLOR_DONE : COLOR_TODO);
		holder.name.setTextColor(reached ? COLOR_DONE : COLOR_TODO);
		holder.name.setText((String) info.getInfo("name"));
		Object date = info.getInfo("date");
		if (date instanceof Long) {
			// Milliseconds since the epoch, formatted in the device's default time zone.
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date((Long) date));
		}
		// Unreached stages and missing dates get an empty string, so a recycled row never keeps an
		// old date.
		holder.date.setText(reached && date != null ? String.valueOf(date) : "");
		return convertView;
	}

	private static class ViewHolder {
		View dot;
		TextView name;
		TextView date;
	}
}
