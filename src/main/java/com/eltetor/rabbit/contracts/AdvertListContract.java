package com.eltetor.rabbit.contracts;

import com.eltetor.rabbit.service.bean.AdvertListBean;

/**
 * 广告任务列表: the view shows the reply, the presenter forwards the request, the model posts it and
 * answers through the callback on the main thread.
 */
public interface AdvertListContract {
    interface View {
        void getAdvertList(AdvertListBean bean);

        void failedAdvertList(String error);
    }

    interface Presenter {
        void successAdvertList(String token);
    }

    interface Model {
        void getAdvertList(String token, CallBack callBack);
    }

    interface CallBack {
        void getAdvertList(AdvertListBean bean);

        void failedAdvertList(String error);
    }
}
