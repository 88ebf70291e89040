/*
 * Builds the tab list shown under the player for each course type, using two factories. paper
 * makes a handout tab with its own Bundle taken from the courseware in extras, and points makes a
 * knowledge point tab that receives extras unchanged. The four public methods differ only in which
 * tabs they add and in what order, and that order is the tab order on screen.
 */
package com.obdera.accmobile.player.util;

import android.os.Bundle;

import com.obdera.accmobile.course.entity.CourseDetail;
import com.obdera.accmobile.player.ui.paper.ChapterListFragment;
import com.obdera.accmobile.player.ui.paper.PaperFragment;
import com.obdera.accmobile.wzwpractice.entity.PracticeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 按课程类型给出播放界面下方的标签页，extras为播放界面的参数（"cware"、"videoID"等）。
 * 类型0：讲义、知识点；类型1：知识点、讲义；类型2：只有讲义；类型3：只有知识点。
 * 讲义页的参数为当前视频的讲义（cwareID、cwareUrl、cwID、videoID），知识点页的参数即extras。
 */
public class PracticeLoader {

    public static List<PracticeItem> loadPracticeType0(Bundle extras) {
        List<PracticeItem> items = new ArrayList<PracticeItem>();
        items.add(paper(extras));
        items.add(points(extras));
        return items;
    }

    public static List<PracticeItem> loadPracticeType1(Bundle extras) {
        List<PracticeItem> items = new ArrayList<PracticeItem>();
        items.add(points(extras));
        items.add(paper(extras));
        return items;
    }

    public static List<PracticeItem> loadPracticeType2(Bundle extras) {
        List<PracticeItem> items = new ArrayList<PracticeItem>();
        items.add(paper(extras));
        return items;
    }

    public static List<PracticeItem> loadPracticeType3(Bundle extras) {
        List<PracticeItem> items = new ArrayList<PracticeItem>();
        items.add(points(extras));
        return items;
    }

    private static PracticeItem paper(Bundle extras) {
        // extras must hold a CourseDetail under "cware". The handout's cwareID comes from its type
        // code, and its cwID from its type name.
        CourseDetail cware = (CourseDetail) extras.getSerializable("cware");
        Bundle paper = new Bundle();
        paper.putString("cwareID", cware.getTypeCode());
        paper.putString("cwareUrl", cware.getUnit());
        paper.putString("cwID", cware.getTypeName());
        paper.putString("videoID", extras.getString("videoID"));
        return new PracticeItem("讲义", PaperFragment.class.getName(), paper);
    }

    private static PracticeItem points(Bundle extras) {
        // extras is passed in directly, without building a new Bundle.
        return new PracticeItem("知识点", ChapterListFragment.class.getName(), extras);
    }
}
