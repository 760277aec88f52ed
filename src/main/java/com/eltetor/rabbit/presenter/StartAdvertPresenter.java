/*
 * Passes the start-advert details (token, task id, address, coordinates, image list) to a
 * StartAdvertModel, which sends them and calls back on the main thread. The StartAdvertBean or
 * error message is then forwarded to the StartAdvertContract.View.
 */
package com.eltetor.rabbit.presenter;

import com.eltetor.rabbit.contracts.StartAdvertContract;
import com.eltetor.rabbit.model.StartAdvertModel;
import com.eltetor.rabbit.service.bean.StartAdvertBean;

public class StartAdvertPresenter implements StartAdvertContract.Presenter {
    StartAdvertContract.View mView;
    private final StartAdvertModel mModel;

    public StartAdvertPresenter(StartAdvertContract.View view) {
        mView = view;
        mModel = new StartAdvertModel();
    }

    @Override
    public void successStartAdvert(String token, int taskId, String address, String lat, String lng, String goodsImgList) {
        // taskId fills the model's taskOrderId parameter, which the model sends under the key
        // taskOrderId.
        mModel.getStartAdvert(token, taskId, address, lat, lng, goodsImgList, new StartAdvertContract.CallBack() {
            @Override
            public void getStartAdvert(StartAdvertBean bean) {
                mView.getStartAdvert(bean);
            }

            @Override
            public void failedStartAdvert(String error) {
                mView.failedStartAdvert(error);
            }
        });
    }
}
