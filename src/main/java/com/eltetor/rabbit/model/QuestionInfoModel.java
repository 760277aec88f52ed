/*
 * Fetches the question list for a task order and reports it to a QuestionInfoContract.CallBack.
 * Each call creates its own Retrofit client with an RxJava2 adapter and a Gson converter, then
 * sends token and taskOrderId through a ParamHashMap to ApiService.getQuestionInfo. Network work
 * happens on Schedulers.io, and callbacks run on the Android main thread. A non-null
 * QuestionInfoBean goes to getQuestionInfo, and a failure goes to failedQuestionInfo with the
 * exception message.
 */
package com.eltetor.rabbit.model;

import com.eltetor.rabbit.contracts.QuestionInfoContract;
import com.eltetor.rabbit.service.bean.QuestionInfoBean;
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
 * 获取问题列表
 */
public class QuestionInfoModel implements QuestionInfoContract.Model{
    @Override
    public void getQuestionInfo(String token, int taskOrderId, final QuestionInfoContract.CallBack callBack) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        final ApiService apiService = retrofit.create(ApiService.class);
        final ParamHashMap map = new ParamHashMap();
        map.add("token", token);
        // taskOrderId is added as an int; no range check is made, so values such as 0 or negatives
        // are sent as given.
        map.add("taskOrderId", taskOrderId);
        apiService.getQuestionInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QuestionInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(QuestionInfoBean questionInfoBean) {
                        // A null response ends handling silently, with no callback to the caller.
                        if (questionInfoBean == null) {
                            return;
                        }
                        callBack.getQuestionInfo(questionInfoBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message may be null when the exception carries none.
                        callBack.failedQuestionInfo(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
