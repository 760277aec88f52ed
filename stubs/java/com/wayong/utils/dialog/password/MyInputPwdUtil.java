/** Stand-in for the maker's library com.wayong.utils (not served): the trade password dialog at the bottom of the screen. */
package com.wayong.utils.dialog.password;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.wayong.utils.control.DialogUtil;

public class MyInputPwdUtil {

    /** What getMyInputDialogBuilder hands out: the dialog's window animation. */
    public class Builder {
        public Builder setAnimStyle(int styleRes) {
            animStyle = styleRes;
            return this;
        }
    }

    private final Builder builder = new Builder();
    private final InputPwdView view;
    private final Dialog dialog;
    private int animStyle;

    public MyInputPwdUtil(Context context) {
        Context c = DialogUtil.windowContext(context);
        view = new InputPwdView(c);
        dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
    }

    public Builder getMyInputDialogBuilder() {
        return builder;
    }

    public void setListener(InputPwdView.InputPwdListener listener) {
        view.setListener(listener);
    }

    public void show() {
        Window w = dialog.getWindow();
        w.setGravity(Gravity.BOTTOM);
        w.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        if (animStyle != 0) w.setWindowAnimations(animStyle);
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }
}
