/*
 * Lists research orders, one row per order, with the creation time, the task number, the theme,
 * the total number of questionnaires and the counts submitted, completed and rejected. Each count
 * label opens the screen for that state, passing the order's orderOn. The content button opens
 * ResearchContentActivity for the questionnaire. The start button shows a tip when no
 * questionnaires remain; otherwise it opens StartTaskActivity with the questionnaire id, the order
 * id, the number and the theme.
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
import com.eltetor.rabbit.service.bean.SelectOrderListBean;
import com.eltetor.rabbit.service.research.FinishTaskActivity;
import com.eltetor.rabbit.service.research.RefuseTaskActivity;
import com.eltetor.rabbit.service.research.ResearchContentActivity;
import com.eltetor.rabbit.service.research.StartTaskActivity;
import com.eltetor.rabbit.service.research.SubmitTaskActivity;
import com.wayong.utils.control.DialogUtil;
import com.wayong.utils.dialog.Dialog_model;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.ViewHolder> {

    private Context mContext;
    private List<SelectOrderListBean.DataBean> mList = new ArrayList<>();

    public TaskAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the given list itself and redraws every row.
     */
    public void setList(List<SelectOrderListBean.DataBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.task_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Most fields come from the nested research order. The three counts come from the row bean
        // itself and are shown as, for example, "3份已提交" (three submitted).
        final SelectOrderListBean.DataBean dataBean = mList.get(position);
        holder.create_time.setText(dataBean.getResearchOrder().getCreateTime());
        holder.orderNum.setText("任务号：" + dataBean.getResearchOrder().getOrderOn());
        holder.topic.setText("调研主题：" + dataBean.getResearchOrder().getOrderTheme());
        holder.count.setText("共有" + dataBean.getResearchOrder().getOrderNum() + "份问卷");
        holder.submit.setText(dataBean.getSumbit() + "份已提交");
        holder.finish.setText(dataBean.getCompletion() + "份已完成");
        holder.refuse.setText(dataBean.getDismiss() + "份已驳回");

        // The submitted, completed and rejected labels each open their own activity, all keyed by
        // the same orderOn extra.
        holder.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SubmitTaskActivity.class);
                intent.putExtra("orderOn", dataBean.getResearchOrder().getOrderOn());
                mContext.startActivity(intent);
            }
        });

        holder.finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FinishTaskActivity.class);
                intent.putExtra("orderOn", dataBean.getResearchOrder().getOrderOn());
                mContext.startActivity(intent);
            }
        });

        holder.refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RefuseTaskActivity.class);
                intent.putExtra("orderOn", dataBean.getResearchOrder().getOrderOn());
                mContext.startActivity(intent);
            }
        });

        // Passes only the questionnaire id, unlike the start button, which also passes the order's
        // id, number and theme.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ResearchContentActivity.class);
                intent.putExtra("questionnaireId", dataBean.getResearchOrder().getQuestionnaireId());
                mContext.startActivity(intent);
            }
        });

        holder.start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remaining count is read again from the list at click time using the position
                // captured at bind. A value of "0" shows the tip. A null or empty value goes on to
                // start the task. A non-numeric value makes Integer.parseInt throw
                // NumberFormatException.
                String orderRemaining = mList.get(position).getOrderRemaining();
                if (!TextUtils.isEmpty(orderRemaining) && Integer.parseInt(orderRemaining) == 0) {
                    // The tip says no tasks are left to do. Both button callbacks are empty, so
                    // neither button takes any action here.
                    DialogUtil.getInstance().showTips(mContext, "已无待做任务", "取消", "确定", new Dialog_model.OnDialogClickListener() {
                        @Override
                        public void onClickLeftButton() {

                        }

                        @Override
                        public void onClickRightButton() {

                        }
                    });
                } else {
                    // These four extras are the ones StartTaskActivity receives from this list.
                    Intent intent = new Intent(mContext, StartTaskActivity.class);
                    intent.putExtra("questionnaireId", dataBean.getResearchOrder().getQuestionnaireId());
                    intent.putExtra("id", dataBean.getResearchOrder().getId());
                    intent.putExtra("orderOn", dataBean.getResearchOrder().getOrderOn());
                    intent.putExtra("orderTheme", dataBean.getResearchOrder().getOrderTheme());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * name is looked up but never given text by this adapter's bind. start and content are
     * Buttons, and the other views are TextViews.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView orderNum;
        private TextView create_time;
        private TextView topic;
        private TextView count;
        private TextView submit;
        private TextView finish;
        private TextView refuse;
        private Button start;
        private Button content;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            orderNum = itemView.findViewById(R.id.orderNum);
            create_time = itemView.findViewById(R.id.create_time);
            topic = itemView.findViewById(R.id.topic);
            count = itemView.findViewById(R.id.count);
            submit = itemView.findViewById(R.id.submit);
            finish = itemView.findViewById(R.id.finish);
            refuse = itemView.findViewById(R.id.refuse);
            start = itemView.findViewById(R.id.start);
            content = itemView.findViewById(R.id.content);
        }
    }
}
