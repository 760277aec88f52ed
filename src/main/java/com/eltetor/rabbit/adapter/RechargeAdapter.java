/*
 * Lays out a grid of recharge or package options from BaseInfo items. The option at the selected
 * position is highlighted, and each option is labelled by its fee type. type is fixed at
 * construction and decides which label table applies. position holds the selected index and starts
 * at -1, so nothing is highlighted at first.
 */
package com.eltetor.rabbit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetor.rabbit.R;
import com.wayong.utils.adapter.BaseListAdapter;
import com.wayong.utils.base.BaseInfo;

import java.util.List;

public class RechargeAdapter extends BaseListAdapter {

	private LayoutInflater mInflater;
	/**
	 * Selected index; the getView parameter of the same name shadows it, so getView refers to this
	 * field as this.position.
	 */
	private int position = -1;
	
	public static final int TYPE_PACKAGE = 1;
	public static final int TYPE_CHARGE = 2;
	private int type;
	public RechargeAdapter(Context context, List<BaseInfo> list, int type) {
		super(context, list);
		this.type = type;
		mInflater = LayoutInflater.from(context);
	}
	

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}
	
	/**
	 * Only stores the index; the highlight moves once the views are rebound, for example after
	 * notifyDataSetChanged.
	 */
	public void setPosition(int page){
		this.position = page;
	}
	
	public int getPosition(){
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_grid_recharge, null);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.tv_money_tip = (TextView) convertView.findViewById(R.id.tv_money_tip);
			holder.tv_name = (TextView) convertView.findViewById(R.id.fadanshu);
			holder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BaseInfo info = list.get(position);
		// Both branches set every color and the background, so a recycled cell drops an earlier
		// highlight.
		if(position == this.position){
			holder.tv_money.setTextColor(context.getResources().getColor(R.color.blue_default));
			holder.tv_money_tip.setTextColor(context.getResources().getColor(R.color.blue_default));
			holder.tv_name.setTextColor(context.getResources().getColor(R.color.blue_default));
			holder.rl_item.setBackgroundResource(R.drawable.bg_text_blue_default);
		}else{
			holder.tv_money.setTextColor(context.getResources().getColor(R.color.gray2));
			holder.tv_money_tip.setTextColor(context.getResources().getColor(R.color.gray2));
			holder.tv_name.setTextColor(context.getResources().getColor(R.color.gray2));
			holder.rl_item.setBackgroundResource(R.drawable.bg_text_gray_default);
		}
		// The amount is shown as the raw rental text.
		holder.tv_money.setText((String) info.getInfo("rental"));
		
		// pkg_fee_type maps to a label that depends on the adapter type. Charge mode knows codes 1
		// and 2, and package mode knows 1 to 3. A null or other code leaves tv_name unchanged.
		if(type == TYPE_CHARGE){
			String c = (String) info.getInfo("pkg_fee_type");
			if(c != null && c.equals("1")){
				holder.tv_name.setText("按次购买");
			}else if(c != null && c.equals("2")){
				holder.tv_name.setText("按月购买");
			}
		}else if(type == TYPE_PACKAGE){
			String c = (String) info.getInfo("pkg_fee_type");
			if(c != null && c.equals("1")){
				holder.tv_name.setText("按月付");
			}else if(c != null && c.equals("2")){
				holder.tv_name.setText("按季付");
			}else if(c != null && c.equals("3")){
				holder.tv_name.setText("按半年付");
			}
		}
		
		
		return convertView;
	}
	
	
	private class ViewHolder {
		RelativeLayout rl_item;
		TextView tv_money;
		TextView tv_money_tip;
		TextView tv_name;
	}

}
