/*
 * Search page of the tax rules library: start passes the category as the int extra "type",
 * initData reads it back, and findViews sets the fixed title.
 */
package com.obdera.accmobile.taxrule.activity;

import android.content.Context;
import android.content.Intent;

import com.obdera.accmobile.app.ui.BaseModelActivity;

/**
 * 财税法规库的搜索页。extra "type"为搜索的类别。
 */
public class SearchMainActivity extends BaseModelActivity {

    private int type;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, SearchMainActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // Falls back to 0 when the activity is opened without that extra.
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("财税法规库");
    }
}
