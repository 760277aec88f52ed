/*
 * Fetches the advert task list for a token and reports it to an AdvertListContract.CallBack. Each
 * call builds its own Retrofit client with Gson conversion and an RxJava2 call adapter, then sends
 * the token through a ParamHashMap to ApiService.getAdvertList. The request runs on the io
 * scheduler, and the result is delivered on the Android main thread. A non-null response goes to
 * getAdvertList, and any error goes to failedAdvertList with the exception message.
 */
package com.eltetor.rabbit.model;

import com.eltetor.rabbit.contracts.AdvertListContract;
import com.eltetor.rabbit.service.bean.AdvertListBean;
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
 * 广告任务列表
 */
public class AdvertListModel implements AdvertListContract.Model {
    @Override
    public void getAdvertList(String token, final AdvertListContract.CallBack callBack) {
        // A fresh Retrofit instance and service proxy are built on every call; nothing is cached
        // between requests.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        final ParamHashMap map = new ParamHashMap();
        map.add("token", token);
        apiService.getAdvertList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AdvertListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AdvertListBean advertListBean) {
                        // A null response is dropped silently, so neither callback method fires in
                        // that case.
                        if (advertListBean == null) {
                            return;
                        }
                        callBack.getAdvertList(advertListBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The callback must tolerate a null string, since getMessage() returns
                        // null for exceptions created without a message.
                        callBack.failedAdvertList(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
