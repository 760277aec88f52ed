package com.eltetor.rabbit.contracts;

import com.eltetor.rabbit.service.bean.SelectOrderListBean;

/**
 * 调研订单列表: the view shows the reply, the presenter forwards the request, the model posts it and
 * answers through the callback on the main thread.
 */
public interface SelectOrderListContract {
    interface View {
        void getSelectResearchList(SelectOrderListBean bean);

        void failedSelectResearchList(String error);
    }

    interface Presenter {
        void successSelectResearchList(String token, String orderOn);
    }

    interface Model {
        void getSelectResearchList(String token, String orderStatus, CallBack callBack);
    }

    interface CallBack {
        void getSelectResearchList(SelectOrderListBean bean);

        void failedSelectResearchList(String error);
    }
}
