/*
 * Looks up the scan result for a code typed into the input field. A tap on the query button trims
 * the text and calls queryScanResult, which rejects an empty code, sends a GET with the code as a
 * query parameter, and parses the reply into ScanReply. A reply with code 1 and a result reveals
 * the result view and fills it; any other reply shows the server message or a generic failure
 * toast. The result view is created once in findViews and stays hidden until the first good reply.
 */
package com.obdera.accmobile.scan.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.obdera.accmobile.R;
import com.obdera.accmobile.app.ui.BaseModelActivity;
import com.obdera.accmobile.scan.entity.ScanResult;
import com.obdera.accmobile.scan.view.ScanResultView;
import com.obdera.framework.network.task.StringRequestTask;
import com.obdera.framework.util.ConfigUtil;
import com.obdera.framework.util.StringUtil;
import com.obdera.framework.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫一扫：取得书页二维码上的编号（相机是设备，这里由输入框交给本界面），向服务器查询该页的扫描结果，
 * 用ScanResultView显示章节、试题和知识点
 */
public class ScanMainActivity extends BaseModelActivity {

    private EditText codeEdit;
    private ScanResultView scanResultView;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_scan_main);
    }

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("扫一扫");
        codeEdit = (EditText) findViewById(R.id.et_scan_code);
        scanResultView = new ScanResultView(this);
        ((FrameLayout) findViewById(R.id.fl_scan_result)).addView(scanResultView.getRootView(),
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The view stays hidden until a query succeeds, so no empty result panel shows at start.
        scanResultView.getRootView().setVisibility(View.GONE);
    }

    @Override
    protected void setListeners() {
        titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_scan_query).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryScanResult(codeEdit.getText().toString().trim());
            }
        });
    }

    /**
     * 查询二维码编号对应的扫描结果
     */
    private void queryScanResult(String code) {
        if (StringUtil.isEmpty(code)) {
            ToastUtil.showToast(this, "请输入二维码编号");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        ConfigUtil config = ConfigUtil.getInstance();
        // The code is added as a URL parameter to the configured mobileapi base plus the
        // SCAN_RESULT path.
        String url = StringUtil.buildUrl(config.getString("mobileapi") + config.getString("SCAN_RESULT"), params);
        showLoadingView();
        new StringRequestTask(Request.Method.GET, url, null) {
            @Override
            public void onSuccess(String response) {
                // The loading view is hidden first on both the success and failure paths.
                hideLoadingView();
                ScanReply reply;
                try {
                    reply = new Gson().fromJson(response, ScanReply.class);
                } catch (JsonParseException e) {
                    // Text that cannot be parsed is treated like a missing reply and ends in the
                    // generic toast.
                    reply = null;
                }
                if (reply == null || reply.code != 1 || reply.result == null) {
                    // The server's msg is shown when present; a null reply or an empty msg falls
                    // back to the generic failure text.
                    ToastUtil.showToast(context, reply == null || StringUtil.isEmpty(reply.msg) ? "查询失败" : reply.msg);
                    return;
                }
                scanResultView.getRootView().setVisibility(View.VISIBLE);
                scanResultView.showScanResult(reply.result);
            }

            @Override
            public void onFailure(String error) {
                hideLoadingView();
                ToastUtil.showToast(context, "网络请求失败");
            }
        }.execute();
    }

    /** 服务器的回复：code为1时result为扫描结果，否则msg为原因 */
    private static class ScanReply {
        /**
         * Gson fills these fields by name; a missing code stays 0 and counts as a failure.
         */
        int code;
        String msg;
        ScanResult result;
    }
}
