/*
 * Forwards the details of a goods order grab to a private RobGoodsModel and relays the model's
 * RobTaskBean or error message to the RobGoodsContract.View.
 */
package com.eltetor.rabbit.presenter;

import com.eltetor.rabbit.contracts.RobGoodsContract;
import com.eltetor.rabbit.model.RobGoodsModel;
import com.eltetor.rabbit.service.bean.RobTaskBean;

public class RobGoodsPresenter implements RobGoodsContract.Presenter {
    RobGoodsContract.View mView;
    private final RobGoodsModel mModel;

    public RobGoodsPresenter(RobGoodsContract.View view) {
        mView = view;
        mModel = new RobGoodsModel();
    }

    @Override
    public void successRobGoods(String token, int promotionTypeId, double bonus, String orderOn, String promotionAddress, String promotionDescribes, String lat, String lng, double scopeOf, String orderTheme) {
        // The ten arguments are passed by position. bonus and scopeOf are both doubles, and lat
        // and lng are both strings, so swapping either pair still compiles but sends the wrong
        // values.
        mModel.getRobGoods(token, promotionTypeId, bonus, orderOn, promotionAddress, promotionDescribes, lat, lng, scopeOf, orderTheme, new RobGoodsContract.CallBack() {
            @Override
            public void getRobGoods(RobTaskBean bean) {
                mView.getRobGoods(bean);
            }

            @Override
            public void failedRobGoods(String error) {
                mView.failedRobGoods(error);
            }
        });
    }
}
