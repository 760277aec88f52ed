package com.eltetor.rabbit.presenter;

import com.eltetor.rabbit.contracts.SelectOrderListContract;
import com.eltetor.rabbit.model.SelectOrderListModel;
import com.eltetor.rabbit.service.bean.SelectOrderListBean;

/**
 * Despite its method names, this presenter drives the select-order-list model and returns a
 * SelectOrderListBean.
 */
public class SelectOrderListPresenter implements SelectOrderListContract.Presenter {
    SelectOrderListContract.View mView;
    private final SelectOrderListModel mModel;

    /**
     * The view must be non-null, because both callbacks call it without a check.
     */
    public SelectOrderListPresenter(SelectOrderListContract.View view) {
        mView = view;
        mModel = new SelectOrderListModel();
    }

    @Override
    public void successSelectResearchList(String token, String orderOn) {
        // orderOn is passed through as given.
        mModel.getSelectResearchList(token, orderOn, new SelectOrderListContract.CallBack() {

            @Override
            public void getSelectResearchList(SelectOrderListBean bean) {
                mView.getSelectResearchList(bean);
            }

            @Override
            public void failedSelectResearchList(String error) {
                mView.failedSelectResearchList(error);
            }
        });
    }
}
