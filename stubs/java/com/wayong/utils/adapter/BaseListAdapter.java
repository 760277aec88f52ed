/** Stand-in for the maker's library com.wayong.utils (not served): list adapter over BaseInfo rows. */
package com.wayong.utils.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wayong.utils.base.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/** Subclasses draw their own rows; the five-argument form binds ids[i] to keys[i] as text. */
public class BaseListAdapter extends BaseAdapter {
    protected Context context;
    protected List<BaseInfo> list;
    private int layoutId;
    private int[] ids;
    private String[] keys;

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public BaseListAdapter(Context context, List<BaseInfo> list) {
        this.context = context;
        this.list = list;
    }

    public BaseListAdapter(List<BaseInfo> list, int layoutId, int[] ids, String[] keys, Context context) {
        this(context, list);
        this.layoutId = layoutId;
        this.ids = ids;
        this.keys = keys;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list or an out-of-range position gives null instead of throwing.
        return list != null && position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        BaseInfo info = list.get(position);
        for (int i = 0; i < Math.min(ids.length, keys.length); i++) {
            View v = convertView.findViewById(ids[i]);
            if (v instanceof TextView) {
                Object value = info.getInfo(keys[i]);
                ((TextView) v).setText(value == null ? "" : String.valueOf(value));
            }
        }
        return convertView;
    }

    public List<BaseInfo> getList() {
        return list;
    }

    public void setList(List<BaseInfo> list) {
        this.list = list;
    }

    /** append: rows go after the current ones; else they replace them. null adds nothing. */
    public void addData(List<BaseInfo> data, boolean append) {
        // Builds a new list each time, so neither the old list nor data is changed; views are not
        // refreshed here, so the caller calls notifyDataSetChanged.
        List<BaseInfo> rows = new ArrayList<>();
        if (append && list != null) rows.addAll(list);
        if (data != null) rows.addAll(data);
        list = rows;
    }

    public void setListNull() {
        list = null;
    }
}
