/*
 * Submits the start of a goods task using a token, an order id and an image list string, sent
 * through a Retrofit client built for each call. The request runs on the IO scheduler, and its
 * StartGoodsBean or error message is handed to a StartGoodsContract.CallBack on the Android main
 * thread.
 */
package com.eltetor.rabbit.model;

import com.eltetor.rabbit.contracts.StartGoodsContract;
import com.eltetor.rabbit.service.bean.StartGoodsBean;
import com.eltetor.rabbit.utils.ApiService;
import com.eltetor.rabbit.utils.ParamHashMap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class StartGoodsModel implements StartGoodsContract.Model {

    @Override
    public void getStartGoods(String token, int orderId, String goodsImgList, final StartGoodsContract.CallBack callBack) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())//请求接口返回数据的处理
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//RxJava作用
                .build();
        ApiService request = retrofit.create(ApiService.class);
        ParamHashMap map = new ParamHashMap();
        map.add("token", token);
        // The orderId argument is sent under the key taskOrderId. StartGoodsPresenter passes its
        // own taskOrderId into this parameter, so renaming either side must keep this key.
        map.add("taskOrderId", orderId);
        map.add("goodsImgList", goodsImgList);
        request.getStartGoods(map)
                .subscribeOn(Schedulers.io())//请求数据运行在一个非主线程
                .observeOn(AndroidSchedulers.mainThread())//响应ui线程
                .subscribe(new Observer<StartGoodsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(StartGoodsBean startGoodsBean) {
                        if (startGoodsBean == null) {
                            return;
                        }
                        // The callback runs on the main thread, after the Gson converter has built
                        // the bean.
                        callBack.getStartGoods(startGoodsBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This receives both network failures and non-2xx HTTP responses. The
                        // message passed on may be null.
                        callBack.failedStartGoods(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }
}
