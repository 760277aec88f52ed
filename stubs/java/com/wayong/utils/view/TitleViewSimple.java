/** Stand-in for the maker's library com.wayong.utils (not served): title bar built in code. */
package com.wayong.utils.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** Left icon button, centred title, right text button and a bottom divider. */
public class TitleViewSimple extends RelativeLayout {
    /** Receives the taps of the two buttons (BaseActivity implements it). */
    public interface OnTitleActed {
        void onClickLeftButton();

        void onClickRightButton();
    }

    private final ImageView left;
    private final TextView titleText;
    private final TextView right;
    private final View divider;
    private OnTitleActed listener;

    public TitleViewSimple(Context context) {
        this(context, null);
    }

    public TitleViewSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = dp(12);
        setMinimumHeight(dp(48));
        setBackgroundColor(Color.WHITE);

        left = new ImageView(context);
        left.setPadding(pad, pad, pad, pad);
        left.setVisibility(GONE);
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClickLeftButton();
            }
        });
        LayoutParams lp = new LayoutParams(dp(48), dp(48));
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        addView(left, lp);

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setTextColor(Color.BLACK);
        titleText.setSingleLine(true);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(titleText, lp);

        right = new TextView(context);
        right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        right.setTextColor(Color.DKGRAY);
        right.setGravity(Gravity.CENTER);
        right.setPadding(pad, 0, pad, 0);
        right.setVisibility(GONE);
        right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClickRightButton();
            }
        });
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(right, lp);

        divider = new View(context);
        divider.setBackgroundColor(Color.LTGRAY);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(divider, lp);
    }

    /** leftIconRes -1: no left button; rightText null: no right button. */
    public void setTitle(int leftIconRes, String rightText, String title) {
        if (leftIconRes == -1) {
            left.setVisibility(GONE);
        } else {
            left.setImageResource(leftIconRes);
            left.setVisibility(VISIBLE);
        }
        right.setText(rightText);
        right.setVisibility(rightText == null ? GONE : VISIBLE);
        titleText.setText(title);
    }

    public void setOnTitleActed(OnTitleActed listener) {
        this.listener = listener;
    }

    /** Colour of the right button's text. */
    public void setTitleRightTextBG(int colorRes) {
        right.setTextColor(getContext().getColor(colorRes));
    }

    /** Background of the bar (a colour or drawable resource). */
    public void setBG(int colorRes) {
        setBackgroundResource(colorRes);
    }

    /** Colour of the title text. */
    public void setTitleTextBG(int colorRes) {
        titleText.setTextColor(getContext().getColor(colorRes));
    }

    public void setTitleDivideLine(boolean show) {
        divider.setVisibility(show ? VISIBLE : GONE);
    }

    private int dp(int v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }
}
