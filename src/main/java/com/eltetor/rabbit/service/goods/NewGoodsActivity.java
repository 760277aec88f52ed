/*
 * Lists the user's promotion orders, always requested with the status argument "3", and lets the
 * user start one by entering a pickup code. The list is requested in initData, again on every
 * onResume, when an EventBus String "goods" arrives, and after a correct code. Tapping start on a
 * row remembers that row's buttons and opens CodeDialog, which sends the entered code and the
 * order's orderOn to GoodsCodePresenter. getGoodsCode then swaps the remembered buttons and
 * reloads the list.
 */
package com.eltetor.rabbit.service.goods;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.MyBaseActivity;
import com.eltetor.rabbit.config.UserUtils;
import com.eltetor.rabbit.contracts.GoodsCodeContract;
import com.eltetor.rabbit.contracts.GoodsOrderListContract;
import com.eltetor.rabbit.dialog.CodeDialog;
import com.eltetor.rabbit.presenter.GoodsCodePresenter;
import com.eltetor.rabbit.presenter.GoodsOrderListPresenter;
import com.eltetor.rabbit.service.adapter.NewGoodsAdapter;
import com.eltetor.rabbit.service.bean.GoodsCodeBean;
import com.eltetor.rabbit.service.bean.GoodsOrderListBean;
import com.wayong.utils.control.DialogUtil;
import com.wayong.utils.dialog.Dialog_model;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewGoodsActivity extends MyBaseActivity implements GoodsOrderListContract.View,GoodsCodeContract.View{

    private RecyclerView recycler;
    private NewGoodsAdapter mAdapter;
    private GoodsOrderListPresenter mPresenter;
    private String mToken;
    /**
     * Created in initData and used only from the dialog callback, which cannot run before a user
     * tap.
     */
    private GoodsCodePresenter mCodePresenter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_goods_activity);
        initView();
        initData();
        // Registering last ensures mPresenter and mToken are already set when getStatus receives
        // its first event.
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread. Any posted String other than "goods" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStatus(String status){
        if(status.equals("goods")){
            mPresenter.successGoodsOrderList(mToken,"3");
        }
    }

    private void initData(){
        mPresenter = new GoodsOrderListPresenter(this);
        mToken = UserUtils.getInstance().getToken();
        // On first launch onResume also runs right after onCreate, so the list is requested twice
        // when the screen opens.
        mPresenter.successGoodsOrderList(mToken,"3");
        mCodePresenter = new GoodsCodePresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.successGoodsOrderList(mToken,"3");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void initView(){
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NewGoodsAdapter(this);
        recycler.setAdapter(mAdapter);
        mAdapter.setStart(new NewGoodsAdapter.ClickStart() {
            @Override
            public void clickStart(GoodsOrderListBean.DataBean pBean, Button start,Button submit) {
                // Kept for getGoodsCode. Only the latest tap is stored, so a reply to an earlier
                // tap changes the most recently tapped row.
                starts = start;
                submits = submit;
                CodeDialog codeDialog = new CodeDialog(NewGoodsActivity.this);
                codeDialog.setSure(new CodeDialog.ClickSure() {
                    @Override
                    public void clickSure(String code) {
                        // pBean is captured from this tap, so the code is checked against the
                        // order that was tapped even if the list reloads in the meantime.
                        mCodePresenter.successGoodsCode(mToken,code,pBean.getOrderOn());
                    }
                });
                codeDialog.show();
            }

            @Override
            public void clickItem(GoodsOrderListBean.DataBean pBean) {

            }
        });
    }
    /**
     * Null until the first start tap, so getGoodsCode depends on a tap having stored them.
     */
    Button starts;
    Button submits;


    @Override
    public void getGoodsOrderList(GoodsOrderListBean bean) {
        // Only code 200 replaces the adapter's list. Other codes keep the rows already shown.
        if(bean.getCode()==200){
            mAdapter.setList(bean.getData());
        }
    }

    @Override
    public void failedGoodsOrderList(String error) {
        Log.d("新品促销订单列表failed",error);
    }

    @Override
    public void getGoodsCode(GoodsCodeBean bean) {
        // Code 200 with data 1 means the code matched, so start is hidden and submit is shown.
        // Code 200 with any other data, e.g. 0, shows an "incorrect code" dialog. A non-200 code
        // is only logged.
        if(bean.getCode()==200){
            if(bean.getData()==1){
                starts.setVisibility(View.GONE);
                submits.setVisibility(View.VISIBLE);
                // Reloads the list so it reflects the order's new state on the server.
                mPresenter.successGoodsOrderList(mToken,"3");
            }else {
                DialogUtil.getInstance().showTips(this, "领取码不正确", "取消", "确定", new Dialog_model.OnDialogClickListener() {
                    @Override
                    public void onClickLeftButton() {
                    }
                    @Override
                    public void onClickRightButton() {
                    }
                });
            }
        }
        Log.d("领取码",bean.getCode()+"\n"+bean.getData());
    }

    @Override
    public void failedGoodsCode(String error) {
        Log.d("领取码failed",error);
    }
}
