/*
 * Inflates dialog_contact. setContactInfo fills the phone and url rows through one helper. That
 * helper hides a row whose text is empty; otherwise it shows the row and makes a tap start the
 * matching system action, then close the dialog. Call setContactInfo before showing the dialog.
 */
package com.obdera.accmobile.personal.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.personal.bean.ContactInfo;
import com.obdera.baseui.widget.BaseDialog;
import com.obdera.framework.util.StringUtil;

/**
 * 联系方式对话框：显示电话和网址（没有的不显示），点电话去拨号，点网址用浏览器打开
 */
public class ContactDialog extends BaseDialog {

    private final TextView phoneView;
    private final TextView urlView;

    public ContactDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_contact);
        phoneView = (TextView) findViewById(R.id.contact_dialog_phone);
        urlView = (TextView) findViewById(R.id.contact_dialog_url);
    }

    public void setContactInfo(final ContactInfo info) {
        // The phone row dials "tel:" plus the number. The url row passes the url string to
        // ACTION_VIEW exactly as given.
        show(phoneView, info.getPhone(), "tel:" + info.getPhone(), Intent.ACTION_DIAL);
        show(urlView, info.getUrl(), info.getUrl(), Intent.ACTION_VIEW);
    }

    private void show(TextView view, String text, final String uri, final String action) {
        if (StringUtil.isEmpty(text)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setText(text);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(action, Uri.parse(uri));
                // NEW_TASK lets the start work when the dialog's context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    getContext().startActivity(intent);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                dismiss();
            }
        });
    }
}
