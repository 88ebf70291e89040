/*
 * Shows a web page inside the X5JSWebActivity base, with a title bar and a bridge that adds no
 * methods. The URL is read from the "url" extra in onSetView and returned by webUrl.
 * startWebActivity launches the page only for a non-empty URL, while direct callers such as the
 * compare button pass the extra themselves.
 */
package com.obdera.accmobile.coursefree.activity;

import android.content.Context;
import android.content.Intent;

import com.obdera.accmobile.app.ui.widget.ActivityTitleBar;
import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.framework.util.StringUtil;
import com.obdera.web.X5JSWebActivity;
import com.obdera.web.js.JsBridge;

public class CoureFreeWebActivity extends X5JSWebActivity {
    private String url;

    @Override
    protected void onSetView() {
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected String webUrl() {
        return url;
    }

    @Override
    protected String jsFunction() {
        // Returns "js" to the base class from jsFunction.
        return "js";
    }

    @Override
    protected void setJSFunction() {
        jsBridge = new JsBridge() {
        };
    }

    public static void startWebActivity(Context context, String url) {
        if (StringUtil.isNotEmpty(url)) {
            Intent intent = new Intent(context, CoureFreeWebActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }

    @Override
    public ActivityDelegate createTitleBar() {
        return new ActivityTitleBar(this);
    }

    @Override
    protected void imageLongClick() {

    }
}
