/*
 * Base screen for the detail of one scan result item. It sets the shared layout, closes when the
 * title bar's left button is tapped, and offers showDetail, which fills the title bar and the two
 * text views. Subclasses read their item in initData and pass it to showDetail from findViews.
 */
package com.obdera.accmobile.scan.ui;

import android.view.View;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.ui.BaseModelActivity;

/**
 * 扫描结果里一项（知识点、试题）的详情界面：标题栏文字、标题和内容由子类在findViews()里交给showDetail()
 */
public abstract class ScanDetailActivity extends BaseModelActivity {

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_scan_detail);
    }

    protected void showDetail(String barTitle, String title, String content) {
        titleBar.getTitleView().setText(barTitle);
        ((TextView) findViewById(R.id.tv_scan_detail_title)).setText(title);
        ((TextView) findViewById(R.id.tv_scan_detail_content)).setText(content);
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
}
