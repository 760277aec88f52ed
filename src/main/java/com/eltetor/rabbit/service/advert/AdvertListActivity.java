/*
 * Lists the advert tasks open for taking and lets the user grab one. AdvertListPresenter loads the
 * list with the stored token. When the adapter's clickRob fires, the activity saves the tapped
 * row's button and label in fields and asks RobTaskPresenter to take the task, using the token,
 * bonus and order number. getRobTask then updates those saved views according to the response
 * code.
 */
package com.eltetor.rabbit.service.advert;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.MyBaseActivity;
import com.eltetor.rabbit.config.UserUtils;
import com.eltetor.rabbit.contracts.AdvertListContract;
import com.eltetor.rabbit.contracts.RobTaskContract;
import com.eltetor.rabbit.presenter.AdvertListPresenter;
import com.eltetor.rabbit.presenter.RobTaskPresenter;
import com.eltetor.rabbit.service.adapter.AdvertListAdapter;
import com.eltetor.rabbit.service.bean.AdvertListBean;
import com.eltetor.rabbit.service.bean.RobTaskBean;
import com.wayong.utils.control.DialogUtil;
import com.wayong.utils.dialog.Dialog_model;

public class AdvertListActivity extends MyBaseActivity implements AdvertListContract.View, RobTaskContract.View {
    private ImageView back;
    private RecyclerView recycler;

    private AdvertListAdapter mAdapter;
    private RobTaskPresenter mTaskPresenter;

    private String mToken;

    /**
     * These fields hold the views from the most recent grab tap. A response updates whichever row
     * was tapped last, so after two quick taps the first response changes the second row.
     */
    Button uses;
    TextView isUses;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advert_list_activity);
        initView();
        initData();
    }

    private void initData() {
        AdvertListPresenter presenter = new AdvertListPresenter(this);
        mToken = UserUtils.getInstance().getToken();
        presenter.successAdvertList(mToken);

        // The rob presenter is created after initView has set the click listener that uses it.
        // This works because taps can only arrive once onCreate has returned.
        mTaskPresenter = new RobTaskPresenter(this);
    }

    private void initView() {
        back = findViewById(R.id.back);
        recycler = findViewById(R.id.recycler);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AdvertListAdapter(this);
        recycler.setAdapter(mAdapter);
        mAdapter.setRob(new AdvertListAdapter.ClickRob() {
            @Override
            public void clickRob(Button rob, TextView is, AdvertListBean.DataBean bean) {
                uses = rob;
                isUses = is;
                // The bonus and order number come from the tapped row's bean, and the token from
                // initData.
                mTaskPresenter.successRobTask(mToken, bean.getBonus(), bean.getOrderOn());
            }

            @Override
            public void clickItem(AdvertListBean.DataBean bean) {
            }
        });
    }

    @Override
    public void getAdvertList(AdvertListBean bean) {
        if (bean.getCode() == 200) {
            mAdapter.setList(bean.getData());
        }
        Log.d("凉城广告列表", bean.getCode() + "");
    }

    @Override
    public void failedAdvertList(String errorMsg) {
        Log.d("凉城广告列表失败：", errorMsg);
    }

    @Override
    public void getRobTask(RobTaskBean bean) {
        // Code 200 swaps the grab button for the label on the saved row. Code 500 does nothing.
        // Code 300 shows a two-button tip dialog whose click handlers are empty, and other codes
        // are only logged.
        if (bean.getCode() == 200) {
            uses.setVisibility(View.GONE);
            isUses.setVisibility(View.VISIBLE);
        } else if (bean.getCode() == 500) {
        } else if (bean.getCode() == 300) {
            DialogUtil.getInstance().showTips(this, "暂无可抢订单", "取消", "确定", new Dialog_model.OnDialogClickListener() {
                @Override
                public void onClickLeftButton() {

                }

                @Override
                public void onClickRightButton() {

                }
            });
        }

        // Every response code is logged after handling, including 200.
        Log.d("凉城广告抢任务", bean.getCode() + "");
    }

    @Override
    public void failedRobTask(String errorMsg) {
        // A failed call changes no views, so the saved row keeps its grab button.
        Log.d("凉城广告抢任务failed", errorMsg);
    }
}
