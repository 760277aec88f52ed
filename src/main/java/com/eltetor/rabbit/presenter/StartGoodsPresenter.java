/*
 * Forwards a token, task order id and image list to a StartGoodsModel, which calls back on the
 * main thread. The resulting StartGoodsBean or error message is relayed to the
 * StartGoodsContract.View.
 */
package com.eltetor.rabbit.presenter;

import com.eltetor.rabbit.contracts.StartGoodsContract;
import com.eltetor.rabbit.model.StartGoodsModel;
import com.eltetor.rabbit.service.bean.StartGoodsBean;

public class StartGoodsPresenter implements StartGoodsContract.Presenter {
    StartGoodsContract.View mView;
    private final StartGoodsModel mModel;

    public StartGoodsPresenter(StartGoodsContract.View view) {
        mView = view;
        mModel = new StartGoodsModel();
    }

    @Override
    public void successStartGoods(String token, int taskOrderId, String goodsImgList) {
        // taskOrderId fills the model's orderId parameter, and StartGoodsModel sends that value
        // under the key taskOrderId.
        mModel.getStartGoods(token, taskOrderId, goodsImgList, new StartGoodsContract.CallBack() {
            @Override
            public void getStartGoods(StartGoodsBean bean) {
                mView.getStartGoods(bean);
            }

            @Override
            public void failedStartGoods(String error) {
                mView.failedStartGoods(error);
            }
        });
    }
}
