/*
 * Passes a token, code and order number to a GoodsCodeModel and sends the model's GoodsCodeBean or
 * error message to the GoodsCodeContract.View it was built with.
 */
package com.eltetor.rabbit.presenter;

import com.eltetor.rabbit.contracts.GoodsCodeContract;
import com.eltetor.rabbit.model.GoodsCodeModel;
import com.eltetor.rabbit.service.bean.GoodsCodeBean;

public class GoodsCodePresenter implements GoodsCodeContract.Presenter {
    /**
     * This field is package-private and not final, so code in the same package can swap the view.
     * Callbacks use whichever view is set when they fire.
     */
    GoodsCodeContract.View mView;
    private final GoodsCodeModel mModel;

    public GoodsCodePresenter(GoodsCodeContract.View view) {
        mView = view;
        mModel = new GoodsCodeModel();
    }

    @Override
    public void successGoodsCode(String token, String getCode, String orderOn) {
        mModel.getGoodsCode(token, getCode, orderOn, new GoodsCodeContract.CallBack() {
            @Override
            public void getGoodsCode(GoodsCodeBean bean) {
                mView.getGoodsCode(bean);
            }

            @Override
            public void failedGoodsCode(String error) {
                mView.failedGoodsCode(error);
            }
        });
    }
}
