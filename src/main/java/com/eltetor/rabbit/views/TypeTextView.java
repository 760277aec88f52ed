/*
 * Maps an order type code from 1 to 4 to its service name. Unparsable text shows the label for
 * type 1.
 */
package com.eltetor.rabbit.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 订单列表中类型
 */

public class TypeTextView extends AppCompatTextView {
    public TypeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypeTextView(Context context) {
        super(context);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        try {
            int orderText=Integer.valueOf(text.toString().trim());
            // There is no default branch, so an integer such as 5 is shown as "5". Only a parse
            // failure falls back to 专人直送.
            switch (orderText){
                case 1:
                    text="专人直送";
                    break;
                case 2:
                    text="同城代买";
                    break;
                case 3:
                    text="跑腿代办";
                    break;
                case 4:
                    text="第三方平台";
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
            text="专人直送";
        }
        super.setText(text, type);
    }
}
