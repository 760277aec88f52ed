package com.eltetor.rabbit.contracts;

import com.eltetor.rabbit.service.bean.BaseBean;

/**
 * 调研订单状态: the view shows the reply, the presenter forwards the request, the model posts it and
 * answers through the callback on the main thread.
 */
public interface OrderStateContract {
    interface View {
        void getOrderState(BaseBean bean);

        void failedOrderState(String error);
    }

    interface Presenter {
        void successOrderState(String token, int questionnaireOrder, String questionnaireTitle);
    }

    interface Model {
        void getOrderState(String token, int questionnaireOrder, String questionnaireTitle, CallBack callBack);
    }

    interface CallBack {
        void getOrderState(BaseBean bean);

        void failedOrderState(String error);
    }
}
