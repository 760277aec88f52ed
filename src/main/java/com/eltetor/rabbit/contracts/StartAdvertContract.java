package com.eltetor.rabbit.contracts;

import com.eltetor.rabbit.service.bean.StartAdvertBean;

/**
 * 提交广告监测: the view shows the reply, the presenter forwards the request, the model posts it and
 * answers through the callback on the main thread.
 */
public interface StartAdvertContract {
    interface View {
        void getStartAdvert(StartAdvertBean bean);

        void failedStartAdvert(String error);
    }

    interface Presenter {
        void successStartAdvert(String token, int taskId, String address, String lat, String lng, String goodsImgList);
    }

    interface Model {
        void getStartAdvert(String token, int taskOrderId, String address, String lat, String lng, String goodsImgList, CallBack callBack);
    }

    interface CallBack {
        void getStartAdvert(StartAdvertBean bean);

        void failedStartAdvert(String error);
    }
}
