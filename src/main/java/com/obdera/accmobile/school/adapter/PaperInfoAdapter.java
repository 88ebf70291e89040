/*
 * List adapter for an exam paper's results, with one row per entry showing its user name and
 * score. A null list counts as zero rows. Rows are inflated without a parent and reused when the
 * list passes one back, and the two text views are looked up again on each call.
 */
package com.obdera.accmobile.school.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.home.entity.gson.PaperInfo;

import java.util.List;

/**
 * 试卷详情：每行一个学员的姓名和得分
 */
public class PaperInfoAdapter extends BaseAdapter {

    private List<PaperInfo.PaperInforEntity> paperInfor;
    private Context context;

    public PaperInfoAdapter(List<PaperInfo.PaperInforEntity> paperInfor, Context context) {
        this.paperInfor = paperInfor;
        this.context = context;
    }

    @Override
    public int getCount() {
        return paperInfor == null ? 0 : paperInfor.size();
    }

    @Override
    public Object getItem(int position) {
        return paperInfor.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.paper_infor_item, null);
        }
        // getItem and getView index the list directly, so positions must be below getCount.
        PaperInfo.PaperInforEntity entity = paperInfor.get(position);
        ((TextView) convertView.findViewById(R.id.tv_paper_user_name)).setText(entity.getUserName());
        ((TextView) convertView.findViewById(R.id.tv_paper_user_score)).setText(entity.getUserScore());
        return convertView;
    }
}
