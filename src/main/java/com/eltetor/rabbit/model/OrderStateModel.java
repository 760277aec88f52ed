/*
 * Queries an order state for a questionnaire and reports it to an OrderStateContract.CallBack.
 * Each call builds a Retrofit client with an RxJava2 adapter and a Gson converter, then puts
 * token, questionnaireOrder and questionnaireTitle into a ParamHashMap for
 * ApiService.getOrderState. The response is parsed as a plain BaseBean. It is fetched on
 * Schedulers.io and delivered on the Android main thread: a non-null result goes to getOrderState,
 * and an error message goes to failedOrderState.
 */
package com.eltetor.rabbit.model;

import com.eltetor.rabbit.contracts.OrderStateContract;
import com.eltetor.rabbit.service.bean.BaseBean;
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
 * 获取订单状态
 */
public class OrderStateModel implements OrderStateContract.Model {
    @Override
    public void getOrderState(String token, int questionnaireOrder, String questionnaireTitle, final OrderStateContract.CallBack callBack) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        final ParamHashMap map = new ParamHashMap();
        map.add("token", token);
        // questionnaireOrder is an int while the other values are Strings; ParamHashMap.add
        // accepts both.
        map.add("questionnaireOrder", questionnaireOrder);
        map.add("questionnaireTitle", questionnaireTitle);
        apiService.getOrderState(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // A null BaseBean is dropped without any callback.
                        if (baseBean == null) {
                            return;
                        }
                        callBack.getOrderState(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message may be null when the exception carries none.
                        callBack.failedOrderState(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
