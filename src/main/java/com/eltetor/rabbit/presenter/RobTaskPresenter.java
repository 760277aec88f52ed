/*
 * Sends a task grab with a token, bonus and order number to its own RobTaskModel. The RobTaskBean
 * or error message is returned to the RobTaskContract.View.
 */
package com.eltetor.rabbit.presenter;

import com.eltetor.rabbit.contracts.RobTaskContract;
import com.eltetor.rabbit.model.RobTaskModel;
import com.eltetor.rabbit.service.bean.RobTaskBean;

public class RobTaskPresenter implements RobTaskContract.Presenter {
    RobTaskContract.View mView;
    private final RobTaskModel mModel;

    public RobTaskPresenter(RobTaskContract.View view) {
        mView = view;
        mModel = new RobTaskModel();
    }

    @Override
    public void successRobTask(String token, double bonus, String orderOn) {
        // The bonus double is handed to the model unchanged; no rounding or range check happens
        // here.
        mModel.getRobTask(token, bonus, orderOn, new RobTaskContract.CallBack() {
            @Override
            public void getRobTask(RobTaskBean bean) {
                mView.getRobTask(bean);
            }

            @Override
            public void failedRobTask(String error) {
                mView.failedRobTask(error);
            }
        });
    }
}
