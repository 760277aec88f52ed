/*
 * Converts an address kind code into a one-character label for a list row. It uses the same
 * mapping as StartAddressDetailTextView: 2 gives 购, 3 gives 服, and everything else gives 发.
 */
package com.eltetor.rabbit.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 订单列表中地址类型
 */

public class StartAddressTextView extends TextView {
    public StartAddressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StartAddressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StartAddressTextView(Context context) {
        super(context);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        try {
            int orderText=Integer.valueOf(text.toString().trim());
            // Every path writes one of the three characters, so unexpected codes like 0 or -1
            // still show 发 instead of their digits.
            switch (orderText){
                case 2:
                    text="购";
                    break;
                case 3:
                    text="服";
                    break;
                default:
                    text="发";
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
            text="发";
        }
        super.setText(text, type);
    }
}
