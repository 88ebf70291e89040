/*
 * Shows one scanned question. initData reads it from the "scanQuestion" extra, and findViews,
 * which must run after it, passes the title and analysis to showDetail.
 */
package com.obdera.accmobile.scan.ui;

import com.obdera.accmobile.scan.entity.ScanQuestion;

/**
 * 扫描结果里一道试题的详情：extra "scanQuestion"为试题，"scanResult"为所在页的扫描结果
 */
public class ScanQuestionDetailActivity extends ScanDetailActivity {

    private ScanQuestion scanQuestion;

    @Override
    protected void initData() {
        scanQuestion = (ScanQuestion) getIntent().getSerializableExtra("scanQuestion");
    }

    @Override
    protected void findViews() {
        showDetail("试题详情", scanQuestion.getTitle(), scanQuestion.getAnalysis());
    }
}
