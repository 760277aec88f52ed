/*
 * Turns a numeric message type code into a label and sets the text color to black1. Every label
 * this view writes also sets black1.
 */
package com.eltetor.rabbit.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.eltetor.rabbit.R;

public class MessageTypeTextView extends AppCompatTextView {
    public MessageTypeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MessageTypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageTypeTextView(Context context) {
        super(context);
    }
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        try {
            // Unparsable input, including empty or null text, goes to the catch and shows 系统消息.
            int msgType=Integer.valueOf(text.toString().trim());
            // Only 1 and 2 are mapped. Any other integer keeps its digits as the text and leaves
            // the current color as it is, because there is no default branch.
            switch (msgType){
                case 1:
                   text="系统消息";
                    this.setTextColor(getResources().getColor(R.color.black1));
                    break;
                case 2:
                    text="支付消息";
                    this.setTextColor(getResources().getColor(R.color.black1));
                    break;
            }
        }catch (Exception e){
            text="系统消息";
            this.setTextColor(getResources().getColor(R.color.black1));
        }
        super.setText(text, type);
    }
}
