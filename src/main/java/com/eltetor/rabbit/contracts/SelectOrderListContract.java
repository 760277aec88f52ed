package com.eltetor.rabbit.contracts;

import com.eltetor.rabbit.service.bean.SelectOrderListBean;

/**
 * 调研订单列表: the view shows the reply, the presenter forwards the request, the model posts it and
 * answers through the callback on the main thread.
 */
public interface SelectOrderListContract {
    interface View {
        void getSelectOrderList(SelectOrderListBean bean);

        void failedSelectOrderList(String error);
    }

    interface Presenter {
        void successSelectOrderList(String token, String orderStatus);
    }

    interface Model {
        void getSelectOrderList(String token, String orderStatus, CallBack callBack);
    }

    interface CallBack {
        void getSelectOrderList(SelectOrderListBean bean);

        void failedSelectOrderList(String error);
    }
}
