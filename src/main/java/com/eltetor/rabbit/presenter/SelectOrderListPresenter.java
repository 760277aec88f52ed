/*
 * Links a SelectOrderListContract.View to a private SelectOrderListModel. A token and order status
 * go to the model, and the bean or error message comes back to the view.
 */
package com.eltetor.rabbit.presenter;

import com.eltetor.rabbit.contracts.SelectOrderListContract;
import com.eltetor.rabbit.model.SelectOrderListModel;
import com.eltetor.rabbit.service.bean.SelectOrderListBean;

public class SelectOrderListPresenter implements SelectOrderListContract.Presenter {
    SelectOrderListContract.View mView;
    private final SelectOrderListModel mModel;

    public SelectOrderListPresenter(SelectOrderListContract.View view) {
        mView = view;
        mModel = new SelectOrderListModel();
    }

    @Override
    public void successSelectOrderList(String token, String orderStatus) {
        // Every call creates a new callback and request, and nothing deduplicates calls made while
        // one is still pending.
        mModel.getSelectOrderList(token, orderStatus, new SelectOrderListContract.CallBack() {

            @Override
            public void getSelectOrderList(SelectOrderListBean bean) {
                mView.getSelectOrderList(bean);
            }

            @Override
            public void failedSelectOrderList(String error) {
                mView.failedSelectOrderList(error);
            }
        });
    }
}
