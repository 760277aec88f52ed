/*
 * Shows two pages, an insurance description and an insurance record list, in a ViewPager. A
 * RadioGroup sits above the pager, and an indicator image slides half a screen width between the
 * two tabs. Each page is the decor view of a child activity started through
 * getLocalActivityManager, so the page content is driven by BaseWebActivity and
 * InsuredRecordActivity. Radio checks and page swipes drive each other: a check animates the
 * indicator and moves the pager, and a page change clicks the matching radio button. The insure
 * button opens PayActivity with a fixed amount and an insurance order.
 */
package com.eltetor.rabbit.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.BaseWebActivity;
import com.wayong.utils.base.BaseActivity;
import com.wayong.utils.base.BaseInfo;
import com.wayong.utils.util.ScreenUtil;
import com.wayong.utils.view.TitleViewSimple;

import java.util.ArrayList;

/**
 * 出行保障界面
 */
public class ServiceSecurityActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup rg_security;
    private RadioButton rb_instruct;
    private RadioButton rb_record;
    private ViewPager mViewPager;
    private ImageView mImageView;

    /**
     * Screen width in pixels. Half of it is both the indicator's width and its offset for the
     * second tab.
     */
    private int width;

    /**
     * The indicator's last end offset, used as the start of the next slide so the image moves from
     * where it is drawn.
     */
    private float mCurrentCheckedRadioLeft;

    private ArrayList<View> mViews;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_security);
        initViews();
        iniListener();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 投保按钮
     */
    public void onclick_toubao(View v){
        BaseInfo info = new BaseInfo();
        // Order info for PayActivity: order type "1" (TYPE_INSURE), with empty param and
        // pkg_fee_id.
        info.saveInfo("order_type", PayActivity.TYPE_INSURE);
        info.saveInfo("param", "");
        info.saveInfo("pkg_fee_id","");
        Intent intent = new Intent(ServiceSecurityActivity.this,PayActivity.class);
        // The amount is put as a double because PayActivity reads it with getDouble; this sends a
        // fixed amount of 1.
        intent.putExtra(getString(R.string.tag_key_int), (double) 1);
        intent.putExtra(getString(R.string.tag_key_obj), info);
        startActivity(intent);
    }

    private void initViews() {
        title = (TitleViewSimple) findViewById(R.id.title);
        title.setTitle(R.drawable.btn_back, null, "出行保障");
        title.setOnTitleActed(this);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // The pages and adapter must exist before iniListener checks the first radio button,
        // because that check moves the pager.
        iniVariable();

        rg_security = (RadioGroup) findViewById(R.id.rg_security);
        rb_instruct = (RadioButton) findViewById(R.id.rb_instruct);
        rb_record = (RadioButton) findViewById(R.id.rb_record);
        // The same listener is set again in iniListener; setting it twice leaves one listener in
        // place.
        rg_security.setOnCheckedChangeListener(this);


        //移动图片控件
        width = new ScreenUtil().getWidth(this);
        mImageView = (ImageView) findViewById(R.id.img1);
        ViewGroup.LayoutParams para = mImageView.getLayoutParams();
        // Example: on a screen 1080 pixels wide, the indicator becomes 540 wide, one tab's width.
        para.width = width / 2;
        mImageView.setLayoutParams(para);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // A TranslateAnimation moves only the drawing, not the layout position. fillBefore and
        // fillAfter keep the indicator drawn at the end offset until the next animation starts
        // from it.
        AnimationSet set = new AnimationSet(true);
        if(checkedId == R.id.rb_instruct){

            // Slides from the last offset back to the left edge, for example from 540 to 0.
            TranslateAnimation translateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft, 0, 0, 0);
            set.addAnimation(translateAnimation);

            set.setFillBefore(true);
            set.setFillAfter(true);
            set.setDuration(100);
            mImageView.startAnimation(set);
            mViewPager.setCurrentItem(0);

        }else if(checkedId == R.id.rb_record){

            // With width 1080, this slides from 0 to 540, or from 540 to 540 if the second tab was
            // already marked.
            TranslateAnimation translateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft, width / 2, 0, 0);
            set.addAnimation(translateAnimation);

            set.setFillBefore(true);
            set.setFillAfter(true);
            set.setDuration(100);
            mImageView.startAnimation(set);
            mViewPager.setCurrentItem(1);
        }

        // Read after the switch, so it reflects the button now checked and becomes the starting
        // point of the next slide.
        mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft();
    }

    // 获取当前单选按钮到屏幕左边的距离
    private float getCurrentCheckedRadioLeft(){

        if (rb_instruct.isChecked()) {
            return 0;
        }else if(rb_record.isChecked()){
            return width / 2;
        }

        // With neither button checked, the offset falls back to the left edge.
        return 0;
    }

    /**
     * 初始化数据源
     */
    private void iniVariable() {

        mViews = new ArrayList<View>();

        /**
         *  投保说明页
         */
        Intent instruct_intent = new Intent(this, BaseWebActivity.class);
        BaseInfo info = new BaseInfo();
        info.saveInfo("url","http://www.app.example/insurance.html");
        instruct_intent.putExtra(getString(R.string.tag_key_obj),info);
        // The child activity is registered under the security_instruct string id, and its window's
        // decor view becomes page 0.
        Window window1 = getLocalActivityManager().startActivity(
                getString(R.string.security_instruct), instruct_intent);
        View view1 = window1.getDecorView();

        /**
         * 投保记录页
         */
        Intent record_intent = new Intent(this, InsuredRecordActivity.class);
        Window window2 = getLocalActivityManager().startActivity(
                getString(R.string.security_record), record_intent);
        View view2 = window2.getDecorView();

        // The order added here fixes the page indices: 0 is the description and 1 is the records,
        // matching the radio handling and onPageSelected.
        mViews.add(view1);
        mViews.add(view2);

        // 数据适配器
        mViewPager.setAdapter(new MyPagerAdapter());
    }

    private void iniListener() {
        rg_security.setOnCheckedChangeListener(this);
        // Checking the first button fires onCheckedChanged, which places the indicator at 0 and
        // shows page 0.
        rb_instruct.setChecked(true);

        mViewPager.setOnPageChangeListener(new MyPagerOnPageChangeListener());
    }


    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so a page matches only its
            // own view.
            return arg0 == arg1;
        }


        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mViews.get(position));
        }

        /**
         * 获得相应位置上的view
         *
         * container view的容器，其实就是viewpager自身
         * position 相应的位置
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mViews.get(position));
            // The view doubles as the key that isViewFromObject compares against.
            return mViews.get(position);
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {

            // Returning null means the adapter keeps no state across a save and restore.
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }
    }


    private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {

            // performClick checks the radio button, and onCheckedChanged then calls setCurrentItem
            // with the page already shown. ViewPager does not report a page selection when the
            // item doesn't change, so the two listeners don't loop.
            if (position == 0) {
                rb_instruct.performClick();
            } else if (position == 1) {
                rb_record.performClick();
            } else {
                // Any position other than 0 or 1 sends the pager back to the first page.
                mViewPager.setCurrentItem(0);
            }
        }
    }
}
