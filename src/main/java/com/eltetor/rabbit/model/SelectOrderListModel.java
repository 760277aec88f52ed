/*
 * Fetches the list of already-grabbed tasks for a token and order status, then reports it to a
 * SelectOrderListContract.CallBack. Each call builds its own Retrofit client with a Gson converter
 * and an RxJava2 call adapter, and packs token and orderStatus into a ParamHashMap for
 * ApiService.getSelectOrderList. The request runs on Schedulers.io. A non-null SelectOrderListBean
 * goes to getSelectOrderList, and any error goes to failedSelectOrderList with the exception
 * message.
 */
package com.eltetor.rabbit.model;

import com.eltetor.rabbit.contracts.SelectOrderListContract;
import com.eltetor.rabbit.service.bean.SelectOrderListBean;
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
 * 已抢单任务列表
 */
public class SelectOrderListModel implements SelectOrderListContract.Model{
    /**
     * Results for orderStatus arrive on the main thread.
     */
    @Override
    public void getSelectOrderList(String token, String orderStatus, final SelectOrderListContract.CallBack callBack) {
        // A new Retrofit instance and service proxy are created per request; no client is reused
        // between calls.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        final ParamHashMap map = new ParamHashMap();
        map.add("token", token);
        // orderStatus is passed through unchanged; this class gives its values no meaning.
        map.add("orderStatus", orderStatus);
        apiService.getSelectOrderList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SelectOrderListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SelectOrderListBean selectOrderListBean) {
                        // A null response is dropped without calling either callback method.
                        if (selectOrderListBean == null) {
                            return;
                        }
                        callBack.getSelectOrderList(selectOrderListBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The callback must tolerate a null string, since exceptions created
                        // without a message return null from getMessage().
                        callBack.failedSelectOrderList(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
