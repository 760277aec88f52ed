/*
 * Requests an inspection code for an order and hands the result to a GoodsCodeContract.CallBack.
 * Each invocation builds its own Retrofit client with Gson and RxJava2 support, then puts token,
 * getCode and orderOn into a ParamHashMap for ApiService.getGoodsCode. The subscription runs the
 * call on Schedulers.io and switches to the Android main thread before any callback. A non-null
 * GoodsCodeBean reaches getGoodsCode, and errors reach failedGoodsCode as a message string.
 */
package com.eltetor.rabbit.model;

import com.eltetor.rabbit.contracts.GoodsCodeContract;
import com.eltetor.rabbit.service.bean.GoodsCodeBean;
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
 * 获取验货码
 */
public class GoodsCodeModel implements GoodsCodeContract.Model {
    @Override
    public void getGoodsCode(String token, String getCode, String orderOn, final GoodsCodeContract.CallBack callBack) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        final ParamHashMap map = new ParamHashMap();
        map.add("token", token);
        map.add("getCode", getCode);
        // All three values are Strings sent under keys equal to the parameter names, with no
        // validation here.
        map.add("orderOn", orderOn);
        apiService.getGoodsCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoodsCodeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GoodsCodeBean goodsCodeBean) {
                        // A null response produces no callback at all, so the caller gets neither
                        // a code nor a failure.
                        if (goodsCodeBean == null) {
                            return;
                        }
                        callBack.getGoodsCode(goodsCodeBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message may be null when the exception carries none.
                        callBack.failedGoodsCode(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
