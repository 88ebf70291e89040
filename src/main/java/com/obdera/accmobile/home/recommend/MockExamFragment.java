/*
 * Shows one line of text naming the mock exam for the majorId argument.
 */
package com.obdera.accmobile.home.recommend;

import android.os.Bundle;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.ui.BaseFragment;

/**
 * 全真模拟：参数"majorId"科类的模拟考试
 */
public class MockExamFragment extends BaseFragment {

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The arguments must be set before the view is created; a missing majorId key shows as
        // null in the text.
        setContentLayout(R.layout.item_course_text);
        ((TextView) findView(R.id.tv_course_text)).setText("全真模拟（科类" + getArguments().getSerializable("majorId") + "）");
    }
}
