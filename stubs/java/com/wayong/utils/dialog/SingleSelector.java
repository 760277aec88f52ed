/** Stand-in for the maker's library com.wayong.utils (not served): a one-wheel picker with an OK button. */
package com.wayong.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.NumberPicker;

import com.wayong.utils.control.DialogUtil;

import java.util.List;

public class SingleSelector {

    public interface ResultHandler {
        void selectText(String text);
    }

    private final Context context;
    private final List<String> items;
    private final ResultHandler handler;
    private boolean loop;

    public SingleSelector(Context context, List<String> items, ResultHandler handler) {
        this.context = context;
        this.items = items;
        this.handler = handler;
    }

    /** Whether the wheel wraps around. */
    public void setIsLoop(boolean loop) {
        this.loop = loop;
    }

    public void show() {
        Context c = DialogUtil.windowContext(context);
        NumberPicker wheel = new NumberPicker(c);
        wheel.setMinValue(0);
        wheel.setMaxValue(items.size() - 1);
        wheel.setDisplayedValues(items.toArray(new String[0]));
        wheel.setWrapSelectorWheel(loop);
        new AlertDialog.Builder(c)
                .setView(wheel)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, w) -> handler.selectText(items.get(wheel.getValue())))
                .show();
    }
}
