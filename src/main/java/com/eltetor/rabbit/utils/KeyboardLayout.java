package com.eltetor.rabbit.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root layout of the questionnaire screen (R.id.keyboard); a plain FrameLayout that the soft
 * keyboard resizes.
 */
public class KeyboardLayout extends FrameLayout {

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
