/*
 * Requests research content for a research id through its own ResearchContentModel. The
 * ResearchContentBean or error message is relayed to the ResearchContentContract.View held in
 * mView.
 */
package com.eltetor.rabbit.presenter;

import com.eltetor.rabbit.contracts.ResearchContentContract;
import com.eltetor.rabbit.model.ResearchContentModel;
import com.eltetor.rabbit.service.bean.ResearchContentBean;

public class ResearchContentPresenter implements ResearchContentContract.Presenter {
    ResearchContentContract.View mView;
    private final ResearchContentModel mModel;

    public ResearchContentPresenter(ResearchContentContract.View view) {
        mView = view;
        mModel = new ResearchContentModel();
    }

    @Override
    public void successResearchContent(String token, int researchId) {
        // The callback reads mView when the reply arrives, so the presenter stays referenced until
        // the request finishes.
        mModel.getResearchContent(token, researchId, new ResearchContentContract.CallBack() {
            @Override
            public void getResearchContent(ResearchContentBean bean) {
                mView.getResearchContent(bean);
            }

            @Override
            public void failedResearchContent(String error) {
                mView.failedResearchContent(error);
            }
        });
    }
}
