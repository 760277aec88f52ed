/** Stand-in for Baidu's location SDK (not served): the options LocationClient reads. */
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    int scanSpan;
    boolean needAddress;

    public void setLocationMode(LocationMode mode) { }
    public void setCoorType(String coorType) { }
    public void setOpenGps(boolean openGps) { }
    public void setIsNeedAddress(boolean need) { needAddress = need; }
    public void setScanSpan(int ms) { scanSpan = ms; }
}
