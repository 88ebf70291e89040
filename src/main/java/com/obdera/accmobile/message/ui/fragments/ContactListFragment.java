/*
 * Shows followed members or fans in a ListView, taking the rows from the listener or else from the
 * server. newInstance stores kind and uid in the arguments and keeps the listener in a field.
 * initView builds the list and calls refresh, which fills contacts; the adapter and the click
 * handler both index that list by position. The listener can also decorate each row as it is
 * bound, and it receives the display name and member id of a tapped row.
 */
package com.obdera.accmobile.message.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.ui.BaseFragment;
import com.obdera.accmobile.message.entity.FollowFan;
import com.obdera.accmobile.message.net.api.MessageApi;
import com.obdera.accmobile.message.net.request.MessageRequest;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人列表：kind为1时是uid关注的人，为2时是uid的粉丝。listener给出联系人时显示它们，否则从服务器取；
 * 每行显示备注（没有时姓名、用户名），点击回调onContactClick
 */
public class ContactListFragment extends BaseFragment {

    /**
     * Held in a plain field rather than in the arguments, so a fragment recreated by the system
     * has no listener: it falls back to the server and gets no click or bind callbacks.
     */
    private OnContactActionListener listener;
    private final ArrayList<FollowFan> contacts = new ArrayList<>();
    private ContactAdapter adapter;
    private TextView emptyView;

    /**
     * kind 2 means fans; any other value, not only 1, fetches followed members.
     */
    public static ContactListFragment newInstance(OnContactActionListener listener, int kind, String uid) {
        ContactListFragment fragment = new ContactListFragment();
        fragment.listener = listener;
        Bundle args = new Bundle();
        args.putInt("kind", kind);
        args.putString("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.message_contact_list);
        ListView listView = (ListView) findView(R.id.lv_contacts);
        emptyView = (TextView) findView(R.id.tv_contacts_empty);
        adapter = new ContactAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FollowFan contact = contacts.get(position);
                if (listener != null) {
                    listener.onContactClick(displayName(contact), contact.getMemberUserId());
                }
            }
        });
        // Loads only after the adapter and empty view exist, since show needs both.
        refresh();
    }

    /** 重新取联系人并显示 */
    public void refresh() {
        // A refresh called before initView has built the adapter does nothing.
        if (adapter == null) {
            return;
        }
        // A non-null list from the listener wins, even an empty one, and no request is made.
        ArrayList<FollowFan> given = listener == null ? null : listener.getContacts();
        if (given != null) {
            show(given);
            return;
        }
        MessageApi api = getArguments().getInt("kind") == 2 ? MessageApi.MESSAGE_GET_FANS_LIST : MessageApi.MESSAGE_GET_FOLLOW_LIST;
        api.addParam("uid", getArguments().getString("uid"));
        showLoadingView();
        new MessageRequest<FollowFan>(api, new ResponseCallback<FollowFan>() {
            @Override
            public void onResponse(ResponseData<FollowFan> data) {
                hideLoadingView();
                if (!data.isSuccess()) {
                    // A failed load clears the rows and puts a failure text in the empty view,
                    // rather than keeping the old rows.
                    emptyView.setText("加载失败");
                    show(new ArrayList<FollowFan>());
                    return;
                }
                // The empty text is reset on success so that an earlier failure message does not
                // linger.
                emptyView.setText("暂无联系人");
                show(data.getList());
            }
        }).execute();
    }

    /**
     * Copies into the field list instead of keeping the given one, so later changes to the
     * caller's list are not seen until the next show.
     */
    private void show(List<FollowFan> list) {
        contacts.clear();
        contacts.addAll(list);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Example: an empty remark and a null full name fall through to the user name, while a
     * non-empty remark always wins.
     */
    private static String displayName(FollowFan contact) {
        if (!TextUtils.isEmpty(contact.getRemark())) {
            return contact.getRemark();
        }
        return TextUtils.isEmpty(contact.getFullName()) ? contact.getMemberUserName() : contact.getFullName();
    }

    private class ContactAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return contacts.size();
        }

        @Override
        public Object getItem(int position) {
            return contacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ContactHolder holder;
            if (convertView == null) {
                // Rows reuse the platform one-line layout, whose text1 view the holder reads.
                convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
                holder = new ContactHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ContactHolder) convertView.getTag();
            }
            FollowFan contact = contacts.get(position);
            holder.nameView.setText(displayName(contact));
            // Called on every bind, recycled views included, so the listener must reset any state
            // it set on the holder.
            if (listener != null) {
                listener.onBindContact(holder, contact, position);
            }
            return convertView;
        }
    }

    /** 一行联系人的控件 */
    public static class ContactHolder {
        public final View itemView;
        public final TextView nameView;

        ContactHolder(View itemView) {
            this.itemView = itemView;
            this.nameView = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }

    /**
     * A null from getContacts means the rows are fetched from the server.
     */
    public interface OnContactActionListener {
        ArrayList<FollowFan> getContacts();

        void onBindContact(ContactHolder holder, FollowFan user, int position);

        void onContactClick(String nickName, String userid);
    }
}
