/*
 * Shows a walkthrough of three full-screen images inside a sliding layout. The last page is an
 * inflated layout with the final image as its background and a click listener that leaves the
 * guide. The isShow intent extra chooses how leaving works: when true the guide just closes,
 * otherwise it goes on to LoginActivity. The static isFirst is set true in onCreate and back to
 * false only on the way to login, so other code can read it. onDestroy detaches every page view
 * built here.
 */
package com.eltetor.rabbit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.login.LoginActivity;
import com.wayong.utils.view.SlidingScrollLayout;

import java.util.ArrayList;
import java.util.Observable;

/**
 * 引导页面
 *
 */
public class GuideActivity extends MyBaseActivity implements
        View.OnClickListener{

    /**
     * Page order follows this array; the last entry becomes the background of lastView instead of
     * an ImageView.
     */
    private int[] pages = new int[]{R.drawable.guide_page1, R.drawable.guide_page2,
            R.drawable.guide_page3,};

    // 滑动控件以及滑动判断类
    private SlidingScrollLayout mScrollLayout;

    private ViewGroup lastView;

    // 动画
    private Animation animation;

    /**
     * Outer and inner page layouts are kept so onDestroy can empty them.
     */
    private ArrayList<RelativeLayout> rLayouts = new ArrayList<RelativeLayout>();
    private ArrayList<LinearLayout> lLayouts = new ArrayList<LinearLayout>();

    private boolean isNeedImport;

    /**
     * True when the intent extra asks for a plain re-view of the guide.
     */
    private boolean isShow = false;

    /**
     * Stays true if the guide is closed through the isShow path, since only toMain's login path
     * resets it.
     */
    public static boolean isFirst = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // The extra's key is a string resource, so the caller must use the same resource.
        isShow = getIntent().getBooleanExtra(getString(R.string.tag_key_boolean), false);
        isFirst = true;
        initViews();
        initPage();


    }


    private void initViews() {
        mScrollLayout = (SlidingScrollLayout) findViewById(R.id.scrollLayout);
    }

    /**
     * Empty, so observable notifications are ignored on this screen.
     */
    @Override
    public void update(Observable observable, Object data) {

    }


    /**
     * Only lastView registers this listener, so only a tap on the final page leaves the guide.
     */
    @Override
    public void onClick(View v) {
        toMain();
    }

    /**
     * 进入主页面
     */
    private void toMain() {
        // When only re-viewing, the guide closes without going to login.
        if (isShow) {
            finish();
            return;
        }
        isFirst = false;
        startActivity(new Intent(GuideActivity.this, LoginActivity.class));
        finish();
    }



    private void initPage() {
        // Cleared first so a repeated call does not add a second set of pages.
        mScrollLayout.removeAllViews();
        int size = pages.length;
        lastView = (ViewGroup) getLayoutInflater().inflate(R.layout.guide_last, null);
        Interpolator itp = new LinearInterpolator();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // One centring params object is shared by every page; layoutParams2 wraps the inner layout
        // and image.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        for (int i = 0; i < size; i++) {
            RelativeLayout r = new RelativeLayout(this);
            LinearLayout l = new LinearLayout(this);
            l.setLayoutParams(layoutParams2);
            l.setOrientation(LinearLayout.VERTICAL);
            l.setGravity(Gravity.CENTER);
            // With three pages, i = 0 and 1 get ImageViews and i = 2 holds lastView.
            if (i == size - 1) {
                lastView.setBackgroundResource(pages[i]);
                lastView.setOnClickListener(this);
                l.addView(lastView);
                r.addView(l, layoutParams);
            } else {
                ImageView v = new ImageView(this);
                v.setLayoutParams(layoutParams2);
                v.setImageResource(pages[i]);
                l.addView(v);
                r.addView(l, layoutParams);
            }

            rLayouts.add(r);
            lLayouts.add(l);
            mScrollLayout.addView(r);
             }

    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed while the inherited loading indicator is showing.
        if (keyCode == KeyEvent.KEYCODE_BACK && isLoadingShow()) {
            return true;
        }
        // Back never reaches the default handling: it falls through to return true; other keys
        // pass on only when isShow is set.
        if (keyCode != KeyEvent.KEYCODE_BACK && isShow) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mScrollLayout != null) mScrollLayout.removeAllViews();

        if (rLayouts != null) {
            for (int i = 0; i < rLayouts.size(); i++) {
                if (rLayouts.get(i) != null) rLayouts.get(i).removeAllViews();
            }
            rLayouts.clear();
            rLayouts = null;
        }
        if (lLayouts != null) {
            for (int i = 0; i < lLayouts.size(); i++) {
                if (lLayouts.get(i) != null) lLayouts.get(i).removeAllViews();
            }
            lLayouts.clear();
            lLayouts = null;
        }
    }
}
