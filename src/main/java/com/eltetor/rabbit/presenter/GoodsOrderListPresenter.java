/*
 * Links a GoodsOrderListContract.View to its own GoodsOrderListModel. successGoodsOrderList
 * forwards the token and order status, and the callback relays the bean or error message to the
 * view.
 */
package com.eltetor.rabbit.presenter;

import com.eltetor.rabbit.contracts.GoodsOrderListContract;
import com.eltetor.rabbit.model.GoodsOrderListModel;
import com.eltetor.rabbit.service.bean.GoodsOrderListBean;

public class GoodsOrderListPresenter implements GoodsOrderListContract.Presenter {
    GoodsOrderListContract.View mView;
    private final GoodsOrderListModel mModel;

    public GoodsOrderListPresenter(GoodsOrderListContract.View view) {
        mView = view;
        mModel = new GoodsOrderListModel();
    }

    @Override
    public void successGoodsOrderList(String token, String orderStatus) {
        // Repeated calls are not merged or cancelled, so each one results in its own view update.
        mModel.getGoodsOrderList(token, orderStatus, new GoodsOrderListContract.CallBack() {
            @Override
            public void getGoodsOrderList(GoodsOrderListBean bean) {
                mView.getGoodsOrderList(bean);
            }

            @Override
            public void failedGoodsOrderList(String error) {
                mView.failedGoodsOrderList(error);
            }
        });
    }
}
