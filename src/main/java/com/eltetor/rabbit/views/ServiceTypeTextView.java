/*
 * Maps a service status code to a label and a matching text color. Code 0 and code 1 each get
 * their own label and color, and unparsable text is treated the same as 1.
 */
package com.eltetor.rabbit.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.eltetor.rabbit.R;

public class ServiceTypeTextView extends AppCompatTextView {
    public ServiceTypeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ServiceTypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceTypeTextView(Context context) {
        super(context);
    }
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        try {
            int orderText=Integer.valueOf(text.toString().trim());
            // Integers other than 0 and 1 keep their digits as the text and leave the previous
            // color in place, since the switch has no default.
            switch (orderText){
                case 0:
                    text="正常服务";
                    this.setTextColor(getResources().getColor(R.color.orange_default));
                    break;
                case 1:
                    text="暂停服务";
                    this.setTextColor(getResources().getColor(R.color.colorMainRbt));
                    break;
            }
        }catch (Exception e){
            // Empty, null or non-numeric text, for example "abc", ends up showing the same label
            // and color as code 1.
            text="暂停服务";
            this.setTextColor(getResources().getColor(R.color.colorMainRbt));
        }
        super.setText(text, type);
    }

}
