/** Stand-in for the maker's library com.wayong.utils (not served): an on/off switch drawn from the app's bitmaps. */
package com.wayong.utils.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyToggle extends View {

    public interface OnToggleStateListener {
        void onToggleState(boolean isOpen);
    }

    private Bitmap onBg, offBg, slider;
    private boolean on;
    private OnToggleStateListener listener;

    public MyToggle(Context context) {
        super(context);
    }

    public MyToggle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageRes(int onBgRes, int offBgRes, int sliderRes) {
        onBg = BitmapFactory.decodeResource(getResources(), onBgRes);
        offBg = BitmapFactory.decodeResource(getResources(), offBgRes);
        slider = BitmapFactory.decodeResource(getResources(), sliderRes);
        requestLayout();
        invalidate();
    }

    /** Sets the state and tells the listener (the app detaches it around programmatic changes). */
    public void setToggleState(boolean on) {
        this.on = on;
        invalidate();
        if (listener != null) listener.onToggleState(on);
    }

    public boolean isToggleStateOn() {
        return on;
    }

    public void setOnToggleStateListener(OnToggleStateListener listener) {
        this.listener = listener;
    }

    // A tap flips the state even while disabled: the app's listener answers that case itself.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        setToggleState(!on);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Bitmap bg = onBg != null ? onBg : offBg;
        int w = bg == null ? 0 : bg.getWidth(), h = bg == null ? 0 : bg.getHeight();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bg = on ? onBg : offBg;
        if (bg != null) canvas.drawBitmap(bg, null, new Rect(0, 0, getWidth(), getHeight()), null);
        if (slider != null) {
            int left = on ? getWidth() - slider.getWidth() : 0;
            canvas.drawBitmap(slider, left, (getHeight() - slider.getHeight()) / 2f, null);
        }
    }
}
