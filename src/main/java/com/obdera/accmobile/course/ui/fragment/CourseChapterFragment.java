/*
 * Lists the chapter names of one subject. It requests the subject's courseware, copies each
 * chapter into the list behind an ArrayAdapter, and refreshes it. The loading view stays up until
 * the single response arrives, then either the list or a no-chapters error shows.
 */
package com.obdera.accmobile.course.ui.fragment;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.ui.BaseFragment;
import com.obdera.accmobile.course.entity.CourseDetail;
import com.obdera.accmobile.course.entity.CourseEntity;
import com.obdera.accmobile.course.net.api.CwareCode;
import com.obdera.accmobile.course.net.request.CoursewareRequest;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情的全部章节：参数"subject"（CourseEntity）科目的各讲课件名称
 */
public class CourseChapterFragment extends BaseFragment {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.course_list);
        // The subject argument is required; without it, the getSubjectId call below throws.
        CourseEntity subject = (CourseEntity) getArguments().getSerializable("subject");
        final List<String> names = new ArrayList<String>();
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.item_course_text, R.id.tv_course_text, names);
        ((ListView) findView(R.id.lv_course_list)).setAdapter(adapter);
        showLoadingView();
        // CWARE is a shared constant, so the subject id set here is the one the request reads;
        // CoursewareRequest also saves the result locally.
        CwareCode.CWARE.addParam("eduSubjectID", subject.getSubjectId());
        new CoursewareRequest(CwareCode.CWARE, new ResponseCallback<CourseDetail>() {
            @Override
            public void onResponse(ResponseData<CourseDetail> data) {
                hideLoadingView();
                // A failed response and an empty list lead to the same message, with no retry.
                if (data.isSuccess() && !data.getList().isEmpty()) {
                    for (CourseDetail cware : data.getList()) {
                        names.add(cware.getChapter());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    errorView.setErrorText("暂无章节数据");
                    errorView.setRetryVisible(false);
                    showErrorView();
                }
            }
        }).execute();
    }
}
