/*
 * Lists rejected tasks, one submit_task_item row per TaskListBean.DataBean. Each row shows the
 * theme, task and research numbers, submit and accept times, and the rejection time and reason.
 * The check_research view opens TopicContentActivity for the row's task, passing the task's
 * taskOrderId as the "taskOrderId" extra.
 */
package com.eltetor.rabbit.service.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetor.rabbit.R;
import com.eltetor.rabbit.service.bean.TaskListBean;
import com.eltetor.rabbit.service.research.TopicContentActivity;

import java.util.ArrayList;
import java.util.List;

public class RefuseTaskAdapter extends RecyclerView.Adapter<RefuseTaskAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Empty until setList, so getItemCount returns 0 before any data arrives.
     */
    private List<TaskListBean.DataBean> mList = new ArrayList<>();

    public RefuseTaskAdapter(Context context) {
        this.mContext = context;

    }

    /**
     * Keeps the caller's list as it is and redraws every row.
     */
    public void setList(List<TaskListBean.DataBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.submit_task_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both rejection fields are made visible on every bind, whatever state the inflated layout
        // or an earlier bind left them in.
        holder.refuse_time.setVisibility(View.VISIBLE);
        holder.refuse_reason.setVisibility(View.VISIBLE);
        TaskListBean.DataBean bean = mList.get(position);
        holder.name.setText(bean.getOrderTheme());
        holder.taskNum.setText("任务号：" + bean.getOrderOn());
        holder.researchNum.setText("调研编号：" + bean.getOrderNumber());
        holder.submit_time.setText("提交时间：" + bean.getSubmitTime());
        holder.receive_order_time.setText("接单时间：" + bean.getCreateTime());
        holder.refuse_time.setText("驳回时间：" + bean.getDismissTime());
        holder.refuse_reason.setText("驳回原因：" + bean.getDismiss());


        // Set again on each bind so the click carries the taskOrderId of the bean now in this row.
        holder.check_research.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TopicContentActivity.class);
                intent.putExtra("taskOrderId", bean.getTaskOrderId());
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name, taskNum, receive_order_time, submit_time, researchNum, finish_time, refuse_reason,
                refuse_time, check_research;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            taskNum = itemView.findViewById(R.id.taskNum);
            check_research = itemView.findViewById(R.id.check_research);
            researchNum = itemView.findViewById(R.id.researchNum);
            receive_order_time = itemView.findViewById(R.id.receive_order_time);
            submit_time = itemView.findViewById(R.id.submit_time);
            finish_time = itemView.findViewById(R.id.finish_time);
            refuse_time = itemView.findViewById(R.id.refuse_time);
            refuse_reason = itemView.findViewById(R.id.refuse_reason);
        }
    }
}
