package com.obdera.accmobile.message.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.app.ui.BaseFragment;
import com.obdera.accmobile.app.ui.widget.PopMenu;
import com.obdera.accmobile.login.activities.LoginFragment;
import com.obdera.accmobile.login.controller.LoginResultBuilder;
import com.obdera.accmobile.message.event.LoginStateMessage;
import com.obdera.accmobile.message.event.UnreadMessageEvent;
import com.obdera.accmobile.message.event.UnreadSnMessageEvent;
import com.obdera.accmobile.message.ui.AddFollowActivity;
import com.obdera.accmobile.message.ui.SelectContactActivity;
import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.core.net.api.ApiParams;
import com.obdera.framework.net.task.RequestTask;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MessageFragment extends BaseFragment {
    private RelativeLayout titleLayout;
    private FrameLayout messageContainer;
    private TextView titleView;
    private ImageView readIcon;
    private RequestParams messageListRequest;
    private RequestTask messageListTask;
    private LoginFragment loginFragment = new LoginFragment();
    private ImMessageFragment imMessageFragment = new ImMessageFragment();

    @Override
    protected void initView(Bundle bundle) {
        setContentLayout(R.layout.fragment_message);
        EventBus.getDefault().register(this);
        titleLayout = (RelativeLayout) findView(R.id.rl_title);
        messageContainer = (FrameLayout) findView(R.id.fl_massage_view);
        titleView = (TextView) findView(R.id.tv_title);
        readIcon = (ImageView) findView(R.id.iv_msg_read);

        ImageView moreButton = (ImageView) findView(R.id.iv_more);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopMenu();
            }
        });
        //显示标题栏
        titleLayout.setVisibility(View.VISIBLE);
        titleView.setText("消息");

        // Asks for rows 0 to 20. Both bounds are sent as strings.
        loadMessages("0", "20");
        titleLayout.setVisibility(View.VISIBLE);
        //首次进来，优先显示IM
        switchFragment(loginFragment, imMessageFragment);
    }


    @Subscriber(tag = "login_success")
    public void onLoginSuccess(LoginResultBuilder loginResultBuilder) {
        titleLayout.setVisibility(View.VISIBLE);
        switchFragment(loginFragment, imMessageFragment);
    }


    @Override
    public ActivityDelegate createTitleBar() {
        return null;
    }

    private void showPopMenu() {
        ArrayList<PopMenu.MenuItem> list = new ArrayList<>();
        PopMenu.MenuItem chatItem = new PopMenu.MenuItem(R.drawable.pop_btn_fqlt_n, "发起聊天");
        PopMenu.MenuItem followItem = new PopMenu.MenuItem(R.drawable.pop_btn_tjgz_n, "添加关注");
        list.add(chatItem);
        list.add(followItem);
        PopMenu popMenu = new PopMenu(getContext(), list);
        popMenu.setOnItemClickListener(new PopMenu.OnItemClickListener() {
            @Override public void onItemClick(ViewGroup parent, View itemView, int pos) {
                if (pos == 0) {
                    Intent intent = new Intent(getContext(), SelectContactActivity.class);
                    startActivity(intent);
                }else if (pos == 1){
                    startActivity(new Intent(getContext(), AddFollowActivity.class));
                }
            }
        });
        popMenu.show(titleLayout);
    }



    @Override
    public void onResume() {
        super.onResume();
        if (!UserSession.isLogin()) {
            titleLayout.setVisibility(View.GONE);
            //未登录时，显示登录页
            switchFragment(imMessageFragment, loginFragment);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }




    /**
     * 获取消息列表
     */
    private void loadMessages(String fromRow, String endRow) {
        // Parameters are added onto the object held by ApiParams.MESSAGE_LIST itself, not onto a
        // new request.
        messageListRequest = ApiParams.MESSAGE_LIST;
        messageListRequest.addParam("uid", UserSession.getUid());
        messageListRequest.addParam("push_id", "");
        messageListRequest.addParam("from_row", fromRow);
        messageListRequest.addParam("end_row", endRow);

        messageListTask = new RequestTask<>(messageListRequest,
                new ResponseCallback() {

                    @Override
                    public void onResponse(ResponseData responseData) {
                    }
                });
        messageListTask.execute();
    }

    @Subscriber(tag = "tag_have_unread_snmsg")
    public void onEventMainThread(UnreadSnMessageEvent event) {
    }

    @Subscriber(tag = "tag_have_unread_msg")
    public void onEventMainThread(UnreadMessageEvent event) {
    }

    @Subscriber(tag = "login_success_fragment")
    public void onEventMainThread(LoginResultBuilder event) {
    }

    @Subscriber(tag = "tag_login_and_logout")
    public void onEventMainThread(LoginStateMessage event) {
        if (event.isLogin()) {
            //登录成功,显示IM
            titleLayout.setVisibility(View.VISIBLE);
            switchFragment(loginFragment, imMessageFragment);
        } else {
            // On logout this reuses onResume's check. Once UserSession reports logged out, the
            // title hides and the login page is shown.
            onResume();
        }
    }



    /**
     * Puts `to` into fl_massage_view in place of what it holds when it is not there yet, and shows
     * it when it is. The callers pass this tab's one login page and one IM page, so a page already
     * shown stays as it is. `from` is hidden only when it is added: hiding one that never was would
     * still create it (an ImMessageFragment then subscribes to events without ever getting its view).
     */
    public void switchFragment(Fragment from, Fragment to) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (from.isAdded()) {
            // 隐藏当前的fragment
            transaction.hide(from);
        }
        if (!to.isAdded()) {
            // 用下一个替换容器里的fragment
            transaction.replace(R.id.fl_massage_view, to).commitAllowingStateLoss();
        } else {
            // 显示下一个
            transaction.show(to).commitAllowingStateLoss();
        }
    }
}
