/*
 * Draws a themed list divider after each visible child of a RecyclerView and reserves matching
 * space for it. In vertical mode the divider goes below each item, and in horizontal mode it goes
 * to the item's right. The constructor reads the divider drawable from the theme once.
 * setOrientation then decides which drawing path onDraw takes and which edge getItemOffsets pads.
 */
package com.obdera.accmobile.localimage.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	private static final int[] themeAttrs = new int[] { android.R.attr.listDivider };
	private int orientation;

	private Drawable divider;

	public DividerItemDecoration(Context context, int orientation) {
		// listDivider is the only attribute requested, so its drawable sits at index 0; the
		// TypedArray is recycled as soon as the drawable is read.
		TypedArray ta = context.obtainStyledAttributes(themeAttrs);
		divider = ta.getDrawable(0);
		ta.recycle();
		setOrientation(orientation);
	}

	public void setOrientation(int orientation) {
		// Only the two LinearLayoutManager constants are accepted; any other value throws before
		// the field is changed.
		if (orientation != LinearLayoutManager.HORIZONTAL
				&& orientation != LinearLayoutManager.VERTICAL) {
			throw new IllegalArgumentException("invalid orientation");
		}
		this.orientation = orientation;
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent,
			RecyclerView.State state) {
		if (this.orientation == LinearLayoutManager.VERTICAL) {
			drawVertical(c, parent);
		} else {
			drawHorizontal(c, parent);
		}
	}

	public void drawVertical(Canvas c, RecyclerView parent) {
		// The divider spans the RecyclerView's width inside its left and right padding, the same
		// for every child.
		int left = parent.getPaddingLeft();
		int right = parent.getWidth() - parent.getPaddingRight();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
					.getLayoutParams();
			// The divider starts just past the child's bottom margin and is as tall as the
			// drawable's intrinsic height, e.g. bottom 200, bottomMargin 8, height 2 gives bounds
			// top 208, bottom 210.
			final int top = child.getBottom() + params.bottomMargin;
			final int bottom = top + divider.getIntrinsicHeight();
			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}

	public void drawHorizontal(Canvas c, RecyclerView parent) {
		int top = parent.getPaddingTop();
		int bottom = parent.getHeight() - parent.getPaddingBottom();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
					.getLayoutParams();
			// Same placement turned sideways: it starts after the right margin and is as wide as
			// the drawable's intrinsic width.
			final int left = child.getRight() + params.rightMargin;
			final int right = left + divider.getIntrinsicWidth();
			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}

	/**
	 * The gap reserved here matches the size drawn in onDraw, so the divider falls in space no
	 * item covers; every item gets it, including the last one.
	 */
	@Override public void getItemOffsets(Rect outRect, View view,
			RecyclerView parent, RecyclerView.State state) {
		if (orientation == LinearLayoutManager.VERTICAL) {
			outRect.set(0, 0, 0, divider.getIntrinsicHeight());
		} else {
			outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
		}

	}
}
