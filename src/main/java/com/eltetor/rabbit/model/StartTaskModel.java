/*
 * Submits a started research task. The token, research id, order number, order theme, image list
 * and the list of TTaskAnswer answers are packed into one parameter map and sent through
 * ApiService.getStartTask. The call runs on the IO scheduler, and its StartTaskBean or error
 * message reaches a StartTaskContract.CallBack on the Android main thread. Each call builds its
 * own Retrofit client.
 */
package com.eltetor.rabbit.model;

import com.eltetor.rabbit.contracts.StartTaskContract;
import com.eltetor.rabbit.service.bean.StartTaskBean;
import com.eltetor.rabbit.service.bean.TTaskAnswer;
import com.eltetor.rabbit.utils.ApiService;
import com.eltetor.rabbit.utils.ParamHashMap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class StartTaskModel implements StartTaskContract.Model {

    @Override
    public void getStartTask(String token, int researchId, String orderOn, String orderTheme, String goodsImgList, List<TTaskAnswer> answerTextList, final StartTaskContract.CallBack callBack) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())//请求接口返回数据的处理
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//RxJava作用
                .build();
        ApiService request = retrofit.create(ApiService.class);
        ParamHashMap map = new ParamHashMap();
        map.add("token", token);
        map.add("researchId", researchId);
        map.add("orderOn", orderOn);
        map.add("orderTheme", orderTheme);
        map.add("goodsImgList", goodsImgList);
        // The answers are added as the List object itself, under the key taskAnswer rather than
        // the parameter's name. How the list is encoded into the request is left to ParamHashMap
        // and ApiService; this method does not convert it.
        map.add("taskAnswer", answerTextList);
        request.getStartTask(map)
                .subscribeOn(Schedulers.io())//请求数据运行在一个非主线程
                .observeOn(AndroidSchedulers.mainThread())//响应ui线程
                .subscribe(new Observer<StartTaskBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(StartTaskBean startTaskBean) {
                        if (startTaskBean == null) {
                            return;
                        }
                        // The result is delivered on the main thread because of observeOn.
                        callBack.getStartTask(startTaskBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures, including non-2xx responses turned into errors by the call
                        // adapter, reach the callback only as a message string, which may be null.
                        callBack.failedStartTask(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

}
