/*
 * Lists promotion tasks that can be grabbed and lets the user grab one. initView builds the list
 * and its adapter first, then initData reads the stored token and asks GoodsListPresenter for the
 * list, whose reply arrives in getGoodsList. Tapping grab on a row stores that row's button and
 * text view in uses and isUses and sends the row's fields through RobGoodsPresenter. getRobGoods
 * later uses those stored views to change the row on success or shows a tips dialog when no order
 * is available.
 */
package com.eltetor.rabbit.service.goods;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.MyBaseActivity;
import com.eltetor.rabbit.config.UserUtils;
import com.eltetor.rabbit.contracts.GoodsListContract;
import com.eltetor.rabbit.contracts.RobGoodsContract;
import com.eltetor.rabbit.presenter.GoodsListPresenter;
import com.eltetor.rabbit.presenter.RobGoodsPresenter;
import com.eltetor.rabbit.service.adapter.GoodsListAdapter;
import com.eltetor.rabbit.service.bean.GoodsListBean;
import com.eltetor.rabbit.service.bean.RobTaskBean;
import com.wayong.utils.control.DialogUtil;
import com.wayong.utils.dialog.Dialog_model;

public class GoodsListActivity extends MyBaseActivity implements GoodsListContract.View,RobGoodsContract.View{

    private ImageView back;
    private RecyclerView recycler;
    private GoodsListAdapter mAdapter;
    /**
     * Read once in initData and reused for both the list request and every grab request.
     */
    private String mToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_list_activity);
        initView();
        initData();
    }

    /**
     * Created in initData after the list request. The click handler that uses it only runs once
     * the user taps a row, by which time it is set.
     */
    private RobGoodsPresenter mRobGoodsPresenter;

    private void initData(){
        GoodsListPresenter presenter = new GoodsListPresenter(this);
        mToken = UserUtils.getInstance().getToken();
        // This activity is the presenter's view, so the reply comes back through getGoodsList or
        // failedGoodsList.
        presenter.successGoodsList(mToken);
        mRobGoodsPresenter = new RobGoodsPresenter(this);
    }

    private void initView(){
        back = findViewById(R.id.back);
        recycler = findViewById(R.id.recycler);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GoodsListAdapter(this);
        recycler.setAdapter(mAdapter);
        mAdapter.setRob(new GoodsListAdapter.ClickRob() {
            @Override
            public void clickRob(Button button, TextView textView, GoodsListBean.DataBean pBean) {
                // Only the most recent tap is kept. If a second row is tapped before the first
                // reply arrives, both replies act on the second row's views.
                uses = button;
                isUses = textView;
                // Forwards every listed field of the tapped row together with the token. The reply
                // arrives in getRobGoods or failedRobGoods.
                mRobGoodsPresenter.successRobGoods(mToken,pBean.getPromotionTypeId(),
                        pBean.getBonus(),pBean.getOrderOn(),pBean.getAddress(),pBean.getNote(),
                        pBean.getLat(),pBean.getLng(),pBean.getScopeOf(),pBean.getOrderTheme());
                Log.d("新品促销抢任务",pBean.getPromotionTypeId()+"\n"+pBean.getBonus()+"\n" +
                        ""+pBean.getOrderOn()+"\n"+pBean.getAddress()+"\n"+pBean.getNote());
            }

            @Override
            public void clickItem(GoodsListBean.DataBean pBean) {

            }
        });
    }



    @Override
    public void getGoodsList(GoodsListBean bean) {
        // Only code 200 replaces the adapter's list. Any other code leaves the rows already shown
        // and is just logged.
        if(bean.getCode()==200){
            mAdapter.setList(bean.getData());
        }
        Log.d("新品促销列表",bean.getCode()+"");
    }

    @Override
    public void failedGoodsList(String error) {
        Log.d("新品促销列表failed",error);
    }
    /**
     * Null until the first grab tap, so getRobGoods depends on a click having stored them.
     */
    Button uses;
    TextView isUses;

    @Override
    public void getRobGoods(RobTaskBean bean) {
        // 200 hides the grab button and shows the text view in its place. 500 does nothing, 300
        // opens a tips dialog, and other codes are only logged.
        if(bean.getCode()==200){
            uses.setVisibility(View.GONE);
            isUses.setVisibility(View.VISIBLE);
        }else if(bean.getCode()==500){

        }else if(bean.getCode()==300){
            // Both button callbacks are empty, so neither choice changes the screen.
            DialogUtil.getInstance().showTips(this, "暂无可抢订单", "取消", "确定",
                    new Dialog_model.OnDialogClickListener() {
                        @Override
                        public void onClickLeftButton() {

                        }

                        @Override
                        public void onClickRightButton() {

                        }
                    });
        }
        Log.d("新品促销抢任务",bean.getCode()+"");
    }

    @Override
    public void failedRobGoods(String error) {
        Log.d("新品促销抢任务failed",error);
    }
}
