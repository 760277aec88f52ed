/*
 * Loads the content of one questionnaire by id and reports it to a
 * ResearchContentContract.CallBack. A Retrofit client with an RxJava2 call adapter and a Gson
 * converter is built on each call, and the token and questionnaireId are placed in a ParamHashMap
 * for ApiService.getResearchContent. The call runs on Schedulers.io and is observed on the Android
 * main thread. A non-null ResearchContentBean goes to getResearchContent, and any error goes to
 * failedResearchContent as its message.
 */
package com.eltetor.rabbit.model;

import com.eltetor.rabbit.contracts.ResearchContentContract;
import com.eltetor.rabbit.service.bean.ResearchContentBean;
import com.eltetor.rabbit.utils.ApiService;
import com.eltetor.rabbit.utils.ParamHashMap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ResearchContentModel implements ResearchContentContract.Model {
    @Override
    public void getResearchContent(String token, int questionnaireId, final ResearchContentContract.CallBack callBack) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        final ParamHashMap map = new ParamHashMap();
        map.add("token", token);
        // questionnaireId is sent as an int exactly as passed, with no check against 0 or negative
        // values.
        map.add("questionnaireId", questionnaireId);
        apiService.getResearchContent(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResearchContentBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResearchContentBean researchContentBean) {
                        // A null bean produces no callback, so the caller sees neither content nor
                        // an error.
                        if (researchContentBean == null) {
                            return;
                        }
                        callBack.getResearchContent(researchContentBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message may be null when the exception carries none.
                        callBack.failedResearchContent(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
