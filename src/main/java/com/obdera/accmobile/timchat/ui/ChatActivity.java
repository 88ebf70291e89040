/*
 * Opens a chat screen: startChat packs the peer id, conversation type and follow flag as extras.
 * init then fetches the matching TIMManager conversation, and findViews shows the peer id as the
 * title.
 */
package com.obdera.accmobile.timchat.ui;

import android.content.Context;
import android.content.Intent;

import com.obdera.accmobile.app.ui.BaseModelFragmentActivity;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

/**
 * 聊天：打开与identify的IM会话，标题是对方的id。isFollowed表示是否关注了对方（从粉丝列表进来时为false）
 */
public class ChatActivity extends BaseModelFragmentActivity {

    public static void startChat(Context context, String identify, TIMConversationType type) {
        // Delegates with isFollowed set to true.
        startChat(context, identify, type, true);
    }

    public static void startChat(Context context, String identify, TIMConversationType type, boolean isFollowed) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("identify", identify);
        // The type enum travels as a Serializable extra, which is why init casts it back from
        // getSerializableExtra.
        intent.putExtra("type", type);
        intent.putExtra("isFollowed", isFollowed);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        TIMManager.getInstance().getConversation((TIMConversationType) getIntent().getSerializableExtra("type"),
                getIntent().getStringExtra("identify"));
    }

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText(getIntent().getStringExtra("identify"));
    }
}
