/*
 * A form for setting a nickname and sex that posts both to the server for the current uid. The
 * constructor inflates the layout and wires the submit button to submit(). Callers prefill it with
 * setNickName and setSex and register a ViewSubmitListener through setViewSubmit. submit() checks
 * the input, builds the request from PersonalUrl.NICK_NAME and calls the listener only when the
 * response reports success.
 */
package com.obdera.accmobile.personal.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.personal.bean.UserInfo;
import com.obdera.accmobile.personal.net.request.UserInfoRequest;
import com.obdera.accmobile.personal.net.url.PersonalUrl;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.util.StringUtil;
import com.obdera.framework.utils.ToastUtil;

/**
 * 盖在“我的”页上的设置昵称和性别的表单；提交到服务器成功后调用ViewSubmitListener
 */
public class NickNameView<T extends Activity> extends LinearLayout {

    /**
     * Used as the context for the error toasts.
     */
    private final T activity;
    private final EditText nickNameEdit;
    private final RadioGroup sexGroup;
    /**
     * Optional; if it is null, a successful submit shows nothing.
     */
    private ViewSubmitListener submitListener;

    public NickNameView(T activity) {
        super(activity);
        this.activity = activity;
        // attachToRoot is true, so the layout's views become children of this LinearLayout, and
        // the findViewById calls below look them up here.
        LayoutInflater.from(activity).inflate(R.layout.nick_name_view, this, true);
        nickNameEdit = (EditText) findViewById(R.id.nick_name_edit);
        sexGroup = (RadioGroup) findViewById(R.id.nick_sex_group);
        findViewById(R.id.nick_name_submit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    public void setNickName(String nickName) {
        nickNameEdit.setText(nickName);
    }

    /** "1"为男，"2"为女，其他不选 */
    public void setSex(String sex) {
        // Any other value, including null, falls through to clearCheck(), so no sex button is
        // selected.
        if ("1".equals(sex)) {
            sexGroup.check(R.id.nick_sex_male);
        } else if ("2".equals(sex)) {
            sexGroup.check(R.id.nick_sex_female);
        } else {
            sexGroup.clearCheck();
        }
    }

    public void setViewSubmit(ViewSubmitListener listener) {
        this.submitListener = listener;
    }

    private void submit() {
        // The nickname is trimmed first, so input of only spaces counts as empty and sends no
        // request.
        String nickName = nickNameEdit.getText().toString().trim();
        if (StringUtil.isEmpty(nickName)) {
            ToastUtil.showToast(activity, "请输入昵称");
            return;
        }
        int checked = sexGroup.getCheckedRadioButtonId();
        PersonalUrl url = PersonalUrl.NICK_NAME;
        url.addParam("uid", UserSession.getUid());
        url.addParam("nickName", nickName);
        // This maps the checked button back to the same codes setSex takes: male is "1", female is
        // "2", and no selection (id -1) sends an empty string.
        url.addParam("sex", checked == R.id.nick_sex_male ? "1" : checked == R.id.nick_sex_female ? "2" : "");
        new UserInfoRequest<UserInfo>(url, new ResponseCallback<UserInfo>() {
            @Override
            public void onResponse(ResponseData<UserInfo> data) {
                // On failure the form stays open with a toast; the listener runs only on success.
                if (data.isSuccess()) {
                    if (submitListener != null) {
                        submitListener.onSubmit();
                    }
                } else {
                    ToastUtil.showToast(activity, "设置昵称失败");
                }
            }
        }).execute();
    }

    /**
     * Called after the server accepts the nickname, so the owner can refresh or close the form.
     */
    public interface ViewSubmitListener {
        void onSubmit();
    }
}
