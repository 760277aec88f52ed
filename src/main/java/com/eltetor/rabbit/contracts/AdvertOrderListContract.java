package com.eltetor.rabbit.contracts;

import com.eltetor.rabbit.service.bean.AdvertOrderListBean;

/**
 * 广告订单列表: the view shows the reply, the presenter forwards the request, the model posts it and
 * answers through the callback on the main thread.
 */
public interface AdvertOrderListContract {
    interface View {
        void getAdvertOrderList(AdvertOrderListBean bean);

        void failedAdvertOrderList(String error);
    }

    interface Presenter {
        void successAdvertOrderList(String token, String orderStatus);
    }

    interface Model {
        void getAdvertOrderList(String token, String orderStatus, CallBack callBack);
    }

    interface CallBack {
        void getAdvertOrderList(AdvertOrderListBean bean);

        void failedAdvertOrderList(String error);
    }
}
