/*
 * Builds the default page of My Courses: a tip line chosen by login state and a flat list of
 * category headers and indented subjects read from the local subject table. show() fills the list
 * from the table at once, then fetches the catalogue, rewrites the table and fills the list again.
 * Subjects stored earlier therefore appear offline, and fresh ones replace them when the network
 * answers. Taps on subject rows open the course detail page, while header rows do nothing. The
 * caller adds getView() to its layout and calls release() to detach it.
 */
package com.obdera.accmobile.course.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.course.db.SubjectRecords;
import com.obdera.accmobile.course.entity.CourseCategory;
import com.obdera.accmobile.course.entity.CourseEntity;
import com.obdera.accmobile.course.entity.CourseSectionItem;
import com.obdera.accmobile.course.ui.CourseDeatailActivity;
import com.obdera.framework.network.task.StringRequestTask;
import com.obdera.framework.util.ConfigUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程的缺省页：未登录时提示登录，已登录没有课程时提示还没有课程；下面是各科类的科目（SUBJECT_LIST，
 * 存入本地科目表，没有网络时读本地的），点科目打开它的课程详情。
 */
public class CourseLoadingWidget {

    private final Context context;
    private final View view;
    /**
     * Row texts shown by the adapter, kept index-aligned with rowSubjects so a clicked position
     * finds its subject.
     */
    private final List<String> rows = new ArrayList<String>();
    /** 列表每行对应的科目，科类标题行为null */
    private final List<CourseSectionItem> rowSubjects = new ArrayList<CourseSectionItem>();
    private final ArrayAdapter<String> adapter;

    public CourseLoadingWidget(Context context) {
        this.context = context;
        // Inflated with no parent so the caller decides where it goes; release() removes it from
        // whatever parent it got.
        view = LayoutInflater.from(context).inflate(R.layout.course_free_view, null);
        // The adapter is built on rows itself, so showSubjects edits that list in place and then
        // only needs notifyDataSetChanged.
        adapter = new ArrayAdapter<String>(context, R.layout.item_course_text, R.id.tv_course_text, rows);
        ListView listView = (ListView) view.findViewById(R.id.lv_course_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Header rows hold null, so taps on a category title are ignored.
                if (rowSubjects.get(position) != null) {
                    openCourseDetail(rowSubjects.get(position));
                }
            }
        });
    }

    public View getView() {
        return view;
    }

    public void show() {
        ((TextView) view.findViewById(R.id.tv_course_free_tip)).setText(UserSession.isLogin() ? "您还没有课程~" : "登录后查看我的课程");
        // Visibility is set before the list is filled, so the page shows even when the table is
        // empty.
        view.setVisibility(View.VISIBLE);
        // Fills from the local table first, so subjects stored by an earlier run show without
        // network.
        showSubjects();
        // Refetches the catalogue and redraws once the table holds the new rows; if the request
        // fails, the list built from the table stays as it is.
        loadSubjects(new Runnable() {
            @Override
            public void run() {
                showSubjects();
            }
        });
    }

    /** 取科目目录（SUBJECT_LIST）存入本地科目表，存好后运行loaded（可为null） */
    public static void loadSubjects(final Runnable loaded) {
        // The URL is the courseapi value joined with the SUBJECT_LIST value from config.
        new StringRequestTask(Request.Method.GET, ConfigUtil.getInstance().getString("courseapi") + ConfigUtil.getInstance().getString("SUBJECT_LIST"), null) {
            @Override
            public void onSuccess(String response) {
                JsonObject json = JsonParser.parseString(response).getAsJsonObject();
                // Only code "1" writes anything; any other code leaves the table untouched and
                // skips loaded.
                if ("1".equals(json.get("code").getAsString())) {
                    for (JsonElement item : json.getAsJsonArray("result")) {
                        CourseCategory major = new Gson().fromJson(item, CourseCategory.class);
                        // Each category's old subjects are deleted before its new ones are
                        // inserted, so a subject dropped by the server disappears from that
                        // category. Categories absent from the response keep their stored
                        // subjects.
                        SubjectRecords.deleteSubjectsByMajor(major.getMajorId());
                        for (CourseSectionItem subject : major.getItems()) {
                            SubjectRecords.insertSubject(subject, major);
                        }
                    }
                    // Runs only after every category is stored, so showSubjects in the callback
                    // reads the full new catalogue.
                    if (loaded != null) {
                        loaded.run();
                    }
                }
            }

            // Failures are ignored, and the list keeps what the table held.
            @Override
            public void onFailure(String error) {
            }
        }.execute();
    }

    private void showSubjects() {
        // Both lists are cleared together to keep positions aligned. For example, categories A
        // (subjects x, y) and B (z) give rows A, x, y, B, z with subjects null, x, y, null, z.
        rows.clear();
        rowSubjects.clear();
        for (CourseCategory major : SubjectRecords.queryMajorsWithSubjects()) {
            rows.add(major.getMajorName());
            rowSubjects.add(null);
            for (CourseSectionItem subject : major.getItems()) {
                // Four spaces indent subjects under their category title.
                rows.add("    " + subject.getSubjectName());
                rowSubjects.add(subject);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void openCourseDetail(CourseSectionItem subject) {
        Intent intent = new Intent(context, CourseDeatailActivity.class);
        // The subject is passed in several ways: as a CourseEntity under "subject" and as separate
        // id and name extras. Both subjectID and eduSubjectID carry the subject id.
        intent.putExtra("subject", new CourseEntity(subject.getSubjectId(), subject.getSubjectName()));
        intent.putExtra("subjectID", subject.getSubjectId());
        intent.putExtra("courseID", subject.getCourseId());
        intent.putExtra("eduSubjectID", subject.getSubjectId());
        intent.putExtra("eduSubjectName", subject.getSubjectName());
        context.startActivity(intent);
    }

    /** 从缺省页布局中移除 */
    public void release() {
        // Only detaches when attached, so calling release twice, or before the view was added,
        // does nothing.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
