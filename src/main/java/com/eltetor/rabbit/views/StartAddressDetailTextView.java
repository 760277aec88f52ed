/*
 * Converts an address kind code into a full label on a plain TextView rather than the AppCompat
 * one. Every input ends up as one of three labels: 2 and 3 have their own labels, and all other
 * values fall back to 发货人.
 */
package com.eltetor.rabbit.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class StartAddressDetailTextView extends TextView {
    public StartAddressDetailTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StartAddressDetailTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StartAddressDetailTextView(Context context) {
        super(context);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        try {
            int orderText=Integer.valueOf(text.toString().trim());
            // The default branch and the catch give the same result, so the digits are never
            // shown. For example, 7 and "x" both become 发货人.
            switch (orderText){
                case 2:
                    text="购买地";
                    break;
                case 3:
                    text="服务地";
                    break;
                default:
                    text="发货人";
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
            text="发货人";
        }
        super.setText(text, type);
    }
}
