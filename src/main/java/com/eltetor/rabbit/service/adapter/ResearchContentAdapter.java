/*
 * Shows a questionnaire as a list of questions of three kinds, chosen by each question's type
 * code: single choice with four radio buttons, multiple choice with four checkboxes, or a
 * free-text field. getItemViewType turns the code into a view type, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder casts the holder to that same kind before filling it.
 * Every bind writes "N." from the question mark, the question text and the option labels, hides
 * options whose text is empty, and clears any selection or typed answer. The adapter keeps no
 * answers, so input lives only in the views.
 */
package com.eltetor.rabbit.service.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetor.rabbit.R;
import com.eltetor.rabbit.service.bean.ResearchContentBean;

import java.util.ArrayList;
import java.util.List;

public class ResearchContentAdapter extends RecyclerView.Adapter {
    /**
     * These three values match the questionType codes 1, 2 and 3 that getItemViewType reads.
     */
    public static final int SINGLE_TYPE = 1;
    public static final int MORE_TYPE = 2;
    public static final int TEXT_TYPE = 3;
    private Context mContext;
    /**
     * Empty until setAnswers, so getItemCount returns 0 before any questions arrive.
     */
    private List<ResearchContentBean.DataBean.QuestionBankDOBean> mAnswers = new ArrayList<>();

    public ResearchContentAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the given list and redraws all rows; a null list would make getItemCount throw.
     */
    public void setAnswers(List<ResearchContentBean.DataBean.QuestionBankDOBean> answers) {
        this.mAnswers = answers;
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // A question with type 2 gives MORE_TYPE, and any code other than 1, 2 or 3 gives 0.
        if (mAnswers.get(position).getQuestionType() == 1) {
            return SINGLE_TYPE;
        } else if (mAnswers.get(position).getQuestionType() == 2) {
            return MORE_TYPE;
        } else if (mAnswers.get(position).getQuestionType() == 3) {
            return TEXT_TYPE;
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type has its own layout and holder class, and the casts in onBindViewHolder
        // depend on this pairing.
        if (viewType == SINGLE_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.single_item, parent, false);
            return new SingleViewHolder(view);
        } else if (viewType == MORE_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.more_item, parent, false);
            return new MoreViewHolder(view);
        } else if (viewType == TEXT_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.text_item, parent, false);
            return new TextViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the same position, so it matches the holder
        // RecyclerView created for this row and the cast below holds.
        int type = getItemViewType(position);
        ResearchContentBean.DataBean.QuestionBankDOBean bean = mAnswers.get(position);
        if (type == SINGLE_TYPE) {
            SingleViewHolder viewHolder = (SingleViewHolder) holder;
            viewHolder.id.setText(bean.getQuestionMark() + ".");
            viewHolder.single_question.setText(bean.getTheProblem());
            // An option with null or empty text is hidden, and the else branches bring back
            // options hidden by a recycled row's earlier question; a question with two options
            // shows only rb_one and rb_two.
            if (TextUtils.isEmpty(bean.getContentOne())) {
                viewHolder.rb_one.setVisibility(View.GONE);
            } else {
                viewHolder.rb_one.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(bean.getContentTwo())) {
                viewHolder.rb_two.setVisibility(View.GONE);
            } else {
                viewHolder.rb_two.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(bean.getContentThree())) {
                viewHolder.rb_three.setVisibility(View.GONE);
            } else {
                viewHolder.rb_three.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(bean.getContentFour())) {
                viewHolder.rb_four.setVisibility(View.GONE);
            } else {
                viewHolder.rb_four.setVisibility(View.VISIBLE);
            }
            viewHolder.rb_one.setText(bean.getContentOne());
            viewHolder.rb_two.setText(bean.getContentTwo());
            viewHolder.rb_three.setText(bean.getContentThree());
            viewHolder.rb_four.setText(bean.getContentFour());
            // Nothing is kept of a pick here, so a recycled row starts unchecked.
            ((RadioGroup) viewHolder.rb_one.getParent()).clearCheck();


        } else if (type == MORE_TYPE) {
            MoreViewHolder viewHolder = (MoreViewHolder) holder;
            viewHolder.id.setText(bean.getQuestionMark() + ".");
            viewHolder.more_question.setText(bean.getTheProblem());
            // Same show-or-hide rule as the single-choice branch, applied to the checkboxes.
            if (TextUtils.isEmpty(bean.getContentOne())) {
                viewHolder.cb_one.setVisibility(View.GONE);
            } else {
                viewHolder.cb_one.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(bean.getContentTwo())) {
                viewHolder.cb_two.setVisibility(View.GONE);
            } else {
                viewHolder.cb_two.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(bean.getContentThree())) {
                viewHolder.cb_three.setVisibility(View.GONE);
            } else {
                viewHolder.cb_three.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(bean.getContentFour())) {
                viewHolder.cb_four.setVisibility(View.GONE);
            } else {
                viewHolder.cb_four.setVisibility(View.VISIBLE);
            }
            viewHolder.cb_one.setText(bean.getContentOne());
            viewHolder.cb_two.setText(bean.getContentTwo());
            viewHolder.cb_three.setText(bean.getContentThree());
            viewHolder.cb_four.setText(bean.getContentFour());
            // Recycled checkboxes keep their checked state, so all four are cleared on each bind;
            // a tick made before scrolling away is lost.
            viewHolder.cb_one.setChecked(false);
            viewHolder.cb_two.setChecked(false);
            viewHolder.cb_three.setChecked(false);
            viewHolder.cb_four.setChecked(false);
        } else if (type == TEXT_TYPE) {
            TextViewHolder viewHolder = (TextViewHolder) holder;
            viewHolder.id.setText(bean.getQuestionMark() + ".");
            viewHolder.text_question.setText(bean.getTheProblem());
            // Empties the field so text typed for another question does not carry over when the
            // row is recycled.
            viewHolder.text_answer.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mAnswers.size();
    }

    /**
     * Holder for a single-choice row; the four radio buttons sit in the RadioGroup cleared on each
     * bind.
     */
    private class SingleViewHolder extends RecyclerView.ViewHolder {
        TextView single_question, id;
        RadioButton rb_one, rb_two, rb_three, rb_four;

        public SingleViewHolder(View itemView) {
            super(itemView);
            single_question = itemView.findViewById(R.id.single_question);
            id = itemView.findViewById(R.id.id);
            rb_one = itemView.findViewById(R.id.rb_one);
            rb_two = itemView.findViewById(R.id.rb_two);
            rb_three = itemView.findViewById(R.id.rb_three);
            rb_four = itemView.findViewById(R.id.rb_four);

        }
    }

    /**
     * Holder for a multiple-choice row with four independent checkboxes.
     */
    private class MoreViewHolder extends RecyclerView.ViewHolder {
        TextView more_question, id;
        CheckBox cb_one, cb_two, cb_three, cb_four;

        public MoreViewHolder(View itemView) {
            super(itemView);
            more_question = itemView.findViewById(R.id.more_question);
            id = itemView.findViewById(R.id.id);
            cb_one = itemView.findViewById(R.id.cb_one);
            cb_two = itemView.findViewById(R.id.cb_two);
            cb_three = itemView.findViewById(R.id.cb_three);
            cb_four = itemView.findViewById(R.id.cb_four);

        }
    }

    /**
     * Holder for a free-text row; text_answer is the editable answer field.
     */
    private class TextViewHolder extends RecyclerView.ViewHolder {
        TextView text_question, id;
        EditText text_answer;

        public TextViewHolder(View itemView) {
            super(itemView);
            text_question = itemView.findViewById(R.id.text_question);
            id = itemView.findViewById(R.id.id);
            text_answer = itemView.findViewById(R.id.text_answer);
        }
    }
}
