/*
 * Runs device location as a background service. onCreate builds a MapLocation that reports to this
 * service every SEND_LOG_INTERVAL ms, and onStartCommand starts it. On each successful fix it
 * stores the city and coordinates in UserUtils, broadcasts the result through NotifyCenter and,
 * when an address is present, uploads the position. Binding is not supported.
 */
package com.eltetor.rabbit.map;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.eltetor.rabbit.MyApplication;
import com.eltetor.rabbit.config.UserUtils;
import com.eltetor.rabbit.map.bean.MapLocationInfoBean;
import com.eltetor.rabbit.map.listener.LocationListener;
import com.wayong.utils.base.BaseInfo;
import com.wayong.utils.control.GetDateThread;
import com.wayong.utils.control.NotifyCenter;

public class LocationService extends Service implements LocationListener {

	public static final String ACTION = "com.eltetor.rabbit.LocationService";
	public static final String ACTION_SENDLOG = "sendlog";
	private MapLocation mLocation;
	/**
	 * 1000 * 60 * 2 = 120000 ms, two minutes; it is read only in onCreate, so changing it later
	 * does not affect a MapLocation that already exists.
	 */
	public static int SEND_LOG_INTERVAL = 1000 * 60 * 2;


	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mLocation != null) {
			mLocation.stopLocation();
		}

	}


	@Override
	public void onCreate() {
		// The service passes itself as the LocationListener, so fixes arrive in onReceiveLocation
		// below.
		mLocation = new MapLocation(this, this, SEND_LOG_INTERVAL);
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (mLocation != null) {
			mLocation.startLocation();
		}
		// If the system kills the service it restarts it and redelivers the last intent, so
		// onStartCommand runs again and location restarts.
		return START_REDELIVER_INTENT;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onReceiveLocation(MapLocationInfoBean mapLocationInfoBean) {
		// Null results and failed fixes change nothing and upload nothing.
		if (mapLocationInfoBean == null) {
			return;
		}
		if (mapLocationInfoBean.isLocateSuccess()) {

			UserUtils.getInstance().setCurrentCity(mapLocationInfoBean.getCity());

			// 定位成功后发送定位结果
			NotifyCenter.getInstance().sendNotify(mapLocationInfoBean);


			UserUtils.getInstance().SetLat("" + mapLocationInfoBean.getLatitude());
			UserUtils.getInstance().SetLon("" + mapLocationInfoBean.getLongitude());

			// An address that is null or the literal text "null" skips only the upload; the city,
			// broadcast and coordinates are already saved.
			if (mapLocationInfoBean.getAddrStr() != null && !mapLocationInfoBean.getAddrStr().equals("null")) {
				doUPGPS("" + mapLocationInfoBean.getLatitude(), "" + mapLocationInfoBean.getLongitude(), mapLocationInfoBean.getAddrStr(), "" + mapLocationInfoBean.getTime());
			}
		}

	}


	private void doUPGPS(final String lat, final String lng, final String address, final String time) {
		BaseInfo info = new BaseInfo();

		// The token and the auth value are both derived from this one tranid, so all three are
		// sent together.
		String tranCode = MyApplication.getInstance().getTranid();
		info.saveInfo("tranid", tranCode);
		info.saveInfo("token", MyApplication.getInstance().getToken(tranCode));
		info.saveInfo("auth", MyApplication.getInstance().getAuth(tranCode));
		info.saveInfo("umeng_id", MyApplication.getInstance().getPushId());
		info.saveInfo("lat", lat);
		info.saveInfo("lng", lng);
		info.saveInfo("address", address);

		// The request to "user/uploadLocation" runs on its own thread and no reply is handled
		// here.
		GetDateThread getDataStatus = new GetDateThread("user/uploadLocation", info, true);
		getDataStatus.start();
	}
}
