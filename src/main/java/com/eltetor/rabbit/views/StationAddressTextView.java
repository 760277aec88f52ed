/*
 * Puts the 地址: label in front of whatever text is set, with no parsing or check.
 */
package com.eltetor.rabbit.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class StationAddressTextView extends AppCompatTextView {
    public StationAddressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StationAddressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StationAddressTextView(Context context) {
        super(context);
    }
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
       // String concatenation turns null into "地址:null". Setting the text read back from getText
       // adds the prefix a second time.
       text="地址:"+text;
        super.setText(text, type);
    }
}
