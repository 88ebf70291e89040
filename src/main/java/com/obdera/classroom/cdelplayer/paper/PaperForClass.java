/*
 * Shows a video's lecture notes as a scrolling column of text rows and highlights the row being
 * spoken. The constructor takes the starting font size and colours from PlayerPreferences, and
 * init must set the courseware address and video id before loadPaper fetches the sections. Each
 * fetched section adds a row and its start second in matching order. syncPosition maps a playback
 * second to a row, and refresh repaints every row from the current font size, colours and
 * highlighted index.
 */
package com.obdera.classroom.cdelplayer.paper;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdera.accmobile.R;
import com.obdera.classroom.cdelplayer.PlayerPreferences;
import com.obdera.framework.network.task.StringRequestTask;
import com.obdera.framework.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 一个视频的讲义：从课件地址取（GET cwareUrl + "/paper"，参数videoID），返回{"code":"1","result":[{"time":秒,"content":文字}]}，
 * 每段一行文字。字号（百分比）、背景色、文字颜色取自PlayerPreferences，可再设；syncPosition(秒)用主色标出并滚到正在讲的一段。
 */
public class PaperForClass extends ScrollView {

    private final LinearLayout sections;
    /**
     * Start second of each row, index-aligned with the children of sections; syncPosition searches
     * it.
     */
    private final List<Integer> times = new ArrayList<Integer>();
    private String cwareUrl;
    private String videoId;
    private int fontSize;
    private String backgroundColor;
    private String textColor;
    private int current = -1;

    public PaperForClass(Activity activity) {
        super(activity);
        setId(R.id.player_paper_view);
        sections = new LinearLayout(activity);
        sections.setOrientation(LinearLayout.VERTICAL);
        addView(sections);
        PlayerPreferences preferences = PlayerPreferences.getInstance();
        fontSize = preferences.getFontSize();
        backgroundColor = preferences.getBackgroundColor();
        textColor = preferences.getTextColor();
    }

    public void init(String cwareId, String cwId, String cwareUrl, String videoId, String videoPath) {
        this.cwareUrl = cwareUrl;
        this.videoId = videoId;
    }

    /** 取讲义 */
    public void loadPaper() {
        // Needs init to have run first, since both the address and videoID come from the fields it
        // sets.
        String url = StringUtil.buildUrl(cwareUrl + "/paper", Collections.singletonMap("videoID", videoId));
        new StringRequestTask(Request.Method.GET, url, null) {
            @Override
            public void onSuccess(String response) {
                JsonObject json = JsonParser.parseString(response).getAsJsonObject();
                // Any code other than "1" yields a single placeholder row at second 0 and skips
                // the section list.
                if (!"1".equals(json.get("code").getAsString())) {
                    addSection(0, "暂无讲义");
                    return;
                }
                for (JsonElement item : json.getAsJsonArray("result")) {
                    JsonObject section = item.getAsJsonObject();
                    addSection(section.get("time").getAsInt(), section.get("content").getAsString());
                }
                refresh();
            }

            @Override
            public void onFailure(String error) {
                addSection(0, "讲义加载失败");
            }
        }.execute();
    }

    private void addSection(int time, String content) {
        times.add(time);
        TextView text = new TextView(getContext());
        text.setText(content);
        // 10dp converted to pixels for this screen, e.g. 20px at density 2; the vertical padding
        // is half of that.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        text.setPadding(padding, padding / 2, padding, padding / 2);
        sections.addView(text);
        refresh();
    }

    public void showPaper() {
        refresh();
        setVisibility(VISIBLE);
    }

    /** 按当前的字号、颜色重新显示 */
    public void refresh() {
        setBackgroundColor(Color.parseColor(backgroundColor));
        for (int i = 0; i < sections.getChildCount(); i++) {
            TextView text = (TextView) sections.getChildAt(i);
            // Font size is a percent of 16sp: a setting of 120 gives 16*120/100 = 19.2sp.
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * fontSize / 100f);
            // Only the row at current takes the app's main colour; every other row uses textColor.
            text.setTextColor(i == current ? getResources().getColor(R.color.main_color) : Color.parseColor(textColor));
        }
    }

    /** 标出视频播放到position秒时讲的一段 */
    public void syncPosition(int position) {
        int index = -1;
        // Takes the last row whose start is not after position and stops at the first later one,
        // so it assumes ascending times: with times 0, 30, 90 and position 45 the index is 1, and
        // a position below the first time gives -1.
        for (int i = 0; i < times.size() && times.get(i) <= position; i++) {
            index = i;
        }
        // Repaints and scrolls only when the row changes, so repeated calls for the same row do no
        // work.
        if (index != current) {
            current = index;
            refresh();
            if (index >= 0) {
                smoothScrollTo(0, sections.getChildAt(index).getTop());
            }
        }
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
        refresh();
    }

    public void setPaperBackgroundColor(String color) {
        backgroundColor = color;
        refresh();
    }

    public void setTextColor(String color) {
        textColor = color;
        refresh();
    }
}
