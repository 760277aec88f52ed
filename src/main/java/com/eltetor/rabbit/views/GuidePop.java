/*
 * A bottom popup with two buttons of equal width: the first dismisses the popup and, when the
 * context is an Activity, finishes that screen as well, while the second only dismisses the popup.
 * The popup spans the screen width, wraps its height, and is both focusable and outside-touchable,
 * so a touch outside it also closes it.
 */
package com.eltetor.rabbit.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * 导航底部菜单: shown at the bottom of the guide view; exits the navigation or goes back to it.
 */
public class GuidePop extends PopupWindow {

    public GuidePop(final Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundColor(Color.WHITE);
        Button exit = new Button(context);
        exit.setText("退出导航");
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // With any other Context the exit button only closes the popup.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        Button resume = new Button(context);
        resume.setText("继续导航");
        resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Both buttons share one params object: a width of 0 with a weight of 1 each splits the
        // row in half.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        layout.addView(exit, lp);
        layout.addView(resume, lp);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }
}
