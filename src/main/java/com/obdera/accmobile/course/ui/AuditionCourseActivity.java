/*
 * Hosts one of three fragments in R.id.fl_course_cware_list, chosen by the "type" extra: "0"
 * builds a free-course fragment from the "adc" CourseInfo, "1" builds a mock-exam fragment given
 * the major ID looked up for the subject, and "2" builds a FAQ list for the subject. init() reads
 * the extras and builds the chosen fragment with its arguments, and updateUI() sets a per-type
 * title and adds that same fragment, so it relies on init() having built it. For type "2", a
 * tapped question arrives as JSON in questionListener, which opens the question detail screen only
 * when questionFlag is "0".
 */
package com.obdera.accmobile.course.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.ui.BaseModelFragmentActivity;
import com.obdera.accmobile.course.db.SubjectRecords;
import com.obdera.accmobile.course.entity.CourseEntity;
import com.obdera.accmobile.course.entity.CourseInfo;
import com.obdera.accmobile.coursefree.fragment.FreeCourseFragment;
import com.obdera.accmobile.faq.activities.FaqQuestionInfoActivity;
import com.obdera.accmobile.faq.ui.FaqListFragment;
import com.obdera.accmobile.home.recommend.MockExamFragment;
import com.obdera.accmobile.app.ui.BaseFragment;
import com.obdera.framework.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 其他页面跳转试听
 */
public class AuditionCourseActivity extends BaseModelFragmentActivity {

    /**
     * Selector read from the "type" extra. Only "0", "1" and "2" build a fragment; for any other
     * value every fragment stays null and updateUI() adds nothing.
     */
    private String type;
    /**
     * Subject from the "subject" extra, read only for types "1" and "2"; for type "0" it stays
     * null.
     */
    private CourseEntity subject;
    private CourseInfo courseInfo;
    private FreeCourseFragment freeCourseFragment;
    /**
     * Purchase flag for type "2", forwarded to the FAQ list; it is false when the extra is absent.
     */
    private boolean isBuy;
    private BaseFragment mockExamFragment;

    /**
     * FAQ list for type "2"; it is the only fragment here that gets a click listener.
     */
    FaqListFragment faqFragment;

    @Override
    protected void setContentView() {
        setContentView(R.layout.course_audition_main);
    }

    @Override
    protected void init() {
        type = getIntent().getStringExtra("type");
        switch (type) {
            case "0":
                courseInfo = (CourseInfo) getIntent().getSerializableExtra("adc");
                freeCourseFragment = new FreeCourseFragment();
                Bundle freeCourseArgs = new Bundle();
                freeCourseArgs.putSerializable("adc", courseInfo);
                freeCourseFragment.setArguments(freeCourseArgs);
                break;
            case "1":
                subject = (CourseEntity) getIntent().getSerializableExtra("subject");
                mockExamFragment = new MockExamFragment();
                Bundle mockExamArgs = new Bundle();
                // The mock-exam fragment does not get the subject itself, only the major ID that
                // SubjectRecords returns for the subject's ID.
                mockExamArgs.putSerializable("majorId", SubjectRecords.queryMajorIdBySubject(subject.getSubjectId()));
                mockExamFragment.setArguments(mockExamArgs);
                break;
            case "2":
                subject = (CourseEntity) getIntent().getSerializableExtra("subject");
                isBuy = getIntent().getBooleanExtra("isBuy", false);
                faqFragment = new FaqListFragment();
                Bundle faqArgs = new Bundle();
                faqArgs.putSerializable("subject", subject);
                faqArgs.putBoolean("isBuy", isBuy);
                faqArgs.putBoolean("isMyFaq", false);
                faqFragment.setArguments(faqArgs);
                // Question taps in the list are routed back to questionListener in this activity.
                faqFragment.setOnQuestionClickListener(questionListener);
                break;
        }

    }

    /**
     * Takes a question as a JSON string and copies its fields into extras for
     * FaqQuestionInfoActivity, starting it only when questionFlag is "0"; any other flag does
     * nothing. optString returns an empty string for a missing key, so absent fields do not throw.
     * Only text that is not valid JSON reaches the catch, which prints the stack trace and opens
     * nothing.
     */
    private FaqListFragment.OnQuestionClickListener questionListener = new FaqListFragment.OnQuestionClickListener() {
        @Override
        public void onQuestionClick(String json) {
            Logger.debug("request", json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                String boardId = jsonObject.optString("boardID");
                String boardName = jsonObject.optString("boardName");
                String categoryID = jsonObject.optString("categoryID");
                String majorID = jsonObject.optString("majorID");
                String title = jsonObject.optString("title");
                String questionId = jsonObject.optString("questionID");
                String source = jsonObject.optString("title");
                String questionFlag = jsonObject.optString("questionFlag");
                String topicID = jsonObject.optString("topicID");
                if ("0".equals(questionFlag)) {
                    Intent intent = new Intent(AuditionCourseActivity.this, FaqQuestionInfoActivity.class);
                    intent.putExtra("boardID", boardId);
                    intent.putExtra("boardName", boardName);
                    intent.putExtra("categoryID", categoryID);
                    intent.putExtra("majorID", majorID);
                    intent.putExtra("title", title);
                    intent.putExtra("questionID", questionId);
                    intent.putExtra("source", source);
                    intent.putExtra("questionFlag", questionFlag);
                    intent.putExtra("topicID", topicID);
                    // Questions opened from this screen always carry isEsse set to true.
                    intent.putExtra("isEsse", true);
                    startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    };

    @Override
    protected void findViews() {
        // Types "1" and "2" set the subject name as the title here; for type "0" the subject is
        // null, so the title comes only from updateUI().
        if (subject != null) {
            titleBar.getTitleView().setText(subject.getSubjectName());
        }
        // The right title-bar button is hidden for every type.
        titleBar.getRightButton().setVisibility(View.GONE);
    }

    @Override
    protected void setListeners() {
        titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void updateUI() {
        // courseInfo comes from the "adc" extra and must be non-null for its description to be
        // read.
        if ("0".equals(type)) {
            titleBar.getTitleView().setText(courseInfo.getDescription());
            // All three types put their fragment in the same container, and only the branch that
            // matches the current type adds one.
            addFragment(freeCourseFragment, R.id.fl_course_cware_list);
        } else if ("1".equals(type)) {
            titleBar.getTitleView().setText("全真模拟");
            addFragment(mockExamFragment, R.id.fl_course_cware_list);
        } else if ("2".equals(type)) {
            titleBar.getTitleView().setText("答疑精华");
            addFragment(faqFragment, R.id.fl_course_cware_list);
        }
    }

}
