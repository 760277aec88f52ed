package com.eltetor.rabbit.contracts;

import com.eltetor.rabbit.service.bean.GoodsListBean;

/**
 * 新品推广任务列表: the view shows the reply, the presenter forwards the request, the model posts it and
 * answers through the callback on the main thread.
 */
public interface GoodsListContract {
    interface View {
        void getGoodsList(GoodsListBean bean);

        void failedGoodsList(String error);
    }

    interface Presenter {
        void successGoodsList(String token);
    }

    interface Model {
        void getGoodsList(String token, CallBack callBack);
    }

    interface CallBack {
        void getGoodsList(GoodsListBean bean);

        void failedGoodsList(String error);
    }
}
