/*
 * Lists advert tasks that can be taken, one advert_list_item row per AdvertListBean.DataBean. The
 * theme, address and description come from the nested advertising object. The use button and a tap
 * on the row go to the ClickRob callback. The isUse button posts the string "check" on the default
 * EventBus and opens TaskActivity with type "advert". The adapter keeps no per-row state; instead
 * the callback receives the row's buttons and can change them itself.
 */
package com.eltetor.rabbit.service.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetor.rabbit.R;
import com.eltetor.rabbit.service.bean.AdvertListBean;
import com.eltetor.rabbit.service.research.TaskActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdvertListAdapter extends RecyclerView.Adapter<AdvertListAdapter.ViewHolder> {
    private List<AdvertListBean.DataBean> mList = new ArrayList<>();
    private Context mContext;
    ClickRob mRob;

    /**
     * Keeps the given list reference as is and redraws every row. The list must be non-null, since
     * getItemCount reads its size.
     */
    public void setList(List<AdvertListBean.DataBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public AdvertListAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.advert_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AdvertListBean.DataBean bean = mList.get(position);
        // getAdvertising() must be non-null for every item, because three lines here dereference
        // it.
        holder.topic.setText(bean.getAdvertising().getAdvertisingTheme());
        holder.create_time.setText(bean.getUpdateTime());
        // The bonus is rounded to two decimals. For example, 3 prints as 3.00.
        String s = String.format("%.2f", bean.getBonus());
        holder.money.setText("奖励" + s + "元/任务");
        holder.address.setText("广告地址：" + bean.getAdvertising().getAdvertisingAddress());
        holder.describe.setText("广告描述：" + bean.getAdvertising().getAdvertisingDescription());
        holder.use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRob != null) {
                    // Both of this holder's buttons are handed over. isUse is a Button passed
                    // where the interface expects a TextView, which works because Button extends
                    // TextView.
                    mRob.clickRob(holder.use, holder.isUse, bean);
                }
            }
        });
        holder.isUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, TaskActivity.class);
                intent.putExtra("type", "advert");
                // The event is posted before the activity starts, so subscribers that are already
                // registered receive it first. The extra then tells TaskActivity which kind of
                // task opened it.
                EventBus.getDefault().post("check");
                mContext.startActivity(intent);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * The hosting screen implements this: clickRob handles the use button, and clickItem handles a
     * tap anywhere else on the row.
     */
    public interface ClickRob {
        void clickRob(Button use, TextView isUse, AdvertListBean.DataBean bean);

        void clickItem(AdvertListBean.DataBean bean);
    }
}
