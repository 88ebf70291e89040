/*
 * Lists the signed-in user's local listening records as plain text rows, optionally limited to one
 * subject. init takes the subject id from the intent before updateUI reads the records. An empty
 * result shows the error view without a retry button.
 */
package com.obdera.accmobile.course.ui;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.app.ui.BaseModelFragmentActivity;
import com.obdera.accmobile.course.db.BuyRecords;
import com.obdera.accmobile.course.entity.CourseLesson;

import java.util.ArrayList;
import java.util.List;

/**
 * 听课记录：当前用户本地的听课记录，最近的在前。extra "subjectID"给出时只看这个科目的记录。
 */
public class RecordActivity extends BaseModelFragmentActivity {

    private String subjectId;
    private ListView listView;

    @Override
    protected void setContentView() {
        setContentView(R.layout.course_list);
    }

    @Override
    protected void init() {
        subjectId = getIntent().getStringExtra("subjectID");
    }

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("听课记录");
        listView = (ListView) findViewById(R.id.lv_course_list);
    }

    @Override
    protected void updateUI() {
        String uid = UserSession.getUid();
        // With no subjectID extra, all of the user's records are queried.
        List<CourseLesson> records = subjectId == null ? BuyRecords.queryBuyRecordsByUser(uid)
                : BuyRecords.queryBuyRecordsBySubject(subjectId, uid);
        List<String> rows = new ArrayList<String>();
        if (records != null) {
            for (CourseLesson record : records) {
                // Each row shows the courseware name and video name, with the update time on a
                // second line.
                rows.add(record.getCwareName() + " " + record.getVideoName() + "\n" + record.getUpdateTime());
            }
        }
        // A null query result and an empty one both end here; the adapter is still set, with no
        // rows.
        if (rows.isEmpty()) {
            errorView.setErrorText("暂无听课记录");
            errorView.setRetryVisible(false);
            showErrorView();
        }
        // The course text row layout is reused to show each plain string.
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.item_course_text, R.id.tv_course_text, rows));
    }
}
