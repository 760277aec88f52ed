/*
 * Pairs a SelectResearchListContract.View with a SelectResearchListModel. That model fetches the
 * research list for the token and calls back on the Android main thread, and this presenter passes
 * the ResearchListBean or error message on to the view.
 */
package com.eltetor.rabbit.presenter;

import com.eltetor.rabbit.contracts.SelectResearchListContract;
import com.eltetor.rabbit.model.SelectResearchListModel;
import com.eltetor.rabbit.service.bean.ResearchListBean;

public class SelectResearchListPresenter implements SelectResearchListContract.Presenter {
    SelectResearchListContract.View mView;
    private final SelectResearchListModel mModel;

    public SelectResearchListPresenter(SelectResearchListContract.View view) {
        mView = view;
        mModel = new SelectResearchListModel();
    }

    @Override
    public void successSelectResearchList(String token) {
        mModel.getSelectResearchList(token, new SelectResearchListContract.CallBack() {

            @Override
            public void getSelectResearchList(ResearchListBean bean) {
                // The model skips this call when it receives no bean, so the view receives either
                // a bean or an error for each request.
                mView.getSelectResearchList(bean);
            }

            @Override
            public void failedSelectResearchList(String error) {
                // The error string comes from the exception's getMessage in the model and can be
                // null.
                mView.failedSelectResearchList(error);
            }
        });
    }
}
