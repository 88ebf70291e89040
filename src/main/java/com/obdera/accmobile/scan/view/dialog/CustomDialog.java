/*
 * A full-screen dialog with an optional title, message and icon and up to three text buttons,
 * configured through chained setters that each return the dialog. getInstance lazily builds one
 * shared dialog under a class lock. dismiss clears that shared reference and hides the first two
 * buttons, so the next getInstance call builds a fresh dialog. Each time the dialog is shown, the
 * panel is made visible and animated with the chosen animation (SlideBottom by default) over the
 * chosen duration. A tap on the main panel dismisses the dialog unless
 * setTouchOutsideCancelable(false) was called.
 */
package com.obdera.accmobile.scan.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.accmobile.R;

public class CustomDialog extends Dialog implements DialogInterface {

	/**
	 * The field is volatile so that the unlocked check in getInstance sees a fully constructed
	 * dialog written by another thread.
	 */
	public volatile static CustomDialog instance;
	private LinearLayout parentPanel;
	private View contentView;
	private RelativeLayout mainPanel;
	private LinearLayout topPanel;
	private TextView titleView;
	private LinearLayout contentPanel;
	private TextView messageView;
	private ImageView iconView;
	private LinearLayout buttonPanel;
	private TextView button1;
	private TextView button2;
	private TextView button3;
	private DialogAnimation animation = null;
	/**
	 * -1 means no duration was set, and the animation then keeps its own duration.
	 */
	private int duration = -1; // 动画播放时间
	private boolean touchCancelable = true;

	public CustomDialog(Context context, int themeResId) {
		super(context, themeResId);
		initView(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window is stretched to match its parent in both directions, so the inflated layout
		// covers the screen.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(lp);
	}

	/**
	 * 获取单例实例
	 */
	public static CustomDialog getInstance(Context context) {

		// Only the first caller's context is used. Later contexts are ignored until dismiss resets
		// instance.
		if (instance == null) {
			synchronized (CustomDialog.class) {
				if (instance == null) {
					instance = new CustomDialog(context,R.style.dialog_untran);
				}
			}
		}
		return instance;
	}

	/**
	 * 初始化各界面
	 */
	private void initView(Context context) {

		contentView = View.inflate(context, R.layout.view_dialog_layout, null);
		parentPanel = (LinearLayout) contentView.findViewById(R.id.parentPanel);
		mainPanel = (RelativeLayout) contentView.findViewById(R.id.main);
		topPanel = (LinearLayout) contentView.findViewById(R.id.topPanel);
		contentPanel = (LinearLayout) contentView
				.findViewById(R.id.contentPanel);
		titleView = (TextView) contentView.findViewById(R.id.alertTitle);
		messageView = (TextView) contentView.findViewById(R.id.message);
		iconView = (ImageView) contentView.findViewById(R.id.icon);
		button1 = (TextView) contentView.findViewById(R.id.button1);
		button2 = (TextView) contentView.findViewById(R.id.button2);
		button3 = (TextView) contentView.findViewById(R.id.button3);
		buttonPanel = (LinearLayout) contentView
				.findViewById(R.id.button12_ll);
		setContentView(contentView);
		setOnShowListener(new DialogInterface.OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialog) {
				// The listener runs on every show, so an animation changed through setAnimation
				// between shows takes effect on the next show.
				parentPanel.setVisibility(View.VISIBLE);
				if (animation == null) {
					animation = DialogAnimation.SlideBottom;
				}
				applyAnimation(animation);
			}
		});

		mainPanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is shared with setTouchOutsideCancelable, so one call controls both
				// this tap and the platform's outside-touch cancel.
				if (touchCancelable)
					dismiss();
			}
		});
	}

	/**
	 * 设置标题
	 */
	public CustomDialog setTitleText(CharSequence text) {
		// A null title hides the whole top panel and any other value shows it. The text is
		// rendered as HTML.
		updateVisibility(topPanel, text);
		titleView.setText(text == null ? null : Html.fromHtml((String) text));
		return this;
	}

	/**
	 * 设置背景
	 */
	public CustomDialog setBackgroundRes(int resId) {
		parentPanel.setBackgroundResource(resId);
		return this;
	}

	/**
	 * 设置标题颜色
	 */
	public CustomDialog setTitleColor(String color) {
		titleView.setTextColor(Color.parseColor(color));
		return this;
	}

	/**
	 * 设置提示信息
	 */
	public CustomDialog setMessageText(CharSequence text) {
		updateVisibility(contentPanel, text);
		// The message is parsed as HTML, so "<b>x</b>" shows a bold x. A null message hides the
		// content panel.
		messageView.setText(text == null ? null : Html.fromHtml(text.toString()));
		return this;
	}

	/**
	 * 设置提示信息颜色
	 */
	public CustomDialog setMessageColor(String color) {
		messageView.setTextColor(Color.parseColor(color));
		return this;
	}

	/**
	 * 设置图标
	 */
	public CustomDialog setIcon(Drawable drawable) {
		iconView.setImageDrawable(drawable);
		return this;
	}

	/**
	 * 设置动画播放时间
	 */
	public CustomDialog setDuration(int duration) {
		this.duration = duration;
		return this;
	}

	/**
	 * 设置动画效果
	 */
	public CustomDialog setAnimation(DialogAnimation animation) {
		this.animation = animation;
		return this;
	}

	/**
	 * 设置第一个按钮文字
	 */
	public CustomDialog setButton1Text(CharSequence text) {
		button1.setVisibility(View.VISIBLE);
		button1.setText(text);
		return this;
	}

	/**
	 * 设置第二个按钮文字
	 */
	public CustomDialog setButton2Text(CharSequence text) {
		button2.setVisibility(View.VISIBLE);
		button2.setText(text);
		return this;
	}

	/**
	 * 设置第三个按钮文字
	 */
	public CustomDialog setButton3Text(CharSequence text) {
		// Unlike the first two button setters, this one leaves button 3's visibility alone;
		// showSingleButton(true) is what shows it.
		button3.setText(text);
		return this;
	}

	/**
	 * 设置单独按钮
	 */
	public CustomDialog showSingleButton(boolean isSingleButton) {
		// Passing false changes nothing and does not bring back the two-button panel.
		if (isSingleButton) {
			buttonPanel.setVisibility(View.GONE);
			button3.setVisibility(View.VISIBLE);
		}
		return this;
	}

	/**
	 * 设置第一个按钮事件
	 */
	public CustomDialog setButton1Listener(View.OnClickListener listener) {
		button1.setOnClickListener(listener);
		return this;

	}

	/**
	 * 设置第二个按钮事件
	 */
	public CustomDialog setButton2Listener(View.OnClickListener listener) {
		button2.setOnClickListener(listener);
		return this;

	}

	/**
	 * 设置第三个按钮事件
	 */
	public CustomDialog setButton3Listener(View.OnClickListener listener) {
		button3.setOnClickListener(listener);
		return this;

	}

	public CustomDialog setTouchOutsideCancelable(boolean isCancelable) {
		touchCancelable = isCancelable;
		setCanceledOnTouchOutside(isCancelable);
		return this;
	}

	private void updateVisibility(View panel, Object text) {
		if (text == null) {
			panel.setVisibility(View.GONE);
		} else {
			panel.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void show() {
		// An empty title hides the top panel at show time. This covers a dialog whose title was
		// never set, and also setTitleText(""), which had made the panel visible.
		if (titleView.getText().toString().equals("")) {
			contentView.findViewById(R.id.topPanel).setVisibility(View.GONE);
		}
		super.show();
	}

	/**
	 * 启动动画
	 */
	private void applyAnimation(DialogAnimation anim) {
		AnimationBuilder animator = anim.getAnimator();
		// Any duration other than -1 is used as its absolute value, so -300 becomes 300.
		if (duration != -1) {
			animator.setDuration(Math.abs(duration));
		}

		animator.start(mainPanel);
	}

	/**
	 * 关闭Dialog
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		// Buttons 1 and 2 are hidden again, so a later show of this same object displays them only
		// if their texts are set again.
		button1.setVisibility(View.GONE);
		button2.setVisibility(View.GONE);
		instance = null;
	}
}
