/*
 * Shows a class's appointment records as a list. start() launches the screen only when a class ID
 * is given, and initData() stores that ID, sets the paging key and start page, sets the title and
 * turns off load-more. createRequest() builds the GET request that the base list activity runs,
 * and its rows are shown through the adapter that createAdapter() returns.
 */
package com.obdera.accmobile.course.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.volley.Request;
import com.obdera.accmobile.app.base.adapter.BaseListAdapter;
import com.obdera.accmobile.app.base.ui.BaseModelListActivity;
import com.obdera.accmobile.course.net.api.CourseRequestApi;
import com.obdera.accmobile.course.net.request.CourseListRequest;
import com.obdera.accmobile.course.studytools.AppointmentRecordAdapter;
import com.obdera.framework.log.Logger;
import com.obdera.framework.net.request.BaseRequest;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.util.StringUtil;

/**
 * 预约记录
 */
public class AppointmentRecordActivity extends BaseModelListActivity {

    /**
     * Class ID read from the "classID" extra; it is the only parameter that createRequest() adds.
     */
    private String classId;

    @Override
    protected BaseListAdapter createAdapter() {
        return newAdapter();
    }

    @Override
    protected void initData() {
        super.initData();
        classId = getIntent().getStringExtra("classID");

        // Tells the base list which request key carries the page number, and that numbering starts
        // at 1 rather than 0.
        pageStartKey = "pageNumStart";
        pageStart = 1;

        titleBar.getTitleView().setText("预约记录");
        // Load-more is disabled in the base list for this screen.
        canLoadMore = false;
    }

    /**
     * 创建预约记录列表的适配器
     */
    protected AppointmentRecordAdapter newAdapter() {
        return new AppointmentRecordAdapter(context, dataList);
    }

    @Override
    protected BaseRequest createRequest() {

        // GET_APPOINTMENT is a static field, so the same RequestParams object is handed out on
        // every call; clearing it first keeps parameters from earlier calls from piling up next to
        // classID.
        RequestParams params = CourseRequestApi.GET_APPOINTMENT;
        params.getParams().clear();

        params.addParam("classID", classId);

        // The request is built only on the first call, from the params object filled above, and
        // the same instance is returned on every later call.
        if (request == null) {
            request = new CourseListRequest<>(params, Request.Method.GET);
        }
        return request;
    }

    @Override
    protected void setListeners() {

        titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 打开预约记录页，classID为空时只记录日志
     */
    public static void start(Context context, String classID) {
        if (StringUtil.isNotEmpty(classID)) {
            Intent intent = new Intent(context, AppointmentRecordActivity.class);
            intent.putExtra("classID", classID);
            context.startActivity(intent);
        } else {
            // A null or empty classID starts nothing, so the caller gets no feedback beyond this
            // debug log.
            Logger.debug(TAG, "AppointmentRecordActivitystart: classID null");
        }
    }
}
