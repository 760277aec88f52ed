/*
 * Lists submitted task orders, one row per bean. Each row shows the order theme, the task number,
 * the survey number, the submit time and the order-taking time, each with a Chinese label. Tapping
 * check_research opens TopicContentActivity for that row's taskOrderId.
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

public class SubmitTaskAdapter extends RecyclerView.Adapter<SubmitTaskAdapter.ViewHolder> {

    private Context mContext;
    private List<TaskListBean.DataBean> mList = new ArrayList<>();

    public SubmitTaskAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the given list itself and redraws all rows, so getItemCount follows its size.
     */
    public void setList(List<TaskListBean.DataBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.submit_task_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final TaskListBean.DataBean dataBean = mList.get(position);
        holder.name.setText(dataBean.getOrderTheme());
        // The labels read task number, survey number, submit time and order-taking time. Each
        // value is appended after the label's full-width colon as returned by the bean.
        holder.taskNum.setText("任务号：" + dataBean.getOrderOn());
        holder.researchNum.setText("调研编号：" + dataBean.getOrderNumber());
        holder.submit_time.setText("提交时间：" + dataBean.getSubmitTime());
        holder.receive_order_time.setText("接单时间：" + dataBean.getCreateTime());


        // The click handler captures this bind's bean. A recycled row gets a new handler on every
        // bind, so a click always opens the order currently shown.
        holder.check_research.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TopicContentActivity.class);
                intent.putExtra("taskOrderId", dataBean.getTaskOrderId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * finish_time, refuse_time and refuse_reason are looked up here, but this adapter's bind sets
     * no text on them.
     */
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
