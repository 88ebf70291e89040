/*
 * Loads the course catalogue into a RecyclerView backed by a list this fragment owns. It shows a
 * loading view while the request runs, and an error view with retry when the request fails or
 * returns nothing.
 */
package com.obdera.accmobile.coursefree.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.ui.BaseFragment;
import com.obdera.accmobile.coursefree.adapter.CourseClassAdapter;
import com.obdera.accmobile.coursefree.entity.CourseItem;
import com.obdera.accmobile.coursefree.factory.ViewTypeFactory;
import com.obdera.accmobile.coursefree.net.api.CourseFreeApi;
import com.obdera.accmobile.coursefree.net.request.CourseFreeRequest;
import com.obdera.accmobile.coursefree.widget.TopLayoutManager;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 选课中心的课程列表：从服务器加载，点一门课程打开它的班次详情；加载失败显示出错视图，可重试
 */
public class CourseListFragment extends BaseFragment {

    /**
     * Passed to the adapter without a copy, so refilling it in place and calling refresh() updates
     * the list.
     */
    private final List<CourseItem> items = new ArrayList<CourseItem>();
    private CourseClassAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.coursefree_course_list);
        RecyclerView listView = (RecyclerView) findView(R.id.rv_course_list);
        listView.setLayoutManager(new TopLayoutManager(getActivity()));
        adapter = new CourseClassAdapter(new ViewTypeFactory(), items, "");
        listView.setAdapter(adapter);
        // errorView comes from BaseFragment; retry repeats the whole load.
        errorView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCourses();
            }
        });
        loadCourses();
    }

    private void loadCourses() {
        // Hides any earlier error before showing the loading view, so a retry never shows both.
        hideErrorView();
        showLoadingView();
        new CourseFreeRequest<CourseItem>(CourseFreeApi.GET_COURSE_LIST, new ResponseCallback<CourseItem>() {
            @Override
            public void onResponse(ResponseData<CourseItem> data) {
                hideLoadingView();
                // An empty result counts as failure, and getList() is only read once isSuccess()
                // is true. On failure the previously loaded rows are left unchanged.
                if (data.isSuccess() && data.getList().size() > 0) {
                    items.clear();
                    items.addAll(data.getList());
                    adapter.refresh();
                } else {
                    showErrorView();
                }
            }
        }).execute();
    }
}
