/*
 * Loads the chapters and knowledge points of one courseware with a GETVIDEOPOINT request and shows
 * them as one flat list: each chapter title, then its points indented. Two parallel lists are
 * filled together in the response callback, rowTitles for what the adapter shows and rowPoints for
 * what a click resolves to, so one row position indexes both. In paper mode a tap on a point row
 * opens CoursePaperActivity for that point's video. Chapter rows, and every tap outside paper
 * mode, do nothing.
 */
package com.obdera.accmobile.player.ui.paper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.ui.BaseFragment;
import com.obdera.accmobile.course.entity.Chapter;
import com.obdera.accmobile.course.entity.CourseDetail;
import com.obdera.accmobile.course.entity.PaperCware;
import com.obdera.accmobile.course.ui.CoursePaperActivity;
import com.obdera.accmobile.player.net.config.RequestType;
import com.obdera.accmobile.player.net.request.PointRequest;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 课件的章节列表：参数"cware"（CourseDetail）课件的各章和章下的知识点（GETVIDEOPOINT，与播放页的知识点相同）。
 * 讲义模式（"isPaper"）下点知识点打开它所在视频的讲义。
 */
public class ChapterFragment extends BaseFragment {

    private CourseDetail cware;
    /** 列表每行对应的知识点，章标题行为null */
    private final List<PaperCware> rowPoints = new ArrayList<PaperCware>();
    /**
     * The ArrayAdapter uses this list directly, so rows added here appear after
     * notifyDataSetChanged. It must stay the same length as rowPoints.
     */
    private final List<String> rowTitles = new ArrayList<String>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.course_list);
        cware = (CourseDetail) getArguments().getSerializable("cware");
        final boolean isPaper = getArguments().getBoolean("isPaper");
        ListView listView = (ListView) findView(R.id.lv_course_list);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.item_course_text, R.id.tv_course_text, rowTitles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Chapter rows hold null. For example, with chapters of two points and one point,
                // rowPoints is [null, p, p, null, p], so a tap at position 3 is ignored.
                PaperCware point = rowPoints.get(position);
                if (point != null && isPaper) {
                    openPaper(point);
                }
            }
        });
        showLoadingView();
        PointRequest<Chapter> request = new PointRequest<Chapter>(RequestType.GETVIDEOPOINT, new ResponseCallback<Chapter>() {
            @Override
            public void onResponse(ResponseData<Chapter> data) {
                hideLoadingView();
                // A failed request and an empty chapter list both end here. The retry button is
                // hidden, so the list is not requested again.
                if (!data.isSuccess() || data.getList().isEmpty()) {
                    errorView.setErrorText("暂无章节数据");
                    errorView.setRetryVisible(false);
                    showErrorView();
                    return;
                }
                for (Chapter chapter : data.getList()) {
                    rowTitles.add(chapter.getChapterName());
                    // This null placeholder keeps rowPoints in step with the chapter title row.
                    rowPoints.add(null);
                    for (PaperCware point : chapter.getPoints()) {
                        rowTitles.add("    " + point.getCwareName());
                        rowPoints.add(point);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        // The courseware's type name is sent as cwID, the same value openPaper passes on.
        request.getRequestParams().addParam("cwID", cware.getTypeName());
        request.execute();
    }

    /** 讲义在课件地址下（与播放页相同），按视频取 */
    private void openPaper(PaperCware point) {
        Intent intent = new Intent(getActivity(), CoursePaperActivity.class);
        intent.putExtra("subjectId", cware.getTitleValue());
        intent.putExtra("cwID", cware.getTypeName());
        intent.putExtra("cwareID", point.getCwareId());
        intent.putExtra("cwareUrl", cware.getUnit());
        intent.putExtra("videoId", point.getVideoId());
        // The path is built from the courseware unit and the video id; for example, unit "u" and
        // video "12" give "u/12.mp4".
        intent.putExtra("videoPath", cware.getUnit() + "/" + point.getVideoId() + ".mp4");
        startActivity(intent);
    }
}
