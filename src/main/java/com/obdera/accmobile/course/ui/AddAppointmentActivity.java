/*
 * Appointment screen for one class. init reads the class id from the intent, and the title bar's
 * right button reuses it to open the record screen. Launch through start so the extra is set.
 */
package com.obdera.accmobile.course.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obdera.accmobile.app.ui.BaseModelFragmentActivity;

/**
 * 面授预约：班级extra "classID"；标题栏右侧按钮打开这个班级的预约记录
 */
public class AddAppointmentActivity extends BaseModelFragmentActivity {

    private String classId;

    public static void start(Context context, String classId) {
        Intent intent = new Intent(context, AddAppointmentActivity.class);
        intent.putExtra("classID", classId);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        // Null if the activity was started without the extra; it is then passed on unchanged.
        classId = getIntent().getStringExtra("classID");
    }

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("面授预约");
        titleBar.getRightButton().setText("预约记录");
    }

    @Override
    protected void setListeners() {
        titleBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppointmentRecordActivity.start(context, classId);
            }
        });
    }
}
