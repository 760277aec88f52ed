package com.eltetor.rabbit.presenter;

import com.eltetor.rabbit.contracts.RobGoodsContract;
import com.eltetor.rabbit.model.RobGoodsModel;
import com.eltetor.rabbit.service.bean.RobTaskBean;

/**
 * Forwards the view's request to the model and passes the bean or error message back to the view.
 */
public class RobGoodsPresenter implements RobGoodsContract.Presenter {
    RobGoodsContract.View mView;
    private final RobGoodsModel mModel;

    /**
     * The view must be non-null, because both callbacks call it without a check.
     */
    public RobGoodsPresenter(RobGoodsContract.View view) {
        mView = view;
        mModel = new RobGoodsModel();
    }

    @Override
    public void successRobGoods(String token, int robId, double lat, String address, String province, String city, String county, String other, double lng, String goodsImagList) {
        // Arguments keep the model's order: lat comes before address and lng after other, so
        // swapping them would still compile.
        mModel.getRobGoods(token, robId, lat, address, province, city, county, other, lng, goodsImagList, new RobGoodsContract.CallBack() {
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
