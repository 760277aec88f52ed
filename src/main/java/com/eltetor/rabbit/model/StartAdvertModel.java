/*
 * Submits the start of an advert task. The token, task order id, address, coordinates and image
 * list go into one parameter map, and ApiService.getStartAdvert sends it off the main thread. The
 * reply comes back on the main thread to a StartAdvertContract.CallBack as a StartAdvertBean or an
 * error message. A new Retrofit client is built for each call.
 */
package com.eltetor.rabbit.model;

import com.eltetor.rabbit.contracts.StartAdvertContract;
import com.eltetor.rabbit.service.bean.StartAdvertBean;
import com.eltetor.rabbit.utils.ApiService;
import com.eltetor.rabbit.utils.ParamHashMap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class StartAdvertModel implements StartAdvertContract.Model {

    @Override
    public void getStartAdvert(String token, int taskOrderId, String address, String lat, String lng, String goodsImgList, final StartAdvertContract.CallBack callBack) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())//请求接口返回数据的处理
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//RxJava作用
                .build();
        ApiService request = retrofit.create(ApiService.class);
        ParamHashMap map = new ParamHashMap();
        map.add("token", token);
        // taskOrderId is added as an int, while every other value is a string. lat and lng stay as
        // the caller's strings and are not parsed or checked here.
        map.add("taskOrderId", taskOrderId);
        map.add("address", address);
        map.add("lat", lat);
        map.add("lng", lng);
        // goodsImgList is a single string passed through unchanged; this method does not split or
        // join image entries.
        map.add("goodsImgList", goodsImgList);
        request.getStartAdvert(map)
                .subscribeOn(Schedulers.io())//请求数据运行在一个非主线程
                .observeOn(AndroidSchedulers.mainThread())//响应ui线程
                .subscribe(new Observer<StartAdvertBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(StartAdvertBean startAdvertBean) {
                        if (startAdvertBean == null) {
                            return;
                        }
                        // This is delivered on the main thread through observeOn, so the callback
                        // can touch views.
                        callBack.getStartAdvert(startAdvertBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors and non-2xx responses from the call adapter land here.
                        // Only the message, which may be null, reaches the callback, so the
                        // exception type and HTTP status are lost.
                        callBack.failedStartAdvert(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }
}
