/*
 * Displays a millisecond timestamp as a bare date. The text is parsed as a long and formatted with
 * yyyy-MM-dd in the default time zone, and anything unparsable is shown unchanged.
 */
package com.eltetor.rabbit.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SendTimeTextView extends AppCompatTextView {
    public SendTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SendTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SendTimeTextView(Context context) {
        super(context);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        try {
            long time=Long.valueOf(text.toString().trim());
            Date date=new Date(time);
            // Hours and minutes are dropped, so two timestamps on the same local day show the same
            // text; for example, 0 and 3600000 both give 1970-01-01 when the default zone is UTC.
            SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd");
            String dateText=simpleDateFormat.format(date);
            text=dateText;
        }catch (Exception e){
            // not a timestamp: show the text unchanged
        }finally {
            super.setText(text, type);
        }
    }
}
