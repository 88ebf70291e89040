/*
 * Binds appointment records to rows of item_appointment_record, filling three text views with
 * course name, class time and state. The base adapter holds the list and inflates the rows; this
 * class only picks the layout and fills each row.
 */
package com.obdera.accmobile.course.studytools;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.base.adapter.BaseListAdapter;
import com.obdera.accmobile.course.entity.gsonbean.AppointmentEntity;

import java.util.List;

/**
 * 预约记录列表：每行课程名、上课时间和状态
 */
public class AppointmentRecordAdapter extends BaseListAdapter {

    public AppointmentRecordAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_appointment_record;
    }

    @Override
    protected void bindItem(View itemView, Object item) {
        // Every item must be an AppointmentEntity, which is what the appointment request parses;
        // any other type throws on this cast.
        AppointmentEntity record = (AppointmentEntity) item;
        ((TextView) itemView.findViewById(R.id.tv_appointment_course)).setText(record.getCourseName());
        ((TextView) itemView.findViewById(R.id.tv_appointment_time)).setText(record.getClassTime());
        ((TextView) itemView.findViewById(R.id.tv_appointment_state)).setText(record.getState());
    }
}
