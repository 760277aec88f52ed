/*
 * Chooses the label for an order's time field from the order type code. Types 1 and 4 show 上门时间,
 * and everything else shows 完成时间.
 */
package com.eltetor.rabbit.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class WishTimeTextView extends AppCompatTextView {
    public WishTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WishTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WishTimeTextView(Context context) {
        super(context);
    }
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        try {
            int orderType=Integer.valueOf(text.toString().trim());
            // Because of the default branch and the catch, the result is always one of the two
            // labels. For example, 2 gives 完成时间 and empty text also gives 完成时间.
            switch (orderType){
                case 1:
                    text="上门时间";
                    break;
                case 4:
                    text="上门时间";
                    break;
                default:
                    text="完成时间";
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
            text="完成时间";
        }
        super.setText(text, type);
    }
}
