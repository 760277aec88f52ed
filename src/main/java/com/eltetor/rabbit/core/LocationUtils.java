package com.eltetor.rabbit.core;

import android.content.Context;
import android.content.Intent;

/**
 * Starts and stops a location service by its class and action.
 */
public class LocationUtils {

    public static void startLocationService(Context ctx, Class<?> serviceClass, String action) {
        ctx.startService(new Intent(ctx, serviceClass).setAction(action));
    }

    public static void stopLocationService(Context ctx, Class<?> serviceClass, String action) {
        ctx.stopService(new Intent(ctx, serviceClass).setAction(action));
    }
}
