/** Stand-in for the maker's library com.wayong.utils (not served): full-size pages side by side, swiped one at a time. */
package com.wayong.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Every child is measured to this layout's size and laid out at page index * width. A horizontal
 * drag beyond the touch slop is taken from the children and moves the pages; on release it snaps
 * to the next/previous page when dragged over a quarter of the width. A tap (no drag) is left to
 * the child under it, so a click listener on a page (e.g. the last guide page) gets it.
 */
public class SlidingScrollLayout extends ViewGroup {

    private final int touchSlop;
    private int page;
    private float downX, lastX;
    private boolean dragging;

    public SlidingScrollLayout(Context context) {
        this(context, null);
    }

    public SlidingScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * w, 0, (i + 1) * w, b - t);
        }
        snapTo(page);
    }

    private void snapTo(int p) {
        page = Math.max(0, Math.min(p, getChildCount() - 1));
        scrollTo(page * getWidth(), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(x - downX) > touchSlop) {
                    dragging = true;
                    lastX = x;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                int max = Math.max(0, (getChildCount() - 1) * getWidth());
                scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) (lastX - x))), 0);
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float d = downX - x;
                snapTo(d > getWidth() / 4f ? page + 1 : d < -getWidth() / 4f ? page - 1 : page);
                dragging = false;
                break;
        }
        return true;
    }
}
