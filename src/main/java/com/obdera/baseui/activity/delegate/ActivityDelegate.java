/*
 * Title bar contract used by the page shell; the shell itself only uses getView(), while the other
 * accessors let activities set text and click handlers.
 */
package com.obdera.baseui.activity.delegate;

import android.view.View;
import android.widget.TextView;

/**
 * 界面的标题栏：基类把getView()放在内容上方，子类通过标题、左右按钮设置标题栏。
 * createTitleBar()返回null表示界面没有标题栏。
 */
public interface ActivityDelegate {

    /** 整个标题栏 */
    View getView();

    TextView getTitleView();

    /** 左侧按钮（id为bar_left_btn），默认返回上一页 */
    View getLeftButton();

    /** 右侧按钮（id为bar_right_btn），默认没有文字 */
    TextView getRightButton();
}
