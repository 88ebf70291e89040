/*
 * Shows a centered dialog with a message and an image that LoadingAnimationHelper animates.
 * Callers construct it, chain setMessage and setVertical, then call show. initViews must run in
 * the constructor, because both setters use the fields it fills.
 */
package com.obdera.accmobile.login.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.login.api.LoadingAnimationHelper;

	/**
	 * 加载提示框
	 */
	public class LoadingDialog extends Dialog {

		private Context context;
		private ImageView loadingImage;
		private TextView messageView;
		private LinearLayout loadingLayout;

		public LoadingDialog(Context context) {
			super(context, R.style.MyDialogStyle);
			this.context = context;
			this.initViews();
		}

		private void initViews() {
			setContentView(R.layout.login_loading_dialog);
			// The gravity is changed on the window's own attribute object, so the dialog is placed
			// in the middle of the screen without building a new LayoutParams.
			getWindow().getAttributes().gravity = Gravity.CENTER;
			loadingImage = (ImageView) findViewById(R.id.tv_loadingImageView);
			messageView = (TextView) findViewById(R.id.tv_loadingmsg);
			loadingLayout = (LinearLayout) findViewById(R.id.id_ll_loadingLinearLayout);

		}

		@Override
		public void onWindowFocusChanged(boolean hasFocus) {
			// This runs on every focus change, whether focus is gained or lost, so the animation
			// is started again each time and not only once at show.
			LoadingAnimationHelper.startLoadingAnimation(context, loadingImage);
		}

		/**
		 * 设置提示信息
		 * 
		 * @param message
		 * @return
		 */
		public LoadingDialog setMessage(String message) {
			messageView.setText(message);
			return this;
		}

		/**
		 * 设置提示布局（水平或垂直）
		 * 
		 * @param isVertical
		 * @return
		 */
		public LoadingDialog setVertical(boolean isVertical) {
			if (isVertical) {
				loadingLayout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.gravity = Gravity.CENTER_VERTICAL;
				loadingImage.setLayoutParams(lp);
			}
			return this;
		}

	}
