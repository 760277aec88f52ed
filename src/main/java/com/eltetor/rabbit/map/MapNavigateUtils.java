/*
 * Static entry points for map navigation. Both startNavigate overloads return at once on a null
 * activity or bean and otherwise cut the destination name to 50 characters; neither calls the
 * callbacks passed in. The lifecycle hooks take no action.
 */
package com.eltetor.rabbit.map;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

import com.eltetor.rabbit.map.bean.MapNavigateBean;

public class MapNavigateUtils {

	public static void init(Activity context) {
		if (context == null) {
			return;
		}
	}

	public static void startNavigate(Activity activity,
									 MapNavigateBean navigateBean, MapNavigateCallBack callback) {
		if (activity == null || navigateBean == null) {
			return;
		}
		// Changes the caller's bean in place: a 60-character name is shortened to its first 50
		// characters, indices 0 to 49.
		if (navigateBean.getDesName() != null
				&& navigateBean.getDesName().length() > 50)
			navigateBean
					.setDesName(navigateBean.getDesName().substring(0, 50));

	}

	public static void startNavigate(Activity activity,
									 MapNavigateBean navigateBean, MapNavigateCallBack callBack,
									 MapNavigateInnerCallBack innerCallBack) {
		if (activity == null || navigateBean == null) {
			return;
		}
		// Same length rule as the two-argument overload, applied to the same bean.
		if (navigateBean.getDesName() != null
				&& navigateBean.getDesName().length() > 50) {
			navigateBean
					.setDesName(navigateBean.getDesName().substring(0, 50));
		}
	}

	/**
	 * innerCallBack passes on the end of guidance and other navigator events with generic
	 * arguments.
	 */
	public interface MapNavigateInnerCallBack {
		void onNaviGuideEnd();

		void notifyOtherAction(int actionType, int arg1, int arg2, Object obj);
	}

	/**
	 * Reports either the navigator view to display or that route planning failed.
	 */
	public interface MapNavigateCallBack {

		void onJumpToNavigator(View view);

		void onRoutePlanFailed();

	}

	public static void onResume() {

	}

	public static void onPause() {

	}

	public static void onConfigChanged(Configuration newConfig) {
	}

	public static void onBackPressed() {
	}

	public static void onStop() {
	}

	public static void stopNavigate() {
	}

	public static void onDestory() {
	}
}
