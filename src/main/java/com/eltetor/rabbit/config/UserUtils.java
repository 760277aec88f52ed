/*
 * Keeps the user's token, profile JSON, last coordinates, city and address as strings in one
 * private SharedPreferences file. getInstance hands out one lazily created object. setContext
 * stores the application context; until it is called, the store falls back to
 * MyApplication.getInstance(). Writes go through apply, so they return before the data reaches
 * disk.
 */
package com.eltetor.rabbit.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltetor.rabbit.MyApplication;

/**
 * 用户信息存储: the logged-in user's token and info and the last location fix, kept in
 * SharedPreferences so that they outlive the process.
 */
public class UserUtils {
    private static final String PREFS = "user_info";
    private static UserUtils instance;
    private Context context;

    public static synchronized UserUtils getInstance() {
        if (instance == null) {
            instance = new UserUtils();
        }
        return instance;
    }

    public void setContext(Context context) {
        // The application context is preferred, so the long-lived singleton does not keep an
        // activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private SharedPreferences prefs() {
        Context ctx = context != null ? context : MyApplication.getInstance();
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private String get(String key, String def) {
        return prefs().getString(key, def);
    }

    private void put(String key, String value) {
        // apply writes in the background; a read right after still sees the new value from the
        // in-memory copy.
        prefs().edit().putString(key, value).apply();
    }

    public String getToken() {
        // An empty string means no token has been stored.
        return get("token", "");
    }

    public void setToken(String token) {
        put("token", token);
    }

    /**
     * The user as JSON text.
     */
    public void setInfo(String json) {
        put("info", json);
    }

    /**
     * "0" until a fix is stored, so Double.valueOf never fails.
     */
    public String getLat() {
        return get("lat", "0");
    }

    public void SetLat(String lat) {
        put("lat", lat);
    }

    public String getLon() {
        return get("lon", "0");
    }

    public void SetLon(String lon) {
        put("lon", lon);
    }

    public void setCurrentCity(String city) {
        put("city", city);
    }

    public void setCurrentAddress(String address) {
        put("address", address);
    }
}
