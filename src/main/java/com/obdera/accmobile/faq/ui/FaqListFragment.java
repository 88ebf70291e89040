/*
 * Loads a list of FAQ questions from the FAQ_LIST endpoint and shows their titles. initView reads
 * the arguments, wires the list click and the retry button, then calls loadQuestions.
 * loadQuestions fills the questions field in step with the titles it shows, so a row position
 * indexes straight into questions when a row is clicked. A click either passes the raw JSON to the
 * registered listener or opens FaqQuestionInfoActivity with selected fields copied into extras.
 */
package com.obdera.accmobile.faq.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.Request;
import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.app.ui.BaseFragment;
import com.obdera.accmobile.course.entity.CourseEntity;
import com.obdera.accmobile.faq.activities.FaqQuestionInfoActivity;
import com.obdera.framework.network.task.StringRequestTask;
import com.obdera.framework.util.ConfigUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 答疑列表。参数："subject"科目（CourseEntity），"isBuy"是否已购买，"isMyFaq"是否只列我的答疑；
 * 没有参数时列我的答疑，否则列科目的精华答疑（FAQ_LIST）。点一条答疑时把它的JSON交给OnQuestionClickListener，
 * 没有设置时打开答疑详情。
 */
public class FaqListFragment extends BaseFragment {

    /**
     * Fields copied from a question's JSON into the detail screen's intent extras, each as a
     * string.
     */
    private static final String[] QUESTION_KEYS = {"boardID", "boardName", "categoryID", "majorID", "title",
            "questionID", "source", "questionFlag", "topicID"};

    private CourseEntity subject;
    private boolean isBuy;
    /**
     * True only while there are no arguments: getBoolean returns false for a missing key, so
     * arguments without "isMyFaq" switch to the subject list.
     */
    private boolean isMyFaq = true;
    private OnQuestionClickListener questionClickListener;
    /**
     * Kept in the same order as the adapter's titles; onItemClick depends on that to find the
     * clicked question.
     */
    private final List<JSONObject> questions = new ArrayList<JSONObject>();
    private ListView listView;

    /** 点了一条答疑 */
    public interface OnQuestionClickListener {
        void onQuestionClick(String json);
    }

    public void setOnQuestionClickListener(OnQuestionClickListener listener) {
        this.questionClickListener = listener;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // With no arguments, subject stays null and isMyFaq stays true, so the user's own
        // questions are loaded.
        if (arguments != null) {
            subject = (CourseEntity) arguments.getSerializable("subject");
            isBuy = arguments.getBoolean("isBuy");
            isMyFaq = arguments.getBoolean("isMyFaq");
        }
        setContentLayout(R.layout.faq_list_fragment);
        listView = findView(R.id.faq_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onQuestionClick(questions.get(position));
            }
        });
        // Retry just reloads with the same arguments.
        errorView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadQuestions();
            }
        });
        loadQuestions();
    }

    private void loadQuestions() {
        hideErrorView();
        showLoadingView();
        ConfigUtil config = ConfigUtil.getInstance();
        // For example, with isMyFaq false, a subject whose getSubjectId() is 12 and isBuy true,
        // the URL ends in "?uid=<uid>&subjectID=12&isBuy=true"; otherwise only uid is sent.
        String url = config.getString("mobileapi") + config.getString("FAQ_LIST") + "?uid=" + UserSession.getUid()
                + (isMyFaq || subject == null ? "" : "&subjectID=" + subject.getSubjectId() + "&isBuy=" + isBuy);
        new StringRequestTask(Request.Method.GET, url, null) {
            @Override
            public void onSuccess(String response) {
                // Cleared before parsing so that a reload never appends to the previous results.
                questions.clear();
                List<String> titles = new ArrayList<String>();
                try {
                    JSONArray result = new JSONObject(response).getJSONArray("result");
                    for (int i = 0; i < result.length(); i++) {
                        questions.add(result.getJSONObject(i));
                        titles.add(result.getJSONObject(i).optString("title"));
                    }
                } catch (JSONException e) {
                    // Unparsable content takes the same path as a network failure and shows the
                    // retryable error.
                    onFailure(response);
                    return;
                }
                hideLoadingView();
                // The fragment may have been detached while the request was running, and without
                // an Activity there is no Context for the adapter.
                if (getActivity() == null) {
                    return;
                }
                listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
                // An empty result is shown through the error view without the retry button, since
                // retrying would return the same empty list.
                if (titles.isEmpty()) {
                    errorView.setErrorText("暂无答疑");
                    errorView.setRetryVisible(false);
                    showErrorView();
                }
            }

            @Override
            public void onFailure(String error) {
                hideLoadingView();
                errorView.setErrorText(getAppContext().getString(R.string.load_failed));
                errorView.setRetryVisible(true);
                showErrorView();
            }
        }.execute();
    }

    private void onQuestionClick(JSONObject question) {
        // When a listener is set it gets the question's JSON string instead, and no screen is
        // opened.
        if (questionClickListener != null) {
            questionClickListener.onQuestionClick(question.toString());
            return;
        }
        Intent intent = new Intent(getActivity(), FaqQuestionInfoActivity.class);
        for (String key : QUESTION_KEYS) {
            // optString yields an empty string for a missing key, so every extra is always
            // present.
            intent.putExtra(key, question.optString(key));
        }
        // Tells the detail screen the item came from the subject list rather than from the user's
        // own questions.
        intent.putExtra("isEsse", !isMyFaq);
        startActivity(intent);
    }
}
