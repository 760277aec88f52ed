/*
 * Shows finished tasks, one submit_task_item row per TaskListBean.DataBean. Each row shows the
 * theme, the task and research numbers, and the receive, submit and completion times. The only
 * interactive element is check_research, which opens TopicContentActivity for that task's order
 * id. Data comes in through setList, and nothing is reported back to the caller.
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

public class FinishTaskAdapter extends RecyclerView.Adapter<FinishTaskAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Empty until setList is called, so the list starts with no rows.
     */
    private List<TaskListBean.DataBean> mList = new ArrayList<>();

    /**
     * Assigns the reference without copying and refreshes the whole list. A null argument would
     * break getItemCount.
     */
    public void setList(List<TaskListBean.DataBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public FinishTaskAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public FinishTaskAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.submit_task_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Forced visible on each bind, so the completion time shows whatever visibility the row
        // view had before.
        holder.finish_time.setVisibility(View.VISIBLE);
        TaskListBean.DataBean bean = mList.get(position);
        holder.name.setText(bean.getOrderTheme());
        // Each text is a fixed label prefix followed by the raw bean value. Through string
        // concatenation, a null value appears as the text null.
        holder.taskNum.setText("任务号：" + bean.getOrderOn());
        holder.researchNum.setText("调研编号：" + bean.getOrderNumber());
        holder.submit_time.setText("提交时间：" + bean.getSubmitTime());
        holder.receive_order_time.setText("接单时间：" + bean.getCreateTime());
        holder.finish_time.setText("完成时间：" + bean.getCompletionTime());
        holder.check_research.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, TopicContentActivity.class);
                // Only the task order id is passed, under the key taskOrderId.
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
        private TextView name;
        private TextView taskNum;
        private TextView check_research;
        private TextView researchNum;
        private TextView receive_order_time;
        private TextView submit_time;
        private TextView finish_time;
        private TextView refuse_time;
        private TextView refuse_reason;

        /**
         * Looks up all nine views once per holder, so binds avoid repeated findViewById searches.
         */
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
