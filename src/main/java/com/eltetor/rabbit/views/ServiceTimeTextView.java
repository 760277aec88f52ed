/*
 * Displays a millisecond timestamp as month, day and time. The text is parsed as a long and
 * formatted with MM/dd HH:mm in the default time zone; unparsable text passes through as given.
 */
package com.eltetor.rabbit.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ServiceTimeTextView extends AppCompatTextView {
    public ServiceTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ServiceTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceTimeTextView(Context context) {
        super(context);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        try {
            long time=Long.valueOf(text.toString().trim());
            Date date=new Date(time);
            // No year is shown, so dates a year apart look the same; with a UTC default zone, 0
            // becomes 01/01 00:00.
            SimpleDateFormat simpleDateFormat =new SimpleDateFormat("MM/dd HH:mm");
            String dateText=simpleDateFormat.format(date);
            text=dateText;
        }catch (Exception e){
            // not a timestamp: show the text unchanged
        }finally {
            super.setText(text, type);
        }
    }
}
