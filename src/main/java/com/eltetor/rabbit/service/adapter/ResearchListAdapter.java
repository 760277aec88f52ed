/*
 * Lists questionnaires open for taking, one research_list_item row per ResearchListBean.DataBean.
 * Each row shows the title, creation time, earning per copy and remaining count. The remaining
 * count and the order status decide whether the grab button (use), the go-complete button (isUse)
 * or neither is shown. Tapping use switches to isUse and reports the questionnaire order id and
 * bean to the ClickItem listener. Tapping isUse posts "research" on the default EventBus and opens
 * TaskActivity with type "research", and tapping the row reports the bean through ClickItem.
 */
package com.eltetor.rabbit.service.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetor.rabbit.R;
import com.eltetor.rabbit.service.bean.ResearchListBean;
import com.eltetor.rabbit.service.research.TaskActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ResearchListAdapter extends RecyclerView.Adapter<ResearchListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Empty until setList, so getItemCount returns 0 before any data arrives.
     */
    private List<ResearchListBean.DataBean> mList = new ArrayList<>();
    /**
     * Null until setItem; while it is null, the grab and row taps reach no listener, though the
     * grab still switches buttons.
     */
    ClickItem mItem;

    public ResearchListAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<ResearchListBean.DataBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.research_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Most fields come from the nested questionnaire, but the earning shown below is read from
        // the outer DataBean.
        ResearchListBean.DataBean.QuestionnaireBean bean = mList.get(position).getQuestionnaire();
        holder.tv_topic.setText(bean.getQuestionnaireTitle());
        holder.create_time.setText(bean.getCreateTime());

        // Two decimals are shown, e.g. 3 becomes "3.00".
        String s = String.format("%.2f", mList.get(position).getDividedInto());
        holder.money.setText("每份可收益：" + s + "元");

        Log.d("金额", bean.getDividedInto() + "");

        // The remaining count arrives as a string. Empty or null shows no count, and
        // non-numeric text makes parseInt throw. At zero or below, both buttons are hidden.
        String orderRemaining = mList.get(position).getOrderRemaining();
        if (!TextUtils.isEmpty(orderRemaining)) {
            int i = Integer.parseInt(orderRemaining);
            Log.d("凉城remain", orderRemaining + "\n" + i);
            if (i > 0) {
                holder.count.setText("还剩" + orderRemaining + "份");
            } else {
                holder.count.setText("还剩" + orderRemaining + "份");
                holder.isUse.setVisibility(View.GONE);
                holder.use.setVisibility(View.GONE);
            }

        } else {
            // Clears any count a recycled row showed for an earlier item.
            holder.count.setText("");
        }

        // This runs after the remaining-count check: status "1" shows 去完成 even when none remain,
        // status "0" shows 抢任务 only while some remain. getOrderStatus must not be null.
        if (mList.get(position).getResearchOrder().getOrderStatus().equals("0")) {
            holder.isUse.setVisibility(View.GONE);
            // With orderRemaining "" or "2" the grab button shows, and with "0" it hides; the
            // number is parsed again here.
            holder.use.setVisibility(TextUtils.isEmpty(orderRemaining) || Integer.parseInt(orderRemaining) > 0 ? View.VISIBLE : View.GONE);
        } else if (mList.get(position).getResearchOrder().getOrderStatus().equals("1")) {
            holder.isUse.setVisibility(View.VISIBLE);
            holder.use.setVisibility(View.GONE);
        }

        // The buttons switch at once, before the listener is told, and nothing here switches them
        // back.
        holder.use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.isUse.setVisibility(View.VISIBLE);
                holder.use.setVisibility(View.GONE);

                if (mItem != null) {
                    // Reads from the list at the bound position and passes the questionnaire order
                    // id as an int.
                    mItem.Click(mList.get(position).getQuestionnaireOrder(), bean);
                }


            }
        });

        holder.isUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TaskActivity.class);
                intent.putExtra("type", "research");
                // The event is posted before TaskActivity starts, so only subscribers already
                // registered receive it.
                EventBus.getDefault().post("research");
                mContext.startActivity(intent);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItem != null) {
                    mItem.ClickItem(bean);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces any earlier listener; passing null turns off both callbacks.
     */
    public void setItem(ClickItem item) {
        this.mItem = item;
    }

    /**
     * Click reports a grab with the order id, and ClickItem reports a tap on the row.
     */
    public interface ClickItem {
        void Click(int questionnaireOrderId, ResearchListBean.DataBean.QuestionnaireBean bean);

        void ClickItem(ResearchListBean.DataBean.QuestionnaireBean bean);
    }

    /**
     * Looks up the row's views once, when it is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_topic, count, create_time, money;
        private Button use, isUse;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_topic = itemView.findViewById(R.id.tv_topic);
            count = itemView.findViewById(R.id.count);
            create_time = itemView.findViewById(R.id.create_time);
            use = itemView.findViewById(R.id.use);
            isUse = itemView.findViewById(R.id.isUse);
            money = itemView.findViewById(R.id.money);

        }
    }
}
