/** Stand-in for Baidu's navigation SDK (not served): clicks on the guidance view (none happen here). */
package com.baidu.navisdk.adapter;

public interface IBNaviViewListener {
    enum Action { OPEN, CLOSE }

    void onRefreshBtnClick();
    void onNaviSettingClick();
    void onFullViewButtonClick(boolean isFullView);
    void onMapMoved();
    void onMapClicked(double x, double y);
    void onFullViewWindowClick(boolean isFull);
    void onZoomLevelChange(int zoom);
    void onNaviTurnClick();
    void onNaviBackClick();
    void onBottomBarClick(Action action);
    void onFloatViewClicked();
    void onMainInfoPanCLick();
}
