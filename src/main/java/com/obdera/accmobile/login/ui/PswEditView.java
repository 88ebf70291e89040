/*
 * Collects a password for a phone number given by the caller. When the login button is tapped, the
 * phone, the password and the LoginCallback go to a new LoginController. The phone is fixed at
 * construction, and only the password field is read at tap time.
 */
package com.obdera.accmobile.login.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.login.controller.LoginCallback;
import com.obdera.accmobile.login.controller.LoginController;

/**
 * 校验密码类
 */
public class PswEditView extends LoginBaseLayout implements View.OnClickListener {

	private LoginCallback loginListener;
	private EditText pswEdit;

	private ImageView clearImage;
	private Button loginButton;
	private String phone;

	public PswEditView(Context context, LoginCallback listener, String phone) {
		super(context);
		loginListener = listener;
		// The phone is stored before init and later passed unchanged to every login attempt from
		// this view.
		this.phone = phone;
		this.init(context);
	}

	/**
	 * 初始化方法
	 * 
	 * @param context
	 */
	protected void init(Context context) {
		this.initViews(context);
		this.setListeners();
	}

	/**
	 * 初始界面
	 * 
	 * @param context
	 */
	public void initViews(Context context) {
		// 添加到layout里面

		View view = LayoutInflater.from(context).inflate(
				R.layout.view_login_psw_edit, null);
		pswEdit = (EditText) view
				.findViewById(R.id.et_psw_edit_num);
		clearImage = (ImageView) view.findViewById(R.id.iv_login_usdel);
		loginButton = (Button) view.findViewById(R.id.btn_login);
		this.addView(view);

	}

	@Override
	public void onClick(View v) {
		// Unlike the other login views here, no network or fast-click check runs first, so each
		// tap starts a new LoginController.login call.
		switch (v.getId()) {
			case R.id.btn_login:
			// 发送网络请求
				LoginController controller=new LoginController(context,loginListener);
				controller.login(phone, pswEdit.getText().toString());
			break;
			default:
				break;
		}

	}

	// 为控件附加动作
	public void setListeners() {
		// Only the login button gets a listener, so tapping the clear icon has no effect in this
		// view.
		loginButton.setOnClickListener(this);
	}

}
