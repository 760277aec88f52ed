/*
 * Fetches the goods order list for a token and order status, then reports it to a
 * GoodsOrderListContract.CallBack. Every call constructs a Retrofit client with an RxJava2 call
 * adapter and a Gson converter, then fills a ParamHashMap with token and orderStatus for
 * ApiService.getGoodsOrderList. The request executes on Schedulers.io, and observation switches to
 * the Android main thread. A non-null GoodsOrderListBean goes to getGoodsOrderList, and errors go
 * to failedGoodsOrderList as a message.
 */
package com.eltetor.rabbit.model;

import com.eltetor.rabbit.contracts.GoodsOrderListContract;
import com.eltetor.rabbit.service.bean.GoodsOrderListBean;
import com.eltetor.rabbit.utils.ApiService;
import com.eltetor.rabbit.utils.ParamHashMap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class GoodsOrderListModel implements GoodsOrderListContract.Model {
    @Override
    public void getGoodsOrderList(String token, String orderStatus, final GoodsOrderListContract.CallBack callBack) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        final ApiService apiService = retrofit.create(ApiService.class);
        final ParamHashMap  paramHashMap = new ParamHashMap();
        paramHashMap.add("token", token);
        // orderStatus is sent unchanged; any meaning of its values is left to the server.
        paramHashMap.add("orderStatus", orderStatus);
        apiService.getGoodsOrderList(paramHashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoodsOrderListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GoodsOrderListBean goodsOrderListBean) {
                        // A null response is swallowed, so neither getGoodsOrderList nor
                        // failedGoodsOrderList is invoked.
                        if (goodsOrderListBean == null) {
                            return;
                        }
                        callBack.getGoodsOrderList(goodsOrderListBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message may be null when the exception carries none.
                        callBack.failedGoodsOrderList(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
