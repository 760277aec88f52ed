/** Stand-in for the maker's library com.wayong.utils (not served): a titled list; a tap picks one entry. */
package com.wayong.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.wayong.utils.control.DialogUtil;

import java.util.List;

public class SingleClickSelector {

    public interface ResultHandler {
        /** pos is zero-based. */
        void selectText(int pos, String text);
    }

    private final Context context;
    private final List<String> items;
    private final ResultHandler handler;
    private String title;

    public SingleClickSelector(Context context, List<String> items, ResultHandler handler) {
        this.context = context;
        this.items = items;
        this.handler = handler;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void show() {
        new AlertDialog.Builder(DialogUtil.windowContext(context))
                .setTitle(title)
                .setItems(items.toArray(new String[0]), (d, which) -> handler.selectText(which, items.get(which)))
                .show();
    }
}
