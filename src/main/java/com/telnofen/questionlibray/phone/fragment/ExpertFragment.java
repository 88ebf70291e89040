/*
 * Shows expert names from the expert-list request. The list loads unfiltered when the view is
 * built, and reloads whenever an event with the refresh tag posts a topic id. Registration on the
 * event bus spans onCreate to onDestroy.
 */
package com.telnofen.questionlibray.phone.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.Request;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.telnofen.questionlibray.R;
import com.telnofen.questionlibray.phone.entity.ExpertBean;
import com.telnofen.questionlibray.topic.net.api.TopicApi;
import com.telnofen.questionlibray.topic.net.request.TopicRequest;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 题库首页的专家标签：专家名单。首页的题库筛选选定一个题库（id为""即全部）时只列该题库的专家。
 */
public class ExpertFragment extends Fragment {

    /**
     * The adapter is recreated with each view, so rows are not kept when the view is recreated.
     */
    private ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_list, container, false);
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        ((ListView) view.findViewById(R.id.lv_question_list)).setAdapter(adapter);
        // Each new view starts unfiltered, even if a library was chosen earlier.
        loadExperts("");
        return view;
    }

    /**
     * Called by the bus with the topic id posted under this tag, and also called directly from
     * onCreateView.
     */
    @Subscriber(tag = "TAG_REFRESH_HOME_PAGE_EXPERT_LIST")
    private void loadExperts(String topicID) {
        // The id is set on the shared GetExpertList constant, and the request below is built from
        // that constant.
        TopicApi.GetExpertList.addParam("topicID", topicID);
        new TopicRequest<ExpertBean>(TopicApi.GetExpertList, new ResponseCallback<ExpertBean>() {
            @Override
            public void onResponse(ResponseData<ExpertBean> responseData) {
                // A failed response leaves the current rows untouched; a successful one clears and
                // replaces them.
                if (responseData.isSuccess()) {
                    adapter.clear();
                    for (ExpertBean expert : responseData.getList()) {
                        adapter.add(expert.getExpertName());
                    }
                }
            }
        }, Request.Method.GET).execute();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
