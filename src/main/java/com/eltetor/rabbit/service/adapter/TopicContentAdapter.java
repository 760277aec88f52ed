/*
 * Shows a list of question beans as a read-only answer sheet, choosing one of three row layouts
 * from each bean's question type: single choice with radio buttons, multiple choice with
 * checkboxes, and free text with the answer printed. setList swaps in the data and triggers a full
 * rebind. getItemViewType, onCreateViewHolder and onBindViewHolder must agree on the three type
 * constants, because the bind step casts the holder according to the type it computes. Each bind
 * hides options with no text, fills in the rest, clears every check and then checks the options
 * named by the stored answer letters.
 */
package com.eltetor.rabbit.service.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetor.rabbit.R;
import com.eltetor.rabbit.service.bean.QuestionInfoBean;

import java.util.ArrayList;
import java.util.List;

public class TopicContentAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Starts as an empty list, so getItemCount returns 0 and nothing is drawn before setList is
     * called.
     */
    private List<QuestionInfoBean.DataBean.ListBean> mList = new ArrayList<>();
    /**
     * These view-type values equal the question type codes 1, 2 and 3 carried by the beans, so
     * getItemViewType maps them one to one.
     */
    public static final int SINGLE_TYPE = 1;
    public static final int MORE_TYPE = 2;
    public static final int TEXT_TYPE = 3;

    public TopicContentAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<QuestionInfoBean.DataBean.ListBean> list) {
        // Keeps the caller's list reference rather than a copy, so later edits to that list only
        // show after another notify call.
        mList = list;
        // Rebinds every row without item animations, which is needed because the whole list may
        // have changed.
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // For example, a bean with question type 2 yields MORE_TYPE, which selects the checkbox
        // layout and the MoreViewHolder.
        int type = mList.get(position).getQuestionType();
        if (type == 1) {
            return SINGLE_TYPE;
        } else if (type == 2) {
            return MORE_TYPE;
        } else if (type == 3) {
            return TEXT_TYPE;
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == SINGLE_TYPE) {
            // attachToRoot is false because RecyclerView attaches the row itself. The parent is
            // still passed so the layout params of the item root are applied.
            View view = LayoutInflater.from(mContext).inflate(R.layout.single_answer_item, parent, false);
            return new SingleViewHolder(view);
        } else if (viewType == MORE_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.more_answer_item, parent, false);
            return new MoreViewHolder(view);
        } else if (viewType == TEXT_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.text_answer_item, parent, false);
            return new TextViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the bean at this position. It matches the created holder
        // only if the list has not changed between creating the holder and binding it.
        int type = getItemViewType(position);
        QuestionInfoBean.DataBean.ListBean bean = mList.get(position);
        if (type == SINGLE_TYPE) {
            SingleViewHolder singleViewHolder = (SingleViewHolder) holder;
            // The question mark is shown exactly as stored here, while the multiple choice and
            // text rows append a period.
            singleViewHolder.id.setText(bean.getQuestionMark());
            singleViewHolder.single_question.setText(bean.getTheProblem());
            // An empty or null option text hides its button with GONE so the row collapses. The
            // VISIBLE branch is needed because a recycled row may still carry GONE from an earlier
            // question.
            if (TextUtils.isEmpty(bean.getContentOne())) {
                singleViewHolder.rb_one.setVisibility(View.GONE);
            } else {
                singleViewHolder.rb_one.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(bean.getContentTwo())) {
                singleViewHolder.rb_two.setVisibility(View.GONE);
            } else {
                singleViewHolder.rb_two.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(bean.getContentThree())) {
                singleViewHolder.rb_three.setVisibility(View.GONE);
            } else {
                singleViewHolder.rb_three.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(bean.getContentFour())) {
                singleViewHolder.rb_four.setVisibility(View.GONE);
            } else {
                singleViewHolder.rb_four.setVisibility(View.VISIBLE);
            }
            // Text is set on hidden buttons too, which is harmless because GONE buttons are not
            // drawn.
            singleViewHolder.rb_one.setText(bean.getContentOne());
            singleViewHolder.rb_two.setText(bean.getContentTwo());
            singleViewHolder.rb_three.setText(bean.getContentThree());
            singleViewHolder.rb_four.setText(bean.getContentFour());
            // Clear checks left over from a recycled row
            singleViewHolder.rb_one.setChecked(false);
            singleViewHolder.rb_two.setChecked(false);
            singleViewHolder.rb_three.setChecked(false);
            singleViewHolder.rb_four.setChecked(false);
            // Answer letters A to D map in order to options one to four. Any other value leaves
            // every button unchecked after the clearing above.
            String theAnswer = bean.getTheAnswer();
            Log.d("啦啦啦啦啦啦啦",theAnswer);
            // For example, an answer of "C" checks only rb_three.
            if (theAnswer.equals("A")) {
                singleViewHolder.rb_one.setChecked(true);
            } else if (theAnswer.equals("B")) {
                singleViewHolder.rb_two.setChecked(true);
            } else if (theAnswer.equals("C")) {
                singleViewHolder.rb_three.setChecked(true);
            } else if (theAnswer.equals("D")) {
                singleViewHolder.rb_four.setChecked(true);
            }
        } else if (type == MORE_TYPE) {
            MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
            // The question mark gets a trailing period here; the single choice row shows it
            // without one.
            moreViewHolder.id.setText(bean.getQuestionMark() + ".");
            moreViewHolder.more_question.setText(bean.getTheProblem());
            // Same hide-or-show rule as the single choice row, needed for the same recycling
            // reason.
            if (TextUtils.isEmpty(bean.getContentOne())) {
                moreViewHolder.cb_one.setVisibility(View.GONE);
            } else {
                moreViewHolder.cb_one.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(bean.getContentTwo())) {
                moreViewHolder.cb_two.setVisibility(View.GONE);
            } else {
                moreViewHolder.cb_two.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(bean.getContentThree())) {
                moreViewHolder.cb_three.setVisibility(View.GONE);
            } else {
                moreViewHolder.cb_three.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(bean.getContentFour())) {
                moreViewHolder.cb_four.setVisibility(View.GONE);
            } else {
                moreViewHolder.cb_four.setVisibility(View.VISIBLE);
            }
            moreViewHolder.cb_one.setText(bean.getContentOne());
            moreViewHolder.cb_two.setText(bean.getContentTwo());
            moreViewHolder.cb_three.setText(bean.getContentThree());
            moreViewHolder.cb_four.setText(bean.getContentFour());
            // Clear checks left over from a recycled row
            moreViewHolder.cb_one.setChecked(false);
            moreViewHolder.cb_two.setChecked(false);
            moreViewHolder.cb_three.setChecked(false);
            moreViewHolder.cb_four.setChecked(false);
            // The answer is a comma-separated list of letters. For example, "A,C" splits to
            // ["A","C"], takes the length-2 branch, and checks cb_one and cb_three.
            String theAnswer = bean.getTheAnswer();
            String[] split = theAnswer.split(",");
            // Each branch tests every part on its own against A to D, so letter order does not
            // matter and a repeated letter only re-checks the same box. Five or more parts match
            // no branch and leave every box unchecked. A part with a space, such as " C" from "A,
            // C", matches no letter.
            if (split.length == 1) {
                if (split[0].equals("A")) {
                    moreViewHolder.cb_one.setChecked(true);
                }
                if (split[0].equals("B")) {
                    moreViewHolder.cb_two.setChecked(true);
                }
                if (split[0].equals("C")) {
                    moreViewHolder.cb_three.setChecked(true);
                }
                if (split[0].equals("D")) {
                    moreViewHolder.cb_four.setChecked(true);
                }
            } else if (split.length == 2) {
                if (split[0].equals("A")) {
                    moreViewHolder.cb_one.setChecked(true);
                }
                if (split[0].equals("B")) {
                    moreViewHolder.cb_two.setChecked(true);
                }
                if (split[0].equals("C")) {
                    moreViewHolder.cb_three.setChecked(true);
                }
                if (split[0].equals("D")) {
                    moreViewHolder.cb_four.setChecked(true);
                }
                if (split[1].equals("A")) {
                    moreViewHolder.cb_one.setChecked(true);
                }
                if (split[1].equals("B")) {
                    moreViewHolder.cb_two.setChecked(true);
                }
                if (split[1].equals("C")) {
                    moreViewHolder.cb_three.setChecked(true);
                }
                if (split[1].equals("D")) {
                    moreViewHolder.cb_four.setChecked(true);
                }
            } else if (split.length == 3) {
                if (split[0].equals("A")) {
                    moreViewHolder.cb_one.setChecked(true);
                }
                if (split[0].equals("B")) {
                    moreViewHolder.cb_two.setChecked(true);
                }
                if (split[0].equals("C")) {
                    moreViewHolder.cb_three.setChecked(true);
                }
                if (split[0].equals("D")) {
                    moreViewHolder.cb_four.setChecked(true);
                }
                if (split[1].equals("A")) {
                    moreViewHolder.cb_one.setChecked(true);
                }
                if (split[1].equals("B")) {
                    moreViewHolder.cb_two.setChecked(true);
                }
                if (split[1].equals("C")) {
                    moreViewHolder.cb_three.setChecked(true);
                }
                if (split[1].equals("D")) {
                    moreViewHolder.cb_four.setChecked(true);
                }
                if (split[2].equals("A")) {
                    moreViewHolder.cb_one.setChecked(true);
                }
                if (split[2].equals("B")) {
                    moreViewHolder.cb_two.setChecked(true);
                }
                if (split[2].equals("C")) {
                    moreViewHolder.cb_three.setChecked(true);
                }
                if (split[2].equals("D")) {
                    moreViewHolder.cb_four.setChecked(true);
                }
            } else if (split.length == 4) {
                if (split[0].equals("A")) {
                    moreViewHolder.cb_one.setChecked(true);
                }
                if (split[0].equals("B")) {
                    moreViewHolder.cb_two.setChecked(true);
                }
                if (split[0].equals("C")) {
                    moreViewHolder.cb_three.setChecked(true);
                }
                if (split[0].equals("D")) {
                    moreViewHolder.cb_four.setChecked(true);
                }
                if (split[1].equals("A")) {
                    moreViewHolder.cb_one.setChecked(true);
                }
                if (split[1].equals("B")) {
                    moreViewHolder.cb_two.setChecked(true);
                }
                if (split[1].equals("C")) {
                    moreViewHolder.cb_three.setChecked(true);
                }
                if (split[1].equals("D")) {
                    moreViewHolder.cb_four.setChecked(true);
                }
                if (split[2].equals("A")) {
                    moreViewHolder.cb_one.setChecked(true);
                }
                if (split[2].equals("B")) {
                    moreViewHolder.cb_two.setChecked(true);
                }
                if (split[2].equals("C")) {
                    moreViewHolder.cb_three.setChecked(true);
                }
                if (split[2].equals("D")) {
                    moreViewHolder.cb_four.setChecked(true);
                }
                if (split[3].equals("A")) {
                    moreViewHolder.cb_one.setChecked(true);
                }
                if (split[3].equals("B")) {
                    moreViewHolder.cb_two.setChecked(true);
                }
                if (split[3].equals("C")) {
                    moreViewHolder.cb_three.setChecked(true);
                }
                if (split[3].equals("D")) {
                    moreViewHolder.cb_four.setChecked(true);
                }
            }
        } else if (type == TEXT_TYPE) {
            TextViewHolder textViewHolder = (TextViewHolder) holder;
            textViewHolder.id.setText(bean.getQuestionMark() + ".");
            textViewHolder.text_question.setText(bean.getTheProblem());
            // Text questions have no options, so the stored answer is shown verbatim as the reply.
            textViewHolder.text_answer.setText(bean.getTheAnswer());
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows whatever list setList last stored.
        return mList.size();
    }

    /**
     * Looks up the single choice views once per inflated row, so binding reuses the references
     * instead of searching again.
     */
    private class SingleViewHolder extends RecyclerView.ViewHolder {
        TextView single_question;
        RadioButton rb_one, rb_two, rb_three, rb_four;
        RadioGroup rg_content;

        TextView id;

        public SingleViewHolder(View itemView) {
            super(itemView);
            single_question = itemView.findViewById(R.id.single_question);
            id = itemView.findViewById(R.id.id);
            rb_one = itemView.findViewById(R.id.rb_one);
            rb_two = itemView.findViewById(R.id.rb_two);
            rb_three = itemView.findViewById(R.id.rb_three);
            rb_four = itemView.findViewById(R.id.rb_four);
            rg_content = itemView.findViewById(R.id.rg_content);
        }
    }

    /**
     * Holds the question, number and four checkbox views for a multiple choice row.
     */
    private class MoreViewHolder extends RecyclerView.ViewHolder {
        TextView more_question;

        TextView id;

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
     * The id field here is the question number TextView from the layout, not a numeric identifier.
     */
    private class TextViewHolder extends RecyclerView.ViewHolder {
        TextView text_question, id, text_answer;

        public TextViewHolder(View itemView) {
            super(itemView);
            text_question = itemView.findViewById(R.id.text_question);
            id = itemView.findViewById(R.id.id);
            text_answer = itemView.findViewById(R.id.text_answer);
        }
    }
}
