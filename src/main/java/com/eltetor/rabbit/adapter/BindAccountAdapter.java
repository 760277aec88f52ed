/*
 * Feeds a grid with two cells per list item, so position/2 picks the item and position%2 picks
 * which half of it the cell shows. Even cells show a fixed merchant drawable chosen by item index.
 * Odd cells show the item's photo stored under LOCAL_PATH, or an add-photo placeholder when that
 * path is empty. Cell views are recycled through a ViewHolder kept in the view's tag.
 */
package com.eltetor.rabbit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eltetor.rabbit.R;
import com.wayong.utils.adapter.BaseListAdapter;
import com.wayong.utils.base.BaseInfo;
import com.wayong.utils.data.ConstantTools;
import com.wykj.photolib.Control.PhotoLogicManager;

import java.util.List;

public class BindAccountAdapter extends BaseListAdapter {

	public static final String URL = "url";
	public static final String LOCAL_PATH = "local_path";
	private LayoutInflater mInflater;
	public BindAccountAdapter(Context context, List<BaseInfo> list) {
		super(context, list);
		mInflater = LayoutInflater.from(context);
	}
	

	@Override
	public int getCount() {
		// Each item takes two cells, so three items give six cells; a null list gives an empty
		// grid.
		return list == null ? 0 : list.size()*2;
	}
	
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_grid_bind_account, null);
			holder.img_icon = (ImageView) convertView.findViewById(R.id.img_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Example: position 3 reads item 1 and, being odd, shows that item's local photo.
		BaseInfo info = list.get(position/2);
		switch (position%2) {
		case 0:
			// Only items 0 and 1 have an even-cell drawable; the even cells of later items get no
			// background here.
			if(position/2 == 0){
				holder.img_icon.setBackgroundResource(R.drawable.icon_merchant_positive);
			}else if(position/2 == 1){
				holder.img_icon.setBackgroundResource(R.drawable.icon_merchant_reverse);
			}
			break;
		case 1:
			String url = (String) info.getInfo(LOCAL_PATH);
			if(TextUtils.isEmpty(url)){
				holder.img_icon.setBackgroundResource(R.drawable.icon_merchant_add_photo);
			}else{
				PhotoLogicManager.getInstance(context).setPic2ViewLocal(holder.img_icon, url, ConstantTools.getDefault());
			}
			break;

		}
		return convertView;
	}
	
	
	private class ViewHolder {
		ImageView img_icon ;
	}

}
