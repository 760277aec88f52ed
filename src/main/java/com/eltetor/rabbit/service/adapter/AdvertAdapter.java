/*
 * Renders advert orders in a RecyclerView, one advert_item row per AdvertOrderListBean.DataBean.
 * Each bind fills the text fields from the bean, then uses the task status to pick a status label
 * and decide whether the check button shows. It also attaches two listeners: the button opens
 * StartAdvertActivity with the bean as an extra, and a tap on the row goes to the optional
 * ClickItem callback. setList swaps the backing list and redraws every row.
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
import com.eltetor.rabbit.service.advert.StartAdvertActivity;
import com.eltetor.rabbit.service.bean.AdvertOrderListBean;

import java.util.ArrayList;
import java.util.List;

public class AdvertAdapter extends RecyclerView.Adapter<AdvertAdapter.ViewHolder> {
    /**
     * Starts empty, so getItemCount is zero before the first setList.
     */
    private List<AdvertOrderListBean.DataBean> mList = new ArrayList<>();
    private Context mContext;
    ClickItem mItem;

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show up
     * on the next bind. A null list would make getItemCount throw.
     */
    public void setList(List<AdvertOrderListBean.DataBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public AdvertAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.advert_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdvertAdapter.ViewHolder holder, int position) {
        AdvertOrderListBean.DataBean bean = mList.get(position);
        holder.orderNum.setText("订单号：" + bean.getOrderOn());
        holder.topic.setText("监测主题：" + bean.getAdvertisingTheme());
        // Always two decimals. For example, 5 is shown as 5.00 inside the reward text.
        String s = String.format("%.2f", bean.getDividedInto());
        holder.money.setText("奖励" + s + "元/任务");
        holder.address.setText("广告地址：" + bean.getAdvertisingAddress());
        // An empty or null description hides the whole row instead of showing the label alone.
        if (TextUtils.isEmpty(bean.getAdvertisingDescription())) {
            holder.describe.setVisibility(View.GONE);
        } else {
            holder.describe.setVisibility(View.VISIBLE);
            holder.describe.setText("广告描述：" + bean.getAdvertisingDescription());
        }
        holder.create_time.setText(bean.getOrderTime());
        // Statuses "3" and "4" show the check button, and "1" and "2" hide it. Any other value
        // leaves the state text and the button visibility as they were.
        if (bean.getTaskStatus().equals("1")) {
            holder.state.setText("已提交");
            holder.check.setVisibility(View.GONE);
        } else if (bean.getTaskStatus().equals("2")) {
            holder.state.setText("已完成");
            holder.check.setVisibility(View.GONE);
        } else if (bean.getTaskStatus().equals("3")) {
            holder.state.setText("被驳回");
            holder.check.setVisibility(View.VISIBLE);
        } else if (bean.getTaskStatus().equals("4")) {
            holder.state.setText("待开始");
            holder.check.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on every bind and captures this position's bean, so a reused
        // holder opens the order it currently shows.
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, StartAdvertActivity.class);
                // Passing the bean as an extra requires DataBean to be Serializable or Parcelable.
                intent.putExtra("bean", bean);
                mContext.startActivity(intent);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Row taps are ignored until setItem supplies a callback.
                if (mItem != null) {
                    mItem.clickItem(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView orderNum;
        private TextView topic;
        private TextView money;
        private TextView address;
        private TextView describe;
        private TextView create_time;
        private TextView state;
        private Button check;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            state = itemView.findViewById(R.id.state);
            orderNum = itemView.findViewById(R.id.orderNum);
            create_time = itemView.findViewById(R.id.create_time);
            topic = itemView.findViewById(R.id.topic);
            money = itemView.findViewById(R.id.money);
            address = itemView.findViewById(R.id.address);
            describe = itemView.findViewById(R.id.describe);
            check = itemView.findViewById(R.id.check);
        }
    }

    public void setItem(ClickItem item) {
        mItem = item;
    }

    public interface ClickItem {
        void clickItem(AdvertOrderListBean.DataBean bean);
    }
}
