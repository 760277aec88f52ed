/*
 * Binds each message item into a row showing its type, publish time and content, with a system
 * icon and a status icon toggled from the item's fields. Rows are recycled through a ViewHolder,
 * so each icon's visibility is set on both branches to clear the state left by a previous item.
 */
package com.eltetor.rabbit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetor.rabbit.R;
import com.wayong.utils.adapter.BaseListAdapter;
import com.wayong.utils.base.BaseInfo;

import java.util.List;

public class MessageAdapter extends BaseListAdapter {
	private LayoutInflater mInflater;
	public MessageAdapter(Context context, List<BaseInfo> list) {
		super(context, list);
		mInflater = LayoutInflater.from(context);
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_message, null);
			holder.tv_act_name = (TextView) convertView.findViewById(R.id.act_name);
			holder.tv_sendTime = (TextView) convertView.findViewById(R.id.act_time);
			holder.tv_content = (TextView) convertView.findViewById(R.id.act_content);
			holder.img_status = (ImageView) convertView.findViewById(R.id.img_status);
			holder.img_system = (ImageView) convertView.findViewById(R.id.img_system);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BaseInfo info = list.get(position);
		// The item is attached to the row under a keyed tag so it can be read back from the view.
		convertView.setTag(R.string.tag_key_obj, info);
		String type = (String) info.getInfo("message_type");
		// The system icon shows for any non-empty type other than "1"; a null or empty type, or
		// "1", hides it.
		if(!TextUtils.isEmpty(type) && !type.equals("1")){
			holder.img_system.setVisibility(View.VISIBLE);
		}else{
			holder.img_system.setVisibility(View.GONE);
		}
		holder.tv_act_name.setText((String) info.getInfo("message_type"));
		holder.tv_sendTime.setText((String) info.getInfo("publish_time"));
		holder.tv_content.setText((String) info.getInfo("content"));
		String staus = (String) info.getInfo("status");
		// The status icon is hidden for any non-empty status other than "0", and shown when status
		// is "0", empty or null; for example "1" hides it and null shows it.
		if(!TextUtils.isEmpty(staus) && !staus.equals("0")){
			holder.img_status.setVisibility(View.GONE);
		}else{
			holder.img_status.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	private class ViewHolder {
		TextView tv_act_name;
		TextView tv_sendTime;
		TextView tv_content;
		ImageView img_status;
		ImageView img_system;
	}

}
