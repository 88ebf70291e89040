package com.obdera.accmobile.player.ui.paper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdera.accmobile.R;
import com.obdera.accmobile.app.ui.BaseFragment;
import com.obdera.accmobile.course.entity.CourseDetail;
import com.obdera.accmobile.course.entity.PaperCware;
import com.obdera.accmobile.course.ui.CoursePaperActivity;
import com.obdera.framework.network.task.StringRequestTask;
import com.obdera.framework.util.ConfigUtil;
import com.obdera.framework.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 课件的章节列表：参数"cware"（CourseDetail）课件的各章和章下的知识点（CHAPTER_LIST，参数cwID为课件的typeName）。
 * 讲义模式（"isPaper"）下点知识点打开它的讲义。
 */
public class ChapterFragment extends BaseFragment {

    private CourseDetail cware;
    /** 列表每行对应的知识点，章标题行为null */
    private final List<PaperCware> rowPoints = new ArrayList<PaperCware>();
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
                PaperCware point = rowPoints.get(position);
                if (point != null && isPaper) {
                    openPaper(point);
                }
            }
        });
        showLoadingView();
        ConfigUtil config = ConfigUtil.getInstance();
        String url = StringUtil.buildUrl(config.getString("courseapi") + config.getString("CHAPTER_LIST"),
                Collections.singletonMap("cwID", cware.getTypeName()));
        new StringRequestTask(0, url, null) {
            @Override
            public void onSuccess(String response) {
                hideLoadingView();
                JsonObject json = JsonParser.parseString(response).getAsJsonObject();
                if (!"1".equals(json.get("code").getAsString()) || json.getAsJsonArray("result").size() == 0) {
                    showEmpty();
                    return;
                }
                Gson gson = new Gson();
                for (JsonElement element : json.getAsJsonArray("result")) {
                    JsonObject chapter = element.getAsJsonObject();
                    rowTitles.add(chapter.get("chapterName").getAsString());
                    rowPoints.add(null);
                    for (JsonElement item : chapter.getAsJsonArray("points")) {
                        PaperCware point = gson.fromJson(item, PaperCware.class);
                        rowTitles.add("    " + point.getCwareName());
                        rowPoints.add(point);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String error) {
                hideLoadingView();
                errorView.setErrorText("获取章节失败，请稍后重试");
                errorView.setRetryVisible(false);
                showErrorView();
            }
        }.execute();
    }

    private void showEmpty() {
        errorView.setErrorText("暂无章节数据");
        errorView.setRetryVisible(false);
        showErrorView();
    }

    private void openPaper(PaperCware point) {
        Intent intent = new Intent(getActivity(), CoursePaperActivity.class);
        intent.putExtra("subjectId", cware.getTitleValue());
        intent.putExtra("cwID", cware.getTypeName());
        intent.putExtra("cwareID", point.getCwareId());
        intent.putExtra("cwareUrl", point.getCwareUrl());
        intent.putExtra("videoId", point.getVideoId());
        intent.putExtra("videoPath", point.getVideoPath());
        startActivity(intent);
    }
}
