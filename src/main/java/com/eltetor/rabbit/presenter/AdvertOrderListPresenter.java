/*
 * Connects an AdvertOrderListContract.View to a private AdvertOrderListModel. It forwards a token
 * and order status to the model and passes the bean or error message back to the view.
 */
package com.eltetor.rabbit.presenter;

import com.eltetor.rabbit.contracts.AdvertOrderListContract;
import com.eltetor.rabbit.model.AdvertOrderListModel;
import com.eltetor.rabbit.service.bean.AdvertOrderListBean;

public class AdvertOrderListPresenter implements AdvertOrderListContract.Presenter {
    AdvertOrderListContract.View mView;
    private final AdvertOrderListModel mModel;

    public AdvertOrderListPresenter(AdvertOrderListContract.View view) {
        mView = view;
        mModel = new AdvertOrderListModel();
    }

    @Override
    public void successAdvertOrderList(String token, String orderStatus) {
        // Each call starts its own request. If this is called again before the first reply, both
        // replies reach the view, in whatever order they arrive.
        mModel.getAdvertOrderList(token, orderStatus, new AdvertOrderListContract.CallBack() {
            @Override
            public void getAdvertOrderList(AdvertOrderListBean bean) {
                mView.getAdvertOrderList(bean);
            }

            @Override
            public void failedAdvertOrderList(String error) {
                mView.failedAdvertOrderList(error);
            }
        });
    }
}
