/*
 * Binds service task items into rows whose buttons, icons and time labels depend on the item's
 * fields and on the list mode fixed at construction. TYPE_QIANGDAN mode shows its own button text
 * and a subsidy line unless the fee is "0.0". The other modes set the button text, enabled state
 * and finish icon from the item's status, and the subsidy line from stateWeather. The row and its
 * button both carry the item under a keyed tag, and the row also carries type+1, so both can be
 * read back from the views. Rows are recycled through a ViewHolder.
 */
package com.eltetor.rabbit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetor.rabbit.R;
import com.wayong.utils.adapter.BaseListAdapter;
import com.wayong.utils.base.BaseInfo;

import java.util.List;

public class ServiceAdapter extends BaseListAdapter {
	private LayoutInflater mInflater;
	private int type;
	public static final int TYPE_QIANGDAN = 0;
	public static final int TYPE_ONGOING = 1;
	public static final int TYPE_FINISH = 2;
	public ServiceAdapter(Context context, List<BaseInfo> list, int type) {
		super(context, list);
		mInflater = LayoutInflater.from(context);
		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_service, null);
			holder.tv_type = (TextView) convertView.findViewById(R.id.type);
			holder.tv_sendTime = (TextView) convertView.findViewById(R.id.sendtime);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_price = (TextView) convertView.findViewById(R.id.price);
			holder.tv_service_time_tipe = (TextView) convertView.findViewById(R.id.service_time_tipe);
			holder.tv_send_tip = (TextView) convertView.findViewById(R.id.tv_send_tip);
			holder.tv_service_time = (TextView) convertView.findViewById(R.id.service_time);
			holder.tv_send_address = (TextView) convertView.findViewById(R.id.tv_send_address);
			holder.tv_receive_address = (TextView) convertView.findViewById(R.id.tv_receive_address);
			holder.tv_receive_tip = (TextView) convertView.findViewById(R.id.tv_receive_tip);
			holder.tv_xiaofei = (TextView) convertView.findViewById(R.id.xiaofei);
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.tv_xiaofei_tip1 = (TextView) convertView.findViewById(R.id.textView2);
			holder.tv_xiaofei_tip2 = (TextView) convertView.findViewById(R.id.tv_ewai);
			holder.tv_button = (Button) convertView.findViewById(R.id.button);
			holder.subsidyMoney = (TextView) convertView.findViewById(R.id.subsidyMoney);
			holder.weather = (TextView) convertView.findViewById(R.id.weather);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		BaseInfo info = list.get(position);
		convertView.setTag(R.string.tag_key_obj, info);
		// Stores the mode shifted by one; for example TYPE_ONGOING gives 2.
		convertView.setTag(R.string.tag_key_int, type+1);
		String taskType = (String) info.getInfo("task_type");
		holder.tv_type.setText(taskType);
		holder.tv_sendTime.setText((String) info.getInfo("publish_time"));
		holder.tv_content.setText((String) info.getInfo("content"));
		holder.tv_price.setText((String) info.getInfo("service_fee"));
		holder.tv_service_time_tipe.setText(taskType);
		holder.tv_send_tip.setText(taskType);
		String ft = (String) info.getInfo("finish_time");
		String lt = (String) info.getInfo("lanhuo_time");
		String rt = (String) info.getInfo("receive_time");
		holder.tv_service_time_tipe.setVisibility(View.VISIBLE);
		holder.tv_service_time.setVisibility(View.VISIBLE);
		// The label and time follow the furthest stage reached: finish_time, then lanhuo_time,
		// then receive_time, with publish_time as the fallback. For example, an empty finish_time
		// and a non-empty lanhuo_time show the lanhuo_time value.
		if(!TextUtils.isEmpty(ft)){
			holder.tv_service_time_tipe.setText("完成时间");
			holder.tv_service_time.setText(ft);
		} else if(!TextUtils.isEmpty(lt)){
			holder.tv_service_time_tipe.setText("上门时间");
			holder.tv_service_time.setText(lt);
		}  else if(!TextUtils.isEmpty(rt)){
			holder.tv_service_time_tipe.setText("接单时间");
			holder.tv_service_time.setText(rt);
		} else{
			holder.tv_service_time_tipe.setText("发布时间");
			holder.tv_service_time.setText((String) info.getInfo("publish_time"));
		}
		holder.tv_send_address.setText((String) info.getInfo("sender_address"));
		// Task type "3" hides the receiver label and address; every other type shows them and
		// fills in receiver_address.
		if(!TextUtils.isEmpty(taskType) && taskType.equals("3")){
			holder.tv_receive_tip.setVisibility(View.GONE);
			holder.tv_receive_address.setVisibility(View.GONE);
		}else{
			holder.tv_receive_tip.setVisibility(View.VISIBLE);
			holder.tv_receive_address.setVisibility(View.VISIBLE);
			holder.tv_receive_address.setText((String) info.getInfo("receiver_address"));
		}
		String num = (String) info.getInfo("tip_fee");
		// A null or empty tip_fee hides the amount and both of its captions together; otherwise
		// all three show.
		if(TextUtils.isEmpty(num)){
			holder.tv_xiaofei.setVisibility(View.GONE);
			holder.tv_xiaofei_tip2.setVisibility(View.GONE);
			holder.tv_xiaofei_tip1.setVisibility(View.GONE);
		}else{
			holder.tv_xiaofei.setVisibility(View.VISIBLE);
			holder.tv_xiaofei_tip2.setVisibility(View.VISIBLE);
			holder.tv_xiaofei_tip1.setVisibility(View.VISIBLE);
			holder.tv_xiaofei.setText(num);
		}
		holder.tv_button.setTag(R.string.tag_key_obj, info);
		String staus = (String) info.getInfo("status");
		String	subsidyMoney= (String) info.getInfo("subsidiesFee");
		Log.d("状态",    staus+ "\n"+type+"\n"+info.toString() );
		// TYPE_ONGOING and TYPE_FINISH share the else branch and differ only through the item
		// data.
		if(type == TYPE_QIANGDAN){
			holder.tv_button.setVisibility(View.VISIBLE);
			holder.tv_button.setText("抢单");
			holder.iv_icon.setVisibility(View.GONE);
			// subsidiesFee must be non-null here. Only the exact text "0.0" hides the subsidy and
			// weather views, so "0" or "0.00" still shows them with the yuan suffix.
			if(subsidyMoney.equals("0.0")){
				holder.subsidyMoney.setVisibility(View.GONE);
				holder.weather.setVisibility(View.GONE);
			}else{
				holder.weather.setVisibility(View.VISIBLE);
				holder.subsidyMoney.setVisibility(View.VISIBLE);
				holder.subsidyMoney.setText(subsidyMoney + "元");
			}
			
		}else{
			String weather = (String) info.getInfo("stateWeather");
			// stateWeather "1" shows the subsidy line and "2" hides it; any other value leaves
			// their visibility untouched.
			if(!TextUtils.isEmpty(weather) && weather.equals("1")){
				holder.weather.setVisibility(View.VISIBLE);
				holder.subsidyMoney.setVisibility(View.VISIBLE);
				holder.subsidyMoney.setText(subsidyMoney + "元");
			}else if(!TextUtils.isEmpty(weather) && weather.equals("2")){
				holder.subsidyMoney.setVisibility(View.GONE);
				holder.weather.setVisibility(View.GONE);
			}
			// status must be non-null, since switching on a null String throws. "0" and unlisted
			// values change neither the button nor the icon.
			switch(staus){
			case "0":
				break;
			case "1":
				//待取餐
				holder.tv_button.setText("待取餐");
				holder.tv_button.setEnabled(true);
				holder.tv_button.setVisibility(View.VISIBLE);
				holder.iv_icon.setVisibility(View.GONE);
				break;
			case "2":
				//配送中
				holder.tv_button.setText("配送中");
				holder.tv_button.setEnabled(true);
				holder.tv_button.setVisibility(View.VISIBLE);
				holder.iv_icon.setVisibility(View.GONE);
				break;
			case "3":
				//已完成
				holder.tv_button.setText("已完成");
				// Finished tasks keep the button visible but disabled, and show the finish icon
				// beside it.
				holder.tv_button.setEnabled(false);
				holder.iv_icon.setImageResource(R.drawable.icon_order_finish);
				holder.iv_icon.setVisibility(View.VISIBLE);
				break;
			}
		}
		return convertView;
	}
	
	
	private class ViewHolder {
		TextView tv_type;
		TextView tv_sendTime;
		TextView tv_content;
		TextView tv_price;
		TextView tv_service_time_tipe;
		TextView tv_send_tip;
		TextView tv_receive_tip;
		TextView tv_service_time;
		TextView tv_send_address;
		TextView tv_receive_address;
		TextView tv_xiaofei;
		TextView tv_xiaofei_tip1;
		TextView tv_xiaofei_tip2;
		TextView weather,subsidyMoney;
		
		ImageView img_status;
		ImageView iv_icon;
		Button tv_button;
	}

}
