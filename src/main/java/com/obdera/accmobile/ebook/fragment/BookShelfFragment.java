/*
 * Shows an empty-bookshelf message in the shared single-text layout.
 */
package com.obdera.accmobile.ebook.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.ui.BaseFragment;

/**
 * 书架：我的电子书
 */
public class BookShelfFragment extends BaseFragment {

    /**
     * @param type 书架的类型（我的课程里为1）
     */
    public static BookShelfFragment newInstance(int type) {
        // The type is put into the arguments Bundle so it survives fragment recreation;
        // newInstance is the way to pass it.
        BookShelfFragment fragment = new BookShelfFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.item_course_text);
        ((TextView) findView(R.id.tv_course_text)).setText("书架上还没有电子书");
    }
}
