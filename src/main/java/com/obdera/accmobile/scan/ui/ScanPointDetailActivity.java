package com.obdera.accmobile.scan.ui;

import android.view.View;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.ui.BaseModelActivity;
import com.obdera.accmobile.scan.entity.ScanPoint;

/**
 * 扫描结果里一个知识点的详情：extra "scanPoint"为知识点，"scanResult"为所在页的扫描结果
 */
public class ScanPointDetailActivity extends BaseModelActivity {

    private ScanPoint scanPoint;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_scan_detail);
    }

    @Override
    protected void initData() {
        scanPoint = (ScanPoint) getIntent().getSerializableExtra("scanPoint");
    }

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("知识点详情");
        ((TextView) findViewById(R.id.tv_scan_detail_title)).setText(scanPoint.getPointName());
        ((TextView) findViewById(R.id.tv_scan_detail_content)).setText(scanPoint.getContent());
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
