/*
 * Lists the errata for an education subject. start() opens the screen only with a non-empty
 * subject ID, and initData() stores it, sets paging from page 1, sets the empty-list tip and sets
 * the title. createRequest() builds the GET request whose rows the base list shows through
 * ErrataListAdapter. Tapping a row marks that erratum as viewed, builds its detail URL from its ID
 * and opens the URL in PubH5DetailAcitivty, titled with the erratum's name.
 */
package com.obdera.accmobile.course.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.volley.Request;
import com.obdera.accmobile.app.base.adapter.BaseListAdapter;
import com.obdera.accmobile.app.base.ui.BaseModelListActivity;
import com.obdera.accmobile.course.entity.gsonbean.ErrataListEntity;
import com.obdera.accmobile.course.net.api.CourseRequestApi;
import com.obdera.accmobile.course.net.request.ClassMessageRequest;
import com.obdera.accmobile.course.net.request.CourseListRequest;
import com.obdera.accmobile.course.studytools.ErrataListAdapter;
import com.obdera.accmobile.home.activities.PubH5DetailAcitivty;
import com.obdera.framework.log.Logger;
import com.obdera.framework.net.request.BaseRequest;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.util.StringUtil;
import com.github.jdsjlzx.interfaces.OnItemClickListener;

/**
 * 勘误表
 */
public class CorrectListActivity extends BaseModelListActivity {

    /**
     * Subject ID read from the "eduSubjectID" extra; it is the only request parameter.
     */
    private String eduSubjectId;

    @Override
    protected BaseListAdapter createAdapter() {
        return newAdapter();
    }

    @Override
    protected void initData() {
        super.initData();
        eduSubjectId = getIntent().getStringExtra("eduSubjectID");

        pageStartKey = "pageNumStart";
        pageStart = 1;
        // Text that the base list shows when the request returns no errata.
        emptyTip = "暂无勘误";

        titleBar.getTitleView().setText("勘误表");
    }

    protected ErrataListAdapter newAdapter() {
        return new ErrataListAdapter(context, dataList);
    }

    @Override
    protected BaseRequest createRequest() {

        // GET_ERRATA_LIST is a static field shared across calls, so it is cleared before
        // eduSubjectID is added to keep earlier values out.
        RequestParams params = CourseRequestApi.GET_ERRATA_LIST;
        params.getParams().clear();

        params.addParam("eduSubjectID", eduSubjectId);

        // The request is created on the first call only, and the same instance is returned on
        // every later call.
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
        // The tapped index reads the row straight from dataList, the list the adapter was built
        // on, and each row is cast to ErrataListEntity.ErrataListBean.
        recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                // The corrigendum ID is turned into a string by concatenating it with an empty
                // string, both for marking it viewed and for building the detail URL.
                ClassMessageRequest.markViewed(((ErrataListEntity.ErrataListBean) dataList.get(index)).getCorrigendumID() + "");
                String url = ClassMessageRequest.getDetailUrl("" + ((ErrataListEntity.ErrataListBean) dataList.get(index)).getCorrigendumID());
                PubH5DetailAcitivty.start(context, url, ((ErrataListEntity.ErrataListBean) dataList.get(index)).getCorrigendumName(), false);

            }
        });
    }

    /**
     * 打开勘误表页，eduSubjectID为空时只记录日志
     */
    public static void start(Context context, String eduSubjectID) {
        if (StringUtil.isNotEmpty(eduSubjectID)) {
            Intent intent = new Intent(context, CorrectListActivity.class);
            intent.putExtra("eduSubjectID", eduSubjectID);
            context.startActivity(intent);
        } else {
            // A null or empty subject ID opens nothing and writes an error-level log that names
            // the caller's class.
            Logger.error(TAG, context.getClass().getName() + "start: eduSubjectID null");
        }
    }
}
