/**
 * Stand-in for Umeng push (native libraries and push server not available): one push message,
 * read from Umeng's payload {"body":{"title","text","ticker","custom","after_open",
 * "builder_id"}, "extra":{...}} (fields are also read from the top level when there is no "body").
 */
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {
    public String title, text, ticker, custom, after_open;
    public int builder_id;
    public Map<String, String> extra;
    private final JSONObject raw;

    public UMessage(JSONObject json) throws JSONException {
        raw = json;
        JSONObject body = json.optJSONObject("body");
        if (body == null) body = json;
        title = body.optString("title", null);
        text = body.optString("text", null);
        ticker = body.optString("ticker", null);
        custom = body.optString("custom", null);
        after_open = body.optString("after_open", null);
        builder_id = body.optInt("builder_id");
        JSONObject e = json.optJSONObject("extra");
        if (e != null) {
            extra = new HashMap<>();
            for (Iterator<String> k = e.keys(); k.hasNext(); ) {
                String key = k.next();
                extra.put(key, e.getString(key));
            }
        }
    }

    public JSONObject getRaw() { return raw; }
}
