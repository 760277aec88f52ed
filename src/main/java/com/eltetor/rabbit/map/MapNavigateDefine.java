/*
 * A LinearLayout that hosts a navigation view. Every constructor casts its context to Activity and
 * calls MapNavigateUtils.init. startNavigate stores the caller's listener and hands
 * MapNavigateUtils two callbacks: one adds the navigator view to this layout and reports the jump,
 * the other reports the end of guidance. The onMap methods pass lifecycle events on to
 * MapNavigateUtils.
 */
package com.eltetor.rabbit.map;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.eltetor.rabbit.map.bean.MapNavigateBean;

public class MapNavigateDefine extends LinearLayout {

	public interface OnMapNavigateFragmentListener
	{
		void onJumpToNavigator();

		void onNaviGuideEnd();

	}

	private Activity mContext;
	private OnMapNavigateFragmentListener mListener;

	public MapNavigateDefine(Context context)
	{
		super(context);
		// The cast throws ClassCastException if the view is inflated with a context that is not an
		// Activity.
		mContext = (Activity) context;
		MapNavigateUtils.init(mContext);
	}

	public MapNavigateDefine(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = (Activity) context;
		MapNavigateUtils.init(mContext);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public MapNavigateDefine(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		mContext = (Activity) context;
		MapNavigateUtils.init(mContext);
	}

	/**
	 * 加载地图显示视图
	 *
	 * @param view
	 */
	private void addMapView(View view)
	{
		addView(view);
	}

	/**
	 * 开始导航
	 *
	 * @param navigateBean
	 * @param listener
	 */
	public void startNavigate(MapNavigateBean navigateBean, OnMapNavigateFragmentListener listener)
	{
		// The listener is stored before the check, so a null listener replaces any earlier one and
		// also stops navigation from starting.
		this.mListener = listener;
		if (mContext == null || mListener == null)
		{
			return;
		}

		MapNavigateUtils.MapNavigateInnerCallBack innerCallBack = new MapNavigateUtils.MapNavigateInnerCallBack()
		{

			@Override
			public void onNaviGuideEnd()
			{
				// 用户退出导航后通知监听者
				if (mListener != null)
				{
					mListener.onNaviGuideEnd();
				}
			}

			@Override
			public void notifyOtherAction(int actionType, int arg1, int arg2, Object obj)
			{
			}
		};

		MapNavigateUtils.MapNavigateCallBack callBack = new MapNavigateUtils.MapNavigateCallBack()
		{
			@Override
			public void onJumpToNavigator(View view)
			{
				if (view != null)
				{
					// The view returned by the navigator is added to this layout; a null view is
					// skipped but the listener is still told.
					addMapView(view);
				}

				if (mListener != null)
				{
					mListener.onJumpToNavigator();
				}
			}

			@Override
			public void onRoutePlanFailed()
			{
			}
		};

		MapNavigateUtils.startNavigate(mContext, navigateBean, callBack, innerCallBack);
	}

	public void onMapResume()
	{
		MapNavigateUtils.onResume();
	}

	public void onMapPause()
	{
		MapNavigateUtils.onPause();
	}

	/**
	 * A back press also runs onMapDestroy, so the listener receives onNaviGuideEnd.
	 */
	public void onMapBackPressed()
	{
		MapNavigateUtils.onBackPressed();
		onMapDestroy();
	}

	public void onMapDestroy()
	{
		// The listener is told guidance ended on each destroy, as well as through innerCallBack,
		// so it may hear onNaviGuideEnd more than once.
		MapNavigateUtils.onDestory();
		if (mListener != null)
		{
			mListener.onNaviGuideEnd();
		}
	}
}
