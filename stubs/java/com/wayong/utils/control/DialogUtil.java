/** Stand-in for the maker's library com.wayong.utils (not served): shows the tip dialog. */
package com.wayong.utils.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.wayong.utils.dialog.Dialog_model;

public class DialogUtil {

    private static final DialogUtil INSTANCE = new DialogUtil();
    private Dialog current;

    public static DialogUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The context a dialog's window is added with: an activity embedded in an ActivityGroup has
     * no window token of its own, so its top parent is used.
     */
    public static Context windowContext(Context context) {
        while (context instanceof Activity && ((Activity) context).getParent() != null) {
            context = ((Activity) context).getParent();
        }
        return context;
    }

    /** Left text = negative button, right text = positive button; either one dismisses. */
    public void showTips(Context context, String message, String leftText, String rightText,
                         Dialog_model.OnDialogClickListener listener) {
        dismissModel();
        current = new AlertDialog.Builder(windowContext(context))
                .setMessage(message)
                .setNegativeButton(leftText, (d, w) -> listener.onClickLeftButton())
                .setPositiveButton(rightText, (d, w) -> listener.onClickRightButton())
                .show();
    }

    public void dismissModel() {
        if (current != null && current.isShowing()) current.dismiss();
        current = null;
    }
}
