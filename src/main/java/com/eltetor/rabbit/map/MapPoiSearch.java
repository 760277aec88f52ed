/*
 * Wraps Baidu PoiSearch for keyword searches within a city. The constructor creates the search and
 * attaches a result listener that converts each PoiResult to MapPoiInfoBean objects and passes
 * them to the caller's listener. searchInCity requests the first page of ten results, and destory
 * releases the search.
 */
package com.eltetor.rabbit.map;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.eltetor.rabbit.map.bean.MapPoiInfoBean;
import com.eltetor.rabbit.map.bean.MyLatLng;
import com.eltetor.rabbit.map.listener.GetPoiSearchResultListener;

import java.util.ArrayList;
import java.util.List;

public class MapPoiSearch {
	private GetPoiSearchResultListener mListener;
	private PoiSearch mPoiSearch ;
	
	public MapPoiSearch(GetPoiSearchResultListener mListener){
		this.mListener=mListener;
		mPoiSearch=PoiSearch.newInstance();
		// Results reach the caller's listener as MapPoiInfoBean lists.
		mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
			@Override
			public void onGetPoiResult(PoiResult result) {
				// The parameter mListener shadows the field but refers to the same object; a null
				// result still reaches it as an empty list.
				mListener.onGetPoiResult(parsePoiInfo(result));
			}
		});
	}
	
	/**
	 * Never returns null; entries with no location are skipped, so the list can be shorter than
	 * the raw result.
	 */
	private List<MapPoiInfoBean> parsePoiInfo(PoiResult result){
		List<MapPoiInfoBean> list=new ArrayList<MapPoiInfoBean>();
		if(result!=null){
			List<PoiInfo> pList=result.getAllPoi();
			if(pList!=null&&pList.size() >0){
				MapPoiInfoBean bean;
				for (PoiInfo pi:pList){
					if(pi==null||pi.location==null)
						continue;
					bean=new MapPoiInfoBean();
					bean.setLocation(new MyLatLng(pi.location.latitude,pi.location.longitude));
					bean.setName(pi.name);
					bean.setCity(pi.city);
					bean.setAddress(pi.address);
					list.add(bean);
				}
			}
		}
		return list;
	}
	
	
	public void searchInCity(String city,String keyword){
		if(mPoiSearch!=null){
			// pageNum 0 is the first page and pageCapacity 10 caps it at ten entries; results
			// arrive later through the listener set in the constructor.
			mPoiSearch.searchInCity((new PoiCitySearchOption())
					.city(city)
					.keyword(keyword)
					.pageNum(0)
					.pageCapacity(10));
		}
	}
	
	/**
	 * mPoiSearch is not cleared after destroy, so the null checks do not stop later calls on the
	 * destroyed search.
	 */
	public void destory(){
		if(mPoiSearch!=null){
			mPoiSearch.destroy();
		}
	}

}
