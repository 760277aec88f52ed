/** Stand-in for the maker's library com.wayong.utils (not served): a row of dots marking the current page. */
package com.wayong.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageMarker extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dot; // dot diameter; the gap equals it
    private int count, index;

    public PageMarker(Context context) {
        this(context, null);
    }

    public PageMarker(Context context, AttributeSet attrs) {
        super(context, attrs);
        dot = 6 * getResources().getDisplayMetrics().density;
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    public void setIndex(int index) {
        this.index = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (count * 2 * dot), h = (int) (2 * dot);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = (getWidth() - count * 2 * dot) / 2 + dot, y = getHeight() / 2f;
        for (int i = 0; i < count; i++, x += 2 * dot) {
            paint.setColor(i == index ? Color.WHITE : 0x88FFFFFF);
            canvas.drawCircle(x, y, dot / 2, paint);
        }
    }
}
