/*
 * Submits a buy-goods grab-order request and reports the server's reply to a
 * RobGoodsContract.CallBack. Each call builds a fresh Retrofit client with an RxJava2 adapter and
 * a Gson converter, then packs ten request values into a ParamHashMap for ApiService.getRobGoods.
 * The reply is parsed as a RobTaskBean, the same type RobTaskModel uses. The request runs on
 * Schedulers.io and callbacks run on the Android main thread: a non-null reply goes to
 * getRobGoods, and failures go to failedRobGoods with the exception message.
 */
package com.eltetor.rabbit.model;

import com.eltetor.rabbit.contracts.RobGoodsContract;
import com.eltetor.rabbit.service.bean.RobTaskBean;
import com.eltetor.rabbit.utils.ApiService;
import com.eltetor.rabbit.utils.ParamHashMap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 抢单—买货
 */
public class RobGoodsModel implements RobGoodsContract.Model {
    @Override
    public void getRobGoods(String token, int promotionTypeId, double bonus, String orderOn, String promotionAddress,
                            String promotionDescribes, String lat, String lng, double scopeOf, String orderTheme, final RobGoodsContract.CallBack callBack) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        // Each of the ten values goes under a key equal to its parameter name. lat and lng arrive
        // as Strings, while bonus and scopeOf are doubles and promotionTypeId is an int, and none
        // is checked before sending.
        final ParamHashMap map = new ParamHashMap();
        map.add("token", token);
        map.add("promotionTypeId", promotionTypeId);
        map.add("bonus", bonus);
        map.add("orderOn", orderOn);
        map.add("promotionAddress", promotionAddress);
        map.add("promotionDescribes", promotionDescribes);
        map.add("lat", lat);
        map.add("lng", lng);
        map.add("scopeOf", scopeOf);
        map.add("orderTheme", orderTheme);
        apiService.getRobGoods(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RobTaskBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RobTaskBean robTaskBean) {
                        // A null reply is ignored, so the caller receives no success or failure
                        // notification.
                        if (robTaskBean == null) {
                            return;
                        }
                        callBack.getRobGoods(robTaskBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message may be null when the exception carries none.
                        callBack.failedRobGoods(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
