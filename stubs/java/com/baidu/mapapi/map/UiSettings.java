/** Stand-in for Baidu's map SDK (not served): gesture settings, accepted. */
package com.baidu.mapapi.map;

public class UiSettings {
    public void setOverlookingGesturesEnabled(boolean enabled) { }
}
