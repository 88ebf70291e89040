/*
 * Shows one scanned knowledge point. It relies on initData reading the point from the "scanPoint"
 * extra before findViews passes its name and content to showDetail.
 */
package com.obdera.accmobile.scan.ui;

import com.obdera.accmobile.scan.entity.ScanPoint;

/**
 * 扫描结果里一个知识点的详情：extra "scanPoint"为知识点，"scanResult"为所在页的扫描结果
 */
public class ScanPointDetailActivity extends ScanDetailActivity {

    private ScanPoint scanPoint;

    @Override
    protected void initData() {
        scanPoint = (ScanPoint) getIntent().getSerializableExtra("scanPoint");
    }

    @Override
    protected void findViews() {
        showDetail("知识点详情", scanPoint.getPointName(), scanPoint.getContent());
    }
}
