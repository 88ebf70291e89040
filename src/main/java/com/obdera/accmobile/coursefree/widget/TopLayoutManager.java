/*
 * Lays out course-centre rows in one vertical column, top to bottom, using LinearLayoutManager's
 * defaults.
 */
package com.obdera.accmobile.coursefree.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 选课中心列表的布局：自上而下竖直排列
 */
public class TopLayoutManager extends LinearLayoutManager {

    public TopLayoutManager(Context context) {
        super(context);
    }
}
