/*
 * Displays a millisecond timestamp as a date and minute. Text passed to setText is parsed as a
 * long and rewritten with the pattern yyyy-MM-dd HH:mm in the device's default time zone; input
 * that does not parse is shown as given.
 */
package com.eltetor.rabbit.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class InsureTimeTextView extends AppCompatTextView {
    public InsureTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InsureTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InsureTimeTextView(Context context) {
        super(context);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        try {
            // With a UTC default zone, " 86400000 " trims to 86400000 and is shown as 1970-01-02
            // 00:00.
            long time=Long.valueOf(text.toString().trim());
            Date date=new Date(time);
            SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String dateText=simpleDateFormat.format(date);
            text=dateText;
        }catch (Exception e){
            e.printStackTrace();
        }finally {

        // Runs in finally, so the view always gets text: the formatted date, or the untouched
        // input after a parse failure.
        super.setText(text, type);
        }
    }
}
