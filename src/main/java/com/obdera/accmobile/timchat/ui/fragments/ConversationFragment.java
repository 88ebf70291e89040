/*
 * Lists IM conversations and opens ChatActivity for the tapped one. onCreateView wires the student
 * message entry, the empty view and a string adapter over peer ids. onResume rebuilds both the
 * conversations list and the adapter from TIMManager, filtered by the "type" argument. The two
 * lists are kept in the same order, so a row position indexes straight into conversations.
 */
package com.obdera.accmobile.timchat.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.message.ui.StudentMessageFragmentAct;
import com.obdera.accmobile.timchat.ui.ChatActivity;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import java.util.ArrayList;
import java.util.List;

/**
 * IM会话列表，点击一个会话进入聊天。type为1时是学生留言，只列单聊；默认列出全部会话，
 * 列表上方有进入学生留言的入口
 */
public class ConversationFragment extends Fragment {

    /**
     * Parallel to the adapter rows: entry i here is the conversation shown at row i.
     */
    private final List<TIMConversation> conversations = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private View emptyView;

    public static ConversationFragment newInstance(int type) {
        ConversationFragment fragment = new ConversationFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    private int getType() {
        // Without arguments the type counts as 0, which lists every conversation and shows the
        // student entry.
        return getArguments() == null ? 0 : getArguments().getInt("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversation, container, false);
        View studentEntry = view.findViewById(R.id.tv_student_message);
        studentEntry.setVisibility(getType() == 1 ? View.GONE : View.VISIBLE);
        studentEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), StudentMessageFragmentAct.class));
            }
        });
        emptyView = view.findViewById(R.id.tv_conversation_empty);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        ListView listView = (ListView) view.findViewById(R.id.lv_conversation);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Relies on the row position matching the list index, which onResume keeps by
                // adding to both lists together.
                TIMConversation conversation = conversations.get(position);
                ChatActivity.startChat(getActivity(), conversation.getPeer(), conversation.getType());
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both lists are cleared and refilled on every resume, so returning from a chat shows the
        // current list. The adapter is created in onCreateView, which runs before onResume.
        conversations.clear();
        adapter.clear();
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            // Type 1 keeps only single chats (C2C); any other type keeps all of them. For example,
            // a group conversation is shown for type 0 but skipped for type 1.
            if (getType() != 1 || conversation.getType() == TIMConversationType.C2C) {
                conversations.add(conversation);
                adapter.add(conversation.getPeer());
            }
        }
        emptyView.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
