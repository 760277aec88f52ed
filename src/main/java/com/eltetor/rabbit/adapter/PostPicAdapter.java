/*
 * Shows a grid of picture paths. In upload mode it adds a trailing add cell and per-picture delete
 * buttons; otherwise it is a read-only gallery. picList is shared by reference with callers
 * through getPicList and setPicList. Delete clicks remove from that list directly and then refresh
 * the grid. Each getView call inflates a fresh view instead of reusing convertView.
 */
package com.eltetor.rabbit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eltetor.rabbit.R;
import com.wayong.utils.adapter.BaseListAdapter;
import com.wayong.utils.data.ConstantTools;
import com.wykj.photolib.Control.PhotoLogicManager;

import java.util.List;

public class PostPicAdapter extends BaseListAdapter {
	
	private LayoutInflater mInflater;
	private List<String> picList;
	public static final int MAXNUMBER = 5;
	private boolean isUpload;
	public PostPicAdapter(Context context, List<String> picList, boolean status) {
		super(context);
		mInflater = LayoutInflater.from(context);
		this.picList = picList;
		this.isUpload = status;
	}
	
	public List<String> getPicList() {
		return picList;
	}
	public void setPicList(List<String> picList) {
		// Clearing the old list also empties it for anyone still holding that reference, such as a
		// list obtained earlier from getPicList.
		if(this.picList != null){
			this.picList.clear();
		}
		this.picList = picList;
	}

	@Override
	public int getCount() {
		// In upload mode one extra add cell is shown until MAXNUMBER pictures are present: 3
		// pictures give 4 cells, while 5 or more give 5 cells and no add cell.
		if(isUpload){
			if(picList == null)
				return 1;
			else if(picList.size() < MAXNUMBER)
				return picList.size()+1 ;
			else
				return MAXNUMBER;
		}else{
			return picList == null ? 0 : picList.size();
		}
	}
	
	public int getPicListSize(){
		return picList == null ? 0 : picList.size();
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		convertView = mInflater.inflate(R.layout.item_pic_upload, null);
		holder.img_delete = (ImageView) convertView.findViewById(R.id.img_delete);
		holder.img_icon = (ImageView) convertView.findViewById(R.id.img_image);
		convertView.setTag(holder);
		if(isUpload){
			// The cell just past the last picture is the add cell.
			if(position == getPicListSize()){
				holder.img_icon.setImageResource(R.drawable.icon_add_pic);
				holder.img_delete.setVisibility(View.GONE);
			}else{
				holder.img_delete.setTag(picList.get(position));
				holder.img_delete.setVisibility(View.VISIBLE);
				// Paths starting with "http" count as remote. Their delete button is hidden and
				// they load through the remote loader; all other paths load as local files.
				if(picList.get(position).startsWith("http")){
					holder.img_delete.setVisibility(View.GONE);
					PhotoLogicManager.getInstance(context).setPic2View(holder.img_icon, picList.get(position), ConstantTools.getDefault());
				}else{
					PhotoLogicManager.getInstance(context).setPic2ViewLocal(holder.img_icon, picList.get(position), ConstantTools.getDefault());
				}
			}
			
			holder.img_delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The tag holds the path set when the cell was bound, and only non-remote
					// paths are removed from the shared list.
					String url = (String) v.getTag();
					if(!url.startsWith("http")){
						picList.remove(url);
						notifyDataSetChanged();
					}
				}
			});
		}else{
			holder.img_delete.setVisibility(View.GONE);
			PhotoLogicManager.getInstance(context).setPic2View(holder.img_icon, picList.get(position), ConstantTools.getDefault());
		}
		
		return convertView;
	}
	
	
	
	private class ViewHolder {
		ImageView img_icon ;
		ImageView img_delete;
	}

}
