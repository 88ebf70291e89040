package com.obdera.accmobile.scan.ui;

import android.view.View;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.ui.BaseModelActivity;
import com.obdera.accmobile.scan.entity.ScanQuestion;

/**
 * 扫描结果里一道试题的详情：extra "scanQuestion"为试题，"scanResult"为所在页的扫描结果
 */
public class ScanQuestionDetailActivity extends BaseModelActivity {

    private ScanQuestion scanQuestion;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_scan_detail);
    }

    @Override
    protected void initData() {
        scanQuestion = (ScanQuestion) getIntent().getSerializableExtra("scanQuestion");
    }

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("试题详情");
        ((TextView) findViewById(R.id.tv_scan_detail_title)).setText(scanQuestion.getTitle());
        ((TextView) findViewById(R.id.tv_scan_detail_content)).setText(scanQuestion.getAnalysis());
    }

    @Override
    protected void setListeners() {
        titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void loadData() {
    }
}
