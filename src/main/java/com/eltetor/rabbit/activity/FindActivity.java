/*
 * Shows a title bar over a looping, auto-scrolling banner whose entries come from a background
 * request. onCreate wires the views, then getBannerFromServer starts a GetDateThread keyed
 * "user/login". Its HttpResult comes back through update, is matched by that same URL, and is
 * posted to the UI thread where initBanner loads the adapter and starts scrolling; any other
 * result goes to the superclass. title and thread_get_record are inherited fields.
 */
package com.eltetor.rabbit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.eltetor.rabbit.R;
import com.eltetor.rabbit.adapter.InfinitViewPagerAdapter;
import com.wayong.utils.HBaseapp;
import com.wayong.utils.base.BaseInfo;
import com.wayong.utils.control.GetDateThread;
import com.wayong.utils.http.HttpResult;
import com.wayong.utils.util.ScreenUtil;
import com.wayong.utils.view.AutoScrollViewPager;
import com.wayong.utils.view.PageMarker;
import com.wayong.utils.view.TitleViewSimple;

import java.util.List;
import java.util.Observable;

/**
 * 发现
 *
 */
public class FindActivity extends MyBaseActivity {

    /**
     * Pager that runs the banner; scrolling starts only once data arrives in initBanner.
     */
    private AutoScrollViewPager viewPager;
    private View banner;
    private PageMarker marker;
    /**
     * Adapter that both supplies banner pages and listens for page changes to move the marker.
     */
    private InfinitViewPagerAdapter pagerAdapter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find);
        initViews();
        getBannerFromServer();
    }

    private void initViews() {
        title = (TitleViewSimple) findViewById(R.id.title);
        title.setTitle(-1, getString(R.string.post_message), getString(R.string.find));
        // Registers this activity for title actions, which is how onClickRightButton is reached.
        title.setOnTitleActed(this);
        initHeader();
    }

    private void getBannerFromServer() {
        // Any earlier request is cancelled and dropped so only one is in flight.
        if (thread_get_record != null) {
            thread_get_record.cancel();
            thread_get_record = null;
        }
        // This URL string must match the one checked in update, or the result falls through to the
        // superclass.
        thread_get_record = new GetDateThread("user/login", null);
        thread_get_record.start();

    }

    private void initHeader() {
        viewPager = (AutoScrollViewPager) findViewById(R.id.viewPager);
        marker = (PageMarker) findViewById(R.id.page_mark);
        // Starts with no data; banner_pic_url is the key each banner entry is read from.
        pagerAdapter = new InfinitViewPagerAdapter(null, R.layout.item_banner, R.id.banner_image, "banner_pic_url", this);
        pagerAdapter.setInfiniteLoop(true);
        pagerAdapter.setPageMarker(marker);
        // Adapter is also the page-change listener so the page marker follows the visible page.
        viewPager.setOnPageChangeListener(pagerAdapter);
        viewPager.setAdapter(pagerAdapter);

    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof HttpResult) {
            // Results arriving while the activity is finishing are dropped.
            if (isFinishing())
                return;
            HttpResult result = (HttpResult) data;
            if (result.getUrl() != null && result.getUrl().equals("user/login")) {
                final BaseInfo resultData = (BaseInfo) result.getResultObject();
                // Posted because initBanner changes views, which must happen on the UI thread.
                HBaseapp.post2UIRunnable(new Runnable() {

                    @Override
                    public void run() {
                        // A missing result calls initBanner with null, which returns at once; a
                        // "result" that is not a List is ignored.
                        if (resultData == null || resultData.getInfo("result") == null) {
                            initBanner(null);
                        } else if (resultData.getInfo("result") instanceof List) {
                            initBanner((List<BaseInfo>) resultData.getInfo("result"));
                        }
                    }
                });
            } else {
                super.update(observable, data);
            }
        } else {
            super.update(observable, data);
        }
    }

    /**
     * 设置轮播图片数据
     *
     * @param files 图片参数
     */
    private void initBanner(List<BaseInfo> files) {
        // Null or empty data leaves the banner as it is and never starts scrolling.
        if (null == files || 0 == files.size()) {
            return;
        }
        // Pages are sized to the screen width, with MATCH_PARENT passed for the height.
        pagerAdapter.setBitmapSize(new ScreenUtil().getWidth(this), ViewGroup.LayoutParams.MATCH_PARENT);
        pagerAdapter.setData(files);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setStartIndex(0);
        viewPager.startAutoScroll();
    }

    @Override
    public void onClickRightButton() {
        // The right title button opens TestActivity.
        startActivity(new Intent(this, TestActivity.class));
    }

}
