/*
 * Loads the goods list for a token and reports it to a GoodsListContract.CallBack. A Retrofit
 * client with an RxJava2 adapter and a Gson converter is built per call, and the token goes
 * through a ParamHashMap to ApiService.getGoodsList. Work runs on the io scheduler, and results
 * are observed on the Android main thread. A non-null GoodsListBean goes to getGoodsList, and any
 * Throwable goes to failedGoodsList with its message.
 */
package com.eltetor.rabbit.model;

import com.eltetor.rabbit.contracts.GoodsListContract;
import com.eltetor.rabbit.service.bean.GoodsListBean;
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
 * goods List
 */

public class GoodsListModel implements GoodsListContract.Model {
    @Override
    public void getGoodsList(String token, final GoodsListContract.CallBack callBack) {
        // Call adapter and converter factories are kept in separate lists, so registering the
        // adapter first has no effect on behavior.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        final ApiService apiService = retrofit.create(ApiService.class);
        final ParamHashMap paramHashMap = new ParamHashMap();
        paramHashMap.add("token", token);
        apiService.getGoodsList(paramHashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoodsListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GoodsListBean goodsListBean) {
                        // A null bean is discarded without calling back, leaving the caller with
                        // no success or failure signal.
                        if (goodsListBean == null) {
                            return;
                        }
                        callBack.getGoodsList(goodsListBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message may be null when the exception carries none.
                        callBack.failedGoodsList(e.getMessage());
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
