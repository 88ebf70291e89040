/*
 * Provides the account-and-password login screen on top of BaseLoginView. The constructor passes a
 * LoginInfoParser, a LoginPhoneUrlFactory and the caller's LoginCallback to the base class. This
 * class overrides the hooks for building the views, showing messages and showing or hiding
 * loading. showLoading and hideLoading share one LoadingDialog field. callCustomerService opens a
 * confirm dialog that places a phone call.
 */
package com.obdera.accmobile.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.login.api.LoginPhoneUrlFactory;
import com.obdera.accmobile.login.parser.LoginInfoParser;
import com.obdera.accmobile.personal.view.CallDialog;
import com.obdera.basemodule.login.BaseLoginView;
import com.obdera.basemodule.login.constant.LoginMessageType;
import com.obdera.basemodule.login.callback.LoginCallback;
import com.obdera.basemodule.user.callback.UsernameCallback;
import com.obdera.framework.log.Logger;

public class LoginView extends BaseLoginView {

	public TextView userNameView, serviceView;
	private LoadingDialog loadingDialog;
	private UsernameCallback usernameCallback = new UsernameCallback() {
		
		@Override
		public void onResult(String code) {
			if("-5".equals(code)){
				new LoginToast(LoginView.this.context,
						R.string.login_er_username).show();
			}
		}
		
		@Override
		public void onError() {
			Logger.error("login", "check username faile");
		}
	};

	public LoginView(Context context, LoginCallback callback) {
		super(context, 0, 0, new LoginInfoParser(), new LoginPhoneUrlFactory(
				context), callback);
		// This assignment runs after the base constructor, so any use of checkUserNameCallback
		// inside that constructor does not yet see this callback.
		checkUserNameCallback=usernameCallback;
	}

	/**
	 * 初始界面
	 * 
	 * @param context
	 */
	@Override
	public void initViews(Context context) {
		// 添加到layout里面
		View view = LayoutInflater.from(context).inflate(R.layout.view_login,
				null);
		// These lines fill the inherited fields with views from view_login. The login control is
		// cast to TextView, so the layout element only has to be a TextView or a subclass of it.
		userNameEdit = (EditText) view.findViewById(R.id.et_login_username);
		pswEdit = (EditText) view.findViewById(R.id.et_login_psw);
		loginButton = (TextView) view.findViewById(R.id.btn_login);
		userNameView = (TextView) view.findViewById(R.id.tv_login_getpsw);
		serviceView = (TextView) view.findViewById(R.id.tv_login_service);
		userNameClearImage = (ImageView) view.findViewById(R.id.iv_login_usdel);
		pswClearImage = (ImageView) view.findViewById(R.id.iv_login_pswdel);
		pswVisibleImage = (ImageView) view.findViewById(R.id.iv_psw_visible);
		this.addView(view);

	}

	/**
	 * 提示信息
	 * 
	 * @param messageType
	 */
	@Override
	public void showMessage(int messageType) {
		// Each known LoginMessageType maps to one string resource shown in a toast. A type not
		// listed here shows nothing.
		if (messageType == LoginMessageType.INPUT_USERNAME) {
			new LoginToast(context, R.string.login_input_username)
					.show();
		} else if (messageType == LoginMessageType.INPUT_PSW) {
			new LoginToast(context, R.string.login_input_psw).show();
		} else if (messageType == LoginMessageType.LOCAL_FAIL) {
			new LoginToast(context, R.string.login_input_localfail)
					.show();
		} else if (messageType == LoginMessageType.PSW_ERROR) {
			new LoginToast(context, R.string.login_er_psw).show();
		} else if (messageType == LoginMessageType.NET_ERROR) {
			new LoginToast(context, R.string.login_net_error).show();
		} else if (messageType == LoginMessageType.USERNAME_ERROR) {
			new LoginToast(context, R.string.login_er_username)
					.show();
		} 
	}

	public void showMessage(String msg) {
		new LoginToast(context, msg).show();
	}

	@Override
	public void showLoading() {
		// The context is cast to Activity, so this view must be created with an Activity context.
		// An Activity that is finishing gets no dialog.
		if (context == null || ((Activity) context).isFinishing()) {
			return;
		}
		// Each call creates a new dialog and replaces the field, so hideLoading can only reach the
		// latest one. setVertical(false) leaves the layout as it is, because that method acts only
		// on true.
		loadingDialog = new LoadingDialog(context);
		loadingDialog.setMessage("正在登录，请稍候...").setVertical(false).show();
	}

	@Override
	public void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			// Setting the field to null makes any later hideLoading call do nothing until
			// showLoading runs again.
			loadingDialog = null;
		}
	}

	/**
	 * 拨打电话
	 */
	public void callCustomerService() {
		// One resource string feeds both the tel: URI used for the call and the prompt shown to
		// the user.
		final String customerPhone = "tel:" + context.getString(R.string.customer_phone_num1);
		String callCustomerMessage = "拨打" + context.getString(R.string.customer_phone_num1) + "咨询";
		final CallDialog dialog = new CallDialog(context);
		dialog.show();
		CallDialog.CallDialogHolder holder = dialog.getHolder();
		holder.contentView.setText(callCustomerMessage);
		holder.confirmButton.setText("确定");
		holder.confirmButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any exception from starting the call, such as a missing call permission, is
				// printed. The dialog is still dismissed afterwards.
				try {
					
					LoginView.this.context.startActivity(new Intent(
							Intent.ACTION_CALL, Uri.parse(customerPhone)));
					
				} catch (Exception e) {
					e.printStackTrace();

				}
				dialog.dismiss();
			}
		});
	}

}
