/*
 * Shows the user block on the personal page. refresh() is called by the constructor and again by
 * the owner; it switches between the login prompt and the name and account lines based on
 * UserSession.isLogin(). setViewData stores the server's UserInfo, and refresh() reuses it only
 * while its uid matches the session uid, so data from an earlier account is never shown.
 */
package com.obdera.accmobile.personal.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.AppConfig;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.home.utils.ImageLoader;
import com.obdera.accmobile.personal.bean.UserInfo;
import com.obdera.accmobile.personal.util.CartUtils;
import com.obdera.framework.util.StringUtil;

/**
 * “我的”页顶部的用户信息：已登录时显示头像、昵称和账号，未登录时显示登录提示，点提示打开登录页
 */
public class PersonaInfoView extends LinearLayout {

    private final ImageView avatarView;
    private final TextView nameView;
    private final TextView accountView;
    private final TextView loginView;
    /**
     * A cache of the last info given to setViewData. It is cleared on logout so a later refresh
     * cannot reuse another user's data.
     */
    private UserInfo userInfo;

    public PersonaInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.personal_info_view, this, true);
        avatarView = (ImageView) findViewById(R.id.persona_avatar);
        nameView = (TextView) findViewById(R.id.persona_name);
        accountView = (TextView) findViewById(R.id.persona_account);
        loginView = (TextView) findViewById(R.id.persona_login);
        loginView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CartUtils.toLogin(getContext());
            }
        });
        // This runs while the view is being built, so the first frame already matches the login
        // state without the owner having to call refresh().
        refresh();
    }

    /** 按登录状态显示：服务器给过当前用户的信息时显示它（昵称是最近一次记下的），否则显示本地的用户名 */
    public void refresh() {
        boolean login = UserSession.isLogin();
        loginView.setVisibility(login ? GONE : VISIBLE);
        nameView.setVisibility(login ? VISIBLE : GONE);
        accountView.setVisibility(login ? VISIBLE : GONE);
        if (!login) {
            userInfo = null;
            // The avatar is reset only here. In the two logged-in branches it keeps its previous
            // image until setViewData loads a URL.
            avatarView.setImageResource(R.drawable.main_class_icon);
        } else if (userInfo != null && UserSession.getUid().equals(userInfo.getUid())) {
            setViewData(userInfo);
        } else {
            // With no matching server data, both lines show the local user name, for example "u1"
            // and "u1".
            nameView.setText(UserSession.getUserName());
            accountView.setText(UserSession.getUserName());
        }
    }

    public void setViewData(UserInfo info) {
        userInfo = info;
        // A locally stored nickname, looked up by user name, takes priority over the server user
        // name. An empty one falls back to the user name.
        String nickName = AppConfig.getInstance().getNickName(info.getUserName());
        nameView.setText(StringUtil.isEmpty(nickName) ? info.getUserName() : nickName);
        accountView.setText(info.getUserName());
        // ImageLoader needs an Activity, so the image is loaded only when the view's context is
        // one and the URL is non-empty; otherwise the old avatar stays.
        if (StringUtil.isNotEmpty(info.getIconUrl()) && getContext() instanceof Activity) {
            ImageLoader.displayImage((Activity) getContext(), avatarView, info.getIconUrl(), R.drawable.main_class_icon);
        }
    }
}
