/*
 * Builds a dialog with a year picker and a month picker and reports the pick to the handler as
 * "yyyy-MM". Years run from ten before the end year up to the end year. Each time the year
 * changes, and each time show opens the dialog, the month maximum becomes the end month in the end
 * year and 12 in any other year, so no month after the end can be chosen.
 */
package com.eltetor.rabbit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Locale;

/**
 * 年月选择: picks a month ("yyyy-MM") no later than the end month given at construction.
 */
public class TimeEndSelector {

    public interface ResultHandler {
        void handle(String time);
    }

    private static final int YEARS_BACK = 10;
    private final Dialog dialog;
    private final NumberPicker year;
    private final NumberPicker month;
    private final int endYear;
    private final int endMonth;

    /**
     * @param endTime the last month that can be picked, "yyyy-MM"
     */
    public TimeEndSelector(Context context, final ResultHandler handler, String endTime) {
        // Fixed offsets: characters 0–3 are read as the year and 5–6 as the month, and the
        // separator at index 4 is never checked; a string shorter than seven characters throws
        // StringIndexOutOfBoundsException.
        endYear = Integer.parseInt(endTime.substring(0, 4));
        endMonth = Integer.parseInt(endTime.substring(5, 7));
        year = new NumberPicker(context);
        year.setMinValue(endYear - YEARS_BACK);
        year.setMaxValue(endYear);
        month = new NumberPicker(context);
        month.setMinValue(1);
        month.setMaxValue(12);
        year.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateMonthRange();
            }
        });
        LinearLayout pickers = new LinearLayout(context);
        pickers.addView(year);
        pickers.addView(month);
        Button sure = new Button(context);
        sure.setText("确定");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(pickers);
        layout.addView(sure);
        dialog = new Dialog(context);
        dialog.setTitle("选择月份");
        dialog.setContentView(layout);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Zero-padding keeps the result in the same layout that the constructor and show
                // parse, e.g. year 987 and month 3 become "0987-03".
                handler.handle(String.format(Locale.US, "%04d-%02d", year.getValue(), month.getValue()));
            }
        });
    }

    private void updateMonthRange() {
        month.setMaxValue(year.getValue() == endYear ? endMonth : 12);
    }

    public void setIsLoop(boolean loop) {
        year.setWrapSelectorWheel(loop);
        month.setWrapSelectorWheel(loop);
    }

    /**
     * @param currentTime the month selected on opening, "yyyy-MM"
     */
    public void show(String currentTime) {
        int y = Integer.parseInt(currentTime.substring(0, 4));
        int m = Integer.parseInt(currentTime.substring(5, 7));
        // The year is clamped into the picker's range first, then the month range is narrowed for
        // that year, so that the month clamp below uses the right maximum; in the end year, a
        // later month opens as the end month.
        year.setValue(Math.max(year.getMinValue(), Math.min(y, endYear)));
        updateMonthRange();
        month.setValue(Math.min(m, month.getMaxValue()));
        dialog.show();
    }
}
