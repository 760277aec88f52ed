/** Stand-in for the maker's library com.wayong.utils (not served): a GridView that shows all its rows (for use inside a scroll view). */
package com.wayong.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class TileGridView extends GridView {

    public TileGridView(Context context) {
        super(context);
    }

    public TileGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
