/*
 * Shows the list of research questionnaires and lets the user take an order from it. onCreate
 * builds the views and adapter, then reads the stored token and sends a list request. The
 * presenter reports back to getSelectResearchList, which fills the adapter. The adapter's
 * take-order callback sends its request through the order-state presenter, and that presenter's
 * replies are only logged. One token field, read once, serves both the list request and every
 * later take-order call.
 */
package com.eltetor.rabbit.service.research;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.MyBaseActivity;
import com.eltetor.rabbit.config.UserUtils;
import com.eltetor.rabbit.contracts.OrderStateContract;
import com.eltetor.rabbit.contracts.SelectResearchListContract;
import com.eltetor.rabbit.presenter.OrderStatePresenter;
import com.eltetor.rabbit.presenter.SelectResearchListPresenter;
import com.eltetor.rabbit.service.adapter.ResearchListAdapter;
import com.eltetor.rabbit.service.bean.BaseBean;
import com.eltetor.rabbit.service.bean.ResearchListBean;

//调研列表
public class ResearchListActivity extends MyBaseActivity implements SelectResearchListContract.View, OrderStateContract.View {
    private String mToken;
    private ResearchListAdapter mAdapter;
    private OrderStatePresenter mOrderStatePresenter;
    private RecyclerView recycler;
    private ImageView back;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_research_list);
        // initView runs before initData so that mAdapter exists before the list request is sent
        // and before its reply can arrive to fill it.
        initView();
        initData();
    }

    private void initData() {
        SelectResearchListPresenter selectResearchListPresenter = new SelectResearchListPresenter(this);
        mToken = UserUtils.getInstance().getToken();
        selectResearchListPresenter.successSelectResearchList(mToken);
        // This presenter is created in onCreate, before any row can be clicked, so the take-order
        // callback always finds it set.
        mOrderStatePresenter = new OrderStatePresenter(this);
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter = new ResearchListAdapter(this);
        recycler.setAdapter(mAdapter);
        mAdapter.setItem(new ResearchListAdapter.ClickItem() {
            // Taking an order sends the token, the questionnaire order id and its title.
            @Override
            public void Click(int questionnaireOrderId, ResearchListBean.DataBean.QuestionnaireBean questionnaireBean) {
                //接单
                mOrderStatePresenter.successOrderState(mToken,questionnaireOrderId,questionnaireBean.getQuestionnaireTitle());
            }

            // Tapping a whole row does nothing; only the take-order action sends a request.
            @Override
            public void ClickItem(ResearchListBean.DataBean.QuestionnaireBean questionnaireBean) {
            }
        });
    }

    /**
     * 调研列表
     * @param researchListBean
     */
    @Override
    public void getSelectResearchList(ResearchListBean researchListBean) {
        // The list is replaced only when the code is 200 and data is present; any other reply
        // leaves the current rows as they are.
        if (researchListBean.getCode() == 200 && researchListBean.getData() != null) {
            mAdapter.setList(researchListBean.getData());
        }
    }

    @Override
    public void failedSelectResearchList(String mess) {
        Log.d("查询列表失败", mess);
    }

    @Override
    public void getOrderState(BaseBean baseBean) {
        // The take-order outcome is only logged; the list is not reloaded and the user sees no
        // message.
        Log.d("接单", "" + baseBean.getCode());
    }

    @Override
    public void failedOrderState(String mess) {
        Log.d("接单失败", mess);
    }
}
