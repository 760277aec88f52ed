/** Stand-in for the maker's library com.wayong.utils (not served): the SMS-code countdown shown on a button. */
package com.wayong.utils.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/** One countdown for the app; it outlives the screen and is shown again on the view bound next. */
public class RegisterCoderTimer {

    private static final int SECONDS = 60;
    private static RegisterCoderTimer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView view;
    private CharSequence text; // the bound view's own text, put back at the end
    private int left;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (--left <= 0) {
                restore();
            } else {
                show();
                handler.postDelayed(this, 1000);
            }
        }
    };

    public static synchronized RegisterCoderTimer getInstance(TextView view, Context context) {
        if (instance == null) instance = new RegisterCoderTimer();
        if (instance.view != view) {
            instance.view = view;
            instance.text = view.getText();
        }
        return instance;
    }

    /** Shows a running countdown on the newly bound view. */
    public void resume() {
        handler.removeCallbacks(tick);
        if (left > 0) {
            show();
            handler.postDelayed(tick, 1000);
        }
    }

    public void start() {
        handler.removeCallbacks(tick);
        left = SECONDS;
        show();
        handler.postDelayed(tick, 1000);
    }

    /** Ends the countdown; may be called from any thread. */
    public void stop() {
        handler.post(() -> {
            handler.removeCallbacks(tick);
            restore();
        });
    }

    private void show() {
        view.setEnabled(false);
        view.setText(left + "秒后重新获取");
    }

    private void restore() {
        left = 0;
        view.setEnabled(true);
        view.setText(text);
    }
}
