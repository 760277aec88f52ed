/*
 * Fetches the research list for a token over HTTP and reports the result through a
 * SelectResearchListContract.CallBack. Each call builds its own Retrofit client and ApiService
 * proxy from ApiService.baseUrl and sends the token as the only parameter. The request runs on the
 * IO scheduler, and the outcome comes back on the Android main thread as either a ResearchListBean
 * or an error message.
 */
package com.eltetor.rabbit.model;

import com.eltetor.rabbit.contracts.SelectResearchListContract;
import com.eltetor.rabbit.service.bean.ResearchListBean;
import com.eltetor.rabbit.utils.ApiService;
import com.eltetor.rabbit.utils.ParamHashMap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class SelectResearchListModel implements SelectResearchListContract.Model {

    @Override
    public void getSelectResearchList(String token, final SelectResearchListContract.CallBack callBack) {

        // A new client is built on every call, so no connection setup or state is shared between
        // requests. The Gson converter turns the response body into the ResearchListBean that the
        // observer below expects.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())//请求接口返回数据的处理
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//RxJava作用
                .build();
        ApiService request = retrofit.create(ApiService.class);
        ParamHashMap params = new ParamHashMap();
        params.add("token", token);
        request.getSelectResearchList(params)//调用方法获取被观察者
                .subscribeOn(Schedulers.io())//请求数据运行在一个非主线程
                .observeOn(AndroidSchedulers.mainThread())//响应ui线程
                .subscribe(new Observer<ResearchListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResearchListBean researchListBean) {
                        if (researchListBean == null) {
                            return;
                        }
                        // This runs on the main thread because of observeOn, so the callback can
                        // update views directly.
                        callBack.getSelectResearchList(researchListBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // With the RxJava2 call adapter, both transport failures and non-2xx HTTP
                        // responses arrive here. Only the message text is passed on, and
                        // getMessage can return null, so the callback has to accept a null string.
                        callBack.failedSelectResearchList(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }
}
