/*
 * Binds a third-party platform identity to a phone number. The user enters a phone and a
 * verification code, and the login button passes platType, unionID and those two inputs to
 * AccountBindController, which reports back through the given LoginCallback. PhoneTextWatcher
 * works on the phone field, the code field and the message-state text, and it sends the bind code.
 * A text link opens the service terms page in PubH5DetailAcitivty, using the URL held in the
 * ACC_SERVICE config property.
 */
package com.obdera.accmobile.login.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.home.activities.PubH5DetailAcitivty;
import com.obdera.accmobile.login.controller.AccountBindController;
import com.obdera.accmobile.login.controller.LoginCallback;
import com.obdera.accmobile.personal.util.PhoneTextWatcher;
import com.obdera.basemodule.user.callback.UsernameCallback;
import com.obdera.framework.log.Logger;
import com.obdera.framework.util.ClickUtil;
import com.obdera.framework.util.ConfigUtil;
import com.obdera.framework.utils.NetworkUtil;

/**
 * 手机用户绑定账号界面
 */
public class LoginBindPlateView extends LoginBaseLayout implements
		View.OnClickListener {

	private EditText pswEdit;
	private EditText phoneEdit;
	private EditText verEdit;
	private Button loginButton;
	private ImageView clearImage;
	public TextView messageStateView;
	public TextView accServiceView;
	private LoginCallback loginListener;
	private String unionID;
	private int platType;
	PhoneTextWatcher phoneTextWatcher;
	/**
	 * Shows the username error toast only when the result code is exactly "-5". Any other code
	 * does nothing, and an error is only logged.
	 */
	private UsernameCallback checkUserNameCallback = new UsernameCallback() {

		@Override
		public void onResult(String code) {
			if ("-5".equals(code)) {
				new LoginToast(LoginBindPlateView.this.context,
						R.string.login_er_username).show();
			}
		}

		@Override
		public void onError() {
			Logger.error("login", "check username faile");
		}
	};

	public LoginBindPlateView(Context context, LoginCallback listener,
			int platType, String unionID) {
		super(context);
		// platType, unionID and the callback are stored before init, so they are already set when
		// onClick later reads them.
		this.platType = platType;
		this.unionID = unionID;
		this.loginListener = listener;
		this.init(context);
	}

	/**
	 * 初始化方法
	 * 
	 * @param context
	 */
	protected void init(Context context) {
		// initViews must run before setListeners, because the listeners are attached to fields
		// that initViews assigns.
		this.initViews(context);
		this.setListeners();
		if (ConfigUtil.getInstance() != null) {
		}

	}

	/**
	 * 初始界面
	 * 
	 * @param context
	 */
	public void initViews(Context context) {
		// 添加到layout里面
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_login_bind_plate, null);
		pswEdit = (EditText) view.findViewById(R.id.et_login_psw);
		phoneEdit = (EditText) view.findViewById(R.id.et_login_phone_num);
		verEdit = (EditText) view.findViewById(R.id.et_login_ver);

		loginButton = (Button) view.findViewById(R.id.btn_login);
		clearImage = (ImageView) view.findViewById(R.id.iv_login_usdel);
		messageStateView = (TextView) view.findViewById(R.id.tv_message_state);
		accServiceView = (TextView) view.findViewById(R.id.tv_acc_service);
		accServiceView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// The label shows the application name, which getAppName reads from the package manager,
		// inside book-title brackets.
		accServiceView.setText("《" + getAppName(this.context) + "服务条款》");

		this.addView(view);
		// The watcher is created after the view is added. It gets the phone field, the
		// message-state view and the code field, and a tap on the message-state view later asks it
		// to send a TYPE_BIND code.
		phoneTextWatcher = new PhoneTextWatcher(context, phoneEdit,
				messageStateView, verEdit);
	}

	@Override
	public void onClick(View v) {
		// Rapid repeat taps are dropped before any branch runs, so a double tap cannot start two
		// bind requests or two code requests.
		if (ClickUtil.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.btn_login:
			if (NetworkUtil.isNetworkAvailable(context)) {
				// 发送网络请求
				loginListener.showLoading("");
				AccountBindController accountBindController = new AccountBindController(
						context, loginListener);
				accountBindController.bindAccount(platType, unionID,
						phoneEdit.getText().toString(), verEdit.getText()
								.toString(), "1");
			} else {
				loginListener.showMessage("网络错误");
			}
			break;
		case R.id.iv_login_usdel:
			phoneEdit.setText("");
			break;
		case R.id.tv_message_state:
			phoneTextWatcher
					.sendVerifyCode(PhoneTextWatcher.TYPE_BIND);
			break;
		case R.id.tv_acc_service:
			Intent intent = new Intent(context, PubH5DetailAcitivty.class);
			// The URL comes from the ACC_SERVICE property. If that property is absent, getProperty
			// returns null and the activity gets a null url extra.
			String accServiceUrl = ConfigUtil.getInstance().getProperties()
					.getProperty("ACC_SERVICE");
			intent.putExtra("url", accServiceUrl);
			context.startActivity(intent);
			break;
		default:
			break;
		}

	}

	// 为控件附加动作
	public void setListeners() {
		loginButton.setOnClickListener(this);
		messageStateView.setOnClickListener(this);
		clearImage.setOnClickListener(this);
		accServiceView.setOnClickListener(this);
		// The focus listener's body is empty, so focus changes on the phone field have no effect
		// in this view.
		phoneEdit.setOnFocusChangeListener(focusListener);

	}

	public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {

		}
	};

	/**
	 * 获取应用程序名称
	 */
	public String getAppName(Context context) {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			// The label is looked up through the application context's PackageManager, using this
			// context's own package name.
			packageManager = context.getApplicationContext()
					.getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			applicationInfo = null;
		}
		String applicationName = (String) packageManager
				.getApplicationLabel(applicationInfo);
		return applicationName;
	}

}
