/*
 * Shows one questionnaire: it asks the presenter for the info of the task order named in the
 * intent, and the presenter's callback fills the question list, the theme, the description, the
 * question count and up to three goods images.
 */
package com.eltetor.rabbit.service.research;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.MyBaseActivity;
import com.eltetor.rabbit.config.UserUtils;
import com.eltetor.rabbit.contracts.QuestionInfoContract;
import com.eltetor.rabbit.presenter.QuestionInfoPresenter;
import com.eltetor.rabbit.service.adapter.TopicContentAdapter;
import com.eltetor.rabbit.service.bean.QuestionInfoBean;

public class TopicContentActivity extends MyBaseActivity implements QuestionInfoContract.View {

    private TopicContentAdapter mAdapter;
    private RecyclerView recycler;
    private ImageView back,img,img1,img2;
    private TextView topic,describe,count;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_content_activity);
        initView();
        initData();
    }

    private void initData() {
        QuestionInfoPresenter presenter = new QuestionInfoPresenter(this);
        String token = UserUtils.getInstance().getToken();
        // Defaults to 0 when the extra is absent, and that 0 is sent to the presenter as is.
        int taskOrderId = getIntent().getIntExtra("taskOrderId", 0);
        Log.d("凉城taskOrderId", String.valueOf(taskOrderId));
        presenter.successQuestionInfo(token,taskOrderId);
    }

    private void initView() {
        topic = findViewById(R.id.topic);
        describe = findViewById(R.id.describe);
        count = findViewById(R.id.count);
        back = findViewById(R.id.back);
        recycler = findViewById(R.id.recycler);
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The adapter starts empty and is filled later by setList when the reply arrives.
        mAdapter = new TopicContentAdapter(this);
        recycler.setAdapter(mAdapter);

        img = findViewById(R.id.img);
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
    }

    /**
     * Called by the presenter with the reply; only code 200 updates the screen, and any other code
     * leaves it unchanged.
     */
    @Override
    public void getQuestionInfo(QuestionInfoBean bean) {
        if(bean.getCode() == 200){
            mAdapter.setList(bean.getData().getList());

            Log.d("答案奥奥奥", bean.getData().getList().toString());

            topic.setText(bean.getData().getOrderTheme());
            describe.setText("问卷描述："+bean.getData().getQuestionnaireDescribing());
            // The count is the size of the returned question list, e.g. 5 items gives 共5道题.
            count.setText("共" + bean.getData().getList().size() + "道题");

            String goodsImgList = bean.getData().getGoodsImgList();
            // The image field is a comma-separated list; e.g. "a,b" splits into 2 entries, so img
            // and img1 load and img2 is hidden. With four or more entries no branch runs and no
            // image is loaded.
            String[] split = goodsImgList.split(",");
            Log.d("分割图片", split.length + "" );
            if(split.length == 1){
                Glide.with(this).load(split[0]).into(img);
                img1.setVisibility(View.GONE);
                img2.setVisibility(View.GONE);
            }else if(split.length == 2){
                Glide.with(this).load(split[0]).into(img);
                Glide.with(this).load(split[1]).into(img1);
                img2.setVisibility(View.GONE);
            }else if(split.length == 3){
                Glide.with(this).load(split[0]).into(img);
                Glide.with(this).load(split[1]).into(img1);
                Glide.with(this).load(split[2]).into(img2);
            }

        }
    }

    @Override
    public void failedQuestionInfo(String error) {

    }
}
