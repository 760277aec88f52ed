/*
 * Connects an AdvertListContract.View to its own AdvertListModel. successAdvertList starts a
 * request for the token, and the anonymous callback passes the resulting bean or error message on
 * to the view.
 */
package com.eltetor.rabbit.presenter;

import com.eltetor.rabbit.contracts.AdvertListContract;
import com.eltetor.rabbit.model.AdvertListModel;
import com.eltetor.rabbit.service.bean.AdvertListBean;

public class AdvertListPresenter implements AdvertListContract.Presenter {
    AdvertListContract.View mView;
    private final AdvertListModel mModel;

    public AdvertListPresenter(AdvertListContract.View view) {
        mView = view;
        mModel = new AdvertListModel();
    }

    @Override
    public void successAdvertList(String token) {
        mModel.getAdvertList(token, new AdvertListContract.CallBack() {
            @Override
            public void getAdvertList(AdvertListBean bean) {
                // mView is read when the response arrives, not when the request starts, so a view
                // set in between receives the result.
                mView.getAdvertList(bean);
            }

            @Override
            public void failedAdvertList(String error) {
                mView.failedAdvertList(error);
            }
        });
    }
}
