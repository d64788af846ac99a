/*
 * ViewPager with a position-to-view map filled through setViewForPosition; nothing in the pager
 * itself reads or clears the map.
 */
package com.zendanex.flipfont.ui.view.animationListView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

/**
 * view pager that keeps each page's view by its position, so the adapter can remove it again.
 */
public class AnimationViewPager extends ViewPager {
	private SparseArray<View> pageViews = new SparseArray<View>();

	public AnimationViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setViewForPosition(View view, int position) {
		// A second put for the same position replaces the earlier view.
		pageViews.put(position, view);
	}

	public final View getViewForPosition(int position) {
		// Null for a position that was never set.
		return pageViews.get(position);
	}
}
