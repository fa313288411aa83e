/*
 * Draws a drawable divider between rows of a RecyclerView laid out by a LinearLayoutManager,
 * vertically or horizontally. getItemOffsets reserves the divider's intrinsic size before each
 * item except adapter position 0, and onDraw paints the divider into that gap, optionally also
 * before the first item and after the last attached child. Both methods go through getOrientation,
 * which throws IllegalStateException for any other layout manager.
 */
package com.norrara.solitaire.util;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
	/**
	 * While this is null neither space nor dividers are added.
	 */
	public Drawable divider;

	public boolean drawFirst = false;

	public boolean drawLast = false;

	/**
	 * Inset applied to the left edge of vertical dividers.
	 */
	public int dividerPadding = 0;

	public DividerItemDecoration(Drawable divider, boolean drawFirst, boolean drawLast) {
		this.divider = divider;
		this.drawFirst = drawFirst;
		this.drawLast = drawLast;
	}

	@Override
	public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
		if (divider == null) {
			return;
		}

		int left = 0;
		int right = 0;
		int top = 0;
		int bottom = 0;

		final int orientation = getOrientation(parent);
		final int childCount = parent.getChildCount();
		final int size;


		// Vertical lists use the drawable's height as thickness across the padded width;
		// horizontal lists use its width across the padded height.
		if (orientation == LinearLayoutManager.VERTICAL) {
			size = divider.getIntrinsicHeight();
			left = parent.getPaddingLeft() + dividerPadding;
			right = parent.getWidth() - parent.getPaddingRight();
		} else {
			size = divider.getIntrinsicWidth();
			top = parent.getPaddingTop();
			bottom = parent.getHeight() - parent.getPaddingBottom();
		}

		// The item at adapter position 0 is skipped unless drawFirst, as getItemOffsets reserves
		// no space above it; a scrolled list draws above its first attached child.
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);
			if (!drawFirst && parent.getChildPosition(child) < 1) {
				continue;
			}
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

			if (orientation == LinearLayoutManager.VERTICAL) {
				// The divider fills the gap just above the child's top margin: child top 100,
				// topMargin 4 and size 2 give bounds from 94 to 96.
				bottom = child.getTop() - params.topMargin;
				top = bottom - size;
			} else {
				right = child.getLeft() - params.leftMargin;
				left = right - size + dividerPadding;
			}
			divider.setBounds(left, top, right, bottom);
			divider.draw(canvas);
		}

		// 在最后一个子项之后再绘制一条分割线
		if (drawLast && childCount > 0) {
			View child = parent.getChildAt(childCount - 1);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

			if (orientation == LinearLayoutManager.VERTICAL) {
				top = child.getBottom() + params.bottomMargin;
				bottom = top + size;
			} else {
				left = child.getRight() + params.rightMargin;
				right = left + size;
			}
			divider.setBounds(left, top, right, bottom);
			divider.draw(canvas);
		}
	}

	public final int getOrientation(RecyclerView parent) {
		if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
			throw new IllegalStateException(
					"DividerItemDecoration can only be used with a LinearLayoutManager.");
		}
		return ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
		outRect.set(0, 0, 0, 0);

		if (divider == null) {
			return;
		}
		// Position 0 gets no offset, so the list starts flush with its padding.
		if (parent.getChildPosition(view) < 1) {
			return;
		}

		if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
			outRect.top = divider.getIntrinsicHeight();
		} else {
			outRect.left = divider.getIntrinsicWidth();
		}
	}
}
