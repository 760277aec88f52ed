/** Stand-in for the maker's library com.wayong.utils (not served): a date picker that answers the chosen day's time in millis. */
package com.wayong.utils.dialog;

import android.app.DatePickerDialog;
import android.content.Context;

import com.wayong.utils.control.DialogUtil;

import java.util.Calendar;

public class TimeSelector {

    public enum MODE { YMD }

    public interface ResultHandler {
        void selectTime(long timestamp);
    }

    private final Context context;
    private final ResultHandler handler;

    public TimeSelector(Context context, ResultHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    /** Year-month-day is the only mode, which the date picker shows. */
    public void setMode(MODE mode) {
    }

    /** The date picker has no wrap setting. */
    public void setIsLoop(boolean loop) {
    }

    public void show(long timeMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        new DatePickerDialog(DialogUtil.windowContext(context), (v, y, m, d) -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(y, m, d);
            handler.selectTime(picked.getTimeInMillis());
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }
}
