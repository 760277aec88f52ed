/*
 * Fetches the task list shown on the grab-order screen and reports it to a
 * RobTaskContract.CallBack. Every call constructs a Retrofit client with an RxJava2 adapter and a
 * Gson converter, then sends token, bonus and orderOn in a ParamHashMap to ApiService.getRobTask.
 * The response type is RobTaskBean, shared with RobGoodsModel. The request runs on Schedulers.io,
 * and results arrive on the Android main thread: non-null data goes to getRobTask, and errors go
 * to failedRobTask.
 */
package com.eltetor.rabbit.model;

import com.eltetor.rabbit.contracts.RobTaskContract;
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
 * 抢单界面任务列表
 */
public class RobTaskModel implements RobTaskContract.Model{
    @Override
    public void getRobTask(String token, double bonus, String orderOn, final RobTaskContract.CallBack callBack) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        final ParamHashMap map = new ParamHashMap();
        map.add("token", token);
        // bonus is a double while token and orderOn are Strings; all three are forwarded
        // unchecked.
        map.add("bonus", bonus);
        map.add("orderOn", orderOn);
        apiService.getRobTask(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RobTaskBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RobTaskBean robTaskBean) {
                        // A null bean stops processing with no callback fired.
                        if (robTaskBean == null) {
                            return;
                        }
                        callBack.getRobTask(robTaskBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message may be null when the exception carries none.
                        callBack.failedRobTask(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
