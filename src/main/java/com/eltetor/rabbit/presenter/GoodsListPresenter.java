/*
 * Requests the goods list for a token through a private GoodsListModel and hands the GoodsListBean
 * or error message to the GoodsListContract.View given to the constructor.
 */
package com.eltetor.rabbit.presenter;

import com.eltetor.rabbit.contracts.GoodsListContract;
import com.eltetor.rabbit.model.GoodsListModel;
import com.eltetor.rabbit.service.bean.GoodsListBean;

public class GoodsListPresenter implements GoodsListContract.Presenter {
    GoodsListContract.View mView;
    private final GoodsListModel mModel;

    public GoodsListPresenter(GoodsListContract.View view) {
        mView = view;
        mModel = new GoodsListModel();
    }

    @Override
    public void successGoodsList(String token) {
        mModel.getGoodsList(token, new GoodsListContract.CallBack() {
            @Override
            public void getGoodsList(GoodsListBean bean) {
                // The callback fires on whatever thread the model delivers on; this presenter adds
                // no thread switch of its own.
                mView.getGoodsList(bean);
            }

            @Override
            public void failedGoodsList(String error) {
                mView.failedGoodsList(error);
            }
        });
    }
}
