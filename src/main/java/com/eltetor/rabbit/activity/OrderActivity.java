/*
 * Order screen with two tabs, ongoing and completed today, each an embedded OrderListActivity
 * whose decor view serves as one ViewPager page. The RadioGroup and the pager are kept in step in
 * both directions: checking a radio button slides an indicator image and sets the pager page, and
 * selecting a page clicks the matching radio button. The indicator is half the screen wide, and
 * its left offset, 0 or half the width, is kept in mCurrentCheckedRadioLeft so each animation
 * starts where the last one ended. The screen registers with EventBus in onCreate and unregisters
 * in onDestroy.
 */
package com.eltetor.rabbit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eltetor.rabbit.R;
import com.wayong.utils.base.BaseActivity;
import com.wayong.utils.util.ScreenUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单列表界面
 */
public class OrderActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Tab values passed to OrderListActivity under tag_key_int; they also match pager positions 0
     * and 1.
     */
    public static final int TASK_ONGOING = 0;
    public static final int TASK_TODAY_COMPLETE = 1;
    private ImageView mImageView;

    private RadioGroup rg_order;
    private RadioButton rb_ongoing;
    private RadioButton rb_today_complete;
    private ViewPager mViewPager;
    private int width; //屏幕宽度的一半
    private float mCurrentCheckedRadioLeft; //当前被选中的RadioButton距离左侧的距离
    private ArrayList<View> mViews;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_order);
        // initViews must run before iniListener, because iniListener uses the radio buttons and
        // the pager that initViews looks up.
        this.initViews();
        this.iniListener();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getData(String event) {
        if (event.equals("order")) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // The pages and the adapter are set up here, before the radio buttons are looked up.
        iniVariable();

        rg_order = (RadioGroup) findViewById(R.id.rg_order);
        rb_ongoing = (RadioButton) findViewById(R.id.rb_ongoing);
        rb_today_complete = (RadioButton) findViewById(R.id.rb_today_complete);
        rg_order.setOnCheckedChangeListener(this);
        // Half the screen width is both the indicator width and the x offset of the second tab; a
        // 1080-pixel-wide screen gives 540.
        width = new ScreenUtil().getWidth(this) / 2;

        mImageView = (ImageView) findViewById(R.id.img1);
        ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
        lp.width = width;
        mImageView.setLayoutParams(lp);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Each change builds a new 100 ms translation starting from the last offset; fill before
        // and after hold the image at the end offset instead of letting it snap back.
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation;

        if (checkedId == R.id.rb_ongoing) {
            translateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft, 0, 0f, 0f);
            animationSet.addAnimation(translateAnimation);
            animationSet.setFillBefore(true);
            animationSet.setFillAfter(true);
            animationSet.setDuration(100);
            mImageView.startAnimation(animationSet);
            mViewPager.setCurrentItem(0);
        } else if (checkedId == R.id.rb_today_complete) {
            // With width 540, moving from the first tab animates x from 0 to 540, and checking the
            // first tab again animates from 540 back to 0.
            translateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft, width, 0f, 0f);
            animationSet.addAnimation(translateAnimation);
            animationSet.setFillBefore(true);
            animationSet.setFillAfter(true);
            animationSet.setDuration(100);
            mImageView.startAnimation(animationSet);
            mViewPager.setCurrentItem(1);
        }
        // Updated after the animation starts, so the next change begins from the offset just
        // reached.
        mCurrentCheckedRadioLeft = this.getCurrentCheckedRadioLeft();
    }

    /***
     * 获取当前选中的RadioButton距离左侧的距离
     ***/
    private float getCurrentCheckedRadioLeft() {

        if (rb_ongoing.isChecked()) {

            return 0;
        } else if (rb_today_complete.isChecked()) {

            return width;
        }
        // Returns 0 when neither button is checked.
        return 0;
    }


    private void iniVariable() {
        mViews = new ArrayList<>();
        Intent ongoingIntent = new Intent(this, OrderListActivity.class);
        ongoingIntent.putExtra(getString(R.string.tag_key_int), TASK_ONGOING);
        // Each child activity is started under its own string id, and its window's decor view is
        // reused as a page; the distinct ids give two separate child activities that run side by
        // side.
        View ongoingView = getLocalActivityManager().startActivity(getString(R.string.ongoing), ongoingIntent).getDecorView();
        Intent todayCompleteIntent = new Intent(this, OrderListActivity.class);
        todayCompleteIntent.putExtra(getString(R.string.tag_key_int), TASK_TODAY_COMPLETE);
        View todayCompleteView = getLocalActivityManager().startActivity(getString(R.string.today_complete), todayCompleteIntent).getDecorView();
        mViews.add(ongoingView);
        mViews.add(todayCompleteView);
        mViewPager.setAdapter(new MyPagerAdapter());
    }


    private void iniListener() {
        // Checking the first button fires onCheckedChanged once, which places the indicator at 0
        // and shows page 0.
        rg_order.setOnCheckedChangeListener(this);
        rb_ongoing.setChecked(true);
        mViewPager.setOnPageChangeListener(new MyPagerOnPageChangeListener());
    }

    private class MyPagerAdapter extends PagerAdapter {


        /**
         * The pages are the fixed views in mViews, so destroying a page only detaches its view and
         * instantiating it attaches the same instance again.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mViews.get(position));
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mViews.get(position));
            return mViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Works because instantiateItem returns the page view itself as its key object.
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }
    }

    /***
     * 页卡切换监听
     */
    private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int index) {
            // performClick checks the button, and onCheckedChanged then animates the indicator and
            // calls setCurrentItem with the index already shown.
            if (index == 0) {
                rb_ongoing.performClick();
            } else if (index == 1) {
                rb_today_complete.performClick();
            } else {
                // Any other index falls back to the first page; with exactly two views in mViews
                // this branch is not reached.
                mViewPager.setCurrentItem(0);
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When embedded in a parent activity, this returns false so the key is reported as not
        // handled by this screen.
        if (this.getParent() != null) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
