package com.eltetor.rabbit.contracts;

import com.eltetor.rabbit.service.bean.RobTaskBean;

/**
 * 抢新品推广任务: the view shows the reply, the presenter forwards the request, the model posts it and
 * answers through the callback on the main thread.
 */
public interface RobGoodsContract {
    interface View {
        void getRobGoods(RobTaskBean bean);

        void failedRobGoods(String error);
    }

    interface Presenter {
        void successRobGoods(String token, int promotionTypeId, double bonus, String orderOn, String promotionAddress, String promotionDescribes, String lat, String lng, double scopeOf, String orderTheme);
    }

    interface Model {
        void getRobGoods(String token, int promotionTypeId, double bonus, String orderOn, String promotionAddress,
                         String promotionDescribes, String lat, String lng, double scopeOf, String orderTheme, CallBack callBack);
    }

    interface CallBack {
        void getRobGoods(RobTaskBean bean);

        void failedRobGoods(String error);
    }
}
