/*
 * ListView with one added option: a LayoutTransition in which appearing children slide in sideways
 * and every other transition type is off. slideIn is shared with AnimationGridView.
 */
package com.zendanex.flipfont.ui.view.animationListView;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.zendanex.flipfont.constant.AnimationType;

/**
 * list whose rows come in with the given animation.
 */
public class AnimationListView extends ListView {
	public AnimationListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * SLIDE_IN, the only type: each new row slides in from the right edge of the screen.
	 */
	public final void setAnimationType(AnimationType type) {
		setLayoutTransition(slideIn(this));
	}

	static LayoutTransition slideIn(android.view.View view) {
		LayoutTransition transition = new LayoutTransition();
		// The null target is filled in for each appearing child when the transition runs; the
		// child starts shifted right by the screen width in pixels and ends at 0.
		transition.setAnimator(LayoutTransition.APPEARING,
				ObjectAnimator.ofFloat(null, "translationX", view.getResources().getDisplayMetrics().widthPixels, 0f));
		// No start delay, so new rows move at once instead of waiting for other changes.
		transition.setStartDelay(LayoutTransition.APPEARING, 0);
		// Only APPEARING stays on, so removals and the neighbours' moves happen without animation.
		transition.disableTransitionType(LayoutTransition.DISAPPEARING);
		transition.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
		transition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
		return transition;
	}
}
