/** Stand-in for the maker's library com.wayong.utils (not served): list with refresh header and load-more footer. */
package com.wayong.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Refresh: a pull down at the top, or a tap on the header row. Load more: a tap on the footer row,
 * or scrolling to the end. The header row counts in getHeaderViewsCount().
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final String PULL = "下拉刷新", REFRESHING = "正在刷新...", MORE = "点击加载更多", LOADING = "正在加载...";
    private final TextView header;
    private final TextView footer;
    private IXListViewListener listener;
    private boolean refreshEnable = true, loadEnable, refreshing, loading;
    private float downY;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = row(context, PULL);
        footer = row(context, MORE);
        footer.setVisibility(GONE);
        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startRefresh();
            }
        });
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addHeaderView(wrap(header), null, false);
        addFooterView(wrap(footer), null, false);
        setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshEnable = enable;
        header.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setPullLoadEnable(boolean enable) {
        loadEnable = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        refreshing = false;
        header.setText(PULL);
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText(MORE);
    }

    private void startRefresh() {
        if (!refreshEnable || refreshing || listener == null) return;
        refreshing = true;
        header.setText(REFRESHING);
        listener.onRefresh();
    }

    private void startLoadMore() {
        if (!loadEnable || loading || listener == null) return;
        loading = true;
        footer.setText(LOADING);
        listener.onLoadMore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && getFirstVisiblePosition() == 0
                && ev.getY() - downY > header.getHeight() * 2) {
            startRefresh();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        if (state == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) startLoadMore();
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
    }

    private TextView row(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    /** A wrapper so that a hidden row takes no height. */
    private View wrap(View v) {
        LinearLayout box = new LinearLayout(getContext());
        box.addView(v, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return box;
    }
}
