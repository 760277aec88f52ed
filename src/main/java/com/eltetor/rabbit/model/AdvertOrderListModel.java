/*
 * Requests the advert order list filtered by an order status and reports it to an
 * AdvertOrderListContract.CallBack. A new Retrofit client (Gson converter, RxJava2 adapter) is
 * built per call, and the token and orderStatus are packed into a ParamHashMap for
 * ApiService.getAdvertOrderList. The network work runs on Schedulers.io and the callbacks run on
 * the Android main thread. Success delivers the bean to getAdvertOrderList, and failure passes the
 * exception message to failedAdvertOrderList.
 */
package com.eltetor.rabbit.model;

import com.eltetor.rabbit.contracts.AdvertOrderListContract;
import com.eltetor.rabbit.service.bean.AdvertOrderListBean;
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
 *广告订单列表
 */
public class AdvertOrderListModel implements AdvertOrderListContract.Model {
    @Override
    public void getAdvertOrderList(String token, String orderStatus, final AdvertOrderListContract.CallBack callBack) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        final ParamHashMap map = new ParamHashMap();
        map.add("token", token);
        // orderStatus is forwarded exactly as given; this class applies no check or mapping to its
        // value.
        map.add("orderStatus", orderStatus);
        apiService.getAdvertOrderList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AdvertOrderListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AdvertOrderListBean advertOrderListBean) {
                        // A null bean ends processing here without notifying the callback of
                        // either success or failure.
                        if (advertOrderListBean == null) {
                            return;
                        }
                        callBack.getAdvertOrderList(advertOrderListBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message may be null when the exception carries none.
                        callBack.failedAdvertOrderList(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
