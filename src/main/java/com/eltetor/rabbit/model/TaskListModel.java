/*
 * Loads a task list for a token, filtered by task status and order number. The three values are
 * sent as parameters through ApiService.getTaskList on a Retrofit client built for each call. The
 * result is observed on the Android main thread and forwarded to a TaskListContract.CallBack as a
 * TaskListBean or an error message.
 */
package com.eltetor.rabbit.model;

import com.eltetor.rabbit.contracts.TaskListContract;
import com.eltetor.rabbit.service.bean.TaskListBean;
import com.eltetor.rabbit.utils.ApiService;
import com.eltetor.rabbit.utils.ParamHashMap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class TaskListModel implements TaskListContract.Model {

    @Override
    public void getTaskList(String token, String taskStatus, String orderOn, final TaskListContract.CallBack callBack) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())//请求接口返回数据的处理
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//RxJava作用
                .build();
        ApiService request = retrofit.create(ApiService.class);
        ParamHashMap params = new ParamHashMap();
        params.add("token", token);
        // taskStatus and orderOn are passed as strings exactly as given. No defaults are filled in
        // here for null or empty values.
        params.add("taskStatus", taskStatus);
        params.add("orderOn", orderOn);
        request.getTaskList(params)//调用方法获取被观察者
                .subscribeOn(Schedulers.io())//请求数据运行在一个非主线程
                .observeOn(AndroidSchedulers.mainThread())//响应ui线程
                .subscribe(new Observer<TaskListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TaskListBean taskListBean) {
                        if (taskListBean == null) {
                            return;
                        }
                        // This runs on the main thread, so the callback can refresh the list view
                        // directly.
                        callBack.getTaskList(taskListBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both network failures and non-2xx responses end up here, and the message
                        // may be null.
                        callBack.failedTaskList(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
