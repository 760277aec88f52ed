package com.eltetor.rabbit.contracts;

import com.eltetor.rabbit.service.bean.StartGoodsBean;

/**
 * 提交新品推广: the view shows the reply, the presenter forwards the request, the model posts it and
 * answers through the callback on the main thread.
 */
public interface StartGoodsContract {
    interface View {
        void getStartGoods(StartGoodsBean bean);

        void failedStartGoods(String error);
    }

    interface Presenter {
        void successStartGoods(String token, int taskOrderId, String goodsImgList);
    }

    interface Model {
        void getStartGoods(String token, int orderId, String goodsImgList, CallBack callBack);
    }

    interface CallBack {
        void getStartGoods(StartGoodsBean bean);

        void failedStartGoods(String error);
    }
}
