/*
 * Shows goods-promotion orders in a RecyclerView, one goods_item row per
 * GoodsOrderListBean.DataBean. Each bind fills the row's text from the bean and uses the task
 * status code to pick the status label and which of the start and submit buttons to show. setList
 * swaps in a whole new list and redraws every row. The start button and the row itself report to
 * the ClickStart listener set through setStart, while the submit button opens StartGoodsActivity
 * directly and passes the bean as the "bean" extra.
 */
package com.eltetor.rabbit.service.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetor.rabbit.R;
import com.eltetor.rabbit.service.bean.GoodsOrderListBean;
import com.eltetor.rabbit.service.goods.StartGoodsActivity;

import java.util.ArrayList;
import java.util.List;

public class NewGoodsAdapter extends RecyclerView.Adapter<NewGoodsAdapter.ViewHolder> {
    /**
     * Used both to inflate rows and to start StartGoodsActivity, so it must be a context that can
     * start activities.
     */
    private Context mContext;
    /**
     * Starts empty so getItemCount returns 0 before the first setList call; after that it is the
     * caller's own list, not a copy.
     */
    private List<GoodsOrderListBean.DataBean> mList = new ArrayList<>();
    /**
     * Stays null until setStart is called; while it is null, taps on the start button and on the
     * row do nothing.
     */
    ClickStart mStart;

    public NewGoodsAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the given reference and redraws all rows; a null list would make getItemCount throw on
     * the next layout.
     */
    public void setList(List<GoodsOrderListBean.DataBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while leaving attachment to the RecyclerView itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.goods_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The listeners below capture this bean, and every bind sets them again, so a recycled row
        // never reports the order it showed before.
        GoodsOrderListBean.DataBean bean = mList.get(position);
        holder.orderNum.setText("订单号：" + bean.getOrderOn());
        holder.address.setText("促销地址：" + bean.getPromotionAddress());
        holder.name.setText(bean.getOrderTheme());
        // The row is set back to VISIBLE in the else branch because a recycled row may still be
        // hidden from an earlier bean with no description.
        if (TextUtils.isEmpty(bean.getPromotionDescribes())) {
            holder.describe.setVisibility(View.GONE);
        } else {
            holder.describe.setVisibility(View.VISIBLE);
            holder.describe.setText("促销描述：" + bean.getPromotionDescribes());
        }
        holder.type.setText("促销类型：" + bean.getPromotionType());

        // The share is shown with two decimals, e.g. 12.5 becomes "12.50".
        String s = String.format("%.2f", bean.getDividedInto());
        holder.money.setText("奖励" + s + "元/任务");
        holder.create_time.setText(bean.getOrderTime());

        // Status codes: "1" submitted, "2" completed, "3" rejected, "4" waiting to start, "5"
        // waiting to be claimed. getTaskStatus must not be null, since equals is called on it.
        // Unknown codes leave both buttons as the row already had them.
        if (bean.getTaskStatus().equals("1")) {
            holder.state.setText("已提交");
            holder.submit.setVisibility(View.GONE);
            holder.start.setVisibility(View.GONE);
        } else if (bean.getTaskStatus().equals("2")) {
            holder.state.setText("已完成");
            holder.submit.setVisibility(View.GONE);
            holder.start.setVisibility(View.GONE);
        } else if (bean.getTaskStatus().equals("3")) {
            holder.state.setText("被驳回");
            holder.start.setVisibility(View.GONE);
            holder.submit.setVisibility(View.VISIBLE);
        } else if (bean.getTaskStatus().equals("5")) {
            holder.state.setText("待领取");
            holder.start.setVisibility(View.VISIBLE);
            holder.submit.setVisibility(View.GONE);
        } else if (bean.getTaskStatus().equals("4")) {
            holder.state.setText("待开始");
            holder.start.setVisibility(View.GONE);
            holder.submit.setVisibility(View.VISIBLE);
        }


        // Both buttons are handed over so the listener can change their visibility itself once the
        // start action is handled.
        holder.start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStart != null) {
                    mStart.clickStart(bean, holder.start, holder.submit);
                }
            }
        });

        // Opens the detail screen straight from the adapter, whatever listener is set.
        holder.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, StartGoodsActivity.class);
                intent.putExtra("bean", bean);
                mContext.startActivity(intent);
            }
        });

        // A tap anywhere else on the row goes to clickItem with the same bean.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStart != null) {
                    mStart.clickItem(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces any earlier listener; passing null turns off the start and row callbacks.
     */
    public void setStart(ClickStart start) {
        this.mStart = start;
    }

    /**
     * Callbacks the host screen implements to react to the start button and to row taps.
     */
    public interface ClickStart {
        void clickStart(GoodsOrderListBean.DataBean bean, Button start, Button submit);

        void clickItem(GoodsOrderListBean.DataBean bean);
    }

    /**
     * Looks up each child view once, when the row is inflated, so binding only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView state, orderNum, create_time, type, money, address, describe, name;
        private Button start, submit;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            state = itemView.findViewById(R.id.state);
            orderNum = itemView.findViewById(R.id.orderNum);
            create_time = itemView.findViewById(R.id.create_time);
            type = itemView.findViewById(R.id.type);
            money = itemView.findViewById(R.id.money);
            address = itemView.findViewById(R.id.address);
            describe = itemView.findViewById(R.id.describe);
            start = itemView.findViewById(R.id.start);
            submit = itemView.findViewById(R.id.submit);
            name = itemView.findViewById(R.id.name);

        }
    }
}
