/*
 * Lists library names from the library-list request and shows a question button that asks the
 * hosting activity for its topic question popup. The request runs each time the view is created.
 */
package com.telnofen.questionlibray.topic.fragment;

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
import com.telnofen.questionlibray.phone.ui.QuestionMainActivity;
import com.telnofen.questionlibray.topic.entity.TopicLibBean;
import com.telnofen.questionlibray.topic.net.api.TopicApi;
import com.telnofen.questionlibray.topic.net.request.TopicRequest;

/**
 * 题库首页的话题标签：题库名称列表，及提问按钮（打开首页的话题提问弹出框）
 */
public class TopicFragment extends Fragment {

    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_list, container, false);
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        ((ListView) view.findViewById(R.id.lv_question_list)).setAdapter(adapter);
        // The layout is shared with the other tabs, and only this tab makes the question button
        // visible.
        View questView = view.findViewById(R.id.tv_question_quest);
        questView.setVisibility(View.VISIBLE);
        // The click casts the host to QuestionMainActivity, so this fragment must be hosted there,
        // or the click throws ClassCastException.
        questView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((QuestionMainActivity) getActivity()).showTopicQuestPopup();
            }
        });
        // 起止序号和缓存参数已由题库首页加上
        new TopicRequest<TopicLibBean>(TopicApi.GetTopicList, new ResponseCallback<TopicLibBean>() {
            @Override
            public void onResponse(ResponseData<TopicLibBean> responseData) {
                // If the home page set "cache" on GetTopicList, TopicRequest also saves this reply
                // for the expert filter. A failed reply leaves the rows as they are.
                if (responseData.isSuccess()) {
                    adapter.clear();
                    for (TopicLibBean topic : responseData.getList()) {
                        adapter.add(topic.getTopicName());
                    }
                }
            }
        }, Request.Method.GET).execute();
        return view;
    }
}
