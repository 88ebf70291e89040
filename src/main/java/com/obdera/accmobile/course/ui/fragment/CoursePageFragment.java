/*
 * Builds one course page: grids of study tools for the subject at the top and a child
 * CourseCwareFragment below, switched between video and handout modes by two tabs. The subject is
 * passed as a fragment argument from newInstance down to every child fragment.
 */
package com.obdera.accmobile.course.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.ui.BaseFragment;
import com.obdera.accmobile.course.entity.CourseEntity;
import com.obdera.accmobile.course.entity.StudyTool;
import com.obdera.accmobile.course.studytools.StudyToolsAdapter;

import java.util.List;

/**
 * 我的课程中一门课程的页面：上面是学习工具（每页10个），下面是这门课的课件列表（CourseCwareFragment），
 * 可切换为看视频或看讲义
 */
public class CoursePageFragment extends BaseFragment {

    public static CoursePageFragment newInstance(CourseEntity subject) {
        CoursePageFragment fragment = new CoursePageFragment();
        Bundle args = new Bundle();
        args.putSerializable("subject", subject);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_course_page);
        final CourseEntity subject = (CourseEntity) getArguments().getSerializable("subject");

        LinearLayout toolsLayout = (LinearLayout) findView(R.id.ll_study_tools);
        List<StudyTool> tools = StudyToolsAdapter.createToolItems();
        // One grid per ten tools, each adapter given its page index. Example: 23 tools gives pages
        // 0, 1 and 2.
        for (int page = 0; page * 10 < tools.size(); page++) {
            GridView grid = (GridView) inflater.inflate(R.layout.study_tools_grid, toolsLayout, false);
            grid.setAdapter(new StudyToolsAdapter(getActivity(), subject, page, tools));
            toolsLayout.addView(grid);
        }

        // After recreation the child manager already holds the restored list, so the default video
        // list is added only on first creation.
        if (getChildFragmentManager().findFragmentById(R.id.fl_course_cware) == null) {
            showCwares(subject, 0);
        }
        findView(R.id.tv_cware_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCwares(subject, 0);
            }
        });
        findView(R.id.tv_cware_paper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCwares(subject, 1);
            }
        });
    }

    /** 课件列表：cwareType为0时点课件播放视频，为1时打开章节（讲义） */
    private void showCwares(CourseEntity subject, int cwareType) {
        CourseCwareFragment cwareFragment = new CourseCwareFragment();
        Bundle args = new Bundle();
        args.putSerializable("subject", subject);
        args.putInt("isCware", cwareType);
        // Every list opened from this page is flagged as bought.
        args.putBoolean("isBuy", true);
        cwareFragment.setArguments(args);
        // replace drops the previous list fragment, so tapping a tab always builds a fresh list,
        // even for the mode already shown.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_course_cware, cwareFragment).commit();
    }
}
