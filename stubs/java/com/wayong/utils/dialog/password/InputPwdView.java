/** Stand-in for the maker's library com.wayong.utils (not served): 6-digit trade password entry with its own keypad. */
package com.wayong.utils.dialog.password;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A header (close "×" tagged "close", title), six boxes, a "忘记密码?" link (tagged "forget") and a
 * keypad whose keys are tagged with their digit "0".."9" and "del". The sixth digit hands the
 * password to finishPwd and empties the boxes for another try.
 */
public class InputPwdView extends LinearLayout {

    public interface InputPwdListener {
        void hide();

        void forgetPwd();

        void finishPwd(String pwd);
    }

    private static final int LENGTH = 6;
    private final TextView[] boxes = new TextView[LENGTH];
    private final StringBuilder pwd = new StringBuilder();
    private InputPwdListener listener;

    public InputPwdView(Context context) {
        this(context, null);
    }

    public InputPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);

        LinearLayout header = new LinearLayout(context);
        header.addView(text("×", "close", v -> {
            if (listener != null) listener.hide();
        }));
        header.addView(text("请输入交易密码", null, null), new LayoutParams(0, -2, 1));
        addView(header);

        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < LENGTH; i++) {
            boxes[i] = text("", null, null);
            boxes[i].setBackgroundColor(0xFFEEEEEE);
            LayoutParams lp = new LayoutParams(0, pad * 4, 1);
            lp.setMargins(pad / 4, pad, pad / 4, pad);
            row.addView(boxes[i], lp);
        }
        addView(row);

        TextView forget = text("忘记密码?", "forget", v -> {
            if (listener != null) listener.forgetPwd();
        });
        forget.setGravity(Gravity.END);
        addView(forget, new LayoutParams(-1, -2));

        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "del"};
        for (int r = 0; r < 4; r++) {
            LinearLayout keyRow = new LinearLayout(context);
            for (int k = r * 3; k < r * 3 + 3; k++) {
                String key = keys[k];
                TextView b = text("del".equals(key) ? "⌫" : key, key, key.isEmpty() ? null : v -> press(key));
                keyRow.addView(b, new LayoutParams(0, pad * 4, 1));
            }
            addView(keyRow);
        }
    }

    public void setListener(InputPwdListener listener) {
        this.listener = listener;
    }

    private TextView text(String s, String tag, OnClickListener click) {
        TextView t = new TextView(getContext());
        t.setText(s);
        t.setTag(tag);
        t.setTextSize(20);
        t.setTextColor(Color.BLACK);
        t.setGravity(Gravity.CENTER);
        t.setMinWidth((int) (44 * getResources().getDisplayMetrics().density));
        if (click != null) t.setOnClickListener(click);
        return t;
    }

    private void press(String key) {
        if ("del".equals(key)) {
            if (pwd.length() > 0) pwd.setLength(pwd.length() - 1);
        } else if (pwd.length() < LENGTH) {
            pwd.append(key);
        }
        for (int i = 0; i < LENGTH; i++) boxes[i].setText(i < pwd.length() ? "●" : "");
        if (pwd.length() == LENGTH) {
            String done = pwd.toString();
            pwd.setLength(0);
            for (TextView b : boxes) b.setText("");
            if (listener != null) listener.finishPwd(done);
        }
    }
}
