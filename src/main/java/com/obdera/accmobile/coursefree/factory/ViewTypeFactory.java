/*
 * Maps CourseItem row types to layouts and view holders for CourseClassAdapter and binds each row.
 * Course rows and text rows share one layout and holder; a course row only adds a click that opens
 * the class detail page with the row's ids. The class-detail row rebuilds its check boxes and
 * subject rows on every bind. It reads and writes the shared static selections in
 * ChooseClassBuyActivity and posts a ClassBuyEvent when another subject is tapped.
 */
package com.obdera.accmobile.coursefree.factory;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.coursefree.activity.ChooseClassBuyActivity;
import com.obdera.accmobile.coursefree.activity.ChooseClassDetailsActivity;
import com.obdera.accmobile.coursefree.entity.ClassBuyEvent;
import com.obdera.accmobile.coursefree.entity.CourseItem;
import com.obdera.accmobile.coursefree.entity.gsonBean.FreeCourseDetailBean;

import org.simple.eventbus.EventBus;

import java.util.List;

/**
 * CourseClassAdapter各行类型的布局和显示：
 * TYPE_COURSE 选课中心的一门课程，点击打开班次详情；TYPE_TEXT 班次介绍的一段文字；
 * TYPE_CLASS_DETAIL 选择班次：勾选班次、商品记入ChooseClassBuyActivity的选择，点其他科目切换过去。
 */
public class ViewTypeFactory {

    public static final int TYPE_COURSE = 1;
    public static final int TYPE_TEXT = 2;
    public static final int TYPE_CLASS_DETAIL = 13;

    public int getLayout(int type) {
        // Any type other than TYPE_CLASS_DETAIL gets the text layout, including TYPE_COURSE,
        // TYPE_TEXT and unknown values. getLayout and createHolder must agree, since each holder
        // looks up its own view ids.
        return type == TYPE_CLASS_DETAIL ? R.layout.coursefree_item_class_detail : R.layout.coursefree_item_text;
    }

    public ItemHolder createHolder(int type, View view) {
        return type == TYPE_CLASS_DETAIL ? new ClassDetailHolder(view) : new TextHolder(view);
    }

    /**
     * Base for every holder the adapter creates. bind is called on each reuse, so implementations
     * must reset all state they set.
     */
    public abstract static class ItemHolder extends RecyclerView.ViewHolder {

        ItemHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(CourseItem item);
    }

    static class TextHolder extends ItemHolder {

        private final TextView title;
        private final TextView content;

        TextHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_item_title);
            content = (TextView) itemView.findViewById(R.id.tv_item_content);
        }

        @Override
        public void bind(final CourseItem item) {
            title.setText(item.getTitle());
            content.setText(item.getContent());
            // Holders are recycled between course rows and text rows, so non-course rows drop any
            // listener left by an earlier course row.
            if (item.getType() != TYPE_COURSE) {
                itemView.setOnClickListener(null);
                return;
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    Intent intent = new Intent(context, ChooseClassDetailsActivity.class);
                    // The detail page receives the row's ids and title under these extra keys.
                    intent.putExtra("subjectID", item.getSubjectID());
                    intent.putExtra("courseID", item.getCourseID());
                    intent.putExtra("eduSubjectID", item.getEduSubjectID());
                    intent.putExtra("eduSubjectName", item.getEduSubjectName());
                    intent.putExtra("mobileTitle", item.getTitle());
                    context.startActivity(intent);
                }
            });
        }
    }

    static class ClassDetailHolder extends ItemHolder {

        private final TextView name;
        private final LinearLayout classes;
        private final LinearLayout products;
        private final LinearLayout subjects;

        ClassDetailHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_detail_name);
            classes = (LinearLayout) itemView.findViewById(R.id.ll_detail_classes);
            products = (LinearLayout) itemView.findViewById(R.id.ll_detail_products);
            subjects = (LinearLayout) itemView.findViewById(R.id.ll_detail_subjects);
        }

        @Override
        public void bind(CourseItem item) {
            // Requires courseDetail to be set and its inner detail to be present; both are
            // dereferenced here.
            FreeCourseDetailBean.CourseDetail detail = item.getCourseDetail().getCourseDetail();
            name.setText(detail.getName());
            addChoices(classes, detail.getClasses(), false);
            addChoices(products, detail.getProducts(), true);
            // Child views are removed first, because a recycled holder still holds the boxes and
            // subject rows of its previous item.
            subjects.removeAllViews();
            if (detail.getSubjects() == null) {
                return;
            }
            for (final CourseItem subject : detail.getSubjects()) {
                TextView view = new TextView(itemView.getContext());
                view.setText(subject.getTitle());
                // Vertical padding in pixels, not dp.
                view.setPadding(0, 12, 0, 12);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posted with the "class_buy" tag and refresh set to true, so only
                        // subscribers registered for that tag receive it.
                        EventBus.getDefault().post(new ClassBuyEvent(true, subject), "class_buy");
                    }
                });
                subjects.addView(view);
            }
        }

        /** 每个班次或商品一个勾选框，勾选状态即ChooseClassBuyActivity的选择 */
        private void addChoices(LinearLayout container, List<FreeCourseDetailBean.Choice> choices, final boolean isProduct) {
            container.removeAllViews();
            if (choices == null) {
                return;
            }
            for (final FreeCourseDetailBean.Choice choice : choices) {
                CheckBox box = new CheckBox(itemView.getContext());
                // The label is the name, two spaces, a yen sign and the price; for example, name
                // Basic and price 99 give "Basic  ¥99".
                box.setText(choice.getName() + "  ¥" + choice.getPrice());
                if (isProduct) {
                    // Ebook ids and other product ids are kept in separate sets, so the ebook flag
                    // picks which set decides the checked state.
                    box.setChecked((choice.isEbook() ? ChooseClassBuyActivity.ebookProductIds
                            : ChooseClassBuyActivity.classProductIds).contains(choice.getId()));
                } else {
                    // A class choice is checked when its id is already among the selected course
                    // ids, so a rebind restores earlier ticks.
                    box.setChecked(ChooseClassBuyActivity.courseIds.contains(choice.getId()));
                }
                // A click listener is used, not a change listener, so setting the checked state
                // during bind does not toggle the selection. On a click the box flips its own
                // state and the matching static toggle is called with the id.
                box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isProduct) {
                            ChooseClassBuyActivity.toggleProductSelection(choice.getId(), choice.isEbook());
                        } else {
                            ChooseClassBuyActivity.toggleCourse(choice.getId());
                        }
                    }
                });
                container.addView(box);
            }
        }
    }
}
