/*
 * Builds the dialog's view in code rather than from a layout file: a vertical, padded column with
 * a single-line text box above a confirm button. A tap closes the dialog first, then passes the
 * trimmed text to the listener installed by setSure; with no listener, the text is dropped.
 */
package com.eltetor.rabbit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 输入领取码: an input box and a confirm button that hands the entered code to ClickSure.
 */
public class CodeDialog extends Dialog {

    public interface ClickSure {
        void clickSure(String code);
    }

    private ClickSure mSure;

    public CodeDialog(Context context) {
        super(context);
    }

    public void setSure(ClickSure sure) {
        mSure = sure;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("请输入领取码");
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels, e.g. 32 on a density-2.0 screen; the cast drops any fraction.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        final EditText code = new EditText(getContext());
        code.setHint("领取码");
        code.setSingleLine(true);
        layout.addView(code);
        Button sure = new Button(getContext());
        sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener is read at tap time, not when the button is built, so setSure still
                // takes effect if it is called after show.
                if (mSure != null) {
                    mSure.clickSure(code.getText().toString().trim());
                }
            }
        });
        layout.addView(sure);
        setContentView(layout);
    }
}
