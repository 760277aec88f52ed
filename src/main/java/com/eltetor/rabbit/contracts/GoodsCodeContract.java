package com.eltetor.rabbit.contracts;

import com.eltetor.rabbit.service.bean.GoodsCodeBean;

/**
 * 领取码校验: the view shows the reply, the presenter forwards the request, the model posts it and
 * answers through the callback on the main thread.
 */
public interface GoodsCodeContract {
    interface View {
        void getGoodsCode(GoodsCodeBean bean);

        void failedGoodsCode(String error);
    }

    interface Presenter {
        void successGoodsCode(String token, String getCode, String orderOn);
    }

    interface Model {
        void getGoodsCode(String token, String getCode, String orderOn, CallBack callBack);
    }

    interface CallBack {
        void getGoodsCode(GoodsCodeBean bean);

        void failedGoodsCode(String error);
    }
}
