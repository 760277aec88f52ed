/*
 * Binds service station rows with the view-holder pattern: a recycled row reuses its holder from
 * getTag, and each bind sets the name, address and status texts from the row's BaseInfo. The same
 * BaseInfo is tagged under tag_key_obj on the row and on its navigate and phone views, so click
 * handlers can read the station from the view they receive.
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

import java.util.List;

/**
 * Service station list: name, address, service state ("0" normal, "1" paused) and the navigate and
 * dial buttons, which carry the row as tag_key_obj for the activity's onclick_navi and
 * onclick_dial_phone.
 */
public class ServiceStationAdapter extends BaseListAdapter {
	private LayoutInflater mInflater;

	public ServiceStationAdapter(Context context, List<BaseInfo> list) {
		super(context, list);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_service_station, parent, false);
			holder.name = (TextView) convertView.findViewById(R.id.station_name);
			holder.address = (TextView) convertView.findViewById(R.id.station_address);
			holder.status = (TextView) convertView.findViewById(R.id.station_status);
			holder.navi = convertView.findViewById(R.id.station_navi);
			holder.phone = convertView.findViewById(R.id.station_phone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BaseInfo info = list.get(position);
		// A keyed tag is kept apart from the holder stored with setTag(Object), so both live on
		// the same view.
		convertView.setTag(R.string.tag_key_obj, info);
		holder.name.setText((String) info.getInfo("name"));
		holder.address.setText((String) info.getInfo("address"));
		holder.status.setText((String) info.getInfo("status"));
		// Retagged on every bind; otherwise a recycled row's buttons would still point at the
		// station shown there before.
		holder.navi.setTag(R.string.tag_key_obj, info);
		holder.phone.setTag(R.string.tag_key_obj, info);
		return convertView;
	}

	private static class ViewHolder {
		TextView name;
		TextView address;
		TextView status;
		View navi;
		View phone;
	}
}
