/*
 * Builds a short toast centered on screen from the view_login_toast layout. Its single text view
 * is filled either from a given string or from a string resource read through the context. Both
 * constructors do the same setup, and the caller must still call show.
 */
package com.obdera.accmobile.login.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obdera.accmobile.R;

/**
 * 自定义Toast
 */
public class LoginToast extends Toast {

	public LoginToast(Context context, String message) {
		super(context);

		View view = View.inflate(context, R.layout.view_login_toast, null);
		TextView messageView = (TextView) view
				.findViewById(R.id.tv_login_message);
		messageView.setText(message);
		this.setGravity(Gravity.CENTER, 0, 0);
		this.setDuration(Toast.LENGTH_SHORT);
		this.setView(view);

	}

	public LoginToast(Context context, int resId) {
		super(context);
		View view = View.inflate(context, R.layout.view_login_toast, null);
		TextView messageView = (TextView) view
				.findViewById(R.id.tv_login_message);
		messageView.setText(context.getResources().getString(resId));
		this.setGravity(Gravity.CENTER, 0, 0);
		this.setDuration(Toast.LENGTH_SHORT);
		this.setView(view);

	}

}
