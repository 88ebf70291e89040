/*
 * Starts the login loading spinner: loads the rotate animation resource and gives it a linear
 * interpolator so the spin speed stays constant instead of easing. It then makes the view visible
 * before starting the animation on it.
 */
package com.obdera.accmobile.login.api;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.obdera.accmobile.R;

/**
 * 进度条动画
 * 
 * 
 */
public class LoadingAnimationHelper {

	/**
	 * 进度条转动动画
	 * 
	 * @param context
	 * @param loadingView
	 *            进度条item对象
	 */
	public static void startLoadingAnimation(Context context,
			View loadingView) {
		Animation rotate = AnimationUtils.loadAnimation(context,
				R.anim.login_rotate_loading_circle);
		LinearInterpolator lin = new LinearInterpolator();
		rotate.setInterpolator(lin);
		loadingView.setVisibility(View.VISIBLE);
		loadingView.startAnimation(rotate);
	}
}
