/*
 * Sends a token, questionnaire order number and title to an OrderStateModel and reports the
 * generic BaseBean or error message back to the OrderStateContract.View.
 */
package com.eltetor.rabbit.presenter;

import com.eltetor.rabbit.contracts.OrderStateContract;
import com.eltetor.rabbit.model.OrderStateModel;
import com.eltetor.rabbit.service.bean.BaseBean;

public class OrderStatePresenter implements OrderStateContract.Presenter {
    OrderStateContract.View mView;
    private final OrderStateModel mModel;

    public OrderStatePresenter(OrderStateContract.View view) {
        mView = view;
        mModel = new OrderStateModel();
    }

    @Override
    public void successOrderState(String token, int questionnaireOrder, String questionnaireTitle) {
        // The arguments go to the model unchanged. This presenter does no validation and no
        // inspection of the returned bean, so the view must interpret the BaseBean itself.
        mModel.getOrderState(token, questionnaireOrder, questionnaireTitle, new OrderStateContract.CallBack() {
            @Override
            public void getOrderState(BaseBean bean) {
                mView.getOrderState(bean);
            }

            @Override
            public void failedOrderState(String error) {
                mView.failedOrderState(error);
            }
        });
    }
}
