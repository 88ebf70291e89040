/*
 * Lists the current user's replies, likes or own posts, chosen by the type extra, and opens one in
 * the detail screen. The type is read in init, picks the title in findViews and is sent with the
 * uid in updateUI. The fetched MessageDetail objects are kept in messages, while the adapter gets
 * one display string per entry, so a list position indexes both. Tapping a row passes that entry,
 * plus a detail type derived from the list type.
 */
package com.obdera.accmobile.message.ui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.app.ui.BaseModelFragmentActivity;
import com.obdera.accmobile.message.entity.MessageDetail;
import com.obdera.accmobile.message.net.api.MessageApi;
import com.obdera.accmobile.message.net.request.MessageRequest;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论和赞：extra "type"为"1"时是回复我的，"0"时是赞我的，"4"时是我的圈子（我发的消息）。
 * 从服务器取当前用户的这些消息，点击一条打开它的回复（我的圈子也是）或赞
 */
public class CommentAndPraiseActivity extends BaseModelFragmentActivity {

    /**
     * Raw value of the type extra; null when the extra is absent.
     */
    private String type;
    private final List<MessageDetail> messages = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_comment_praise);
    }

    @Override
    protected void init() {
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void findViews() {
        // Any type other than "1" or "0", including null, falls through to the own-posts title.
        String title = "我的圈子";
        if ("1".equals(type)) {
            title = "回复我的";
        } else if ("0".equals(type)) {
            title = "赞我的";
        }
        titleBar.getTitleView().setText(title);
        emptyView = (TextView) findViewById(R.id.tv_comment_praise_empty);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lv_comment_praise)).setAdapter(adapter);
    }

    @Override
    protected void setListeners() {
        ((ListView) findViewById(R.id.lv_comment_praise)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, CommentAndPraiseDetailActivity.class);
                intent.putExtra("messageDetail", messages.get(position));
                // Only the likes list opens likes; replies and own posts both open the reply view,
                // so type "4" becomes "1".
                intent.putExtra("type", "0".equals(type) ? "0" : "1");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void updateUI() {
        // Both params go on the shared constant before the request is built from it.
        MessageApi.MESSAGE_GET_COMMENT_LIST.addParam("uid", UserSession.getUid());
        MessageApi.MESSAGE_GET_COMMENT_LIST.addParam("type", type);
        showLoadingView();
        new MessageRequest<MessageDetail>(MessageApi.MESSAGE_GET_COMMENT_LIST, new ResponseCallback<MessageDetail>() {
            @Override
            public void onResponse(ResponseData<MessageDetail> data) {
                hideLoadingView();
                if (!data.isSuccess()) {
                    showErrorView();
                    return;
                }
                // messages and the adapter must stay in the same order, because the click handler
                // reads messages by row position.
                messages.addAll(data.getList());
                for (MessageDetail message : messages) {
                    adapter.add(message.getSenderName() + "：" + message.getContent());
                }
                // The empty label appears only after a successful load with no entries; a failed
                // load shows the error view instead.
                emptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }).execute();
    }
}
