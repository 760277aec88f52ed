/*
 * Lists new-product promotion tasks that can be taken, one goods_list_item row per
 * GoodsListBean.DataBean. The use button and a tap on the row go to an optional ClickRob callback.
 * The isUse button posts "goods" on the default EventBus and opens TaskActivity with type "goods".
 * setList replaces the data and redraws every row.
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
import com.eltetor.rabbit.service.bean.GoodsListBean;
import com.eltetor.rabbit.service.research.TaskActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.ViewHolder> {
    private List<GoodsListBean.DataBean> mList = new ArrayList<>();
    private Context mContext;
    ClickRob mRob;

    /**
     * Holds the caller's list itself rather than a copy. A null list would make getItemCount
     * throw.
     */
    public void setList(List<GoodsListBean.DataBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public GoodsListAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.goods_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GoodsListBean.DataBean bean = mList.get(position);
        holder.topic.setText(bean.getOrderTheme());
        // Set to an empty string on every bind, so a reused holder never shows text left over from
        // an earlier row.
        holder.create_time.setText("");
        // Two decimal places. For example, a bonus of 2.5 appears as 2.50.
        String s = String.format("%.2f", bean.getBonus());
        holder.money.setText("奖励" + s + "元/任务");
        holder.address.setText("促销地址：" + bean.getAddress());
        // The description row shows only when there is a note; an empty or null note hides it.
        // Both branches set visibility, so a reused holder gets the state that matches its bean.
        if (!TextUtils.isEmpty(bean.getNote())) {
            holder.describe.setVisibility(View.VISIBLE);
            holder.describe.setText("新品促销描述：" + bean.getNote());
        } else {
            holder.describe.setVisibility(View.GONE);
        }
        holder.use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRob != null) {
                    // The callback receives this holder's buttons so it can update them directly.
                    // The adapter itself keeps no per-row state.
                    mRob.clickRob(holder.use, holder.isUse, bean);
                }
            }
        });
        holder.isUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, TaskActivity.class);
                intent.putExtra("type", "goods");
                // The string event is posted before TaskActivity starts. The type extra then tells
                // that activity which list opened it.
                EventBus.getDefault().post("goods");
                mContext.startActivity(intent);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Row taps are dropped when no callback has been set.
                if (mRob != null) {
                    mRob.clickItem(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView topic;
        private TextView money;
        private TextView address;
        private TextView describe;
        private TextView create_time;
        private Button use;
        private Button isUse;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            topic = itemView.findViewById(R.id.topic);
            create_time = itemView.findViewById(R.id.create_time);
            money = itemView.findViewById(R.id.money);
            address = itemView.findViewById(R.id.address);
            describe = itemView.findViewById(R.id.describe);
            use = itemView.findViewById(R.id.use);
            isUse = itemView.findViewById(R.id.isUse);
        }
    }

    public void setRob(ClickRob rob) {
        mRob = rob;
    }

    /**
     * clickRob is for the use button and clickItem for the rest of the row. isUse arrives typed as
     * TextView, although the adapter passes a Button.
     */
    public interface ClickRob {
        void clickRob(Button use, TextView isUse, GoodsListBean.DataBean bean);

        void clickItem(GoodsListBean.DataBean bean);
    }
}
