/*
 * GridView that can take the same slide-in LayoutTransition as AnimationListView, built by that
 * class's shared slideIn helper.
 */
package com.zendanex.flipfont.ui.view.animationListView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.zendanex.flipfont.constant.AnimationType;

/**
 * grid whose cells come in with the given animation.
 */
public class AnimationGridView extends GridView {
	public AnimationGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * SLIDE_IN, the only type: each new cell slides in from the right edge of the screen.
	 */
	public final void setAnimationType(AnimationType type) {
		// A fresh transition is built on each call, sized to the current screen width.
		setLayoutTransition(AnimationListView.slideIn(this));
	}
}
