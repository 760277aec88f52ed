/*
 * Shows three child activities as swipeable pages of a ViewPager, each page being the decor view
 * of an activity started through the local activity manager. A RadioGroup of three tabs and a
 * third-width indicator image stay in step with the pager: checking a tab moves the pager and
 * slides the indicator, and swiping to a page clicks the matching tab. The optional "type" extra
 * chooses which tab is checked once setup is done.
 */
package com.eltetor.rabbit.service.research;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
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
import com.eltetor.rabbit.activity.MyBaseActivity;
import com.eltetor.rabbit.service.advert.AdvertActivity;
import com.eltetor.rabbit.service.goods.NewGoodsActivity;
import com.wayong.utils.util.ScreenUtil;

import java.util.ArrayList;

public class TaskActivity extends MyBaseActivity implements RadioGroup.OnCheckedChangeListener {

    private ImageView back,img1;
    private RadioButton rb_research,rb_check,rb_new;
    private RadioGroup rg_order;
    private ViewPager viewpager;
    private ArrayList<View> mViews; // ViewPage将要展示的View数组
    /**
     * Screen width in pixels; each tab slot and the indicator are width / 3 wide, using integer
     * division.
     */
    private int width;
    /**
     * X offset where the indicator now rests (0, width/3 or width/3*2); the next slide animation
     * starts from here.
     */
    private float mCurrentCheckedRadioLeft;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        initView();
        iniListener();
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        // Runs after iniListener has attached the listener, so checking a tab here also moves the
        // pager; a missing or unknown type leaves the first tab checked.
        if(!TextUtils.isEmpty(type)){
            if(type.equals("research")){
                rg_order.check(R.id.rb_research);
            }else if(type.equals("advert")){
                rg_order.check(R.id.rb_check);
            }else if(type.equals("goods")){
                rg_order.check(R.id.rb_new);
            }
        }
    }

    private void initView() {
        back = findViewById(R.id.back);
        rb_research = findViewById(R.id.rb_research);
        rb_check = findViewById(R.id.rb_check);
        rb_new = findViewById(R.id.rb_new);
        rg_order = findViewById(R.id.rg_order);
        viewpager = findViewById(R.id.viewpager);
        img1 = findViewById(R.id.img1);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Sizes the indicator to one tab slot, e.g. a 1080 px wide screen gives 360 px.
        width = new ScreenUtil().getWidth(this);
        ViewGroup.LayoutParams layoutParams = img1.getLayoutParams();
        layoutParams.width = width / 3;
        img1.setLayoutParams(layoutParams);

        mViews = new ArrayList<View>();

        Intent intent1 = new Intent(this, ResearchActivity.class);
        // Each child activity is started under its own id and only its window's decor view is
        // kept; the order in which pages are added to mViews sets indexes 0, 1 and 2, which
        // onCheckedChanged and onPageSelected rely on.
        View page1 = getLocalActivityManager().startActivity(
                "市场调研", intent1).getDecorView();

        Intent intent2 = new Intent(this, AdvertActivity.class);
        View page2 = getLocalActivityManager().startActivity("广告监测",
                intent2).getDecorView();

        Intent intent3 = new Intent(this, NewGoodsActivity.class);
        View page3 = getLocalActivityManager().startActivity("新品促销",
                intent3).getDecorView();
        mViews.add(page1);
        mViews.add(page2);
        mViews.add(page3);
        viewpager.setAdapter(new MyPagerAdapter());
    }





    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch slides the indicator from its last offset to the chosen slot and shows the
        // matching page. With width 1080, moving from the first tab to the third animates x from 0
        // to 720 over 100 ms; fillAfter keeps it drawn at 720, since the view itself never moves.
        AnimationSet set = new AnimationSet(true);
        if (checkedId == R.id.rb_research) {// 让它滚动起来吧
            TranslateAnimation tl = new TranslateAnimation(
                    mCurrentCheckedRadioLeft, 0, 0, 0);
            set.addAnimation(tl);
            set.setFillBefore(true);
            set.setFillAfter(true);
            set.setDuration(100);
            img1.startAnimation(set);

            viewpager.setCurrentItem(0);

        } else if (checkedId == R.id.rb_check) {
            TranslateAnimation tl = new TranslateAnimation(
                    mCurrentCheckedRadioLeft, width / 3, 0, 0);
            set.addAnimation(tl);
            set.setFillBefore(true);
            set.setFillAfter(true);
            set.setDuration(100);
            img1.startAnimation(set);

            viewpager.setCurrentItem(1);

        } else if (checkedId == R.id.rb_new) {
            TranslateAnimation tl = new TranslateAnimation(
                    mCurrentCheckedRadioLeft, width / 3 * 2, 0, 0);
            set.addAnimation(tl);
            set.setFillBefore(true);
            set.setFillAfter(true);
            set.setDuration(100);
            img1.startAnimation(set);

            viewpager.setCurrentItem(2);

        }
        // 把当前的偏移量记下来
        mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft();
    }

    /**
     * Maps the checked tab to the same offsets used as animation targets above; with no tab
     * checked it returns 0.
     */
    private float getCurrentCheckedRadioLeft() {
        if (rb_research.isChecked())
            return 0;
        else if (rb_check.isChecked()) {
            return width / 3;
        } else if (rb_new.isChecked()) {
            return width / 3 * 2;
        }
        return 0;
    }


    /**
     * Needs initView first, since it uses rg_order and viewpager. The listener is attached before
     * the first tab is checked so that check goes through onCheckedChanged and selects page 0.
     */
    private void iniListener() {
        // 对RadioGroup 的监听
        rg_order.setOnCheckedChangeListener(this);
        rb_research.setChecked(true);// 设置按钮1被选中
        viewpager.setOnPageChangeListener(new MyPagerOnPageChangeListener());
    }

    /**
     * Pages are built once and reused: destroyItem only detaches a view, instantiateItem
     * reattaches the same object, so isViewFromObject can compare by identity. saveState returns
     * null, so no pager state is saved.
     */
    private class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {// 初始化
            ((ViewPager) container).addView(mViews.get(position));
            return mViews.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) { // 销毁
            ((ViewPager) container).removeView(mViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    private void iniVariable() {

    }

    private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * performClick checks the matching button, which fires onCheckedChanged and slides the
         * indicator; clicking a button that is already checked changes nothing, so no listener
         * call follows.
         */
        @Override
        public void onPageSelected(int position) {
            //设置底部游标的图片
            if (position == 0) {
                rb_research.performClick();

            } else if (position == 1) {
                rb_check.performClick();
            } else if (position == 2) {
                rb_new.performClick();
            } else {
                viewpager.setCurrentItem(0);
            }
        }
    }

}
