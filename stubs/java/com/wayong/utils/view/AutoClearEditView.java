/** Stand-in for the maker's library com.wayong.utils (not served): an EditText with a clear ("×") icon at its right. */
package com.wayong.utils.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class AutoClearEditView extends EditText {

    public interface OnClearTextCallBack {
        void afterTextChanged(View view, Editable s);

        void onClearText(View view);
    }

    private Drawable clear;
    private OnClearTextCallBack callBack;

    public AutoClearEditView(Context context) {
        this(context, null);
    }

    public AutoClearEditView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public AutoClearEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clear = context.getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        clear.setBounds(0, 0, clear.getIntrinsicWidth(), clear.getIntrinsicHeight());
        showClear();
        addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                showClear();
                if (callBack != null) callBack.afterTextChanged(AutoClearEditView.this, s);
            }
        });
    }

    public void setOnClearTextCallBack(OnClearTextCallBack callBack) {
        this.callBack = callBack;
    }

    private void showClear() {
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], length() > 0 ? clear : null, d[3]);
    }

    /** A tap released over the icon (the right padding area) empties the field. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && length() > 0
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
            if (callBack != null) callBack.onClearText(this);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
