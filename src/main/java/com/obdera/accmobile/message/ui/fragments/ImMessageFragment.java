package com.obdera.accmobile.message.ui.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.AppConfig;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.app.ui.BaseFragment;
import com.obdera.accmobile.login.controller.LoginResultBuilder;
import com.obdera.accmobile.message.event.LoginStateMessage;
import com.obdera.accmobile.message.helper.ImHelper;
import com.obdera.accmobile.message.helper.ImLoginHelper;
import com.obdera.accmobile.message.helper.ImLogoutHelper;
import com.obdera.accmobile.message.helper.ImStateHelper;
import com.obdera.accmobile.message.ui.activities.CommentAndPraiseActivity;
import com.obdera.accmobile.message.view.MessageImHeaderView;
import com.obdera.accmobile.shopping.activities.ChatWebActivity;
import com.obdera.accmobile.timchat.model.ImUserInfo;
import com.obdera.accmobile.timchat.ui.fragments.ConversationFragment;
import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.basemodule.user.UserBasicInfo;
import com.obdera.basemodule.user.db.UserInfoDb;
import com.obdera.core.db.DbHelper;
import com.obdera.framework.log.Logger;
import com.tencent.TIMCallBack;
import com.tencent.TIMFriendshipManager;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ImMessageFragment extends BaseFragment {
    public static final String TAG = ImMessageFragment.class.getSimpleName();
    private ConversationFragment imFragment;
    private MessageImHeaderView headerView;
    private ImHelper imHelper;
    private ImLoginHelper imLoginHelper;
    /**
     * The "type" extra uses the same values as CommentListFragment: "1" for replies, "0" for
     * praise.
     */
    MessageImHeaderView.OnHeaderItemActionListener headerListener = new MessageImHeaderView.OnHeaderItemActionListener() {
        @Override
        public void onReplyClick() {
            Intent intent = new Intent(getContext(), CommentAndPraiseActivity.class);
            intent.putExtra("type", "1");
            startActivity(intent);
        }

        @Override
        public void onPraiseClick() {
            Intent intent = new Intent(getContext(), CommentAndPraiseActivity.class);
            intent.putExtra("type", "0");
            startActivity(intent);
        }

        @Override
        public void onChatClick() {
            Intent intent = new Intent(getContext(), ChatWebActivity.class);
            startActivity(intent);
        }
    };

    int unreadLimit = 5;

    @Override
    protected void initView(Bundle bundle) {
        setContentLayout(R.layout.fragment_im);
        initHeader();
        initImFragment();
    }

    @Override
    public ActivityDelegate createTitleBar() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uses the child manager because ll_im lives inside this fragment's own layout.
     */
    protected void replaceFragment(Fragment fragment, int layoutId) {
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().replace(layoutId, fragment).commitAllowingStateLoss();
        }
    }


    protected void removeFragment(Fragment fragment) {
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0: {
                // An empty result means the request was interrupted, so it counts as denied. Only
                // the first permission in the request is checked.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getContext(), getString(R.string.need_permission), Toast.LENGTH_SHORT).show();
                } else {
                    if (imHelper != null) {
                        imHelper.onPermissionGranted();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    private void initImFragment() {
        if (imFragment == null) {
            imFragment = new ConversationFragment();
        }
        // If the transaction throws, the error is only logged and the page stays without a
        // conversation list.
        try {
            //替换fragment
            replaceFragment(imFragment, R.id.ll_im);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initHeader() {
        headerView = (MessageImHeaderView) findView(R.id.view_im_header);
        headerView.setHeaderItemActionListener(headerListener);
    }

    @Subscriber(tag = "tag_login_and_logout")
    public void onEventMainThread(LoginStateMessage event) {
        if (event.isLogin()) {
            //初始化login
            initImLogin();
            // The IM login is started before the state helper is told about the login.
            ImStateHelper.onLogin();
        } else {
            ImLogoutHelper.logout();
            removeFragment(imFragment);
        }
    }

    //收到jpush通知后刷新未读消息数
    @Subscriber(tag = "updata_jpush_data_message")
    public void onEvent(Bundle bundle) {
        int unReadCount = getUnreadPushCount();
        // The count is shown as text, for example "3". It never exceeds 30, because of the query
        // limit.
        headerView.setTvUnreadCountNotice(unReadCount + "");
    }


    /**
     * Counts unread push rows for the current user, capped at 30 by "limit 0,30". It returns 0
     * when there are none. The cursor is closed before returning.
     */
    public static int getUnreadPushCount() {
        int count = 0;
        String sql = "select pushID from jpush_message where isRead = 0 and uid = ? limit 0,30 ";
        String[] selectionArgs = new String[]{UserSession.getUid()};
        Cursor cursor = DbHelper.getInstance().query(sql, selectionArgs);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                count++;
            }
        }
        cursor.close();
        return count;
    }


    /**
     * The helpers are built once. The callback is set again before every login attempt.
     */
    private void initImLogin() {
        if (imHelper == null) {
            imHelper = new ImHelper(getActivity());
            imLoginHelper = new ImLoginHelper(getContext(), getActivity());
        }
        //登录IM成功回调
        imLoginHelper.setLoginCallback(loginCallback);
        //登录IM
        imLoginHelper.login();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every creation starts an IM login, before this fragment subscribes to events.
        initImLogin();
        EventBus.getDefault().register(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // An empty IM user id means no IM login has completed, so another one is attempted on each
        // resume.
        if (TextUtils.isEmpty(ImUserInfo.getInstance().getId())) {
            initImLogin();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private ImHelper.LoginCallback loginCallback = new ImHelper.LoginCallback() {
        @Override
        public void onLoginSuccess() {//登录IM成功
            // This flag makes the "login_success" event fire only while it is unset. The flag is
            // set even when no stored user info exists, in which case no event is posted.
            boolean userLoginIM = AppConfig.getInstance().isImLoggedIn();
            Logger.debug("ImLoginHelper", "==loginSucess=>" + userLoginIM);
            if (!userLoginIM) {

                UserBasicInfo userInfo = UserInfoDb.getUserInfo(UserSession.getUid());
                if (userInfo != null) {
                    EventBus.getDefault().post(new LoginResultBuilder().setResult(userInfo), "login_success");
                }
                AppConfig.getInstance().setImLoggedIn(true);

            }
            // The face URL is pushed after every successful IM login, whatever the flag says. A
            // failure is only logged.
            TIMFriendshipManager.getInstance().setFaceUrl(AppConfig.getInstance().getAvatar(UserSession.getUserName()), new TIMCallBack() {

                @Override
                public void onError(int code, String desc) {
                    Logger.debug(TAG , "setFaceUrl failed: " + code + " desc" + desc);
                }

                @Override
                public void onSuccess() {
                    Logger.debug(TAG , "setFaceUrl succ");
                }
            });
        }

        @Override
        public void onLoginFail() {//IM登录失败
            Logger.error(TAG, "loginFail: IM登录失败...");
        }
    };

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // headerView is null until initView has run, and this hint can arrive before that.
        if (isVisibleToUser && headerView != null) {
            headerView.getUnReadCount();
        }
    }
}
