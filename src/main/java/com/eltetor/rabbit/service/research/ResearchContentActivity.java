/*
 * Shows one questionnaire. initData reads "questionnaireId" from the Intent and asks
 * ResearchContentPresenter for it with the user's token. getResearchContent then fills the title,
 * the description, the question count and the adapter with the question list; failures are only
 * logged.
 */
package com.eltetor.rabbit.service.research;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.MyBaseActivity;
import com.eltetor.rabbit.config.UserUtils;
import com.eltetor.rabbit.contracts.ResearchContentContract;
import com.eltetor.rabbit.presenter.ResearchContentPresenter;
import com.eltetor.rabbit.service.adapter.ResearchContentAdapter;
import com.eltetor.rabbit.service.bean.ResearchContentBean;

public class ResearchContentActivity extends MyBaseActivity implements ResearchContentContract.View {
    private ImageView back;
    private TextView topic;
    private TextView describe;
    private TextView count;
    private RecyclerView recycler;
    private ResearchContentAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.research_content_activity);

        initView();
        initData();
    }

    /**
     * Runs after initView so the adapter and text views exist when the response arrives.
     */
    private void initData() {
        ResearchContentPresenter presenter = new ResearchContentPresenter(this);
        String token= UserUtils.getInstance().getToken();
        // A missing extra yields id 0, which is still sent to the presenter.
        int questionnaireId=getIntent().getIntExtra("questionnaireId",0);
        Log.d("问卷详情","id   "     +questionnaireId);
        presenter.successResearchContent(token,questionnaireId);
    }

    private void initView() {
        back=findViewById(R.id.back);
        topic=findViewById(R.id.topic);
        describe=findViewById(R.id.describe);
        count=findViewById(R.id.count);
        recycler=findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mAdapter=new ResearchContentAdapter(this);
        recycler.setAdapter(mAdapter);

    }

    @Override
    public void getResearchContent(ResearchContentBean bean) {
        // Only code 200 updates the screen; data and its question list are read without null
        // checks.
        if (bean.getCode()==200){
            mAdapter.setAnswers(bean.getData().getQuestionBankDO());
            topic.setText(bean.getData().getQuestionnaireTitle());
            describe.setText("问卷描述："+bean.getData().getQuestionnaireDescribing());

            // The count is the size of the question list; 5 questions show "共5道题，请您参与调研".
            count.setText("共"+bean.getData().getQuestionBankDO().size()+"道题，请您参与调研");



        }
        Log.d("问卷详情", bean.getCode() + "");
    }

    @Override
    public void failedResearchContent(String msg) {
        Log.d("问卷详情失败", msg);
    }
}
