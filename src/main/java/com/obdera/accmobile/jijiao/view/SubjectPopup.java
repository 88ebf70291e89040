/*
 * Single-choice subject list in a full-width white popup. The constructor builds the rows from
 * subject names in list order, so a row position indexes straight into subjects. Tapping a row
 * dismisses the popup and then hands that Subject to the SelectCallback. setSelectedSubject()
 * checks the row with a matching id, and the tag is stored on the ListView.
 */
package com.obdera.accmobile.jijiao.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obdera.accmobile.jijiao.entity.Subject;
import com.obdera.accmobile.jijiao.net.SelectCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 选专业的下拉列表：单选，标出当前专业；点一项关闭列表并交给SelectCallback。tag标明列表的用途
 */
public class SubjectPopup extends PopupWindow {

    /**
     * Kept to map row positions back to subjects. It is the caller's list itself, while the
     * adapter holds its own list of names built once.
     */
    private final List<Subject> subjects;
    private final ListView listView;

    public SubjectPopup(Activity activity, final List<Subject> subjects, final SelectCallback<Subject> callback, String tag) {
        super(new ListView(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.subjects = subjects;
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // The content view is the ListView created in the super call, so this cast always holds.
        listView = (ListView) getContentView();
        listView.setTag(tag);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        List<String> names = new ArrayList<String>();
        for (Subject subject : subjects) {
            names.add(subject.getName());
        }
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                callback.onSelect(subjects.get(position));
            }
        });
    }

    public void setSelectedSubject(Subject subject) {
        // Matches by id rather than by identity, so a Subject with an equal id from another list
        // still marks its row. If nothing matches, nothing is checked. In single-choice mode each
        // check replaces the previous one.
        for (int i = 0; i < subjects.size(); i++) {
            if (subjects.get(i).getId().equals(subject.getId())) {
                listView.setItemChecked(i, true);
            }
        }
    }
}
