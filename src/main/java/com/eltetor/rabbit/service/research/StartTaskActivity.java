/*
 * Runs one questionnaire. It loads the questions, collects one answer per question, lets the user
 * attach photos that upload in the background, and submits everything. onCreate builds the views,
 * requests the questionnaire whose id comes in the intent, and fills mStrings with 50 empty answer
 * slots; selectAnswer and getAnswer write and read those slots by question position. Picked photos
 * go through picChoose, which uploads new local files and keeps the joined URLs in mImageUrlsStr.
 * A submit needs loaded questions, a non-empty answer for each, and a non-empty URL string, and
 * the submit button stays disabled while a request is pending.
 */
package com.eltetor.rabbit.service.research;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetor.rabbit.MyApplication;
import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.BaseNaviActivity;
import com.eltetor.rabbit.activity.login.LoginActivity;
import com.eltetor.rabbit.config.UserUtils;
import com.eltetor.rabbit.contracts.ResearchContentContract;
import com.eltetor.rabbit.contracts.StartTaskContract;
import com.eltetor.rabbit.data.ImageInfo;
import com.eltetor.rabbit.presenter.ResearchContentPresenter;
import com.eltetor.rabbit.presenter.StartTaskPresenter;
import com.eltetor.rabbit.service.adapter.PhotoAdapter;
import com.eltetor.rabbit.service.adapter.StartTaskAdapter;
import com.eltetor.rabbit.service.bean.ResearchContentBean;
import com.eltetor.rabbit.service.bean.StartTaskBean;
import com.eltetor.rabbit.service.bean.TTaskAnswer;
import com.eltetor.rabbit.utils.KeyboardLayout;
import com.wayong.utils.base.BaseInfo;
import com.wayong.utils.util.MD5;
import com.wayong.utils.util.ToastUtil;
import com.wykj.photolib.util.ImageItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

//问卷调研页面
public class StartTaskActivity extends BaseNaviActivity implements View.OnClickListener, ResearchContentContract.View, StartTaskContract.View {
    private ImageView back;
    private TextView topic;
    private TextView describe;
    private TextView count;
    private RecyclerView recycler;
    private StartTaskAdapter mAdapter;
    /**
     * Holds the questions from the last successful content reply; it stays null until then, and a
     * null list blocks submission.
     */
    private List<ResearchContentBean.DataBean.QuestionBankDOBean> mList;
    private StartTaskPresenter mStartTaskPresenter;
    private Button submit;
    private String mToken;
    private GridView grid_photo;

    /**
     * The 50 is only a starting capacity, so the list is empty until onCreate adds 50 empty
     * strings; after that, indexes 0 to 49 are answer slots.
     */
    private List<String> mStrings = new ArrayList<>(50);
    /**
     * Holds the comma-joined URLs from the latest upload result; submission is refused while this
     * is null or empty.
     */
    private String mImageUrlsStr;
    private PhotoAdapter mPhotoAdapter;
    private TextView tv_photo_tip;
    private KeyboardLayout keyboard;
    private NestedScrollView scroll;
    /**
     * Maps a local path to its uploaded URL; uploadFile skips any local path already present here
     * as a key.
     */
    private Map<String, String> hasUpload = new HashMap<>();
    /**
     * This list is rebuilt from scratch on each submit attempt.
     */
    List<TTaskAnswer> taskAnswer;

    /**
     * Overwrites the answer at the question's position; the position must fall within the 50 slots
     * added in onCreate, or set throws.
     */
    public void selectAnswer(int position, String content) {
        mStrings.set(position, content);
    }

    /**
     * Returns an empty string for a question that has not been answered.
     */
    public String getAnswer(int position) {
        return mStrings.get(position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_task_activity);
        initView();
        initData();
        // The empty strings mark every question as unanswered, which the submit check tests with
        // TextUtils.isEmpty.
        for (int i = 0; i < 50; i++) {
            mStrings.add("");
        }
    }

    private void initData() {
        ResearchContentPresenter researchContentPresenter = new ResearchContentPresenter(this);
        mToken = UserUtils.getInstance().getToken();
        // Falls back to 0 when the intent carries no questionnaireId.
        int questionnaireId = getIntent().getIntExtra("questionnaireId", 0);
        researchContentPresenter.successResearchContent(mToken, questionnaireId);
        mStartTaskPresenter = new StartTaskPresenter(this);
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        topic = (TextView) findViewById(R.id.topic);
        describe = (TextView) findViewById(R.id.describe);
        count = (TextView) findViewById(R.id.count);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        submit = (Button) findViewById(R.id.submit);
        grid_photo = (GridView) findViewById(R.id.grid_photo);
        tv_photo_tip = (TextView) findViewById(R.id.tv_photo_tip);
        submit.setOnClickListener(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Nested scrolling is turned off so the list moves with the enclosing NestedScrollView
        // rather than scrolling by itself.
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new StartTaskAdapter(this);
        recycler.setAdapter(mAdapter);

        // The grid starts with no pictures; the trailing true is passed to PhotoAdapter as it
        // stands.
        mPhotoAdapter = new PhotoAdapter(this,
                new ArrayList<String>(), true);
        grid_photo.setAdapter(mPhotoAdapter);
        grid_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // 点击添加照片
                if (mPhotoAdapter != null) {
                    // The cell just past the last picture is the add slot. The picker is allowed
                    // MAXNUMBER minus the current count, e.g. 2 pictures give 1 more.
                    if (mPhotoAdapter.getPicListSize() == position) {
                        int size = PhotoAdapter.MAXNUMBER - mPhotoAdapter.getPicListSize();
                        showWnd(size);
                    }

                }
            }

        });
        tv_photo_tip.setText("最多三张照片");
        keyboard = (KeyboardLayout)this.findViewById(R.id.keyboard);
        scroll = (NestedScrollView)findViewById(R.id.scroll);
        scroll.setOnClickListener(this);
    }

    /**
     * Waits 100 ms so that layout can settle, then scrolls smoothly down to the scroll view's
     * bottom edge.
     */
    private void scrollToBottom() {
        scroll.postDelayed(new Runnable() {
            @Override
            public void run() {
                scroll.smoothScrollTo(0, scroll.getBottom());
            }
        }, 100);
    }

    /**
     * Merges the pictures already in the adapter with the new paths, in that order, and then
     * uploads. For example, 1 existing picture plus 2 new ones gives 3 in the grid. On success the
     * joined URLs replace mImageUrlsStr; on error a toast shows the exception message and
     * mImageUrlsStr keeps its old value.
     */
    @Override
    public void picChoose(List<String> paths) {
        final List<String> imageUrls = new ArrayList<>();
        if (mPhotoAdapter != null && mPhotoAdapter.getPicListSize() > 0)
            imageUrls.addAll(mPhotoAdapter.getPicList());

        if (paths != null) {
            imageUrls.addAll(paths);
        }
        // The grid is refreshed before the upload starts, so the pictures show at once.
        mPhotoAdapter.setPicList(imageUrls);
        mPhotoAdapter.notifyDataSetChanged();
        // subscribeOn(io) runs the upload off the main thread, and observeOn(mainThread) lets the
        // callbacks show toasts and touch fields used by the UI.
        uploadFile()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Map<String, String>>() {
                    @Override
                    public void onError(Throwable exception) {
                        String error = exception.getMessage();
                        Toast.makeText(StartTaskActivity.this, error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Map<String, String> stringStringMap) {
                        Log.d("问卷调查图片", "上传结果:" + stringStringMap);
                        Collection<String> values = stringStringMap.values();
                        StringBuilder stringBuilder = new StringBuilder();
                        // Joins the values in the map's iteration order, with no comma before the
                        // first; two results a and b give "a,b".
                        for (String url : values) {
                            if (stringBuilder.length() > 0)
                                stringBuilder.append(",");
                            stringBuilder.append(url);
                        }
                        mImageUrlsStr = stringBuilder.toString();
                        Log.d("问卷调查图片", "格式化:" + mImageUrlsStr);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });


    }

    /**
     * Builds the upload credentials. With no logged-in user it opens the login screen and returns
     * null. Otherwise it takes a fresh tranid, keeps it in lastTranid, and stores the mobile
     * number plus an MD5 of tranid, mobile and a fixed string under "auth".
     */
    @Override
    protected BaseInfo getUploadInfo() {
        MyApplication myApplication = MyApplication.getInstance();
        BaseInfo info = myApplication.getUserInfo();
        if(info == null){
            startActivity(new Intent(this, LoginActivity.class));
            ToastUtil.showMessage(this,"请先登录");
            return null;
        }
        String mobile = (String)info.getInfo("mobile");
        BaseInfo baseInfo = new BaseInfo();
        // The tranid is read once here, so the saved value and the signed string use the same one.
        lastTranid = MyApplication.getInstance().getTranid();
        baseInfo.saveInfo("tranid",lastTranid);
        String str = lastTranid+mobile+"YOUR_AUTH_SALT";
        baseInfo.saveInfo("mobile",mobile);
        baseInfo.saveInfo("auth",MD5.encode(str));
        return baseInfo;
    }

    /**
     * Collects the local paths that are not yet uploaded and hands them to the uploadFile overload
     * that takes a list of items, returning its subject for picChoose to subscribe to.
     */
    private Observable<Map<String, String>> uploadFile() {//检查图片是否上传过,并过滤

        List<ImageItem> imageItems = new ArrayList<>();
        for (int i = 0; i < mPhotoAdapter.getPicList().size(); i++) {
            String url = mPhotoAdapter.getPicList().get(i);
            // Paths starting with "http" and paths already in hasUpload are skipped, so only new
            // local files are sent.
            if (!url.startsWith("http") && !hasUpload.containsKey(url)) {
                ImageItem item = new ImageItem();
                item.setImagePath(url);
                imageItems.add(item);
            }
        }
        PublishSubject<Map<String, String>> mapObservable = uploadFile(imageItems);
        List<ImageInfo> list = new ArrayList<>();
        for (int i = 0; i < mPhotoAdapter.getPicList().size(); i++) {
            String url = mPhotoAdapter.getPicList().get(i);
            if (!url.startsWith("http") && hasUpload.containsKey(url)) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setImg_url(hasUpload.get(url));
                list.add(imageInfo);
            }
        }
        return mapObservable;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.submit:
                // The id, order number and theme come from the intent; id defaults to 0, and the
                // two strings are null when absent.
                int id = getIntent().getIntExtra("id", 0);
                String orderOn = getIntent().getStringExtra("orderOn");
                String orderTheme = getIntent().getStringExtra("orderTheme");
                taskAnswer = new ArrayList<>();
                // Nothing is submitted before the questions have loaded.
                if (mList == null) {
                    break;
                }
                // Answers are matched to questions by index, so with 3 questions slots 0, 1 and 2
                // are read, each tagged with its question's mark.
                for (int i = 0; i < mList.size(); i++) {
                    TTaskAnswer tAnswer = new TTaskAnswer();
                    tAnswer.setQuestionMark(mList.get(i).getQuestionMark());
                    // The first empty answer stops the submit with a toast; nothing is sent and
                    // the button stays enabled.
                    if (TextUtils.isEmpty(mStrings.get(i))) {
                        Toast.makeText(this, "还有题目未作答", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    tAnswer.setTheAnswer(mStrings.get(i));
                    taskAnswer.add(tAnswer);
                }
                Log.d("题目答案", taskAnswer.toString());
                // The photo check comes after the answer loop, so an unanswered question is
                // reported before a missing photo.
                if (!TextUtils.isEmpty(mImageUrlsStr)) {

                    mStartTaskPresenter.successStartTask(mToken, id, orderOn, orderTheme, mImageUrlsStr, taskAnswer);
                    // The button is disabled once the request is sent so another tap cannot resend
                    // the same answers; getStartTask or failedStartTask turns it back on.
                    submit.setEnabled(false);
                }else {
                    Toast.makeText(this, "请拍照", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * 问卷详情
     *
     * @param researchContentBean
     */
    @Override
    public void getResearchContent(ResearchContentBean researchContentBean) {
        // Only a 200 reply loads the questions; any other code leaves mList null, so submit stays
        // blocked.
        if (researchContentBean.getCode() == 200) {
            mList = researchContentBean.getData().getQuestionBankDO();
            // mList and the adapter get the same question list, so adapter positions and answer
            // indexes line up.
            mAdapter.setAnswers(researchContentBean.getData().getQuestionBankDO());
            topic.setText(researchContentBean.getData().getQuestionnaireTitle());
            describe.setText("问卷描述：" + researchContentBean.getData().getQuestionnaireDescribing());
            count.setText("共" + researchContentBean.getData().getQuestionBankDO().size() + "道题，请您参与调研");
        }
        Log.d("问卷详情", researchContentBean.getCode() + "");
    }

    @Override
    public void failedResearchContent(String mess) {
        Log.d("问卷详情失败StartTaskActivity", mess);
    }

    /**
     * 开始任务
     *
     * @param startTaskBean
     */
    @Override
    public void getStartTask(StartTaskBean startTaskBean) {
        // On success it shows a toast, posts "research" on the default EventBus for any
        // subscribers, and closes. A 500 with exactly that message shows a no-pending-task toast,
        // and other codes are only logged.
        if (startTaskBean.getCode() == 200) {
                Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post("research");
            finish();
        } else if (startTaskBean.getCode() == 500 && startTaskBean.getMess().equals("任务提交失败")) {
            Toast.makeText(this, "已无待做任务", Toast.LENGTH_SHORT).show();
            }
        // A refused submit can be tried again.
        submit.setEnabled(startTaskBean.getCode() != 200);
        Log.d("开始任务", startTaskBean.getCode()+"\n"+startTaskBean.getMess());

    }

    @Override
    public void failedStartTask(String mess) {
        Log.d("开始任务失败StartTaskActivity", mess);
        // A failed request turns the button back on so the user can submit again.
        submit.setEnabled(true);
    }

}
