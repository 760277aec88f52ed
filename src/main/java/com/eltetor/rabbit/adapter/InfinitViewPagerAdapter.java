/*
 * Pages a list of BaseInfo items through a recycling pager adapter and loads into each page the
 * image whose URL is stored under key. It also serves as the pager's page-change listener:
 * onPageSelected maps the pager position through getPosition and moves the optional PageMarker to
 * match. size caches the list length for the marker. setData refreshes size, resets the marker to
 * index 0 and redraws every page.
 */
package com.eltetor.rabbit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.eltetor.rabbit.R;
import com.wayong.utils.base.BaseInfo;
import com.wayong.utils.data.ConstantTools;
import com.wayong.utils.salvage.RecyclingPagerAdapter;
import com.wayong.utils.view.PageMarker;
import com.wykj.photolib.Control.PhotoLogicManager;

import java.util.List;

public class InfinitViewPagerAdapter extends RecyclingPagerAdapter implements ViewPager.OnPageChangeListener {

	private List<BaseInfo> data;
	private Context mContext;
	private PageMarker marker;
	private int size;
	private boolean infiniteLoop = false;
	String key;
	int layoutId;
	int viewId;
	
	protected LayoutInflater mInflater;
	protected int width;
	protected int height;
	
	public InfinitViewPagerAdapter(Context context, List<BaseInfo> list, int width, int height){
		super();
		this.data = list;
		this.mContext = context;
		// size is 0 for a null or empty list and otherwise the list length.
		this.size = list != null && list.size() > 0 ? list.size() : 0;
		this.mInflater = LayoutInflater.from(context);
		this.width = width;
		this.height = height;
	}
	public void setBitmapSize(int width, int height){
		this.width = width;
		this.height = height;
	}
	
	/**
	 * Only this constructor sets layoutId, viewId and key, which getView needs to inflate the
	 * page, find its image and read its URL.
	 */
	public InfinitViewPagerAdapter(List<BaseInfo> list, int layoutId, int viewId, String key, Context context) {
		this(context, list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		this.key = key;
		this.layoutId = layoutId;
		this.viewId = viewId;
	}
	
	public InfinitViewPagerAdapter(Context context, List<BaseInfo> list){
		// The image fills its parent unless setBitmapSize is called.
		this(context, list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}
	
	
	/**
	 * marker must be non-null; it takes the current size as its count and starts at the first
	 * index.
	 */
	public void setPageMarker(PageMarker marker){
		this.marker = marker;
		marker.setCount(size);
		try {
			marker.setIndex(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setData(List<BaseInfo> list){
		// list must be non-null, since its size is read at once.
		this.size = list.size();
		this.data = list;
		if(marker != null){
			marker.setCount(size);
			try {
				marker.setIndex(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		notifyDataSetChanged();
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		ViewHolder holder = null;
		
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(layoutId, null);
			holder.img = (ImageView) convertView.findViewById(viewId);
			// Size limits are applied only when a view is first inflated; recycled views keep
			// their earlier size, so setBitmapSize affects only pages inflated afterwards.
			ViewGroup.LayoutParams layoutParams = holder.img.getLayoutParams();
			layoutParams.width = width;
			layoutParams.height = height;
			holder.img.setLayoutParams(layoutParams);
			holder.img.setMaxWidth(width);
			holder.img.setMaxHeight(width*5);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		BaseInfo info = data.get(position);
		// The page carries its item under a keyed tag so the item can be read back from the view.
		convertView.setTag(R.string.tag_key_obj, info);
		String url = (String) info.getInfo(key);
		Log.d("xxx", "key:" + key +"；value:" + url );
		if(!TextUtils.isEmpty(url))
			PhotoLogicManager.getInstance(mContext).setPic2View(holder.img, url, ConstantTools.getDefault());
		return convertView;
	}
	
	private class ViewHolder {
		ImageView img;
	}


	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	/**
	 * Maps a pager position to a marker index: 0 when there are no items or only one, position %
	 * size in loop mode (size 3 and position 7 give 1), and the position unchanged otherwise.
	 */
	private int getPosition(int position) {
		if (size <= 0) {
			return 0;
		} else if(data != null && data.size() <= 1){
			return 0;
		}else {
			return (infiniteLoop ? position % size : position);
		}
	}


	public boolean isInfiniteLoop() {
		return infiniteLoop;
	}


	public void setInfiniteLoop(boolean infiniteLoop) {
		this.infiniteLoop = infiniteLoop;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		if(marker != null){
			try {
				marker.setIndex(getPosition(position));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager treat every page as changed, so notifyDataSetChanged
		// rebuilds all pages.
		return POSITION_NONE;
	}

}
