/*
 * Shows up to three pictures from a list of path strings in a list or grid. In upload mode an
 * extra add-picture cell follows the pictures, and local pictures get a delete button that removes
 * their path and refreshes the view. Paths starting with "http" are loaded as remote images with
 * no delete button; other paths are loaded as local files through PhotoLogicManager. In display
 * mode every path is simply shown.
 */
package com.eltetor.rabbit.service.adapter;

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

public class PhotoAdapter extends BaseListAdapter {
    /**
     * The same reference the caller passed in and gets back from getPicList, so removals made by
     * the delete button are seen by the caller too.
     */
    private List<String> picList;
    /**
     * Caps the number of cells getCount reports, add cell included.
     */
    public final static int MAXNUMBER = 3;// 显示最大数量
    private LayoutInflater mInflater;
    /**
     * Fixed at construction; it decides whether the add cell and delete buttons appear.
     */
    private boolean isUpload;// 是否是上传

    public PhotoAdapter(Context mContext, List<String> mPicList, boolean mIsUpload) {
        super(mContext);
        this.mInflater = LayoutInflater.from(mContext);
        this.picList = mPicList;
        this.isUpload = mIsUpload;
    }

    public List<String> getPicList() {
        return picList;
    }

    /**
     * The old list is cleared before the swap, so anyone still holding it through getPicList sees
     * it emptied. No redraw is triggered here, so the new list appears only after
     * notifyDataSetChanged.
     */
    public void setPicList(List<String> picList) {
        if (this.picList != null) {
            this.picList.clear();
        }
        this.picList = picList;
    }

    /**
     * In upload mode the count includes the add cell until the cap is reached: null gives 1, 0
     * paths give 1, 2 paths give 3, and 3 or 5 paths give 3. In display mode the count is the path
     * count, or 0 for null.
     */
    @Override
    public int getCount() {
        if (isUpload) {
            if (picList == null) {
                return 1;
            } else if (picList.size() < MAXNUMBER) {
                return picList.size() + 1;
            } else {
                return MAXNUMBER;
            }
        } else {
            return (picList == null) ? 0 : picList.size();
        }

    }

    public int getPicListSize() {
        return (picList == null) ? 0 : picList.size();
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    /**
     * A fresh row is inflated on every call and the recycled view in arg1 is not reused; the
     * holder is attached only as a tag.
     */
    @Override
    public View getView(int location, View arg1, ViewGroup arg2) {
        ViewHolder holder = new ViewHolder();
        View mConvertView = mInflater.inflate(R.layout.item_pic_upload, null);
        holder.img_delete = mConvertView.findViewById(R.id.img_delete);
        holder.img_icon = mConvertView.findViewById(R.id.img_image);
        mConvertView.setTag(holder);

        if (isUpload) {
            // The position just past the last path is the add cell; with 2 paths, positions 0 and
            // 1 show pictures and position 2 shows the add icon. With 3 paths getCount stops at 3,
            // so no add cell appears.
            if (location == getPicListSize()) {
                holder.img_icon.setImageResource(R.drawable.icon_add_pic);
                holder.img_delete.setVisibility(View.GONE);
            } else {
                // The path is stored on the delete button so the shared click handler below can
                // tell which entry to remove.
                holder.img_delete.setTag(picList.get(location));
                holder.img_delete.setVisibility(View.VISIBLE);
                if (picList.get(location).startsWith("http")) {
                    holder.img_delete.setVisibility(View.GONE);
                    PhotoLogicManager.getInstance(context).setPic2View(
                            holder.img_icon, picList.get(location),
                            ConstantTools.getDefault());
                } else {
                    PhotoLogicManager.getInstance(context).setPic2ViewLocal(
                            holder.img_icon, picList.get(location),
                            ConstantTools.getDefault());
                }
            }
            holder.img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String filePath = (String) v.getTag();
                    // Remote paths are skipped here as well as by hiding the button;
                    // remove(Object) takes out the first equal string only.
                    if (!filePath.startsWith("http")) {
                        picList.remove(filePath);
                        PhotoAdapter.this.notifyDataSetChanged();
                    }
                }
            });
        } else {
            holder.img_delete.setVisibility(View.GONE);
            PhotoLogicManager.getInstance(context).setPic2View(
                    holder.img_icon, picList.get(location),
                    ConstantTools.getDefault());
        }

        return mConvertView;
    }

    private class ViewHolder {
        ImageView img_icon;
        ImageView img_delete;
    }
}
