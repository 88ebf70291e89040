/*
 * Lists the titles of recommended questions. They are fetched each time the view is created, with
 * no parameters added here and no refresh event.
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
import com.telnofen.questionlibray.phone.entity.QuestionBean;
import com.telnofen.questionlibray.topic.net.api.TopicApi;
import com.telnofen.questionlibray.topic.net.request.TopicRequest;

/**
 * 题库首页的推荐标签：推荐问题的标题列表
 */
public class RecommendFragment extends Fragment {

    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_list, container, false);
        // A new adapter is made for each view, so a recreated view starts empty and fills when its
        // own request answers.
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        ((ListView) view.findViewById(R.id.lv_question_list)).setAdapter(adapter);
        new TopicRequest<QuestionBean>(TopicApi.GetRecommendList, new ResponseCallback<QuestionBean>() {
            @Override
            public void onResponse(ResponseData<QuestionBean> responseData) {
                // On failure the list keeps its rows, which is empty on a fresh view. On success,
                // clear and then add replace the rows, and each add notifies the list.
                if (responseData.isSuccess()) {
                    adapter.clear();
                    for (QuestionBean question : responseData.getList()) {
                        adapter.add(question.getTitle());
                    }
                }
            }
        }, Request.Method.GET).execute();
        return view;
    }
}
