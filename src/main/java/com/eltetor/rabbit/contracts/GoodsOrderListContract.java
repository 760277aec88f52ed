package com.eltetor.rabbit.contracts;

import com.eltetor.rabbit.service.bean.GoodsOrderListBean;

/**
 * 新品推广订单列表: the view shows the reply, the presenter forwards the request, the model posts it and
 * answers through the callback on the main thread.
 */
public interface GoodsOrderListContract {
    interface View {
        void getGoodsOrderList(GoodsOrderListBean bean);

        void failedGoodsOrderList(String error);
    }

    interface Presenter {
        void successGoodsOrderList(String token, String orderStatus);
    }

    interface Model {
        void getGoodsOrderList(String token, String orderStatus, CallBack callBack);
    }

    interface CallBack {
        void getGoodsOrderList(GoodsOrderListBean bean);

        void failedGoodsOrderList(String error);
    }
}
