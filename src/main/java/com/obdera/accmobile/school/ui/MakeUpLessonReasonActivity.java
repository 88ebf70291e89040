/*
 * Collects a written reason for a make-up lesson application and posts it to
 * SchoolApi.SCHOOL_INSERT_CLASS_APPLY together with the class ID from the entity passed in by the
 * list screen. The row position from the same intent is sent back with result code 102 on success,
 * so the caller can update that row. The title bar's right button submits and its left button
 * closes the screen.
 */
package com.obdera.accmobile.school.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.obdera.accmobile.R;
import com.obdera.accmobile.app.ui.BaseModelActivity;
import com.obdera.accmobile.school.net.api.SchoolApi;
import com.obdera.accmobile.school.net.request.SchoolRequest;
import com.obdera.accmobile.school.entity.gson.ApplyLesson;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.util.StringUtil;
import com.obdera.framework.utils.ToastUtil;

public class MakeUpLessonReasonActivity<S> extends BaseModelActivity implements View.OnClickListener {

    private SchoolRequest<S> submitRequest;
    private EditText reasonInput;
    private ApplyLesson.ApplyListEntity lessonEntity;

    /**
     * Copied from lessonPos at submit time and read by the request callback when it builds the
     * result intent.
     */
    int resultPos = -1;
    private int lessonPos;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_make_up_lesson_reason);
    }

    @Override
    protected void initData() {
        titleBar.getRightButton().setText("提交");
        titleBar.getTitleView().setText("补课原因");
        Intent intent = getIntent();
        // -1 when the caller supplied no position.
        lessonPos = intent.getIntExtra("pos", -1);
        lessonEntity = (ApplyLesson.ApplyListEntity) intent.getSerializableExtra("applyListEntity");
    }

    @Override
    protected void findViews() {
        reasonInput = (EditText) findViewById(R.id.makeuplesson_opinion_et);
    }

    @Override
    protected void setListeners() {
        titleBar.getRightButton().setOnClickListener(this);
        titleBar.getLeftButton().setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }


    @Override
    public void onClick(View v) {
        // Both title bar buttons share this listener and are told apart by their view IDs.
        switch (v.getId()) {
            case R.id.bar_left_btn:
                finish();
                break;
            case R.id.bar_right_btn:
                submitReason();
                break;
        }
    }

    private void submitReason() {
        String describeText = reasonInput.getText().toString().trim();
        // The trimmed reason must be non-empty and at most 200 characters before anything is sent;
        // otherwise a toast says which rule failed.
        if (!StringUtil.isEmpty(describeText)) {
            if(describeText.length()>200){
                ToastUtil.showToast(this, "补课原因字数限制在200字以内哟");

            }else{
                submitApply(lessonEntity, lessonPos, describeText);
            }

        } else {
            ToastUtil.showToast(this, "补课原因还没有填写哟");
        }
    }

    private void submitApply(ApplyLesson.ApplyListEntity entity, int pos, String describeText) {
        resultPos = pos;
        // The request is built once; submitting again after a failure reuses it and adds the class
        // ID and reason to its parameters again.
        if (submitRequest == null) {
            submitRequest = new SchoolRequest<S>(SchoolApi. SCHOOL_INSERT_CLASS_APPLY, new ResponseCallback<S>() {
                @Override
                public void onResponse(ResponseData response) {
                    if (response.isSuccess()) {
                        Intent intent = new Intent();
                        intent.putExtra("pos", resultPos);
                        // 102 is the result code MakeUpLessonActivity checks, together with its
                        // request code 101.
                        setResult(102, intent);
                        finish();
                        ToastUtil.showToast(MakeUpLessonReasonActivity.this, "申请成功");
                    } else {
                        ToastUtil.showToast(MakeUpLessonReasonActivity.this, "申请失败");
                    }
                }

            },Request.Method.POST);
        }
        submitRequest.getRequestParams().addParam("classID", entity.getClassID());
        submitRequest.getRequestParams().addParam("describe", describeText);
        submitRequest.execute();
    }
}
