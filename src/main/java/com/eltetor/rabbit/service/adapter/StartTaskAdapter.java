/*
 * Shows a questionnaire as a list with one row per question, using a radio-button, checkbox or
 * free-text layout chosen by question type 1, 2 or 3. Answers live in the hosting
 * StartTaskActivity. Each bind first reads the stored answer with getAnswer(position) so the row
 * shows it, and the row's listeners report every change with selectAnswer(position, answer).
 * Single choice stores one letter from A to D. Multiple choice stores letters joined by commas,
 * built by formatAnswer. Free text stores the field's whole text. Positions are indexes into the
 * list passed to setAnswers.
 */
package com.eltetor.rabbit.service.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetor.rabbit.R;
import com.eltetor.rabbit.service.bean.ResearchContentBean;
import com.eltetor.rabbit.service.research.StartTaskActivity;

import java.util.ArrayList;
import java.util.List;

public class StartTaskAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Starts empty, so getItemCount returns 0 until setAnswers is called.
     */
    private List<ResearchContentBean.DataBean.QuestionBankDOBean> mAnswers = new ArrayList<>();
    String answer = "";

    /**
     * These view-type codes equal the question-type values that getItemViewType checks, so known
     * question types map to themselves.
     */
    public static final int SINGLE_TYPE = 1;
    public static final int MORE_TYPE = 2;
    public static final int TEXT_TYPE = 3;
    private StartTaskActivity mActivity;

    /**
     * The context must be a StartTaskActivity, because the cast throws ClassCastException for any
     * other context. Both fields then hold the same object: mContext is used to inflate layouts
     * and mActivity to read and store answers.
     */
    public StartTaskAdapter(Context context) {
        this.mContext = context;
        this.mActivity = (StartTaskActivity) context;
    }

    /**
     * Keeps the given list itself and redraws every row. Positions sent to the activity index into
     * this list.
     */
    public void setAnswers(List<ResearchContentBean.DataBean.QuestionBankDOBean> answers) {
        this.mAnswers = answers;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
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
        // onBindViewHolder casts the holder by the same codes, so each type must keep its own
        // holder class here.
        if (viewType == SINGLE_TYPE) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.single_item, parent, false);
            return new SingleViewHolder(inflate);
        } else if (viewType == MORE_TYPE) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.more_item, parent, false);
            return new MoreViewHolder(inflate);
        } else if (viewType == TEXT_TYPE) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.text_item, parent, false);
            return new TextViewHolder(inflate);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // The type is computed again from the question, and the holder is cast to the class that
        // onCreateViewHolder made for that type.
        int type = getItemViewType(position);
        final ResearchContentBean.DataBean.QuestionBankDOBean questionBankDOBean = mAnswers.get(position);
        if (type == SINGLE_TYPE) {
            final SingleViewHolder singleViewHolder = (SingleViewHolder) holder;
            singleViewHolder.id.setText(questionBankDOBean.getQuestionMark() + ".");
            singleViewHolder.single_question.setText(questionBankDOBean.getTheProblem());
            // An option whose text is null or empty hides its button with GONE, so it takes no
            // space. Each branch sets visibility both ways because a recycled row still carries
            // the previous question's state.
            if (TextUtils.isEmpty(questionBankDOBean.getContentOne())) {
                singleViewHolder.rb_one.setVisibility(View.GONE);
            } else {
                singleViewHolder.rb_one.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(questionBankDOBean.getContentTwo())) {
                singleViewHolder.rb_two.setVisibility(View.GONE);
            } else {
                singleViewHolder.rb_two.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(questionBankDOBean.getContentThree())) {
                singleViewHolder.rb_three.setVisibility(View.GONE);
            } else {
                singleViewHolder.rb_three.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(questionBankDOBean.getContentFour())) {
                singleViewHolder.rb_four.setVisibility(View.GONE);
            } else {
                singleViewHolder.rb_four.setVisibility(View.VISIBLE);
            }

            singleViewHolder.rb_one.setText(questionBankDOBean.getContentOne());
            singleViewHolder.rb_two.setText(questionBankDOBean.getContentTwo());
            singleViewHolder.rb_three.setText(questionBankDOBean.getContentThree());
            singleViewHolder.rb_four.setText(questionBankDOBean.getContentFour());

            // The listener is attached before the answer is restored below, so the check() call
            // reports to this position. In the other order, the listener left from the previous
            // question would receive this question's answer. Button ids map to the letters A to D.
            singleViewHolder.rg_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.rb_one) {
                        mActivity.selectAnswer(position, "A");
                    } else if (checkedId == R.id.rb_two) {
                        mActivity.selectAnswer(position, "B");
                    } else if (checkedId == R.id.rb_three) {
                        mActivity.selectAnswer(position, "C");
                    } else if (checkedId == R.id.rb_four) {
                        mActivity.selectAnswer(position, "D");
                    }
                }
            });
            // A recycled row shows this question's own answer.
            String given = mActivity.getAnswer(position);
            // For example, a stored "C" checks rb_three and the listener stores "C" again. Any
            // other value, including an empty answer, passes -1, which clears the group and
            // matches no branch in the listener, so nothing is stored.
            singleViewHolder.rg_content.check("A".equals(given) ? R.id.rb_one : "B".equals(given) ? R.id.rb_two
                    : "C".equals(given) ? R.id.rb_three : "D".equals(given) ? R.id.rb_four : -1);
        } else if (type == MORE_TYPE) {
             MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
            moreViewHolder.id.setText(questionBankDOBean.getQuestionMark() + ".");
            moreViewHolder.more_question.setText(questionBankDOBean.getTheProblem());
            if (TextUtils.isEmpty(questionBankDOBean.getContentOne())) {
                moreViewHolder.cb_one.setVisibility(View.GONE);
            } else {
                moreViewHolder.cb_one.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(questionBankDOBean.getContentTwo())) {
                moreViewHolder.cb_two.setVisibility(View.GONE);
            } else {
                moreViewHolder.cb_two.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(questionBankDOBean.getContentThree())) {
                moreViewHolder.cb_three.setVisibility(View.GONE);
            } else {
                moreViewHolder.cb_three.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(questionBankDOBean.getContentFour())) {
                moreViewHolder.cb_four.setVisibility(View.GONE);
            } else {
                moreViewHolder.cb_four.setVisibility(View.VISIBLE);
            }

            // Text is set even on hidden boxes, and hidden boxes stay unchecked unless the stored
            // answer names their letter.
            moreViewHolder.cb_one.setText(questionBankDOBean.getContentOne());
            moreViewHolder.cb_two.setText(questionBankDOBean.getContentTwo());
            moreViewHolder.cb_three.setText(questionBankDOBean.getContentThree());
            moreViewHolder.cb_four.setText(questionBankDOBean.getContentFour());


            // All four boxes share the same handler: any change rebuilds the answer from all four
            // boxes, so the stored value is the full selection and not the toggled option alone.
            moreViewHolder.cb_one.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        String answer = formatAnswer(moreViewHolder.cb_one, moreViewHolder.cb_two, moreViewHolder.cb_three, moreViewHolder.cb_four);
                        mActivity.selectAnswer(position, answer);
                }
            });

            moreViewHolder.cb_two.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    String answer = formatAnswer(moreViewHolder.cb_one, moreViewHolder.cb_two, moreViewHolder.cb_three, moreViewHolder.cb_four);
                    mActivity.selectAnswer(position, answer);
                }
            });

            moreViewHolder.cb_three.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    String answer = formatAnswer(moreViewHolder.cb_one, moreViewHolder.cb_two, moreViewHolder.cb_three, moreViewHolder.cb_four);
                    mActivity.selectAnswer(position, answer);
                }
            });

            moreViewHolder.cb_four.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    String answer = formatAnswer(moreViewHolder.cb_one, moreViewHolder.cb_two, moreViewHolder.cb_three, moreViewHolder.cb_four);
                    mActivity.selectAnswer(position, answer);
                }
            });
            // A recycled row shows this question's own answer; the listeners above report it back
            // unchanged under this position.
            String given = mActivity.getAnswer(position);
            // setChecked fires a listener only when the state changes, and each call stores the
            // boxes as they stand at that moment. A row that showed "A" and is rebound to "B,D"
            // stores "", then "B", then "B,D", so the last store equals the answer read here.
            moreViewHolder.cb_one.setChecked(given.contains("A"));
            moreViewHolder.cb_two.setChecked(given.contains("B"));
            moreViewHolder.cb_three.setChecked(given.contains("C"));
            moreViewHolder.cb_four.setChecked(given.contains("D"));
        } else if (type == TEXT_TYPE) {
            final TextViewHolder textViewHolder = (TextViewHolder) holder;
            textViewHolder.id.setText(questionBankDOBean.getQuestionMark() + ".");
            textViewHolder.text_question.setText(questionBankDOBean.getTheProblem());
            // The watcher of the question this row showed before goes, and the field shows this
            // question's own answer.
            textViewHolder.text_answer.removeTextChangedListener(textViewHolder.watcher);
            // No watcher is attached while the text is set, so restoring the answer writes nothing
            // back.
            textViewHolder.text_answer.setText(mActivity.getAnswer(position));

            // The watcher is kept in the holder so the next bind of this row can remove it. It
            // stores the whole field text on every edit, so each keystroke replaces the answer for
            // this position.
            textViewHolder.text_answer.addTextChangedListener(textViewHolder.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mActivity.selectAnswer(position, textViewHolder.text_answer.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mAnswers.size();
    }

    /**
     * Views of a single-choice row, looked up once per inflated layout. The group's listener
     * compares the checked id against the four button ids.
     */
    private class SingleViewHolder extends RecyclerView.ViewHolder {

        TextView single_question;
        TextView id;
        RadioButton rb_one;
        RadioButton rb_two;
        RadioButton rb_three;
        RadioButton rb_four;
        RadioGroup rg_content;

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
     * Views of a multiple-choice row. The four boxes are independent, and formatAnswer reads all
     * of them together.
     */
    private class MoreViewHolder extends RecyclerView.ViewHolder {

        TextView more_question;
        TextView id;
        CheckBox cb_one;
        CheckBox cb_two;
        CheckBox cb_three;
        CheckBox cb_four;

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
     * watcher is null until the first bind. It belongs to this holder, not to a question, and is
     * replaced on every bind.
     */
    private class TextViewHolder extends RecyclerView.ViewHolder {

        TextView text_question;
        TextView id;
        EditText text_answer;
        TextWatcher watcher;

        public TextViewHolder(View itemView) {
            super(itemView);
            text_question = itemView.findViewById(R.id.text_question);
            id = itemView.findViewById(R.id.id);
            text_answer = itemView.findViewById(R.id.text_answer);
        }
    }

    /**
     * Joins the letters of the checked boxes in the fixed order A to D, writing a comma only when
     * a letter is already present. For example, boxes two and four checked give "B,D", and no box
     * checked gives "". Tap order does not affect the result.
     */
    private String formatAnswer(CheckBox cb_one, CheckBox cb_two,
                                CheckBox cb_three, CheckBox cb_four) {
        StringBuilder builder = new StringBuilder();
        if (cb_one.isChecked()) {
            builder.append("A");
        }
        if (cb_two.isChecked()) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append("B");
        }
        if (cb_three.isChecked()) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append("C");
        }

        if (cb_four.isChecked()) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append("D");
        }
        return builder.toString();
    }
}
