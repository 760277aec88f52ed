/** Stand-in for the maker's library com.wayong.utils (not served): JSON <-> BaseInfo and local data sets. */
package com.wayong.utils.control;

import android.content.Context;

import com.google.gson.Gson;
import com.wayong.utils.base.BaseInfo;
import com.wayong.utils.http.SHTException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();
    private static final Gson GSON = new Gson();

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    /** Object -> BaseInfo, array -> List, JSON null -> null, every other scalar -> String. */
    public BaseInfo JSON2Map(JSONObject json) {
        BaseInfo info = new BaseInfo();
        if (json == null) return info;
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            info.saveInfo(key, fromJson(json.opt(key)));
        }
        return info;
    }

    @SuppressWarnings("unchecked")
    public List<BaseInfo> JSON2BaseList(JSONArray array) {
        return (List<BaseInfo>) (List<?>) toList(array);
    }

    private List<Object> toList(JSONArray array) {
        List<Object> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) list.add(fromJson(array.opt(i)));
        return list;
    }

    private Object fromJson(Object v) {
        if (v == null || v == JSONObject.NULL) return null;
        if (v instanceof JSONObject) return JSON2Map((JSONObject) v);
        if (v instanceof JSONArray) return toList((JSONArray) v);
        return String.valueOf(v);
    }

    /** The inverse of JSON2Map; numbers stay numbers, other objects (app beans) go through Gson. */
    public static JSONObject Map2JSON(Map<String, Object> map) throws JSONException {
        JSONObject json = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, Object> e : map.entrySet()) json.put(e.getKey(), toJson(e.getValue()));
        }
        return json;
    }

    @SuppressWarnings("unchecked")
    private static Object toJson(Object v) throws JSONException {
        if (v == null) return JSONObject.NULL;
        if (v instanceof BaseInfo) return Map2JSON(((BaseInfo) v).getInfoMap());
        if (v instanceof Map) return Map2JSON((Map<String, Object>) v);
        if (v instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object o : (Collection<?>) v) array.put(toJson(o));
            return array;
        }
        if (v instanceof String || v instanceof Number || v instanceof Boolean) return v;
        return new JSONTokener(GSON.toJson(v)).nextValue();
    }

    /** Text of the named data set, read from the app's assets (no network). */
    public String postDemo(Context context, String name) throws SHTException {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } catch (Exception e) {
            throw new SHTException("数据读取失败: " + name);
        }
    }
}
