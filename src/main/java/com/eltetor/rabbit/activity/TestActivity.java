/*
 * Exercises picker and dialog widgets from the utility library, along with a status grid. onCreate
 * binds the views, builds four sample items and hands them to initData, which creates the grid
 * adapter once and reuses it on later calls. Each picker is created on first use, kept in a field
 * and re-shown afterwards, so its settings and callback are applied only once. The date button
 * opens the tips dialog, and the navigation button starts TestNaviActivity.
 */
package com.eltetor.rabbit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.eltetor.rabbit.R;
import com.eltetor.rabbit.adapter.ServiceStatusAdapter;
import com.wayong.utils.base.BaseActivity;
import com.wayong.utils.base.BaseInfo;
import com.wayong.utils.control.DialogUtil;
import com.wayong.utils.control.HttpManager;
import com.wayong.utils.dialog.CitySelector;
import com.wayong.utils.dialog.Dialog_model;
import com.wayong.utils.dialog.SingleClickSelector;
import com.wayong.utils.dialog.SingleSelector;
import com.wayong.utils.dialog.TimeSelector;
import com.wayong.utils.http.SHTException;
import com.wayong.utils.util.DateUtil;
import com.wayong.utils.util.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TestActivity extends BaseActivity {
    private TextView tv_time;
    private SingleSelector singleSelector;
    private TimeSelector timeSelector;
    /**
     * One pattern is used both to format the picked date and to parse it back in chooseStartDate,
     * so the shown text can be read again.
     */
    private String BIRTH_FORMAT = "yyyy年MM月dd日";
    private SingleClickSelector singleClickSelector;
    private CitySelector citySelector;
    private GridView gridView;
    private ServiceStatusAdapter adpter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        initViews();
        // Four sample items named test0 to test3, each stamped with the current time in
        // milliseconds.
        List<BaseInfo> l = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            BaseInfo info = new BaseInfo();
            info.saveInfo("name", "test" + i);
            Calendar calendar = Calendar.getInstance();
            info.saveInfo("date", calendar.getTimeInMillis());
            l.add(info);
        }
        // The second argument goes to setCurrentPosition, here position 2 of the four items.
        initData(l, 2);
    }

    /**
     * Creates the adapter on the first call and only swaps its list on later calls. It then
     * re-attaches the adapter and asks for a redraw.
     */
    private void initData(List<BaseInfo> l, int status) {
        if (adpter == null) {
            adpter = new ServiceStatusAdapter(this, l);
        } else {
            adpter.setList(l);
        }
        adpter.setCurrentPosition(status);
        gridView.setAdapter(adpter);
        adpter.notifyDataSetChanged();
    }

    private void initViews() {
        gridView = (GridView) findViewById(R.id.gridView);
        tv_time = (TextView) findViewById(R.id.tv_time);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens a looping year-month-day picker. The tag on tv_time marks that its text holds a picked
     * date. Without the tag the picker starts at the current time; with it, the text is parsed
     * back with BIRTH_FORMAT so the picker reopens at the previous choice.
     */
    private void chooseStartDate() {
        if (timeSelector == null) {
            timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                @Override
                public void selectTime(long timestamp) {
                    tv_time.setTag("birthday");
                    tv_time.setText(DateUtil.format(new Date(timestamp), BIRTH_FORMAT));
                }
            });
            timeSelector.setMode(TimeSelector.MODE.YMD);
            timeSelector.setIsLoop(true);
        }
        if (tv_time.getTag() == null) {
            Calendar calendar = Calendar.getInstance();
            timeSelector.show(calendar.getTimeInMillis());
        } else {
            timeSelector.show(DateUtil.parseTime(tv_time.getText().toString().trim(), BIRTH_FORMAT));
        }
    }

    /**
     * Bound to the date control, but it shows the tips dialog through showDialog.
     */
    public void onclick_choose_date(View v) {
        showDialog();
    }

    /**
     * Builds the city picker from the data returned for the city request. On SHTException it
     * returns without showing anything and citySelector stays null, so the next call tries again.
     */
    private void chooseCity() {
        if (citySelector == null) {
            try {
                citySelector = new CitySelector(this, HttpManager.getInstance().postDemo(this, "city"), new CitySelector.ResultHandler() {
                    @Override
                    public void selectCity(BaseInfo info) {
                        LogUtil.e(LOGTAG, info.toString());
                    }
                });
            } catch (SHTException e) {
                e.printStackTrace();
                return;
            }
            citySelector.setIsLoop(false);
        }
        citySelector.show();
    }

    /**
     * Non-looping single-column picker over four fixed bank names. The choice is only logged.
     */
    private void chooseSingle() {
        if (singleSelector == null) {
            List<String> banks = new ArrayList<>();
            banks.add("中国银行");
            banks.add("中国农业银行");
            banks.add("中国建设银行");
            banks.add("中国工商银行");
            singleSelector = new SingleSelector(this, banks, new SingleSelector.ResultHandler() {
                @Override
                public void selectText(String text) {
                    LogUtil.e(LOGTAG, text);
                }
            });
            singleSelector.setIsLoop(false);
        }
        singleSelector.show();
    }

    /**
     * Tap-to-pick list of three gender options. The callback receives both position and text but
     * only logs the text.
     */
    private void chooseSingleClick() {
        if (singleClickSelector == null) {
            List<String> genders = new ArrayList<>();
            genders.add("男");
            genders.add("女");
            genders.add("保密");
            singleClickSelector = new SingleClickSelector(this, genders, new SingleClickSelector.ResultHandler() {
                @Override
                public void selectText(int pos, String text) {
                    LogUtil.e(LOGTAG, text);
                }
            });
            singleClickSelector.setTitle("请选择性别");
        }
        singleClickSelector.show();
    }

    /**
     * Both buttons only dismiss the dialog, through the shared DialogUtil instance.
     */
    private void showDialog() {
        DialogUtil.getInstance().showTips(this, "您的信息已提交，\n我们会在三个工作日内完成审核", "确定", "上传资质", new Dialog_model.OnDialogClickListener() {
            @Override
            public void onClickLeftButton() {
                DialogUtil.getInstance().dismissModel();
            }

            @Override
            public void onClickRightButton() {
                DialogUtil.getInstance().dismissModel();
            }
        });
    }

    /**
     * Opens the navigation test screen.
     */
    public void onclick_navi_local(View v) {
        startActivity(new Intent(this, TestNaviActivity.class));
    }
}
