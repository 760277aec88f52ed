/** Stand-in for the maker's library com.wayong.utils (not served): base of the app's screens. */
package com.wayong.utils.base;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wayong.utils.control.GetDateThread;
import com.wayong.utils.control.NotifyCenter;
import com.wayong.utils.http.HttpResult;
import com.wayong.utils.util.LogUtil;
import com.wayong.utils.util.ToastUtil;
import com.wayong.utils.view.TitleViewSimple;

import java.util.Observable;
import java.util.Observer;

/**
 * An ActivityGroup (screens embed others) that observes NotifyCenter while alive: update() gets
 * every broadcast, on the sender's thread. showLoading/dismissLoading may be called from any thread.
 */
public class BaseActivity extends ActivityGroup implements Observer, TitleViewSimple.OnTitleActed {
    protected String LOGTAG = getClass().getSimpleName();
    protected TitleViewSimple title;
    protected boolean isLoading;
    /** A spare request slot, cancelled in onDestroy. */
    protected GetDateThread thread_get_record;
    private Dialog loadingDialog;
    private TextView noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotifyCenter.getInstance().addObserver(this);
    }

    /** Picks up the layout's TitleViewSimple, if the screen has not set title itself. */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        if (title == null) {
            title = findByType(getWindow().getDecorView(), TitleViewSimple.class);
            if (title != null) title.setOnTitleActed(this);
        }
    }

    @Override
    protected void onDestroy() {
        NotifyCenter.getInstance().deleteObserver(this);
        if (thread_get_record != null) thread_get_record.cancel();
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        super.onDestroy();
    }

    /** Every NotifyCenter broadcast (HttpResult, locations...). Screens override it. */
    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof HttpResult) LogUtil.d(LOGTAG, "update: " + data);
    }

    /** Title bar back button: closes the screen. */
    @Override
    public void onClickLeftButton() {
        finish();
    }

    /** Title bar right button: screens that show one override this. */
    @Override
    public void onClickRightButton() {
        LogUtil.d(LOGTAG, "onClickRightButton");
    }

    /** Called by list code when a reply fails. */
    protected void showErr() {
        ToastUtil.showMessage(this, "加载失败，请稍后重试");
    }

    /** A modal spinner; an embedded screen shows it on its parent's window. */
    public void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity owner = getParent() != null ? getParent() : BaseActivity.this;
                if (isFinishing() || owner.isFinishing() || owner.isDestroyed()) return;
                if (loadingDialog == null) {
                    loadingDialog = new Dialog(owner);
                    loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    loadingDialog.setContentView(new ProgressBar(owner));
                    loadingDialog.setCancelable(false);
                }
                if (!loadingDialog.isShowing()) loadingDialog.show();
            }
        });
    }

    public void dismissLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
            }
        });
    }

    public boolean isLoadingShow() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /** Inflates layoutId as a header of lv and returns it. */
    protected View addHeaderView(int layoutId, ListView lv) {
        View v = getLayoutInflater().inflate(layoutId, lv, false);
        lv.addHeaderView(v);
        return v;
    }

    /** Shows info[keys[i]] as the text of parent's view ids[i]. */
    protected void showDataView(View parent, BaseInfo info, int[] ids, String[] keys) {
        if (parent == null || info == null) return;
        for (int i = 0; i < Math.min(ids.length, keys.length); i++) {
            View v = parent.findViewById(ids[i]);
            if (v instanceof TextView) {
                Object value = info.getInfo(keys[i]);
                ((TextView) v).setText(value == null ? "" : String.valueOf(value));
            }
        }
    }

    /** Shows a "no data" text centred over anchor (a FrameLayout) or over the screen's content. */
    protected void showNoDataViewHelper(final View anchor, Context context, boolean flag) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup box = anchor instanceof FrameLayout ? (ViewGroup) anchor : (ViewGroup) findViewById(android.R.id.content);
                if (noDataView == null) {
                    noDataView = new TextView(BaseActivity.this);
                    noDataView.setText("暂无数据");
                }
                if (noDataView.getParent() != box) {
                    if (noDataView.getParent() != null) ((ViewGroup) noDataView.getParent()).removeView(noDataView);
                    box.addView(noDataView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                }
                noDataView.setVisibility(View.VISIBLE);
            }
        });
    }

    protected void dismissNoDataViewHelper(View anchor, boolean flag) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (noDataView != null) noDataView.setVisibility(View.GONE);
            }
        });
    }

    /** The first view of type c in the tree under v (depth first), or null. */
    static <T extends View> T findByType(View v, Class<T> c) {
        if (c.isInstance(v)) return c.cast(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = findByType(g.getChildAt(i), c);
                if (found != null) return found;
            }
        }
        return null;
    }
}
