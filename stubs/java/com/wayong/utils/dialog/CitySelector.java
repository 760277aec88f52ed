/** Stand-in for the maker's library com.wayong.utils (not served): a province/city two-wheel picker. */
package com.wayong.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.wayong.utils.base.BaseInfo;
import com.wayong.utils.control.DialogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The data set (assets/city) is a JSON array of provinces: [{"name":"广东省","city":["广州市",…]},…].
 * The answer is a BaseInfo with "province" and "city".
 */
public class CitySelector {

    public interface ResultHandler {
        void selectCity(BaseInfo info);
    }

    private final Context context;
    private final ResultHandler handler;
    private final String[] provinces;
    private final String[][] cities;
    private boolean loop;

    public CitySelector(Context context, String json, ResultHandler handler) {
        this.context = context;
        this.handler = handler;
        try {
            JSONArray array = new JSONArray(json);
            provinces = new String[array.length()];
            cities = new String[array.length()][];
            for (int i = 0; i < array.length(); i++) {
                JSONObject p = array.getJSONObject(i);
                JSONArray c = p.getJSONArray("city");
                provinces[i] = p.getString("name");
                cities[i] = new String[c.length()];
                for (int j = 0; j < c.length(); j++) cities[i][j] = c.getString(j);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad city data", e);
        }
    }

    /** Whether the wheels wrap around. */
    public void setIsLoop(boolean loop) {
        this.loop = loop;
    }

    public void show() {
        Context c = DialogUtil.windowContext(context);
        NumberPicker province = wheel(c, provinces), city = wheel(c, cities[0]);
        province.setOnValueChangedListener((v, old, now) -> setValues(city, cities[now]));
        LinearLayout row = new LinearLayout(c);
        row.addView(province, new LinearLayout.LayoutParams(0, -2, 1));
        row.addView(city, new LinearLayout.LayoutParams(0, -2, 1));
        new AlertDialog.Builder(c)
                .setView(row)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    BaseInfo info = new BaseInfo();
                    info.saveInfo("province", provinces[province.getValue()]);
                    info.saveInfo("city", cities[province.getValue()][city.getValue()]);
                    handler.selectCity(info);
                })
                .show();
    }

    private NumberPicker wheel(Context c, String[] values) {
        NumberPicker p = new NumberPicker(c);
        setValues(p, values);
        return p;
    }

    private void setValues(NumberPicker p, String[] values) {
        p.setDisplayedValues(null); // must be cleared before the range shrinks
        p.setMinValue(0);
        p.setMaxValue(values.length - 1);
        p.setDisplayedValues(values);
        p.setValue(0);
        p.setWrapSelectorWheel(loop);
    }
}
