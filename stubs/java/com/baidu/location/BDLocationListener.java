/** Stand-in for Baidu's location SDK (not served): receives each fix. */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
