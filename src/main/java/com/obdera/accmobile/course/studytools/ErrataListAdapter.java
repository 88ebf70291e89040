/*
 * Binds the errata list to rows of item_course_text, each showing one erratum's title. Items must
 * be ErrataListEntity.ErrataListBean, the type the errata endpoint parses into; any other type
 * fails on the cast.
 */
package com.obdera.accmobile.course.studytools;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.base.adapter.BaseListAdapter;
import com.obdera.accmobile.course.entity.gsonbean.ErrataListEntity;

import java.util.List;

/**
 * 勘误表：每行一条勘误的标题
 */
public class ErrataListAdapter extends BaseListAdapter {

    public ErrataListAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_course_text;
    }

    @Override
    protected void bindItem(View itemView, Object item) {
        ((TextView) itemView.findViewById(R.id.tv_course_text)).setText(((ErrataListEntity.ErrataListBean) item).getCorrigendumName());
    }
}
